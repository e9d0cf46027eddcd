/*
 * Describes a wired dual-relay device with one fixed layout: 24 WiCUBStructure mapping records at
 * 0x100 and a 16-byte name at 0x3f0. Unlike the keypad devices it has no enable or invert
 * locations, no version switching and no setup help text.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.Ability;
import com.dradelio.raapi.EEPROMloc;
import com.dradelio.raapi.structures.WiCUBStructure;

public class WICUB extends DeviceImpl {

    @Override
    public String getDisplayType() {
        return "WICUB";
    }

    @Override
    public String getSetupHelp() {
        return null;
    }

    @Override
    public final String getFactoryEEPromName() {
        return "wicub";
    }

    @Override
    protected String[] getTypes() {
        return new String[]{"WIRED_WICUB"};
    }

    @Override
    public Ability[] getCapabilities() {
        return new Ability[]{Ability.DATA_TRANSFER, Ability.WIRED, Ability.WIRED_DUAL_RELAY, Ability.ACTION_AS_SOURCE,
                             Ability.NO_AUTO_NAME, Ability.LOCAL_PREVIOUS_ROOM};
    }

    @Override
    public EEPROMloc[] getEPROMlocs() {
        return new EEPROMloc[]{new EEPROMloc(0x100, "Mappings", WiCUBStructure.class, 24),
                               new EEPROMloc(0x3f0, "Name", 16, 1)};
    }

}
