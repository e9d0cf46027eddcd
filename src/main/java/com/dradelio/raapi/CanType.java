package com.dradelio.raapi;

/**
 * CAN device type and subtype ids. Variants of one hardware family share the type and differ in
 * subtype. DeviceImpl.getCanType matches the names against getTypes().
 */
public enum CanType {
	WIRED_WALLPLATE_LEGACY(0x10, 0),
	WIRED_WALLPLATE(0x10, 1),
	WCM2B(0x10, 2),
	WIRED_CANLINK(0x11, 0),
	WIRED_CANLINK_45K80(0x11, 1),
	WIRED_DINLINK_MAIN(0x12, 0),
	WIRED_DINLINK_ISO(0x13, 0),
	WIRED_DIN_DLI(0x14, 0),
	WIRED_WIVFR(0x15, 0),
	WIRED_WIVFR2(0x15, 1),
	WIRED_IPC(0x16, 0),
	WIRED_PIR_MINI(0x17, 0),
	RAVFR_2(0x20, 0),
	RCI_4L(0x21, 0),
	RCI_7M(0x22, 0),
	RX_LINK_2(0x23, 0);

	private final int type;
	private final Integer subType;

	CanType(int type, Integer subType) {
		this.type = type;
		this.subType = subType;
	}

	public int getType() {
		return type;
	}

	public Integer getSubType() {
		return subType;
	}
}
