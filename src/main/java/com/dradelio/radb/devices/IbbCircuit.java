/*
 * Describes an IBB sub-channel with no EEPROM locations and no factory EEPROM name, whose
 * capabilities rule out setup, creation and changes of function, room or channel.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.Ability;
import com.dradelio.raapi.EEPROMloc;

public class IbbCircuit extends SubChannel {
	


	@Override
	public String getDisplayType() {
		return "IBB Channel";
	}

	@Override
	public Ability[] getCapabilities() {
		return new Ability[] {
				Ability.NO_FUNCTION,
				Ability.NO_SETUP,
				Ability.NO_ROOM_CHANGE,
				Ability.NO_CHANNEL_CHANGE,
				Ability.NO_CREATE
		};
	}

	@Override
	public EEPROMloc[] getEPROMlocs() {
		return new EEPROMloc[0];
	}
	


	/**
	 * Being final, this null factory name cannot be replaced by subclasses.
	 */
	@Override
	public final String getFactoryEEPromName() {
		return null;
	}
	
	
}
