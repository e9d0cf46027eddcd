package com.dradelio.radb.devices;

import com.dradelio.raapi.EEPROMloc;
import com.dradelio.raapi.TransferLocation;
import com.dradelio.raapi.structures.RaStructure;
import com.dradelio.raapi.structures.RaStructureImpl;

import org.openide.util.Exceptions;

/**
 * Sub device that maps its EEPROM locations onto the memory of its parent
 * device.
 */
public abstract class SubDeviceImpl extends DeviceImpl
{

    /**
     * When non-null, this index replaces asking the parent for the position, and it makes reads
     * and writes use local storage.
     */
    protected Integer subDeviceIndex = null;

    /**
     * Linear search for the mapping whose fake location equals ee; returns null when none matches.
     */
    private MappedEeprom getMappedEEP(TransferLocation ee)
    {
        for (MappedEeprom mappedEPROMloc : this.getMappedEPROMlocs())
        {
            if (mappedEPROMloc.getFakeLocation().equals(ee))
            {
                return mappedEPROMloc;
            }
        }
        return null;
    }

    @Override
    public boolean isDataExist(TransferLocation ee, int thepos)
    {
        //with an assigned index the data is held locally.
        //Otherwise, look it up in the parent's memory we map to.
        if (subDeviceIndex != null)
        {
            return super.isDataExist(ee, thepos);
        }

        MappedEeprom mappedEEP = getMappedEEP(ee);
        DeviceImpl parent = this.getParentDevice();
        if (parent == null)
        {
            return false;
        }
        // Only the first real location is consulted to decide whether data exists.
        MappedEepromMap map = mappedEEP.getRealLocations()[0];
        TransferLocation parentLoc = parent.getEPROMloc(map.getSrcDescription());
        if (parentLoc == null)
        {
            return false;
        }
        return parent.isDataExist(parentLoc, thepos);
    }

    @Override
    public RaStructure getDataRaw(TransferLocation ee, int thepos, boolean allocateifnotexist)
    {

        MappedEeprom mappedEEP = getMappedEEP(ee);
        if (mappedEEP == null)
        {
            return null;
        }
        DeviceImpl parent = this.getParentDevice();
        int myParentalIndex;
        // Without a parent or an index, setData keeps the data here.
        if (parent == null && subDeviceIndex == null)
        {
            return super.getDataRaw(ee, thepos, allocateifnotexist);
        }
        // The parent's index of this sub-device; -1 means it is not in the parent's list, which is
        // rejected just below.
        if (subDeviceIndex == null)
        {
            myParentalIndex = parent.getSubdeviceIndex(this);
        }
        else
        {
            myParentalIndex = subDeviceIndex;
        }
        if (myParentalIndex == -1)
        {
            throw new UnsupportedOperationException("myParentalIndex must be set");
        }

        System.out.println("getRaw"+ee.getDescription()+thepos);
        MappedEepromMap[] realLocations = mappedEEP.getRealLocations();
        // With a single mapping, the whole fake location is the parent's entry at myParentalIndex.
        if (realLocations.length == 1)
        {
            //one-to-one mapping
            MappedEepromMap map = realLocations[0];
            TransferLocation parentLoc = parent.getEPROMloc(map.getSrcDescription());
            if (parentLoc == null)
            {
                return null;
            }
            if (subDeviceIndex != null)
            {
                //cache locally on first request
                RaStructure dataRaw = parent.getDataRaw(parentLoc, myParentalIndex, false);
                // The parent's entry is copied in only when super.isDataExist(ee, -1) reports no
                // local data, so once cached the local copy is what gets returned.
                if (dataRaw != null && !super.isDataExist(ee, -1))
                {
                    super.setData(ee, dataRaw);
                }

                return super.getDataRaw(ee, thepos, allocateifnotexist);
            }
            return parent.getDataRaw(parentLoc, myParentalIndex, allocateifnotexist);
        }
        RaStructure ms;
        // The result object takes the location's data class when it has one, and falls back to
        // RaStructureImpl if that class cannot be instantiated.
        if (ee instanceof EEPROMloc && ((EEPROMloc) ee).getDataClass() != null)
        {
            try
            {
                ms = ((EEPROMloc) ee).getDataClass().newInstance();
            }
            catch (InstantiationException ex)
            {
                Exceptions.printStackTrace(ex);
                ms = new RaStructureImpl();
            }
            catch (IllegalAccessException ex)
            {
                Exceptions.printStackTrace(ex);
                ms = new RaStructureImpl();
            }
        }
        else
        {
            ms = new RaStructureImpl();
        }

        int startPos = 0;
        byte[] nd;
        int items;
        // thepos -1 reads every item, so a location of length 4 and count 3 gives a 12-byte
        // buffer; any other thepos gives one item of 4 bytes.
        if (thepos == -1)//if we are reading all
        {
            nd = new byte[ee.getLength().intValue() * ee.getCount()];
            items = ee.getCount();
        }
        else
        {
            nd = new byte[ee.getLength().intValue()];
            items = 1;
            startPos = thepos;
        }
        // Each piece of each item is copied from the parent entry at this sub-device's index, from
        // srcStart for the piece's length.
        for (int c = startPos; c < startPos + items; c++)
        {

            for (MappedEepromMap rl : realLocations)
            {
                TransferLocation parentLoc = parent.getEPROMloc(rl.getSrcDescription());
                RaStructure channelData = parent.getDataRaw(parentLoc, myParentalIndex, allocateifnotexist);
                // The parent holds no entry yet, and none was to be made.
                if (channelData == null)
                {
                    return null;
                }
                byte[] data = channelData.getData();
                int dstPos = rl.getDestStart();
                // When reading all items, each item shifts the destination by the item length.
                // For example, a piece at destStart 1 of an item of length 4 lands at 1 + 4×3 = 13
                // for item 3.
                if (items!=1)
                {
                    dstPos += ee.getLength().intValue()*c;
                }
                System.arraycopy(data, rl.getSrcStart(), nd, dstPos, rl.getLength());
            }
        }

        ms.setData(nd);

        //cache locally
        if (subDeviceIndex != null)
        {
            if (!super.isDataExist(ee, -1))
            {
                super.setData(ee, thepos, nd.clone());
            }
            return super.getDataRaw(ee, thepos, allocateifnotexist);
        }
        return ms;
    }

