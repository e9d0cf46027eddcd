/*
 * Describes a wired PIR device with a timeout in hours, minutes and seconds, an options byte, six
 * mapping entries and a name.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.Ability;
import com.dradelio.raapi.EEPROMloc;
import com.dradelio.raapi.structures.ShortHHMMSS;
import com.dradelio.raapi.structures.WAPIRStructure;

public class WAPIR extends DeviceImpl
{

    @Override
    public String getDisplayType()
    {
        return "WAPIR";
    }

    @Override
    public String getSetupHelp()
    {
        return "Hold magnet against body of WAPIR.";
    }

    @Override
    protected String[] getTypes()
    {
        return new String[]
                {
                    "WIRED_PIR"
                };
    }

    @Override
    public Ability[] getCapabilities()
    {
        return new Ability[]
                {
                    Ability.PIR, Ability.DATA_TRANSFER, Ability.WIRED, Ability.NO_AUTO_NAME, Ability.LOCAL_PREVIOUS_ROOM, Ability.AUTO_OFF_TIMEOUT
                };
    }

    @Override
    public EEPROMloc[] getEPROMlocs()
    {
        // PIR_TIMEOUT at 11 is a ShortHHMMSS, PIR_OPTIONS2 at 14 is one byte, and Mappings at 256
        // holds 6 WAPIRStructure entries.
        return new EEPROMloc[]
                {
                    new EEPROMloc(11, "PIR_TIMEOUT", ShortHHMMSS.class, 1),
                    new EEPROMloc(14, "PIR_OPTIONS2", 1, 1),
            new EEPROMloc(256, "Mappings", WAPIRStructure.class, 6),
                    new EEPROMloc(1008, "Name", 16, 1)
                };
    }
}
