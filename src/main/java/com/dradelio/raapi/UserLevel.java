package com.dradelio.raapi;

/**
 * The user's experience level in the UI.
 */
public enum UserLevel {
	BEGINNER,
	INTERMEDIATE,
	ADVANCED
}
