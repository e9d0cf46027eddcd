/*
 * Describes a wired device with NFC access. Its constructor fills the two bytes at address 9, the
 * span the Enables location covers, with 0xFF, writing by address without a size check. Its four
 * locations hide Enables and the NFC device address from view, while Inverts and Name stay
 * visible.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.Ability;
import com.dradelio.raapi.CanType;
import com.dradelio.raapi.EEPROMSource;
import com.dradelio.raapi.EEPROMloc;
import com.dradelio.raapi.structures.NfcDeviceAddressAlt;

public class WAIPC extends NfcIODevice
{

    public WAIPC()
    {
        // Writes by raw address 9, not through the Enables location, so both must keep the same
        // address and two-byte length.
        setDataInternalNoSizeCheck(9, new byte[]
                {
                    (byte) 0xFF, (byte) 0xFF
                });
    }

    @Override
    public String getDisplayType()
    {
        return "WMR-IPC";
    }

    @Override
    public final String getFactoryEEPromName()
    {
        return "wmripc";
    }

    @Override
    public CanType getCanType()
    {
        return CanType.WIRED_IPC;
    }

    @Override
    protected String[] getTypes()
    {
        return new String[]
                {
                    "WIRED_IPC"
                };
    }

    @Override
    public Ability[] getCapabilities()
    {
        return new Ability[]
                {
                    Ability.WIRED, Ability.NFC, Ability.VISIBLE_CHANNEL, Ability.PARTITION_CONTROL, Ability.NOT_ON_SMARTPHONE,
                    Ability.CAN_RD_STATUS, Ability.NO_AUTO_NAME, Ability.WIRED_SETUP_POLL,
                    Ability.LOCAL_PREVIOUS_ROOM,
                    Ability.ROOM_FORCE_GROUP_MASTER,
                    Ability.RD_VOLTAGE_QUERY,
                    Ability.DATA_TRANSFER
                };
    }

    @Override
    public String getSetupHelp()
    {
        return PlasticBridge.SETUP_STRING;
    }

    @Override
    public EEPROMloc[] getEPROMlocs()
    {
        // DeviceAddress is read from the NFCReal source, while the other three locations use the
        // default source.
        return new EEPROMloc[]
                {
                    new EEPROMloc(9, "Enables", 2, 1).setNonVisibleData(true),
                    new EEPROMloc(11, "Inverts", 2, 1),
                    new EEPROMloc(1008, "Name", 16, 1),
                    new EEPROMloc(1, "DeviceAddress", NfcDeviceAddressAlt.class, 1, EEPROMSource.NFCReal).setNonVisibleData(true)
                };
    }
}
