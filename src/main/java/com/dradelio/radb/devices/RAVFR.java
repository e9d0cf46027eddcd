/*
 * Describes a wireless volt-free contact device with two memory locations, the volt-free block and
 * the auto-off time. Its setup text is taken from BlueModule.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.Ability;
import com.dradelio.raapi.EEPROMloc;
import com.dradelio.raapi.structures.ShortHHMMSSDoubleScale;
import com.dradelio.raapi.structures.VoltFree;

public class RAVFR extends DeviceImpl {

	public RAVFR() {
		super();
	}

	@Override
	public String getDisplayType() {
		return "RAVFR (Wireless Volt Free)";
	}

	@Override
	public final String getFactoryEEPromName() {
		return "ravfr";
	}

	@Override
	public Ability[] getCapabilities() {
		return new Ability[]{Ability.WIRELESS, Ability.VISIBLE_CHANNEL, Ability.CONTACTS, Ability.DATA_TRANSFER, Ability.NOT_ON_SMARTPHONE};
	}

	@Override
	public EEPROMloc[] getEPROMlocs() {
	// The offsets are written in decimal: 11 is 0x0B and 51 is 0x33, the same places that VoltFree
	// and AutoOff use on the PIR-type devices.
	return new EEPROMloc[]{new EEPROMloc(11,"VoltFree", VoltFree.class, 1),
			new EEPROMloc(51, "AutoOff", ShortHHMMSSDoubleScale.class, 1)
							};
	}

    @Override
	public String getSetupHelp() {
        return BlueModule.setupString;
    }
}
