package com.dradelio.radb.devices;

import com.dradelio.raapi.House;
import com.dradelio.raapi.NFCDevice;
import com.dradelio.raapi.TransferLocation;
import com.dradelio.raapi.structures.BasicNfcDeviceAddress;
import com.dradelio.raapi.structures.DeviceAddress;
import com.dradelio.raapi.structures.RaStructure;
import com.dradelio.radb.DBAccessImpl;

import java.io.UnsupportedEncodingException;

public class NFCDeviceImpl extends DeviceImpl implements NFCDevice {

    private String nfcUid;


    public String getNfcUid() {
        return nfcUid;
    }

    public void setNfcUid(String nfcUid) {
        // An empty UID is stored as null, so unassigned has a single form.
        if (nfcUid == null || nfcUid.isEmpty()) {
            nfcUid = null;
        }
        this.nfcUid = nfcUid;
    }

    public boolean isAssigned() {
        return nfcUid != null && !nfcUid.isEmpty();
    }

    public void getDeviceAddressData(DeviceAddress daData) {
        DBAccessImpl dba = DBAccessImpl.getDBA();
        House houseObj = dba.getHouse();
        int lHouse, lExtHouse, lRoom, lChannel, lUid;

        // Missing house IDs fall back to house 1, extended house 0.
        lHouse = 1;
        lExtHouse = 0;
        if (houseObj.getHouseId() != null) {
            lHouse = houseObj.getHouseId();
        }
        if (houseObj.getExtendedHouseId() != null) {
            lExtHouse = houseObj.getExtendedHouseId();
        }

        // Missing room, channel or unique ID default to 4, 1 and 0.
        if (getRoom() == null) {
            lRoom = 4;
        } else {
            lRoom = getRoom();
        }

        if (getChannel() == null) {
            lChannel = 1;
        } else {
            lChannel = getChannel();
        }

        if (getUniqueID() == null) {
            lUid = 0;
        } else {
            lUid = getUniqueID();
        }

        byte txCount = 0;

        daData.setExtendedHouse(lExtHouse);
        daData.setHouse(lHouse);
        daData.setRoom(lRoom);
        daData.setChannel(lChannel);
        daData.setUid(lUid);

        if (daData instanceof BasicNfcDeviceAddress) {
            ((BasicNfcDeviceAddress) daData).setTxCount(txCount);
        }

    }

    /**
     * Builds the 48-byte raSoft data block for an NFC plate, updating its timestamps,
     * revision number, layout bytes and plate title.
     */
    private byte[] getRasoftNfcData(RaStructure raData) {
        byte[] data;
        byte[] padded;
        int uTime; // UTC (seconds passed since 01/01/1970)

        if (raData == null) {
            data = new byte[48];
        } else {
            data = raData.getData();
            // Shorter blocks are zero-padded to 48 bytes; longer ones are kept whole.
            if (data.length < 48) {
                padded = new byte[48];  // NFC needs at least 48 bytes for raSoft plates
                System.arraycopy(data, 0, padded, 0, data.length);
                data = padded;
            }
        }

        /**
         * data[2]-[5]; // creation date/time. data[2]-[5] must not be updated, if all of them are 0
		 * data[6]-[9];	// program date/time. MUST be updated by programmer if data changed
		 * data[10]-[12]; // data revision number (incrementing with each change at programming)
		*/

        uTime = (int) (System.currentTimeMillis() / 1000); // UTC (seconds passed since 01/01/1970)

        data[0] = 1;  // address of device that wrote data
        data[1] = 1;  // room/channel nibbles

        // A zero creation time means the plate was never stamped, so it is set once here and kept
        // on every later write.
        if (0 == (data[2] & 0xff) + (data[3] & 0xff) + (data[4] & 0xff) + (data[5] & 0xff)) { // data[2]-[5] must not be updated, if all of them are 0
            data[2] = (byte) ((uTime >> 24) & 0xff);
            data[3] = (byte) ((uTime >> 16) & 0xff);
            data[4] = (byte) ((uTime >> 8) & 0xff);
            data[5] = (byte) ((uTime) & 0xff);
        }

        data[6] = (byte) ((uTime >> 24) & 0xff);
        data[7] = (byte) ((uTime >> 16) & 0xff);
        data[8] = (byte) ((uTime >> 8) & 0xff);
        data[9] = (byte) ((uTime) & 0xff);

        int editCount = 1; // Must increment by the programmer with each change at programming.
        // The revision is a 24-bit big-endian counter plus one: bytes 00 01 FF give 0x0001FF + 1 =
        // 0x000200, stored as 00 02 00; 0xFFFFFF wraps to 0.
        editCount += (data[10] & 0xff) << 16;
        editCount += (data[11] & 0xff) << 8;
        editCount += (data[12]) & 0xff;

        data[10] = (byte) ((editCount >> 16) & 0xff);
        data[11] = (byte) ((editCount >> 8) & 0xff);
        data[12] = (byte) ((editCount) & 0xff);

        /**
         * data[13]; // layout byte
		 * data[14]; // check byte
		 * data[15]; // completeness byte
		 */
        data[13] = (byte) 0xA0;
        data[14] = (byte) 0xB1;
        data[15] = (byte) 0xC2;

        // Plate Title in data[16]-[31], zero padded, 16 bytes
        int start = 16;
        int length = start + 16;
        // With no title, bytes 16-31 keep whatever the block already held.
        if (getTitle() != null) {
            try {
                byte[] b = getTitle().getBytes("UTF-8");

                // Only the first 16 UTF-8 bytes are written; shorter titles are zero-padded.
                for (int i = start; i < length; i++) {
                    if ((i - start) >= b.length) {
                        data[i] = 0;
                    } else {
                        data[i] = b[i - start];
                    }
                }
            } catch (UnsupportedEncodingException e) {
            }
        }

        return data;
    }

    @Override
    public String getSetupHelp() {
        return "Hold the RA-NFC (NFC programming wand) near the plate.";
    }

    @Override
    public String getFactoryEEPromName() {
        return null;
    }

    @Override
    public boolean isDataExist(TransferLocation ee, int thepos) {
        // Both blocks are built on demand in getData, so they always count as present at position
        // 0 or below.
        if (thepos <= 0 && ee.getDescription().equals("DeviceAddress")) {
            return true;
        }
        if (thepos <= 0 && ee.getDescription().equals("RasoftData")) {
            return true;
        }
        return super.isDataExist(ee, thepos);
    }

    @Override
    public RaStructure getData(TransferLocation ee, int thepos, boolean allocateifnotexist) {
        if (thepos <= 0) {
            if (ee.getDescription().equals("DeviceAddress")) {
                // Always allocates, whatever the flag, so the address can be filled in.
                RaStructure deviceAddress = super.getDataRaw(ee, thepos, true);
                getDeviceAddressData((DeviceAddress) deviceAddress);
                return deviceAddress;
            } else if (ee.getDescription().equals("RasoftData")) {
                RaStructure raData = super.getDataRaw(ee, thepos, allocateifnotexist);
                // Every read at position 0 or below rebuilds the block, so it restamps program
                // time and bumps the revision each time. A null raData starts from a zeroed block.
                super.setData(ee, getRasoftNfcData(raData));
            }
        }
        return super.getData(ee, thepos, allocateifnotexist);
    }
}
