/*
 * Defines a DALI device with 16 DALIDMXChannel sub-devices and an EEPROM layout spread over
 * internal NFC memory, the NFC tag itself and plain locations. It also keeps a circuit-to-channel
 * map for the GUI. A visible-channel count is stored here, but reading and writing it go through
 * VisibleChannelsHelper, and each write fires a property change event.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.Ability;
import com.dradelio.raapi.EEPROMSource;
import com.dradelio.raapi.EEPROMloc;
import com.dradelio.raapi.GroupableCircuits;
import com.dradelio.raapi.VisibleChannels;
import com.dradelio.raapi.structures.AltGroupMaster;
import com.dradelio.raapi.structures.GroupMask;
import com.dradelio.raapi.structures.NfcDeviceAddress;
import com.dradelio.radb.SubDeviceType;
import com.dradelio.radb.helpers.VisibleChannelsHelper;

import java.util.HashMap;
import java.util.Map;

public class WSRDALI extends DALIDMX implements GroupableCircuits, VisibleChannels {

   /**
    * Assigned in the static block further down; class initialisation runs it before any instance
    * exists, so requiredSubDevices never returns null.
    */
   private final static SubDeviceType subDeviceType;

   @Override
   protected SubDeviceType requiredSubDevices() {
      return subDeviceType;
   }

   @Override
   public EEPROMloc[] getEPROMlocs() {
      // A new array is built on each call. CHANNEL_OFFSET and DMX_START require a restart, and the
      // four Mapped entries are neither uploaded nor loaded from factory defaults.
      return new EEPROMloc[]{new EEPROMloc(0xab, "CHANNEL_OFFSET", 1, 1, EEPROMSource.NFCInternal).setUploadRequired(true).setRequireRestart(true),
                 new EEPROMloc(0x09, "StartMode", 1, 1, EEPROMSource.NFCInternal),
                 new EEPROMloc(0x3d, "DMX_START", 1, 1, EEPROMSource.NFCInternal).setRequireRestart(true),
                 new EEPROMloc(0xe7, "DALX_OPTIONS", 1, 1, EEPROMSource.NFCInternal),
                 new EEPROMloc(0xf3, "AltGroupMaster", AltGroupMaster.class, 1, EEPROMSource.NFCInternal),
                 new EEPROMloc(0xf6, "GroupMask", GroupMask.class, 1, EEPROMSource.NFCInternal),
                 new EEPROMloc(0x3f0, "Name", 16, 1),
                 //eeprom locations on the nfc tag!
                 new EEPROMloc(0x01, "DeviceAddress", NfcDeviceAddress.class, 1, EEPROMSource.NFCReal).setNonVisibleData(true),
                 new EEPROMloc(0x40, "RasoftData", 48, 1, EEPROMSource.NFCReal).setDontCompare(true).setNonVisibleData(true),
                 new EEPROMloc(0x310, "FadeRateMapped", 1, 16).setUploadRequired(false).setLoadFactoryDefault(false),
                 new EEPROMloc(0x330, "IgnoreDirectMapped", 3, 1).setUploadRequired(false).setLoadFactoryDefault(false),
                 new EEPROMloc(0x360, "IgnoreGroupMapped", 3, 1).setUploadRequired(false).setLoadFactoryDefault(false),
                 new EEPROMloc(0x390, "IgnoreHouseMapped", 3, 1).setUploadRequired(false).setLoadFactoryDefault(false)
      };
   }

   @Override
   public String getDisplayType() {
      return "WSR-DLI";
   }

   @Override
   public String getFactoryEEPromName() {
      return "WSR-DALI";
   }

   @Override
   protected String[] getTypes() {
      return new String[]{"WIRED_DALI"};
   }

   @Override
   public Ability[] getCapabilities() {
      return new Ability[]{Ability.WIRED, Ability.POWER_UP, Ability.SMART_PHONE_OPTIONS, Ability.DATA_TRANSFER, Ability.SCENES_16, Ability.NO_CHANNEL_CHANGE, Ability.ALTERNATIVE_GROUP_MASTER, Ability.GROUP_MASTER_MASK, Ability.EXTENDED_HOUSE, Ability.NFC, Ability.NO_AUTO_NAME, Ability.DALI_ADDRESSABLE, Ability.CHANNEL_OFFSET, Ability.FORCE_CHANNEL_1, Ability.CAN_VOLTAGE_QUERY, Ability.CAN_UPTIME};
   }

   static {
      subDeviceType = new SubDeviceType();
      subDeviceType.setDeviceClass(DALIDMXChannel.class);
      subDeviceType.setQuantity(16);
   }


   //circuit - channel association used by circuits in the gui
   private final Map<Integer,Integer> circuitChannel = new HashMap<>();

   /**
    * Returns null when no channel is recorded for the circuit.
    */
   public Integer getCircuitChannel(int circuit) {
      return circuitChannel.get(circuit);
   }

   public void setCircuitChannel(int circuit, Integer channel){
      // A null channel removes the entry instead of storing null, so a later get again returns
      // null.
      if(channel == null){
         circuitChannel.remove(circuit);
      }else
         circuitChannel.put(circuit, channel);
   }



   /**
    * Null until the first setCurrentlyVisible; the getter passes it through VisibleChannelsHelper
    * rather than returning it directly.
    */
   public Integer visibleChannels;

   @Override
   public Integer getCurrentlyVisible() {
      return VisibleChannelsHelper.getCurrentlyVisible(this,visibleChannels);
   }

   public void setCurrentlyVisible(int amount) {
      final Integer amountOld = this.visibleChannels;
      this.visibleChannels = VisibleChannelsHelper.setCurrentlyVisible(this, amount);
      // The new value passed is null, so PropertyChangeSupport fires even when the count did not
      // change; listeners must call getCurrentlyVisible to read the new count.
      changeSupport.firePropertyChange("PROP_VISIBLE_CHANNELS", amountOld, null);

   }

   @Override
   public int getMaxAvailable() {
      // The maximum is 16, the sub-device quantity set in the static block.
      return subDeviceType.getQuantity();
   }
}
