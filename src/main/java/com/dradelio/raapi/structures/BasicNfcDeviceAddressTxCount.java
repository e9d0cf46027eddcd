package com.dradelio.raapi.structures;

/**
 * NFC address block whose transmit counter is reset on every read; layout as BasicNfcDeviceAddress.
 */
public class BasicNfcDeviceAddressTxCount extends BasicNfcDeviceAddress {

	public BasicNfcDeviceAddressTxCount() {
	}
}
