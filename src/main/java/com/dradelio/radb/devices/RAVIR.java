/*
 * Describes a wireless infrared receiver configured by an RC5 address block at 0x0026 and an RC5
 * mapping location at 0x0029. Its setup text is taken from BlueModule.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.Ability;
import com.dradelio.raapi.EEPROMloc;
import com.dradelio.raapi.structures.RC5Address;

public class RAVIR extends DeviceImpl {

	@Override
	public String getDisplayType() {
		return "RAVIR (Infared Module)";
	}

	@Override
	public EEPROMloc[] getEPROMlocs() {
	// RC5MAPS has no structure class; it is declared with a plain size of 7 and a count of 1.
	return new EEPROMloc[]{new EEPROMloc(0x0026,"RC5ADD", RC5Address.class,1) ,
				new EEPROMloc(0x0029,"RC5MAPS", 7,1)
								};
	}

	@Override
	public Ability[] getCapabilities() {
		return new Ability[]{Ability.WIRELESS, Ability.VISIBLE_CHANNEL, Ability.IR, Ability.NOT_ON_SMARTPHONE, Ability.DATA_TRANSFER};
	}

    @Override
	public String getSetupHelp() {
        return BlueModule.setupString;
    }

}
