package com.dradelio.radb.devices;

import com.dradelio.raapi.House;
import com.dradelio.raapi.NfcAdopter;
import com.dradelio.raapi.NfcFeature;
import com.dradelio.raapi.TransferLocation;
import com.dradelio.raapi.structures.BasicNfcDeviceAddressTxCount;
import com.dradelio.raapi.structures.BasicNfcDeviceAddressTxLed;
import com.dradelio.raapi.structures.DeviceAddress;
import com.dradelio.raapi.structures.RaStructure;
import com.dradelio.radb.DBAccessImpl;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeSupport;
import java.io.UnsupportedEncodingException;

/**
 * Holds the NFC logic shared by devices that implement NfcAdopter. Subclasses supply where the UID
 * is stored through getInternalNfcUid and setInternalNfcUid.
 */
public abstract class NfcFeatureImpl implements NfcFeature {
    
    protected NfcAdopter nfcAdopter;
    protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    public abstract String getInternalNfcUid();
    public abstract void setInternalNfcUid(String nfcUid);
    
    @Override
    public void setAdopter(NfcAdopter nfcAdopter) {
        this.nfcAdopter = nfcAdopter;
        // The adopter also becomes a listener, so every setNfcUid call reaches it as an
        // "NFC_UID_CHANGED" event. An earlier adopter is not removed and keeps receiving events.
        changeSupport.addPropertyChangeListener(nfcAdopter);
    }
    
    /**
     * Returns the NFC UID of the device.
     *
     * @return the NFC UID of the device
     */
    @Override
    public String getNfcUid() {
        return getInternalNfcUid();
    }

    /**
     * Set the NFC UID of the device.
     *
     * @param nfcUid the NFC UID of the device
     */
    @Override
    public void setNfcUid(String nfcUid) {
        // An empty UID is turned into null, so the stored value is either null or non-empty.
        if (nfcUid == null || nfcUid.isEmpty()) {
            nfcUid = null;
        }
        String oldNfcUid = getInternalNfcUid();

        setInternalNfcUid(nfcUid);
        // PropertyChangeSupport fires unless old and new are equal and non-null. Re-setting the
        // same UID notifies nobody, but setting null over null does fire.
        changeSupport.firePropertyChange(new PropertyChangeEvent(this, "NFC_UID_CHANGED", oldNfcUid, nfcUid));
    }

    /**
     * If this method returns true, then the device is assigned to an NFC tag.
     *
     * @return true if this device is assigned to an NFC tag, false otherwise
     */
    @Override
    public boolean isAssigned() {
        String nfcUid = getInternalNfcUid();
        // Treats an empty string the same as null, in case the stored field was written without
        // going through setNfcUid.
        return (nfcUid != null && !nfcUid.isEmpty());
    }
    
    /**
     * Does any extra NFC-related data exist for this device? or channel
     *
     * @param ee
     * @param thepos
     * @return true if it does, else false
     */
    @Override
    public boolean isNfcRelatedDataExist(TransferLocation ee, int thepos) {

        // Only position 0 or below of the "DeviceAddress" and "RasoftData" locations counts as NFC
        // data. The match is on the exact description text, and a null description throws.
        if (thepos <= 0 && ee.getDescription().equals("DeviceAddress") == true) {
            return true;
        } else if (thepos <= 0 && ee.getDescription().equals("RasoftData") == true) {
            return true;
        }

        return false;
    }

    /**
     * Gets any extra NFC-related data for this device then return it.
     *
     * @param ee the location of the data to get
     * @param thepos the position of the data to get
     * @param allocateifnotexist not used; the data is always allocated
     * @return the requested data, or null if the location is not NFC-related
     */
    @Override
    public RaStructure getNfcRelatedData(TransferLocation ee, int thepos, boolean allocateifnotexist) {
        // Fetches the adopter's structure with allocation forced on, fills it in and returns it.
        // Any other location returns null so the caller falls back to its own data.
        RaStructure dataRaw;
        if (thepos <= 0 && ee.getDescription().equals("DeviceAddress") == true) {
            dataRaw = nfcAdopter.getDataRaw(ee, thepos, true);
            getDeviceAddressData((DeviceAddress) dataRaw);
            return dataRaw;
        } else if (thepos <= 0 && ee.getDescription().equals("RasoftData") == true) {
            dataRaw = nfcAdopter.getDataRaw(ee, thepos, true);
            dataRaw.setData(getRasoftNfcData(dataRaw));
            return dataRaw;
        }
        return null;
    }

