/*
 * Models a wireless DMX module that owns eight DMX channel sub-devices. A static SubDeviceType,
 * set once at class load, is returned from requiredSubDevices to describe eight DMXChannelWireless
 * children named with the "DMX Channel: " prefix. getMaxAvailable reports the same eight. Each new
 * instance writes 1 into its OPTIONS EEPROM byte.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.Ability;
import com.dradelio.raapi.ChannelType;
import com.dradelio.raapi.EEPROMloc;
import com.dradelio.raapi.structures.CycleModeLegacy;
import com.dradelio.raapi.structures.IgnoreStructure;
import com.dradelio.radb.SubDeviceType;

/**
 * Represents a DMX module with eight DMX channel sub-devices.
 *
 */
public class RADMX extends BasicMultiChannel {

    private static final long serialVersionUID = 1L;

    public RADMX() {
        super();
        // Looks OPTIONS up by name, so the name must stay as declared in getEPROMlocs, at address
        // 26. This runs only after super() has finished.
        setData(getEPROMloc("OPTIONS"), new byte[]{1});
    }

    /**
     * Shared by all instances; the static block below fills it before any constructor runs.
     */
    private final static SubDeviceType subDeviceType = new SubDeviceType();

    static {
        subDeviceType.setDeviceClass(DMXChannelWireless.class);
        subDeviceType.setQuantity(8);
        subDeviceType.setDeviceName("DMX Channel: ");

    }

    @Override
    protected SubDeviceType requiredSubDevices() {
        return subDeviceType;
    }

    @Override
    public String getDisplayType() {
        return "RADMX";
    }

    @Override
    protected String[] getTypes() {
        return new String[]{"RADMX"};
    }

    @Override
    public Ability[] getCapabilities() {
        return new Ability[]{Ability.WIRELESS, Ability.MULTI_CHANNEL, Ability.IGNORE,
            Ability.POWER_UP, Ability.DATA_TRANSFER, Ability.VISIBLE_CHANNEL, Ability.CYCLE_MODE, Ability.DMX};
    }

    @Override
    public EEPROMloc[] getEPROMlocs() {
        return new EEPROMloc[]{
            new EEPROMloc(9, "StartMode", 1, 1),
            new EEPROMloc(21, "Ignores", IgnoreStructure.class, 1),
            new EEPROMloc(26, "OPTIONS", 1, 1),
            new EEPROMloc(61, "DMX_START", 1, 1), // byte that specifies DMX channel of radmx.
            new EEPROMloc(255, "cycleMode", CycleModeLegacy.class, 1)
        };
    }

    @Override
    public ChannelType suggestChannelType() {
        return ChannelType.SLIDER;
    }

    @Override
    public int getMaxAvailable() {
        // Equals the sub-device quantity of 8 set in the static block; change both together.
        return 8;
    }

    @Override
    public String getSetupHelp() {
        return BlueModule.setupString;
    }
}
