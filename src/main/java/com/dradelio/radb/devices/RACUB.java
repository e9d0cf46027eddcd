/*
 * Describes a RACUB relay module on top of the dimmer implementation. It supplies the display and
 * type names, the factory EEPROM image name, the shared wireless setup help, a capability list and
 * the named EEPROM locations. Its capabilities include blind and dual-relay modules. Its EEPROM
 * table has dual-relay and RACUB2 option entries, and new channels are suggested as blinds.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.Ability;
import com.dradelio.raapi.ChannelType;
import com.dradelio.raapi.EEPROMloc;
import com.dradelio.raapi.structures.AltGroupMaster;
import com.dradelio.raapi.structures.DualRelay_Opts;
import com.dradelio.raapi.structures.GroupMask;
import com.dradelio.raapi.structures.IgnoreStructure;
import com.dradelio.raapi.structures.IgnoreStructureExtended;
import com.dradelio.raapi.structures.Racub2Options;

/**
 * This class represents the properties of a RACUB relay module.
 *
 */
public class RACUB extends RaDimmerImpl {

    private static final long serialVersionUID = 1L;

    @Override
    public String getDisplayType() {
        return "RACUB (Relay Module)";
    }

    @Override
    public final String getFactoryEEPromName() {
        // Final, so subclasses cannot point at a different factory image.
        return "racub2";
    }

    @Override
    public String getSetupHelp() {
        return BlueModule.setupString;
    }

    @Override
    public Ability[] getCapabilities() {
        return new Ability[]{Ability.WIRELESS, Ability.IGNORE, Ability.IGNORE_EXTENDED,
            Ability.ALTERNATIVE_GROUP_MASTER, Ability.GROUP_MASTER_MASK, Ability.BLIND_MODULE,
            Ability.DUAL_RELAY_MODULE, Ability.FADE_RATES, Ability.VISIBLE_CHANNEL, Ability.DATA_TRANSFER};
    }

    @Override
    protected String[] getTypes() {
        return new String[]{"RACUB"};
    }

    @Override
    public EEPROMloc[] getEPROMlocs() {
        // A new array is built on each call, so callers can change it without affecting others.
        // Entries are not in address order: 31 follows 36, and 229 comes last.
        return new EEPROMloc[]{new EEPROMloc(21, "Ignores", IgnoreStructure.class, 1),
            new EEPROMloc(28, "RelayDelay", 2, 1),
            new EEPROMloc(34, "sceneFadeRate", 1, 1),
            new EEPROMloc(36, "sceneFadeRateDecay", 1, 1),
            new EEPROMloc(31, "DUALRELAY_OPT", DualRelay_Opts.class, 1),
            new EEPROMloc(33, "DUALRELAY_REV", 1, 1),
            new EEPROMloc(35, "DUALRELAY_LATCH", 1, 1),
            new EEPROMloc(243, "AltGroupMaster", AltGroupMaster.class, 1),
            new EEPROMloc(246, "GroupMask", GroupMask.class, 1),
            new EEPROMloc(247, "ExtendedIgnores", IgnoreStructureExtended.class, 1),
            new EEPROMloc(229, "RACUB2_OPTIONS", Racub2Options.class, 1)
        };
    }

    @Override
    public ChannelType suggestChannelType() {
        return ChannelType.BLIND;
    }
}
