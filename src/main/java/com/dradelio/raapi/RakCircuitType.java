package com.dradelio.raapi;

/**
 * Load or output type of one circuit in a multi-type box. Stored by name in project files.
 */
public enum RakCircuitType {
	// MM_UNKNOWN keeps the full RAK_DIN_DB count, so an unset circuit 0 leaves the box as it is
	MM_UNKNOWN("Unknown", "RakCircuit", 4),
	MM_FLOURESENT("Fluorescent", "RakCircuit", 4),
	MM_SWITCH("Switch", "RakCircuit", 4),
	MM_LEADING("Leading Edge", "RakCircuit", 4),
	MM_TRAILING("Trailing Edge", "RakCircuit", 4),
	// each circuit drives two relays, so a 4-output DIN box holds two
	MM_DUALRELAY("Dual Relay", "RakCircuit", 2),
	DIN_DLI_UNIVERSE("DIN-DLI Universe", "DinDliUniverse", 1);

	private final String displayName;
	private final String clazzSimpleName;
	private final int dinCircuitCount;

	RakCircuitType(String displayName, String clazzSimpleName, int dinCircuitCount) {
		this.displayName = displayName;
		this.clazzSimpleName = clazzSimpleName;
		this.dinCircuitCount = dinCircuitCount;
	}

	// Simple name of the circuit class that the box creates for this type
	public String getClazzSimpleName() {
		return clazzSimpleName;
	}

	// Circuits of a DIN box whose circuit 0 has this type
	public int getDinCircuitCount() {
		return dinCircuitCount;
	}

	// Shown as the circuit's display type
	@Override
	public String toString() {
		return displayName;
	}
}
