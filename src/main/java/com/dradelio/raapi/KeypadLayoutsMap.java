package com.dradelio.raapi;

/**
 * Project-wide store of keypad layouts, predefined and user made.
 */
public interface KeypadLayoutsMap {

	KeypadMatrix getKeypadLayoutById(String layoutId);

	KeypadMatrix getDefaultKeypadLayout(KeypadDeviceType keypadDeviceType);
}
