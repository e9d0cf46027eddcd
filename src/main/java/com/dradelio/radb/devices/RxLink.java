/*
 * Describes an NFC link device whose import of its "Mappings" memory builds the list of box and
 * circuit sub-devices. processDataImport reads each mapping entry and skips entries that are out
 * of range or have both room and channel zero. For each kept entry it makes sure the box exists,
 * upgrading the box to RAK8 when circuits 5 to 8 are needed, then fills in an existing circuit or
 * adds a new one with the entry's box, circuit, channel and room. The Mappings location's entry
 * count comes from getMappingsAmount, so the two stay tied together.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.Ability;
import com.dradelio.raapi.CanType;
import com.dradelio.raapi.EEPROMSource;
import com.dradelio.raapi.EEPROMloc;
import com.dradelio.raapi.LinkCircuit;
import com.dradelio.raapi.RakBoxType;
import com.dradelio.raapi.TransferLocation;
import com.dradelio.raapi.structures.NfcDeviceAddress;
import com.dradelio.raapi.structures.RXLinkItem;

import java.util.ArrayList;

public class RxLink extends NfcLinkDevice
{
    private static final long serialVersionUID = 1L;

    @Override
    public String getDisplayType()
    {
        return "RxLink";
    }

    @Override
    public final String getFactoryEEPromName()
    {
        return "raklink";
    }

    @Override
    public Ability[] getCapabilities()
    {
        return new Ability[]
                {
                    Ability.WIRELESS, Ability.HIDDEN_ROOM, Ability.LINKS, Ability.DATA_TRANSFER, Ability.NOT_ON_SMARTPHONE, Ability.NO_AUTO_NAME, Ability.NFC
                };
    }

    @Override
    public String getSetupHelp()
    {
        return PlasticV2Module.SETUP_STRING;
    }

    @Override
    public EEPROMloc[] getEPROMlocs()
    {
        return new EEPROMloc[]
                {
                    new EEPROMloc(32, "Mappings", RXLinkItem.class, getMappingsAmount(), EEPROMSource.NFCInternal).setOffsetForNonWireless(480),
                    new EEPROMloc(1, "DeviceAddress", NfcDeviceAddress.class, 1, EEPROMSource.NFCReal).setNonVisibleData(true)
                };
    }

    @Override
    public String[] getTypes()
    {
        return new String[]
                {
                    CanType.RX_LINK_2.name()
                };
    }

    @Override
    public void processDataImport(TransferLocation ee)
    {
        super.processDataImport(ee);
        // Only the Mappings location rebuilds circuits; every other location gets just the
        // superclass import.
        if (ee.getDescription().equals("Mappings"))
        {
            // subDevices can still be null before the first import, so the list is created here on
            // demand.
            if (subDevices == null)
            {
                subDevices = new ArrayList<>();
            }

            for (int thePos = 0; thePos < ee.getCount(); thePos++)
            {

                // Passing true asks getDataRaw to allocate entry thePos if it is absent.
                RXLinkItem rli = (RXLinkItem) getDataRaw(ee, thePos, true);
                int box = rli.getBox();
                int circuit = rli.getCircuit();
                System.out.println(box + ", " + circuit);
                // Entries outside boxes 0..15 or circuits 0..8 are dropped; box 16 or circuit 9,
                // for example, is ignored.
                if (box < 0 || box > 15 || circuit < 0 || circuit > 8)
                {
                    continue;
                }
                // An entry with room 0 and channel 0 is treated as unused and creates nothing.
                if (rli.getRoom() == 0 && rli.getChannel() == 0)
                {
                    continue;
                }
                // A box index not seen before is registered as RAK4UNKNOWN so that getSubDevice
                // can look up circuits in it.
                if (getBoxType(box) == null)
                {
                    addBox(RakBoxType.RAK4UNKNOWN, box);
                }
                LinkCircuit subDevice = getSubDevice(box, circuit);
                // When no circuit is found for circuit 5..8, the box is switched to RAK8 and the
                // lookup is retried; circuit 6 in an unknown box takes this path.
                if (subDevice == null && (circuit > 4 && circuit <= 8))// circuits 5-8 need a RAK8 box
                {
                    setBoxType(box, RakBoxType.RAK8);
                    subDevice = getSubDevice(box, circuit);//try getting it now supposedly
                }
                // rc stays null when an existing circuit is reused, so only newly created circuits
                // are added to the list below.
                RakCircuit rc = null;
                if (subDevice == null)
                {
                    rc = new RakCircuit();
                    subDevice = rc;
                }

                subDevice.setBox(rli.getBox());
                subDevice.setCircuit(rli.getCircuit());
                subDevice.setChannel(rli.getChannel());
                subDevice.setRoom(rli.getRoom());
                subDevice.setParentDevice(this);
                // Both reused and new circuits have their title cleared on every import.
                subDevice.setTitle(null);
                if (rc != null)
                {
                    addSubDevice(rc);
                }
            }
        }
    }

    @Override
    public int getMappingsAmount()
    {
        return 17;
    }

    @Override
    public int getBoxesAmount()
    {
        return 4;
    }

    @Override
    protected int getStartMapPos()
    {
        return 1;
    }
}
