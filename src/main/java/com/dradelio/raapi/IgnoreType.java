package com.dradelio.raapi;

/**
 * Source of a command that a device may be set to ignore.
 */
public enum IgnoreType {
	GROUP,
	HOUSE,
	DIRECT,
	PROGRAM
}
