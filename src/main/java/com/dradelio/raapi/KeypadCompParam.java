package com.dradelio.raapi;

import java.util.EnumMap;
import java.util.Map;

/**
 * Per-device table of the component types that may be placed and the heights each may take.
 */
public class KeypadCompParam {

	private final Map<KeypadCompType, KeypadCompHeights[]> heights = new EnumMap<>(KeypadCompType.class);

	// Devices call this on every getKeypadCompParam, so it replaces the type's entry instead of adding to it
	public void addHeights(KeypadCompType type, KeypadCompHeights[] heights) {
		this.heights.put(type, heights);
	}
}
