/*
 * Defines a DMX device with 16 DALIDMXChannel sub-devices that takes its EEPROM layout from
 * DALIDMX. It adds a visible-channel count that is read and written through VisibleChannelsHelper.
 * Each write fires a property change event.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.Ability;
import com.dradelio.raapi.VisibleChannels;
import com.dradelio.radb.SubDeviceType;
import com.dradelio.radb.helpers.VisibleChannelsHelper;

public class WSRDMX extends DALIDMX implements VisibleChannels {

   private final static SubDeviceType subDeviceType;
   static {
      // Built once at class load and shared by all instances through requiredSubDevices and
      // getMaxAvailable.
      subDeviceType = new SubDeviceType();
      subDeviceType.setDeviceClass(DALIDMXChannel.class);
      subDeviceType.setQuantity(16);
   }

   @Override
   protected SubDeviceType requiredSubDevices() {
      return subDeviceType;
   }

   @Override
   public String getDisplayType() {
      return "WSR-DMX";
   }

   @Override
   public String getFactoryEEPromName() {
      return "WSR-DMX";
   }

   @Override
   protected String[] getTypes() {
      return new String[]{"WSR_DMX"};
   }

   @Override
   public Ability[] getCapabilities() {
      return new Ability[]{Ability.WIRED, Ability.POWER_UP, Ability.SMART_PHONE_OPTIONS, Ability.SCENES_16, Ability.FADE_RATES, Ability.FADE_RATES_EXP, Ability.ALTERNATIVE_GROUP_MASTER, Ability.GROUP_MASTER_MASK, Ability.EXTENDED_HOUSE, Ability.NFC, Ability.DMX, Ability.CYCLE_MODE, Ability.CYCLE_MASTER, Ability.CYCLE_SCENE_LIMIT, Ability.CYCLE_LOWER_LIMIT, Ability.NO_AUTO_NAME, Ability.CHANNEL_OFFSET, Ability.DATA_TRANSFER};
   }

   /**
    * Null until the first setCurrentlyVisible; the getter lets VisibleChannelsHelper resolve the
    * value.
    */
   public Integer visibleChannels;

   @Override
   public Integer getCurrentlyVisible() {
      return VisibleChannelsHelper.getCurrentlyVisible(this,visibleChannels);
   }

   public void setCurrentlyVisible(int amount) {
      final Integer amountOld = this.visibleChannels;
      this.visibleChannels = VisibleChannelsHelper.setCurrentlyVisible(this, amount);
      // With null as the new value, the event always fires; listeners re-read the count through
      // getCurrentlyVisible.
      changeSupport.firePropertyChange("PROP_VISIBLE_CHANNELS", amountOld, null);
   }

   @Override
   public int getMaxAvailable() {
      // Always 16, taken from the shared sub-device type.
      return subDeviceType.getQuantity();
   }
}
