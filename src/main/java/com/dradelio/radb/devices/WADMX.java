/*
 * Describes a wired DMX device with 16 DMXChannelWired sub-devices whose channels follow the
 * CHANNEL_OFFSET byte. The constructor seeds CHANNEL_OFFSET and manFadeRateMax with 1. Any change
 * to the offset, whether through setChannel, a data import or a data-change event, renumbers the
 * sub-devices as offset+1, offset+2 and so on. updateSubChannels also copies this device's room
 * onto them, but the import path sets only channels.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.Ability;
import com.dradelio.raapi.Device;
import com.dradelio.raapi.EEPROMloc;
import com.dradelio.raapi.TransferLocation;
import com.dradelio.raapi.structures.CycleMode;
import com.dradelio.raapi.structures.RaStructure;
import com.dradelio.radb.SubDeviceType;
import com.dradelio.rasoft.deviceeditor.DeviceDataChange;

import java.util.List;

public class WADMX extends DeviceImpl
{

    private static final long serialVersionUID = 1L;
    private static final SubDeviceType subDeviceType;

    /**
     * One SubDeviceType shared by all instances declares 16 DMXChannelWired sub-devices.
     */
    static
    {

        subDeviceType = new SubDeviceType();
        subDeviceType.setDeviceClass(DMXChannelWired.class);

        subDeviceType.setQuantity(16);
    }

    public WADMX()
    {
        // The indices follow the getEPROMlocs order, where 0 is CHANNEL_OFFSET and 2 is
        // manFadeRateMax; reordering that array changes what gets seeded here.
        EEPROMloc[] eeps = this.getEPROMlocs();
        setData(eeps[0], new byte[]
                {
                    (byte) 1
                });
        setData(eeps[2], new byte[]
                {
                    (byte) 1
                });
    }

    @Override
    public final String getFactoryEEPromName()
    {
        return "wdmx";
    }

    @Override
    protected SubDeviceType requiredSubDevices()
    {
        return subDeviceType;
    }

    @Override
    public void setChannel(Integer channel)
    {
        TransferLocation channelOffsetEep = getEPROMloc("CHANNEL_OFFSET");
        // The new channel is written into the offset only when that location exists and the device
        // reports WIRELESS; a null channel stores 0.
        if (channelOffsetEep != null && isCapable(Ability.WIRELESS))
        {
            RaStructure rData = getData(channelOffsetEep, -1, false);
            if (channel != null)
            {
                rData.setInt(channel, 0);
            }
            else
            {
                rData.setInt(0, 0);
            }
            setData(channelOffsetEep, rData);
        }
        // Sub-devices are renumbered from the stored offset before the superclass records the
        // channel.
        updateSubChannels();
        super.setChannel(channel);
    }

    @Override
    public String getDisplayType()
    {
        return "WADMX";
    }

    @Override
    protected String[] getTypes()
    {
        return new String[]
                {
                    "WIRED_DMX", "WIRED_DMX_ALT"
                };
    }

    @Override
    public Ability[] getCapabilities()
    {
        return new Ability[]
                {
                    Ability.DMX, Ability.DATA_TRANSFER, Ability.WIRED, Ability.MULTI_CHANNEL, Ability.CYCLE_MODE, Ability.CYCLE_MASTER, Ability.CYCLE_SCENE_LIMIT, Ability.FADE_RATES, Ability.NO_AUTO_NAME,
                    Ability.CHANNEL_OFFSET
                };
    }

    @Override
    public void processDataImport(TransferLocation ee)
    {
        super.processDataImport(ee);
        if (ee.getDescription().equals("CHANNEL_OFFSET"))
        {
            // Nothing is renumbered when the offset data or the sub-device list is missing or
            // empty.
            RaStructure dataStructure = getDataRaw(ee, -1, false);
            if (dataStructure == null)
            {
                return;
            }
            byte[] data = dataStructure.getData();
            if (data == null)
            {
                return;
            }
            List<? extends Device> subDevices = getSubDevices(false);
            if (subDevices == null)
            {
                return;
            }
            if (subDevices.isEmpty())
            {
                return;
            }
            // sub channels are numbered consecutively after the offset
            int i = (data[0] & 0xFF) + 1;
            // The offset byte is read as unsigned, so 0xFF puts the first sub-device on channel
            // 256 rather than 0.
            for (Device d : subDevices)
            {
                d.setChannel(i++);
            }
        }
    }

    @Override
    public final EEPROMloc[] getEPROMlocs()
    {
        // A fresh array is built on each call. The constructor depends on this order, and each
        // plain entry here is a single item of the given byte length.
        return new EEPROMloc[]
                {
                    new EEPROMloc(18, "CHANNEL_OFFSET", 1, 1),
                    new EEPROMloc(255, "cycleMode", CycleMode.class, 1),
                    new EEPROMloc(40, "manFadeRateMax", 1, 1),
                    new EEPROMloc(48, "manFadeRateAcc", 1, 1),
                    new EEPROMloc(50, "manFadeRateStart", 1, 1),
                    new EEPROMloc(61, "DMX_START", 1, 1),
                    new EEPROMloc(1008, "Name", 16, 1)
                };
    }

    /**
     * Renumbering reads the offset with getInt(0) and stops if there is no data or there are no
     * sub-devices; each sub-device then gets this device's room and the next channel.
     */
    protected void updateSubChannels()
    {
        TransferLocation channelOffsetEep = getEPROMloc("CHANNEL_OFFSET");
        if (channelOffsetEep != null)
        {
            RaStructure rData = getData(channelOffsetEep, -1, false);
            if (rData == null || rData.getData().length == 0)
            {
                return;
            }
            int chan = rData.getInt(0);

            List<? extends Device> subDevices = getSubDevices(false);
            if (subDevices == null || subDevices.isEmpty())
            {
                return;
            }
            chan++;
            for (Device d : subDevices)
            {
                d.setRoom(this.room);
                d.setChannel(chan++);
            }
        }
    }

    @Override
    protected void dataChangedOverride(DeviceDataChange change)
    {
        // Edits to the offset made in the device editor renumber the sub-devices straight away.
        if (change.isDescription("CHANNEL_OFFSET"))
        {
            updateSubChannels();
        }
    }

    @Override
    public String getSetupHelp()
    {
        return BlueModule.setupString;
    }
}
