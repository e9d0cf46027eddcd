/*
 * Behaves like DALIDMXMulti with its own display name, factory EEPROM name, type string and
 * ability list.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.Ability;

public class RMRDMX extends DALIDMXMulti {

	@Override
	public String getDisplayType() {
		return "RMR-DMX";
	}
	
	@Override
	public String getFactoryEEPromName() { return "RMR-DMX"; }

	@Override
	protected String[] getTypes() {
		// The type string uses an underscore, while the display and factory names use a hyphen;
		// matching against stored types depends on this exact spelling.
		return new String[]{"RMR_DMX"};
	}

	@Override
	public Ability[] getCapabilities() {
		// The DMX, NFC and MULTI_ROOM_RANGED entries set this apart from the dimmer modules;
		// NO_CREATE and HIDE_FROM_NEW_DEVICE are listed too.
		return new Ability[] {
				Ability.WIRELESS,
				Ability.POWER_UP,
				Ability.FADE_RATES,
				Ability.FADE_RATES_EXP,
				Ability.SMART_PHONE_OPTIONS,
				Ability.SCENES_16,
				Ability.ALTERNATIVE_GROUP_MASTER,
				Ability.GROUP_MASTER_MASK,
				Ability.EXTENDED_HOUSE,
				Ability.NFC,
				Ability.DMX,
				Ability.DATA_TRANSFER,
				Ability.NO_CREATE,
				Ability.HIDE_FROM_NEW_DEVICE,
				Ability.MULTI_ROOM_RANGED,
				
		};
	}
	
}
