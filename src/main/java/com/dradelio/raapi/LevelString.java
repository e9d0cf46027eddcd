package com.dradelio.raapi;

/**
 * Global switch for how levels (0..255) are shown: real levels, or percentages.
 */
public final class LevelString {

	// Percentages until the user chooses real levels
	private static boolean useLevels = false;

	private LevelString() {
	}

	public static void setUseLevels(boolean useLevels) {
		LevelString.useLevels = useLevels;
	}
}
