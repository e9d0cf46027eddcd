/*
 * Behaves like RAIPC, changing only the name shown for the device.
 */
package com.dradelio.radb.devices;

public class RMRIPC extends RAIPC {

	@Override
	public String getDisplayType() {
		return "RMR-IPC";
	}


}