    @Override
    public void setData(TransferLocation ee, RaStructure ras)
    {
        // With an index set, every setData form writes local storage only; otherwise the write
        // goes through the three-argument form with -1.
        if (subDeviceIndex != null)
        {
            super.setData(ee, ras);
            return;
        }
        this.setData(ee, -1, ras.getData());
    }

    @Override
    public void setData(TransferLocation ee, byte[] eep)
    {
        if (subDeviceIndex != null)
        {
            super.setData(ee, eep);
            return;
        }
        this.setData(ee, -1, eep);
    }

    @Override
    public void setData(TransferLocation ee, int thepos, byte[] data)
    {
        if (subDeviceIndex != null)
        {
            super.setData(ee, thepos, data);
            return;
        }
        // Only whole-location writes can be pushed to the parent.
        if (thepos != -1)
        {
            throw new UnsupportedOperationException("Only supporting -1 selection currently");
        }
        MappedEeprom mappedEEP = getMappedEEP(ee);
        DeviceImpl parent = this.getParentDevice();
        int myParentalIndex;
        if (parent != null && subDeviceIndex == null)
        {
            myParentalIndex = parent.getSubdeviceIndex(this);
        }
        else if (subDeviceIndex == null)
        {
            super.setData(ee, thepos, data);
            return;
        }
        else
        {
            myParentalIndex = subDeviceIndex;
        }
        if (myParentalIndex == -1)
        {
            throw new UnsupportedOperationException("myParentalIndex must be set");
        }

        MappedEepromMap[] realLocations = mappedEEP.getRealLocations();
        // With a single mapping, the whole byte array becomes the parent's entry at
        // myParentalIndex.
        if (realLocations.length == 1)
        {
            //one-to-one mapping
            MappedEepromMap map = realLocations[0];
            TransferLocation parentLoc = parent.getEPROMloc(map.getSrcDescription());
            parent.setData(parentLoc, myParentalIndex, data);
            return;
        }
        // For several pieces, each parent entry is fetched (allocated if absent), patched and
        // written back. For example, with srcStart 2, destStart 5 and length 3, data[5..7] goes
        // into entry bytes 2..4.
        for (MappedEepromMap rl : realLocations)
        {
            TransferLocation parentLoc = parent.getEPROMloc(rl.getSrcDescription());
            RaStructure dataRaw = parent.getDataRaw(parentLoc, myParentalIndex, true);
            for (int i = 0; i < rl.getLength(); i++)
            {
                dataRaw.setByte(rl.getSrcStart() + i, data[rl.getDestStart() + i]);
            }
            parent.setData(parentLoc, myParentalIndex, dataRaw);
        }
    }

    @Override
    public String getDisplayType()
    {
        return "Generic Circuit";
    }

    /**
     * Built once from the fake locations on first use and never refreshed, so getMappedEPROMlocs
     * must keep returning the same set.
     */
    private EEPROMloc[] eepCache = null;

    @Override
    public final EEPROMloc[] getEPROMlocs()
    {
        if (this.eepCache == null)
        {
            MappedEeprom[] mappedEPROMlocs = getMappedEPROMlocs();
            eepCache = new EEPROMloc[mappedEPROMlocs.length];
            for (int i = 0; i < mappedEPROMlocs.length; i++)
            {
                eepCache[i] = mappedEPROMlocs[i].getFakeLocation();
            }
        }
        return this.eepCache;
    }

    /**
     * Subclasses supply the mappings; each one pairs a fake location with one or more real
     * locations in the parent.
     */
    public abstract MappedEeprom[] getMappedEPROMlocs();

    @Override
    public DeviceImpl clone() throws CloneNotSupportedException
    {
        SubDeviceImpl clone = (SubDeviceImpl) super.clone();
        // The clone fixes its position as an index, asking the parent when none is set yet, which
        // needs a parent. From then on the copy keeps its data locally.
        if (this.subDeviceIndex == null)
        {
            clone.subDeviceIndex = this.getParentDevice().getSubdeviceIndex(this);
        }
        else
        {
            clone.subDeviceIndex = this.subDeviceIndex;
        }
        return clone;
    }
}
