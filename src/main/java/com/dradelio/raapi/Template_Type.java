package com.dradelio.raapi;

/**
 * Kind of device or data a template applies to. Stored by name in project files.
 */
public enum Template_Type {
	PROFILE,
	RCI_4L,
	RCI_7M,
	RK_EOS,
	RK_MODULAR,
	RNC_XXX,
	WALLPLATE,
	WAVFR,
	WCM_AK,
	WICUB,
	WK_EOS,
	WK_MODULAR
}
