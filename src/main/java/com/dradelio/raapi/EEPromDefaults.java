package com.dradelio.raapi;

/**
 * Factory EEPROM images by device name.
 */
public interface EEPromDefaults {

	// The image of the newest firmware for the name, or null
	byte[] getLatestEEPromForDevice(String name);
}
