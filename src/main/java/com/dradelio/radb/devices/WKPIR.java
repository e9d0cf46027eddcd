/*
 * Describes the wired PIR device type: fixed display and type strings, an EEPROM layout, and a
 * capability set chosen by a flag in the device's own configuration data. getCapabilities calls
 * isHubManaged, which reads the structure at CONFIG_EEPROM, so the abilities offered follow
 * whatever data that location currently holds.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.Ability;
import com.dradelio.raapi.CanType;
import com.dradelio.raapi.EEPROMloc;
import com.dradelio.raapi.structures.ShortHHMMSS;
import com.dradelio.raapi.structures.WKPIRConfigStructure;
import com.dradelio.raapi.structures.WKPIRStructure;

public class WKPIR extends DeviceImpl {

	/**
	 * Kept as one shared constant so isHubManaged reads the same location object that getEPROMlocs
	 * lists first.
	 */
	private static final EEPROMloc CONFIG_EEPROM = new EEPROMloc(0x0010, "WKPIR_CONFIGOPTS", WKPIRConfigStructure.class,
			1);

	@Override
	public String getDisplayType() {
		return "WK-PIR";
	}

	@Override
	public String getSetupHelp() {
		return null;
	}

	@Override
	protected String[] getTypes() {
		return new String[] { CanType.WIRED_PIR_MINI.name() };
	}

	@Override
	public Ability[] getCapabilities() {
		// Hub-managed units get eight abilities: no PIR, light level, room or timeout options, and
		// RAKOM_DEVICE_ADDRESS is added. Otherwise fourteen abilities are returned.
		if (isHubManaged()) {
			return new Ability[] { Ability.PIR_MODE, Ability.VDD_3V, Ability.CAN_VOLTAGE_QUERY, Ability.CAN_UPTIME,
					Ability.CAN_DIA_READ, Ability.WIRED, Ability.NO_AUTO_NAME, Ability.RAKOM_DEVICE_ADDRESS };
		} else {
			return new Ability[] { Ability.PIR, Ability.PIR_MODE, Ability.LIGHT_LEVEL_LUX,
					Ability.TOGGLE_ACTION_DISABLED, Ability.DATA_TRANSFER, Ability.WIRED, Ability.LOCAL_PREVIOUS_ROOM,
					Ability.AUTO_OFF_TIMEOUT, Ability.HIDDEN_ROOM, Ability.VDD_3V, Ability.CAN_VOLTAGE_QUERY,
					Ability.CAN_UPTIME, Ability.CAN_DIA_READ, Ability.NO_AUTO_NAME };
		}
	}

	public boolean isHubManaged() {
		// The cast relies on this location being registered with WKPIRConfigStructure as its
		// structure class.
		WKPIRConfigStructure data = (WKPIRConfigStructure) this.getData(CONFIG_EEPROM, 0, true);
		return data.isHubManaged();
	}

	@Override
	public EEPROMloc[] getEPROMlocs() {
		return new EEPROMloc[] { CONFIG_EEPROM, new EEPROMloc(11, "PIR_TIMEOUT", ShortHHMMSS.class, 1),
				new EEPROMloc(14, "PIR_OPTIONS2", 1, 1), new EEPROMloc(256, "Mappings", WKPIRStructure.class, 6),
				new EEPROMloc(1008, "Name", 16, 1) };
	}
}
