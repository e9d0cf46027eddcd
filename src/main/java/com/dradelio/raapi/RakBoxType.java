package com.dradelio.raapi;

/**
 * Box model behind a link. Stored by name in project files; the names are also RakCircuit types.
 */
public enum RakBoxType {
	RAK4UNKNOWN(4, false, false),
	RAK4T(4, false, false),
	RAK4F(4, false, false),
	RAK4L(4, false, false),
	// 8 with switch 8, which the link handles
	RAK4R(4, false, false),
	RAK4PLM(4, false, false),
	RAK8(8, true, false),
	RAK8MB_AIO(8, true, false),
	// 16 boxes share the DIN link's 64 mappings
	RAK_DIN_DB(4, true, false),
	// a single universe circuit, addressed as a device of its own
	DIN_DLI(1, false, true);

	private final int boxCircuits;
	private final boolean mbType;
	private final boolean requiresRwnAddress;

	RakBoxType(int boxCircuits, boolean mbType, boolean requiresRwnAddress) {
		this.boxCircuits = boxCircuits;
		this.mbType = mbType;
		this.requiresRwnAddress = requiresRwnAddress;
	}

	// Circuits are configured by a RakCircuitType
	public boolean isMbType() {
		return mbType;
	}

	public int getBoxCircuits() {
		return boxCircuits;
	}

	public boolean isRequiresRwnAddress() {
		return requiresRwnAddress;
	}
}
