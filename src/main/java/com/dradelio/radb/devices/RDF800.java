/*
 * Describes an RDDimmer variant with the type key "RDF800" and its own capability set. Because
 * getFactoryEEPromName is final in RDDimmer, it keeps the factory image "rdt500", and its slider
 * suggestion also comes from RDDimmer.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.Ability;
import com.dradelio.raapi.EEPROMloc;

public class RDF800 extends RDDimmer {

	private static final long serialVersionUID=1L;

	@Override
	public String getDisplayType() {
		return "RDF800";
	}


	@Override
	public Ability[] getCapabilities() {
		return new Ability[]{Ability.WIRELESS, Ability.IGNORE, Ability.POWER_UP, Ability.FADE_RATES, Ability.VISIBLE_CHANNEL, Ability.SMART_PHONE_OPTIONS, Ability.PROFILE, Ability.DATA_TRANSFER};
	}

	@Override
	public EEPROMloc[] getEPROMlocs() {
	// This returns the same shared eeLocsCache array as the other dimmers, so it has the same
	// memory layout.
	return RaDimmerImpl.eeLocsCache;
	}

    @Override
	protected String[] getTypes()
	{
	return new String[]{"RDF800"};
	}

    @Override
	public String getSetupHelp() {
        return BlueModule.setupString;
    }

}
