/*
 * Changes only the display name; it inherits the RDT and RDL type keys and all other behaviour
 * from RDDimmer.
 */
package com.dradelio.radb.devices;

public class RDL1200 extends RDDimmer {


	@Override
	public String getDisplayType() {
		return "RDL1200";
	}

}
