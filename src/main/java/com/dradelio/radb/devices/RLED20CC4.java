/*
 * Reuses RLED304DCV unchanged apart from its display name and type string.
 */
package com.dradelio.radb.devices;

public class RLED20CC4 extends RLED304DCV {

	@Override
	public String getDisplayType() {
		return "RLED20+CC4";
	}

	@Override
	protected String[] getTypes() {
		return new String[]{"RLED20CC4"};
	}

}
