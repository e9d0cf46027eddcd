package com.dradelio.raapi;

/**
 * A device with an auxiliary supply whose voltage can be checked.
 */
public interface DeviceAuxVoltage {

	// Nominal voltage in volts
	int getAuxVoltage();

	// Allowed deviation in volts
	int getAuxVoltageRange();

	boolean isAuxInputOptional();
}
