package com.dradelio.raapi;

/**
 * Kind of keypad layout component. Stored by name in project files.
 */
public enum KeypadCompType {
	// key without LED
	KEYPAD_KEY,
	KEYPAD_KEY_LED_LEFT,
	KEYPAD_KEY_LED_RIGHT,
	// filler cell, visible or hidden
	KEYPAD_SPACE
}
