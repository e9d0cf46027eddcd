/*
 * Recasts the RMT500 device as a single LED driver that requests no sub-devices and reuses the
 * rled30cv4 factory EEPROM name. It declares its own type string and an ability list that adds 16
 * scenes, per-scene rates, extended ignores and group master masks.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.Ability;
import com.dradelio.radb.SubDeviceType;

public class RLED1501DCV extends RMT500 {
    @Override
    protected SubDeviceType requiredSubDevices() {
        // Returns null instead of a SubDeviceType, unlike the multi-channel classes here.
        return null;
    }

    @Override
    public String getDisplayType() {
        return "RLED150CV1";
    }

    @Override
    public String getFactoryEEPromName() {
        return "rled30cv4";
    }

    @Override
    protected String[] getTypes() {
        return new String[]{"RLED150-1DCV"};
    }

    @Override
    public Ability[] getCapabilities() {
        // Unlike RLED45CC1's siblings in RLED304DCV, there is no MULTI_CHANNEL here.
        return new Ability[]{
            Ability.WIRELESS, Ability.IGNORE, Ability.POWER_UP,
            Ability.VISIBLE_CHANNEL, Ability.FADE_RATES, Ability.FADE_RATES_EXP,
            Ability.DATA_TRANSFER,
            Ability.SMART_PHONE_OPTIONS, Ability.VISIBLE_CHANNEL,
            Ability.SCENES_16,
            Ability.RATES_PER_SCENE,
            Ability.IGNORE_EXTENDED,
            Ability.PROFILE,
            Ability.GROUP_MASTER_MASK
        };
    }
}
