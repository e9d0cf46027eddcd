package com.dradelio.raapi;

/**
 * One circuit (0-based) in a box (0-based) behind a link device.
 */
public interface LinkCircuit extends Device {

	int getBox();

	void setBox(int box);

	int getCircuit();

	void setCircuit(int circuit);

	void setBoxType(RakBoxType boxType);

	RakCircuitType getCircuitType();

	void setCircuitType(RakCircuitType circuitType);
}
