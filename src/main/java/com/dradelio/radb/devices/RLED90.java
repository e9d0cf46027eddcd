/*
 * Behaves like RLED3Ch, changing only the display name and the single type string.
 */
package com.dradelio.radb.devices;

public class RLED90 extends RLED3Ch {

	@Override
	public String getDisplayType() {
		return "RLED90";
	}

	@Override
	protected String[] getTypes() {
		return new String[] { "RLED90" };
	}

}
