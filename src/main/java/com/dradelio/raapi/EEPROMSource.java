package com.dradelio.raapi;

/**
 * Where a location lives on the device.
 */
public enum EEPROMSource {
	EEPROM,
	Internal,
	External,
	FLASH,
	HUB_SPECIAL,
	// on the NFC tag
	NFCReal,
	// internal memory mirrored through the NFC tag
	NFCInternal
}
