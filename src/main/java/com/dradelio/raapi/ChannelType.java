package com.dradelio.raapi;

/**
 * UI type of a channel. Declared in legacy value order, so ordinal() equals the legacy value.
 * The names are written to the project file.
 */
public enum ChannelType {
	DEFAULT,
	SLIDER,
	SWITCH,
	BLIND;

	// Null when no constant has the value
	public static ChannelType findByVal(int val) {
		ChannelType[] all = values();
		if (val < 0 || val >= all.length) return null;
		return all[val];
	}
}
