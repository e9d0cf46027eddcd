package com.dradelio.raapi.structures;

// Alt layout of the wired NFC devices: house in byte 0, extended house in byte 1, the rest as NfcDeviceAddress.
@StructureAnnotation(dataLength = 8)
public class NfcDeviceAddressAlt extends NfcDeviceAddress {

	@Override
	public void setHouse(int house) {
		data[0] = (byte) house;
	}

	@Override
	public void setExtendedHouse(int extendedHouse) {
		data[1] = (byte) extendedHouse;
	}
}
