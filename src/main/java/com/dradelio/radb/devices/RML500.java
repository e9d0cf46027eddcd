/*
 * Behaves like RMT500, changing only the display name and the single type string.
 */
package com.dradelio.radb.devices;

public class RML500 extends RMT500 {

	@Override
	public String getDisplayType() {
		return "RML500";
	}

	@Override
	protected String[] getTypes() {
		return new String[] { "RML500" };
	}

}
