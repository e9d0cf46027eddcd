package com.dradelio.raapi;

/**
 * Physical keypad model, fixing the layout grid capacity. Stored by name in project files.
 */
public enum KeypadDeviceType {
	KEYPAD_WKMODULAR(2, 6),
	KEYPAD_RKMODULAR(2, 6),
	KEYPAD_WALLPLATE(2, 5),
	KEYPAD_RNCXXX(2, 5),
	// rows count cells: three keys with a hidden space between each pair
	KEYPAD_EOS(2, 5),
	KEYPAD_RKEOS(2, 5),
	KEYPAD_AK(1, 10),
	KEYPAD_RNC4L(1, 4),
	KEYPAD_RNC7M(1, 7);

	private final int colNum;
	private final int rowInColNum;

	KeypadDeviceType(int colNum, int rowInColNum) {
		this.colNum = colNum;
		this.rowInColNum = rowInColNum;
	}

	public int getColNum() {
		return colNum;
	}

	// Cells of height 100 per column
	public int getRowInColNum() {
		return rowInColNum;
	}
}
