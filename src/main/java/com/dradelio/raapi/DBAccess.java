package com.dradelio.raapi;

import java.util.List;

/**
 * Access point to the open project.
 */
public interface DBAccess {

	// Null when no project is loaded
	House getHouse();

	// Null when no project is loaded
	List<Device> getDevices();

	// A null room matches any room and channel 0 matches any channel
	List<Device> findDevices(Integer room, int channel, boolean includeSubDevices);

	KeypadLayoutsMap getKeypadLayoutsMap();
}
