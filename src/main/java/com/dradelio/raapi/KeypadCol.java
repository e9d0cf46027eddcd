package com.dradelio.raapi;

/**
 * One column of a keypad layout, components ordered top to bottom.
 */
public interface KeypadCol {

	int getComponentNum();

	KeypadComp getComponent(int index);
}
