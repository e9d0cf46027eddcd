package com.dradelio.rasoft;

import com.dradelio.raapi.structures.BasicNfcDeviceAddressTxCountPir;

/**
 * Application defaults written into device structures.
 */
public final class DefaultConfig {

	// PIR settings in bytes 8-15 of the RK-PIR address block. Zero means "not set" in each field.
	private static final int PIR_TIMEOUT = 8;		// 8-9: auto-off timeout in seconds, big-endian
	private static final int PIR_SENSITIVITY = 10;	// 10: sensitivity 1 (low) .. 3 (high)
	private static final int PIR_LUX = 11;			// 11: light level limit, 255 = any light level
	private static final int PIR_END = 12;

	private static final int DEFAULT_TIMEOUT = 180;
	private static final int DEFAULT_SENSITIVITY = 2;
	private static final int DEFAULT_LUX = 255;

	private DefaultConfig() {
	}

	/**
	 * Fills the PIR settings that are still unset with the defaults. It runs on every read, so it
	 * leaves every field that holds a value alone and a second call changes nothing.
	 */
	public static void rkpirDefaults(BasicNfcDeviceAddressTxCountPir data) {
		if (data == null || data.getData() == null || data.getData().length < PIR_END) {
			return;
		}
		if (data.getInt(PIR_TIMEOUT) == 0 && data.getInt(PIR_TIMEOUT + 1) == 0) {
			data.setInt(DEFAULT_TIMEOUT >> 8, PIR_TIMEOUT);
			data.setInt(DEFAULT_TIMEOUT, PIR_TIMEOUT + 1);
		}
		if (data.getInt(PIR_SENSITIVITY) == 0) {
			data.setInt(DEFAULT_SENSITIVITY, PIR_SENSITIVITY);
		}
		if (data.getInt(PIR_LUX) == 0) {
			data.setInt(DEFAULT_LUX, PIR_LUX);
		}
	}
}
