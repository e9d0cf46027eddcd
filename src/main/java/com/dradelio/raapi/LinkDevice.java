package com.dradelio.raapi;

import java.util.Map;

/**
 * A link device made of numbered boxes (0-based), each with a box type and numbered circuits.
 */
public interface LinkDevice {

	LinkCircuit getSubDevice(int box, int circuit);

	// Circuits of one box keyed by circuit number, or null if the box does not exist
	Map<Integer, Device[]> getSubDevices(int boxNumber);

	void removeDuplicates();

	void setBoxType(int box, RakBoxType itemType);

	void setBoxCircuitType(int box, int circuit, RakCircuitType type);

	void setBoxCircuitVersion(int box, int circuit, byte[] version);

	RakCircuitType getBoxCircuitType(int box, int circuit);

	RakBoxType getBoxType(int box);

	// null for a missing box
	Boolean getUseSwitch8(int box);

	void removeBox(int box);

	void regenerateMappings(TransferLocation location);

	int getTotalBoxCircuits(int box, boolean userVisible);

	int getBoxCircuits(LinkDeviceItem lBox, boolean userVisible);
}
