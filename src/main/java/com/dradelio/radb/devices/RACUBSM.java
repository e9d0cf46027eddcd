/*
 * Describes the RACUB-PLM smart motor module directly on DeviceImpl. It gives display and factory
 * names, two accepted type names, and capabilities including SMART_MOTOR. Its EEPROM table ends
 * with the options block at address 130, and a slider is the suggested channel type.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.Ability;
import com.dradelio.raapi.ChannelType;
import com.dradelio.raapi.EEPROMloc;
import com.dradelio.raapi.structures.DualRelay_Opts;
import com.dradelio.raapi.structures.IgnoreStructure;
import com.dradelio.raapi.structures.RacubSmOpts;

/**
 * This class represents the properties of a RACUB-PLM smart motor module.
 *
 */
public class RACUBSM extends DeviceImpl {

    private static final long serialVersionUID = 1L;

    @Override
    public String getDisplayType() {
        return "RACUB-PLM";
    }

    @Override
    public final String getFactoryEEPromName() {
        return "racub-plm";
    }

    @Override
    public String getSetupHelp() {
        return BlueModule.setupString;
    }

    @Override
    public Ability[] getCapabilities() {
        return new Ability[]{
            Ability.WIRELESS, Ability.IGNORE, Ability.FADE_RATES, Ability.VISIBLE_CHANNEL,
            Ability.SMART_MOTOR, Ability.DATA_TRANSFER};
    }

    @Override
    protected String[] getTypes() {
        return new String[]{"RACUB-SM", "RACUBSM"};
    }

    @Override
    public EEPROMloc[] getEPROMlocs() {
        // A new array on each call. Several entries share names and addresses with the RACUB
        // table, but the options block here is RacubSmOpts at 130.
        return new EEPROMloc[]{new EEPROMloc(21, "Ignores", IgnoreStructure.class, 1),
            new EEPROMloc(34, "sceneFadeRate", 1, 1),
            new EEPROMloc(36, "sceneFadeRateDecay", 1, 1),
            new EEPROMloc(31, "DUALRELAY_OPT", DualRelay_Opts.class, 1),
            new EEPROMloc(35, "DUALRELAY_LATCH", 1, 1),
            new EEPROMloc(130, "RACUB485_OPTIONS", RacubSmOpts.class, 1)
        };
    }

    @Override
    public ChannelType suggestChannelType() {
        return ChannelType.SLIDER;
    }
}
