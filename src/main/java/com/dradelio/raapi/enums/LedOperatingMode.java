package com.dradelio.raapi.enums;

/**
 * Operating mode of a multi-channel LED driver; ordinal() is the stored mode code.
 */
public enum LedOperatingMode {
	MODE_LEGACY,
	MODE_TUNEABLE_WHITE
}
