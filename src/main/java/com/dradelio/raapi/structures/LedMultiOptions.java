package com.dradelio.raapi.structures;

import com.dradelio.raapi.enums.LedOperatingMode;

/**
 * Options of the multi-channel LED drivers. Byte 0 is the operating mode code.
 */
@StructureAnnotation(dataLength = 1)
public class LedMultiOptions extends RaStructureImpl {

	public LedMultiOptions() {
	}

	// The code is the enum's ordinal, so a zeroed record reads as the first constant (MODE_LEGACY)
	public LedOperatingMode getOperatingMode() {
		int code = data[0] & 0xFF;
		LedOperatingMode[] modes = LedOperatingMode.values();
		if (code >= modes.length) {
			return null;
		}
		return modes[code];
	}
}
