/*
 * Defines a single-channel LED dimmer on RaDimmerImpl with one-line overrides. These set the
 * factory image 1chled, a fixed ability list with 16 scenes, the shared setup text and two type
 * strings.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.Ability;
import com.dradelio.raapi.EEPROMloc;

public class RLED1Ch extends RaDimmerImpl
{
    @Override public String getDisplayType() {return "RLED18/RLED50";}
    @Override public final String getFactoryEEPromName() {return "1chled";}
    @Override public Ability[] getCapabilities() {return new Ability[]{Ability.WIRELESS,Ability.IGNORE,Ability.POWER_UP,Ability.FADE_RATES,Ability.VISIBLE_CHANNEL,Ability.SMART_PHONE_OPTIONS,Ability.PROFILE,Ability.DATA_TRANSFER,Ability.SCENES_16};}
    @Override public String getSetupHelp() {return BlueModule.setupString;}
    /**
     * Shares RaDimmerImpl's static EEPROM map with RDS800 rather than declaring its own.
     */
    @Override public EEPROMloc[] getEPROMlocs() {return RaDimmerImpl.eeLocsCache;}
    @Override protected String[] getTypes() {return new String []{"RLED50","RLED18"};}
}