    /**
     * Fills in the device address of this channel. This method doesn't just get
     * data, it might actually modify the device address to make sure it is
     * correct
     *
     * @param daData
     */
    private void getDeviceAddressData(DeviceAddress daData) {

        // The address is rebuilt from the house record and the adopter on every read. Missing
        // values default to house 1, extended house 0, room 4, channel 1 and uid 0.
        DBAccessImpl dba = DBAccessImpl.getDBA();
        House houseObj = dba.getHouse();

        int lHouse = 1;
        int lExtHouse = 0;
        if (houseObj.getHouseId() != null) {
            lHouse = houseObj.getHouseId();
        }

        if (houseObj.getExtendedHouseId() != null) {
            lExtHouse = houseObj.getExtendedHouseId();
        }

        int lRoom;
        if (nfcAdopter.getRoom() == null) {
            lRoom = 4;
        } else {
            lRoom = nfcAdopter.getRoom();
        }

        int lChannel;
        if (nfcAdopter.getChannel() == null) {
            lChannel = 1;
        } else {
            lChannel = nfcAdopter.getChannel();
        }

        int lUid;
        if (nfcAdopter.getUniqueID() == null) {
            lUid = 0;
        } else {
            lUid = nfcAdopter.getUniqueID();
        }

        // The transmit count is reset to 0 each time the address is read.
        byte txCount = 0;

        daData.setExtendedHouse(lExtHouse);
        daData.setHouse(lHouse);
        daData.setRoom(lRoom);
        daData.setChannel(lChannel);
        daData.setUid(lUid);

        // Only structures that carry these extra fields get them; a plain DeviceAddress keeps just
        // the five address fields.
        if (daData instanceof BasicNfcDeviceAddressTxCount) {
            ((BasicNfcDeviceAddressTxCount) daData).setTxCount(txCount);
        }

        if (daData instanceof BasicNfcDeviceAddressTxLed) {
            ((BasicNfcDeviceAddressTxLed) daData).setLedLevel(112);
        }
    }

    /**
     * Create RASoft specific NFC data
     *
     * @param raData the raData to base the new RASoft NFC data upon
     * @return a byte array of RASOFT specific NFC data
     */
    private byte[] getRasoftNfcData(RaStructure raData) {
        // The buffer is always at least 48 bytes. Shorter data is copied into a zero-padded
        // 48-byte array; a null structure starts from all zeros.
        byte[] data;

        if (raData == null) {
            data = new byte[48];
        } else {
            data = raData.getData();

            if (data.length < 48) {
                byte[] padded = new byte[48];
                System.arraycopy(data, 0, padded, 0, data.length);
                data = padded;
            }
        }

        // Seconds since the Unix epoch, stored below in big-endian byte order.
        int uTime = (int) (System.currentTimeMillis() / 1000L);

        data[0] = 0x01;
        data[1] = 0x01;
        // Bytes 2-5 keep the first write time and are set only while all four are zero. Bytes 6-9
        // always get the current time. Example: 0x12345678 is stored as 12 34 56 78.
        if (0 == (data[2] & 0xff) + (data[3] & 0xff) + (data[4] & 0xff) + (data[5] & 0xff)) {
            data[2] = (byte) ((uTime >> 24) & 0xff);
            data[3] = (byte) ((uTime >> 16) & 0xff);
            data[4] = (byte) ((uTime >> 8) & 0xff);
            data[5] = (byte) ((uTime) & 0xff);
        }
        data[6] = (byte) ((uTime >> 24) & 0xff);
        data[7] = (byte) ((uTime >> 16) & 0xff);
        data[8] = (byte) ((uTime >> 8) & 0xff);
        data[9] = (byte) ((uTime) & 0xff);

        // Bytes 10-12 are a 24-bit big-endian edit counter raised by one per call. Example: 00 01
        // FF becomes 00 02 00; FF FF FF wraps to 00 00 00.
        int editCount = 1;

        editCount += ((data[10] & 0xff) << 16);
        editCount += ((data[11] & 0xff) << 8);
        editCount += ((data[12]) & 0xff);
        data[10] = (byte) ((editCount >> 16) & 0xff);
        data[11] = (byte) ((editCount >> 8) & 0xff);
        data[12] = (byte) ((editCount) & 0xff);

        data[13] = (byte) 0xA0;
        data[14] = (byte) 0xB1;
        data[15] = (byte) 0xC2;

        // The title goes into bytes 16-31 as UTF-8. Longer titles are cut at 16 bytes, which can
        // split a multi-byte character, and shorter ones are zero-padded. A null title leaves
        // these bytes as they were.
        int start = 16;
        int length = 32;
        if (nfcAdopter.getTitle() != null) {
            try {
                byte[] b = nfcAdopter.getTitle().getBytes("UTF-8");
                for (int i = start; i < (length); i++) {
                    if ((i - start) >= b.length) {
                        data[i] = 0;
                    } else {
                        data[i] = b[i - start];
                    }
                }
            } catch (UnsupportedEncodingException exception) {

            }
        }

        return data;
    }
}
