package com.dradelio.raapi;

/**
 * One key or space cell of a keypad layout. Sizes are in layout units, 100 per cell.
 */
public interface KeypadComp {

	KeypadCompType getType();

	int getWidth();

	int getHeight();

	// Returns the tag after this component, mapping the component's key on the way
	int updateTagMapping(int currentTag);
}
