package com.dradelio.raapi;

/**
 * One keypad layout: columns of components, identified by id and by name.
 */
public interface KeypadMatrix {

	String getId();

	String getName();

	// row counts height units of 100
	KeypadComp getComponentByAbsolutePosition(int col, int row);
}
