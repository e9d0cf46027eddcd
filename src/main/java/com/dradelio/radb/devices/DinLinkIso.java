/*
 * Describes the DIN-LINK-ISO coprocessor for the WIRED_DINLINK_ISO CAN type, with three
 * capabilities and an empty EEPROM location list, so no memory blocks are mapped for it.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.Ability;
import com.dradelio.raapi.CanType;
import com.dradelio.raapi.EEPROMloc;

public class DinLinkIso extends DeviceImpl {

	private static final long serialVersionUID = 1L;

	@Override
	public String getDisplayType() {
		return "DIN-LINK-ISO RWN Coprocessor";
	}

	@Override
	protected String[] getTypes() {
		return new String[] {CanType.WIRED_DINLINK_ISO.name()};
	}

	@Override
	public Ability[] getCapabilities() {
		return new Ability[]{ Ability.WIRED, Ability.NO_CREATE, Ability.CAN_UPTIME };
	}

	@Override
	public EEPROMloc[] getEPROMlocs() {
		return new EEPROMloc[0];
	}

	
}
