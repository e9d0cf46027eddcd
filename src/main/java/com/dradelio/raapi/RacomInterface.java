package com.dradelio.raapi;

import java.io.IOException;

/**
 * The hardware communications service.
 */
public interface RacomInterface {

	DeviceStatus getDeviceOnline(Device device) throws IOException;

	void updateHouseNumber(Integer houseId, Integer extendedHouseId) throws IOException;

	// The real control device matching a project device, or null
	ControlDevice findRealDevice(Device device);
}
