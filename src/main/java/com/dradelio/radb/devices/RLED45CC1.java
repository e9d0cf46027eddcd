/*
 * Reuses RLED1501DCV with only a new display name and type string.
 */
package com.dradelio.radb.devices;

public class RLED45CC1 extends RLED1501DCV
{	
	@Override
	public String getDisplayType() {return "RLED45CC1";}

	@Override
	protected String[] getTypes() {return new String []{"RLED45CC1"};}
}
