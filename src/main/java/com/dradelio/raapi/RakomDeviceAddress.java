package com.dradelio.raapi;

/**
 * Bus address shown as the title of devices with Ability.RAKOM_DEVICE_ADDRESS.
 */
public final class RakomDeviceAddress {

	private RakomDeviceAddress() {
	}

	// Room in three hex digits (rooms fit 10 bits) then channel in two: room 12, channel 3 gives "00C03"
	public static String toAddress(int room, int channel) {
		return String.format("%03X%02X", room, channel);
	}
}
