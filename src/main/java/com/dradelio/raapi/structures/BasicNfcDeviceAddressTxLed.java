package com.dradelio.raapi.structures;

/**
 * NFC address block of the keypads: bytes 0-7 as BasicNfcDeviceAddress, byte 8 the LED level.
 */
@StructureAnnotation(dataLength = 9)
public class BasicNfcDeviceAddressTxLed extends BasicNfcDeviceAddressTxCount {

	private static final int LED_LEVEL_POS = 8;

	public BasicNfcDeviceAddressTxLed() {
	}

	public void setLedLevel(int level) {
		data[LED_LEVEL_POS] = (byte) level;
	}
}
