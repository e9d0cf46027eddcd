/*
 * Describes the MB1 time clock module as a device that is set up through its own keypad. It
 * declares the module's internal EEPROM locations and its external sections for events, macros and
 * wireless mappings, the type identifiers it answers to, and its abilities. Among those abilities,
 * NO_CREATE and HIDE_FROM_NEW_DEVICE appear alongside the transfer abilities.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.Ability;
import com.dradelio.raapi.EEPROMSource;
import com.dradelio.raapi.EEPROMloc;
import com.dradelio.raapi.structures.MB1Event;
import com.dradelio.raapi.structures.MB1Macro;
import com.dradelio.raapi.structures.MB1Mapping;

public class MB1 extends DeviceImpl {

    private static final long serialVersionUID = 1l;

    @Override
    public String getDisplayType() {
        return "MB1 (Retro Time Clock Module)";
    }

    @Override
    public String getSetupHelp() {
        // Returned as an HTML fragment, using line-break tags and an anchor, for display in the
        // setup view.
        return "The MB1 must be configured through its keypad.<br />"
                + "Please refer to:<br />"
                + "<a href=\"http://www.lighting-vendor.example/downloads/mb1instructionmanual.pdf\">Online Manual</a>";
    }

    @Override
    public EEPROMloc[] getEPROMlocs() {
        return new EEPROMloc[]{new EEPROMloc(1, "HouseRoomChannel", 3, 1),
                    new EEPROMloc(32, "LatLongDST", 3, 1),
                    new EEPROMloc(0, "Events", MB1Event.class, 128, EEPROMSource.External),
                    new EEPROMloc(2048, "Macros", MB1Macro.class, 64, EEPROMSource.External),
                    new EEPROMloc(18432, "WirelessMapping", MB1Mapping.class, 128, EEPROMSource.External)
                };
    }

    @Override
    protected String[] getTypes() {
        // Two identifiers, either of which names this device type.
        return new String[] {"MB1", "TIMECLOCK"};
    }

    @Override
    public Ability[] getCapabilities() {
        return new Ability[]{Ability.WIRELESS, Ability.CONTROL_DEVICE_TRANSFER, Ability.EVENTS, Ability.MACROS,
                    Ability.HIDDEN_ROOM, Ability.COMMAND_MAPPING,
                    Ability.NO_CREATE, Ability.HIDE_FROM_NEW_DEVICE, Ability.DATA_TRANSFER, Ability.NOT_ON_SMARTPHONE};
    }

}
