package com.dradelio.radb.devices;

import com.dradelio.raapi.Ability;
import com.dradelio.raapi.EEPROMloc;

public class RAB100 extends DeviceImpl {

    @Override
    public String getDisplayType() {
        return "RAB100";
    }

    @Override
    public Ability[] getCapabilities() {
        return new Ability[]{Ability.WIRELESS, Ability.HIDDEN_ROOM, Ability.NOT_ON_SMARTPHONE, Ability.NO_AUTO_NAME};
    }

    /**
     * A description of all EEPROM locations we know about for this type of
     * device
     */
    @Override
    public EEPROMloc[] getEPROMlocs() {
        // Empty array: this device type declares no EEPROM locations.
        return new EEPROMloc[0];
    }

    @Override
    public String getSetupHelp() {
        // Uses the same setup text as BlueModule.
        return BlueModule.setupString;
    }
}
