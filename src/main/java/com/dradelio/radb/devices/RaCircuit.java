/*
 * Describes an imported circuit that cannot be set up. It shares RaDimmerImpl's static EEPROM
 * table and has no type names. Its capability list is the dimmer's plus NO_CREATE.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.Ability;
import com.dradelio.raapi.EEPROMloc;

public class RaCircuit extends RaDimmerImpl {

	private static final long serialVersionUID = 1L;

	@Override
	public String getDisplayType() {
		return "Imported Circuit";
	}
	
	@Override
	public final String getFactoryEEPromName() {
		return "rdt500";
	}

	@Override
	public String getSetupHelp() {
		return "This is a imported module it cannot be setup";
	}


	@Override
	public EEPROMloc[] getEPROMlocs() {
		// This is the same static array that RaDimmerImpl returns, not a copy.
		return eeLocsCache;
	}


	@Override
	protected String[] getTypes() {
		// An empty list, so no type name maps to this class.
		return new String[] {};
	}

	@Override
	public Ability[] getCapabilities() {

		return new Ability[] {Ability.WIRELESS, Ability.IGNORE, Ability.POWER_UP, Ability.FADE_RATES, Ability.VISIBLE_CHANNEL, Ability.SMART_PHONE_OPTIONS, Ability.PROFILE, Ability.DATA_TRANSFER
				, Ability.NO_CREATE };
	}
}
