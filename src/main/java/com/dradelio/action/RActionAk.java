package com.dradelio.action;

/**
 * The acknowledge a CAN device sends when identified: its device type and subtype.
 */
public class RActionAk {

	private final int devType;
	private final int devSubType;

	public RActionAk(int devType, int devSubType) {
		this.devType = devType;
		this.devSubType = devSubType;
	}

	public int getDevType() {
		return devType;
	}

	public int getDevSubType() {
		return devSubType;
	}
}
