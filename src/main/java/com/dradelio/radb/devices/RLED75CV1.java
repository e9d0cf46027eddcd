/*
 * Behaves like RLED1501DCV, changing only the display name and the one type string it accepts.
 */
package com.dradelio.radb.devices;

public class RLED75CV1 extends RLED1501DCV {

	@Override
	public String getDisplayType() {
		return "RLED75CV1";
	}

	@Override
	protected String[] getTypes() {
		return new String[] { "RLED75-1DCV" };
	}

}
