/*
 * Describes a wired-or-wireless bridge whose RF options block at address 0x06 is seeded with
 * defaults in the constructor. Every read of that block through getData stamps in the current
 * house IDs. The house comes from the DBAccess service found via the default Lookup. When there is
 * no service or no house, the block keeps its stored house fields.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.Ability;
import com.dradelio.raapi.DBAccess;
import com.dradelio.raapi.EEPROMloc;
import com.dradelio.raapi.House;
import com.dradelio.raapi.TransferLocation;
import com.dradelio.raapi.structures.RFBridgeOptions;
import com.dradelio.raapi.structures.RaStructure;
import com.dradelio.raapi.structures.RoomEnables;

import java.util.ResourceBundle;

import org.openide.util.Lookup;

public class WRB100 extends DeviceWiredWirelessImpl {

   private static final ResourceBundle BUNDLE = java.util.ResourceBundle.getBundle("com/dradelio/radb/Bundle");

   public WRB100() {
      // Defaults: rate disabled, receive and transmit enabled, wLinkMode off; allocate is called
      // before any setter writes.
      final RFBridgeOptions config = new RFBridgeOptions();
      config.allocate();
      config.setDisableRate(true);
      config.setRxEnable(true);
      config.setTxEnable(true);
      config.setwLinkMode(false);
      // The house and extended house IDs are copied only when both a DBAccess service and a house
      // exist.
      final DBAccess dba = Lookup.getDefault().lookup(DBAccess.class);
      if (dba != null) {

         final House house = dba.getHouse();
         if (house != null) {
            config.setHouse(house.getHouseId());
            config.setHouseH(house.getExtendedHouseId());
         }
      }
      // Stored under 0x06, the same address as the RFOptions entry in getEPROMlocs.
      eedata.put(0x06, config.getData());
   }

   @Override
   public RaStructure getData(final TransferLocation ee, final int thepos, final boolean allocateifnotexist) {
      // Only RFOptions reads are rewritten; because the house IDs are stamped on each read, a
      // house set after construction still shows up in the returned data.
      if ("RFOptions".equals(ee.getDescription())) {
         final RaStructure data = super.getData(ee, thepos, allocateifnotexist);
         if (data == null) {
            return null;
         }
         // A structure of any other class falls through to the final return, which calls
         // super.getData a second time.
         if (data instanceof RFBridgeOptions) {
            final RFBridgeOptions config = (RFBridgeOptions) data;
            final DBAccess dba = Lookup.getDefault().lookup(DBAccess.class);
            if (dba != null) {

               final House house = dba.getHouse();
               if (house != null) {
                  config.setHouse(house.getHouseId());
                  config.setHouseH(house.getExtendedHouseId());
               }
            }
            return config;
         }
      }
      return super.getData(ee, thepos, allocateifnotexist);
   }

   @Override
   public String getDisplayType() {
      return "WRB100";
   }

   @Override
   protected String[] getTypes() {
      return new String[]{"WIRED_WRB100"};
   }

   @Override
   public final String getFactoryEEPromName() {
      return "wrb100";
   }

   @Override
   public String getSetupHelp() {
      // Joins two bundle strings, each followed by an HTML line break.
      return BUNDLE.getString("PRESS THE BUTTON UNTIL THE LED STARTS TO FLASH.") + "<br />"
              + BUNDLE.getString("NOTE_WIRELESS_MODE") + "<br />";
   }

   @Override
   public Ability[] getCapabilities() {
      return new Ability[]{Ability.WIRED_OR_WIRELESS, Ability.DATA_TRANSFER, Ability.HIDDEN_ROOM, Ability.NO_AUTO_NAME, Ability.ROOM_ENABLES, Ability.RF_BRIDGE_OPTIONS, Ability.UPLOAD_AFTER_SETUP};
   }

   @Override
   public EEPROMloc[] getEPROMlocs() {
      // Builds a new array on each call; RFOptions is a three-entry RFBridgeOptions block marked
      // as needing upload.
      return new EEPROMloc[]{new EEPROMloc(0x06, "RFOptions", RFBridgeOptions.class, 3).setUploadRequired(true),
                 new EEPROMloc(0xc0, "RoomEnables", RoomEnables.class, 1),
                 new EEPROMloc(0x3f0, "Name", 16, 1)};
   }
}
