/*
 * Static helpers for devices with a "MultiRoom" EEPROM structure. setChannel writes offset entry 0
 * and stores the structure back. updateSubChannels reads the structure and assigns each sub-device
 * a room and a channel. dataChangedOverride runs that update whenever the MultiRoom section
 * changes. Each method returns without changes when the device has no MultiRoom location, or when
 * its data cannot be read.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.Device;
import com.dradelio.raapi.TransferLocation;
import com.dradelio.raapi.structures.MultiRoomSmallMap;
import com.dradelio.raapi.structures.RaStructure;
import com.dradelio.rasoft.deviceeditor.DeviceDataChange;

import java.util.List;

public class MultiRoomMethods {

    public static String[] getRegenSections() {
        return new String[]{"MultiRoom"};
    }

    /**
     * Writes channel offset entry 0. A null channel stores 0; otherwise the value is truncated to
     * a byte.
     */
    public static void setChannel(DeviceImpl device, Integer channel) {
        TransferLocation multiRoomLocation = device.getEPROMloc("MultiRoom");
        if (multiRoomLocation != null) {
            RaStructure rData = device.getData(multiRoomLocation, -1, false);
            if (rData != null) {
                MultiRoomSmallMap map = (MultiRoomSmallMap) rData;
                if (channel != null) {
                    map.setChannelOffset(0, (byte)(channel & 0xff));
                } else {
                    map.setChannelOffset(0, (byte) 0);
                }
                device.setData(multiRoomLocation, rData);
            }
        }
    }

    /**
     * Walks the sub-devices in list order, with pos as each one's index into the channel map.
     */
    public static void updateSubChannels(DeviceImpl device) {
        TransferLocation multiRoomLocation = device.getEPROMloc("MultiRoom");
        if (multiRoomLocation != null) {
            RaStructure rData = device.getData(multiRoomLocation, -1, false);
            if (rData == null) {
                return;
            }
            MultiRoomSmallMap map = (MultiRoomSmallMap) rData;
            List<? extends Device> subDevices = device.getSubDevices(false);
            if (subDevices == null || subDevices.isEmpty()) {
                return;
            }

            int pos = 0;
            for (Device sd : subDevices) {
                
                int roomIndex = map.getChannelMap(pos);
                // An index of 7 clears both room and channel, and gives no offset lookup.
                if (roomIndex == 7) {
                    sd.setRoom(null);
                    sd.setChannel(null);
                    pos++;
                    continue;
                }
                
                byte channelOffset = map.getChannelOffset(roomIndex);
                // Index 0 takes the parent device's room; other indexes read the room map, where 0
                // gives no room.
                if (roomIndex == 0) {
                    sd.setRoom(device.getRoom());
                } else {
                    int roomId = map.getRoomMap(roomIndex);
                    sd.setRoom(roomId == 0 ? null : roomId);
                }
                
                // Example: the third sub-device, pos 2, with an offset of 10 gets channel 1 + 2 +
                // 10 = 13. The byte offset is signed, so stored values above 127 lower the
                // channel.
                sd.setChannel(1 + pos + channelOffset);
                pos++;
            }
        }
    }

    public static void dataChangedOverride(DeviceImpl device, DeviceDataChange change) {
        if (change.isDescription("MultiRoom")) {
            updateSubChannels(device);
        }
    }

}
