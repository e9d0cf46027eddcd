package com.dradelio.raapi;

/**
 * Key heights a component type may take in the layout editor: one, two or three cells.
 */
public enum KeypadCompHeights {
	HEIGHT_SINGLE,
	HEIGHT_DOUBLE,
	HEIGHT_TRIPLE
}
