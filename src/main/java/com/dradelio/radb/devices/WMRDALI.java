/*
 * Defines a DALI device whose EEPROM layout is split across external, internal and NFC sources,
 * and which owns 64 WMRChannel sub-devices that start out null. The layout and sub-device type are
 * static and shared by every instance. When the MappingMR section changes, dataChangedOverride
 * copies room and channel from each mapping entry onto the sub-device at the same position.
 * getRegenSections names that same section, so regeneration and the change hook work on one piece
 * of data.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.Ability;
import com.dradelio.raapi.Device;
import com.dradelio.raapi.EEPROMSource;
import com.dradelio.raapi.EEPROMloc;
import com.dradelio.raapi.RoomChannelBasic;
import com.dradelio.raapi.structures.DaliMapMapping;
import com.dradelio.raapi.structures.IgnoreBlockTripple;
import com.dradelio.raapi.structures.NfcDeviceAddress;
import com.dradelio.radb.SubDeviceType;
import com.dradelio.rasoft.deviceeditor.DeviceDataChange;

import java.util.List;

public class WMRDALI extends NfcIODevice implements RegeneratingDevice {

   /**
    * One array shared by all instances; getEPROMlocs hands out this same array on every call
    * rather than a copy. Each entry gives address, description, size or structure class, count and
    * source.
    */
   protected final static EEPROMloc[] EEPROM_CACHE = {
      new EEPROMloc(0x2b0, "StartMode", 1, 16, EEPROMSource.External),
      new EEPROMloc(0x80, "MappingMR", DaliMapMapping.class, 1, EEPROMSource.NFCInternal).setLoadFactoryDefault(false),
      new EEPROMloc(0x120, "IgnoreBlock", IgnoreBlockTripple.class, 16, EEPROMSource.NFCInternal),
      new EEPROMloc(0x3f0, "Name", 16, 1, EEPROMSource.Internal),
      //eeprom locations on the nfc tag!
      new EEPROMloc(0x01, "DeviceAddress", NfcDeviceAddress.class, 1, EEPROMSource.NFCReal).setNonVisibleData(true),
      new EEPROMloc(0x40, "RasoftData", 48, 1, EEPROMSource.NFCReal).setDontCompare(true).setNonVisibleData(true)
   };

   public WMRDALI() {
      // Seeds the bytes at 0x120, the IgnoreBlock address, with a preset block so a new device has
      // IgnoreBlock content before any read.
      eedata.put(0x120, new byte[]{0, 0, 0, -1, -1, -1, 0, 0, 0, 0, 0, 0, -1, -1, -1, 0, 0, 0, 0, 0, 0, -1, -1, -1, 0, 0, 0, 0, 0, 0, -1, -1, -1, 0, 0, 0, 0, 0, 0, -1, -1, -1, 0, 0, 0, 0, 0, 0, -1, -1, -1, 0, 0, 0, 0, 0, 0, -1, -1, -1, 0, 0, 0, 0, 0, 0, -1, -1, -1, 0, 0, 0, 0, 0, 0, -1, -1, -1, 0, 0, 0, 0, 0, 0, -1, -1, -1, 0, 0, 0, 0, 0, 0, -1, -1, -1, 0, 0, 0, 0, 0, 0, -1, -1, -1, 0, 0, 0});
   }

   private final static SubDeviceType subDeviceType;

   static {
      // Built once at class load: 64 WMRChannel sub-devices with setStartNull(true), returned
      // unchanged by requiredSubDevices.
      subDeviceType = new SubDeviceType();
      subDeviceType.setDeviceClass(WMRChannel.class);
      subDeviceType.setQuantity(64);
      subDeviceType.setStartNull(true);
   }

   @Override
   protected SubDeviceType requiredSubDevices() {
      return subDeviceType;
   }

   @Override
   public EEPROMloc[] getEPROMlocs() {
      return EEPROM_CACHE;
   }

   @Override
   public String getSetupHelp() {
      return PlasticBridge.SETUP_STRING;
   }

   @Override
   public String getDisplayType() {
      return "WMR-DLI";
   }

   @Override
   public String getFactoryEEPromName() {
      return "WMR-DALI";
   }

   @Override
   protected String[] getTypes() {
      return new String[]{"WMR_DALI"};
   }

   @Override
   public String[] getRegenSections() {
      // MappingMR is also the only section dataChangedOverride reacts to.
      return new String[]{"MappingMR"};
   }

   @Override
   protected void dataChangedOverride(DeviceDataChange change) {
      // Changes to any other description are ignored here.
      if (change.isDescription("MappingMR")) {
         final DaliMapMapping mapMapping = (DaliMapMapping) change.getRealData();
         final List<RoomChannelBasic> roomAndChannels = mapMapping.getRoomAndChannels();
         int pos = 0;
         // Sub-devices are paired with mapping entries by order, so entry 0 goes to the first
         // sub-device, entry 1 to the second, and so on; get(pos) is not bounds-checked, so the
         // list must hold at least one entry per sub-device.
         for (Device sd : this.getSubDevices()) {
            final RoomChannelBasic daliItem = roomAndChannels.get(pos++);
            // A null entry clears that sub-device's room and channel.
            if (daliItem == null) {
               sd.setRoom(null);
               sd.setChannel(null);
               continue;
            }
            sd.setRoom(daliItem.getRoom());
            sd.setChannel(daliItem.getChannel());
         }

      }
   }

   @Override
   public Ability[] getCapabilities() {
      return new Ability[]{Ability.WIRED, Ability.CAN_UPTIME, Ability.DALI_ADDRESSABLE, Ability.MULTI_ROOM_MAPPINGS, Ability.NFC, Ability.IGNORE_EXTENDED, Ability.NO_GROUP_IGNORES, Ability.POWER_UP, Ability.DATA_TRANSFER, Ability.HIDDEN_ROOM, Ability.NO_CHANNEL_CHANGE, Ability.NO_AUTO_NAME, Ability.FORCE_CHANNEL_1, Ability.CAN_VOLTAGE_QUERY, Ability.CAN_UPTIME};
   }
}
