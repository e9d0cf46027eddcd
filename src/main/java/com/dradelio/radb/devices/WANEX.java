/*
 * Describes a wired device whose only memory location is its 16-byte Name. Its aux-voltage answers
 * are fixed in code rather than read from the device.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.Ability;
import com.dradelio.raapi.DeviceAuxVoltage;
import com.dradelio.raapi.EEPROMloc;

public class WANEX extends DeviceImpl implements DeviceAuxVoltage
{

    @Override
    public String getDisplayType()
    {
        return "WA-NEX";
    }

    @Override
    protected String[] getTypes()
    {
        return new String[]
                {
                    "WIRED_REP"
                };
    }

    @Override
    public final String getFactoryEEPromName()
    {
        return "wa-nex";
    }

    @Override
    public String getSetupHelp()
    {
        return "Press the button on the board";
    }

    @Override
    public Ability[] getCapabilities()
    {
        return new Ability[]
                {
                    Ability.HIDDEN_ROOM, Ability.WIRED, Ability.NO_AUTO_NAME, Ability.MULTI_WIRED,
                    Ability.CAN_VOLTAGE_QUERY,
                    Ability.CAN_RD_CANSTATUS, Ability.CAN_RD_AUXVOLTAGES, Ability.CAN_RD_AUXCANVOLTS, Ability.CAN_RD_AUXCANSTATUS
                };
    }

    @Override
    public EEPROMloc[] getEPROMlocs()
    {
        return new EEPROMloc[]
                {
                    new EEPROMloc(1008, "Name", 16, 1)
                };
    }

    @Override
    public int getAuxVoltage()
    {
        // A constant answer: 15, with a range of 5 from getAuxVoltageRange, and the aux input
        // reported as optional.
        return 15;
    }
    
    @Override
    public int getAuxVoltageRange()
    {
        return 5;
    }

    @Override
    public boolean isAuxInputOptional()
    {
        return true;
    }
}
