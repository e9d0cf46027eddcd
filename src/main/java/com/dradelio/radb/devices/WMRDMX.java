/*
 * Declares a DMX device that inherits all behaviour from DALIDMXMulti and overrides only its
 * display name, factory EEPROM name, type key and capability set.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.Ability;

public class WMRDMX extends DALIDMXMulti {

   @Override
   public String getDisplayType() {
      return "WMR-DMX";
   }

   @Override
   public String getFactoryEEPromName() {
      return "WMR-DMX";
   }

   @Override
   protected String[] getTypes() {
      // The type key differs from the display and factory names, which both use a hyphen.
      return new String[]{"WMR_DMX"};
   }

   @Override
   public Ability[] getCapabilities() {
      return new Ability[]{Ability.WIRED, Ability.POWER_UP, Ability.SMART_PHONE_OPTIONS, Ability.SCENES_16, Ability.ALTERNATIVE_GROUP_MASTER, Ability.GROUP_MASTER_MASK, Ability.EXTENDED_HOUSE, Ability.NFC, Ability.DMX, Ability.CYCLE_MODE, Ability.FADE_RATES, Ability.FADE_RATES_EXP, Ability.CYCLE_MASTER, Ability.CYCLE_SCENE_LIMIT, Ability.DATA_TRANSFER, Ability.NO_AUTO_NAME, Ability.NO_CREATE, Ability.MULTI_ROOM_RANGED};
   }
}
