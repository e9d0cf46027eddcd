package com.dradelio.raapi.structures;

/**
 * NFC address block of the PIR keypad: bytes 0-7 as BasicNfcDeviceAddress, bytes 8-15 the PIR
 * configuration.
 */
@StructureAnnotation(dataLength = 16)
public class BasicNfcDeviceAddressTxCountPir extends BasicNfcDeviceAddressTxCount {

	public BasicNfcDeviceAddressTxCountPir() {
	}
}
