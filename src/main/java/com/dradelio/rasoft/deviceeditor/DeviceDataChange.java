package com.dradelio.rasoft.deviceeditor;

import com.dradelio.raapi.Device;
import com.dradelio.raapi.TransferLocation;
import com.dradelio.raapi.structures.RaStructure;

/**
 * A change of a device's data: the location and record position (-1 for the whole location),
 * with the written structure when the writer supplied one.
 */
public class DeviceDataChange {

	private final TransferLocation location;
	private final int position;
	private final RaStructure cachedData;
	private final Device device;

	public DeviceDataChange(TransferLocation location, int position, RaStructure cachedData, Device device) {
		this.location = location;
		this.position = position;
		this.cachedData = cachedData;
		this.device = device;
	}

	public boolean isDescription(String name) {
		return location.isDescription(name);
	}

	// The typed structure of the location: the cached one, else read from the device
	public RaStructure getRealData() {
		if (cachedData != null) return cachedData;
		return device.getData(location, position, false);
	}
}
