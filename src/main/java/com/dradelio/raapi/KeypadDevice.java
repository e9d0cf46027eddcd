package com.dradelio.raapi;

/**
 * A keypad device with a button layout.
 */
public interface KeypadDevice {
}
