/*
 * Describes a wireless partition-control device with a single volt-free configuration block. It is
 * not shown on smartphones, and its setup text is taken from PlasticBridge.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.Ability;
import com.dradelio.raapi.EEPROMloc;
import com.dradelio.raapi.structures.VoltFree;

public class RAIPC extends DeviceImpl {


	@Override
	public String getDisplayType() {
		return "RAIPC";
	}

	@Override
	public final String getFactoryEEPromName() {
		return "rmripc";
	}

	@Override
	public Ability[] getCapabilities() {
		return new Ability[]{Ability.WIRELESS, Ability.VISIBLE_CHANNEL, Ability.PARTITION_CONTROL, Ability.NOT_ON_SMARTPHONE, Ability.ROOM_FORCE_GROUP_MASTER,Ability.DATA_TRANSFER};
	}

	@Override
	public EEPROMloc[] getEPROMlocs() {
	// The one location is the VoltFree block at offset 0x000B.
	return new EEPROMloc[]{new EEPROMloc(0x000B,"VoltFree", VoltFree.class,1)
							};
	}

    @Override
	public String getSetupHelp() {
        return PlasticBridge.SETUP_STRING;
    }
}
