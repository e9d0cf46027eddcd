/*
 * Builds a HouseImpl project from a legacy Access database, walking its tables in a fixed order.
 * The Rooms table comes first and yields rooms, channels, scenes, per-scene levels and a map of
 * each room's power-up bytes, which later device steps read. The bridge tables are collected into
 * local buffers and become one virtual BridgeDevice only when at least one of them holds data.
 * Each device table then adds devices, skipping rows that match a built-in default entry. Two
 * closing passes run after every device table: one adds a RaCircuit for each room channel that no
 * device covers, and one adds a room channel for each device that points at a missing one.
 */
package com.dradelio.radb;

import com.healthmarketscience.jackcess.Database;
import com.healthmarketscience.jackcess.Table;
import com.dradelio.raapi.Channel;
import com.dradelio.raapi.ChannelType;
import com.dradelio.raapi.Device;
import com.dradelio.raapi.EEPROMloc;
import com.dradelio.raapi.RakBoxType;
import com.dradelio.raapi.Room;
import com.dradelio.raapi.RoomMode;
import com.dradelio.raapi.Scene;
import com.dradelio.raapi.Template_Type;
import com.dradelio.raapi.Templates;
import com.dradelio.raapi.TransferLocation;
import com.dradelio.raapi.structures.BridgeCustomString;
import com.dradelio.raapi.structures.CycleMode;
import com.dradelio.raapi.structures.RXLinkItem;
import com.dradelio.raapi.structures.RakLinkItem;
import com.dradelio.radb.devices.BridgeDevice;
import com.dradelio.radb.devices.RAPIR;
import com.dradelio.radb.devices.RAVFR;
import com.dradelio.radb.devices.RaCircuit;
import com.dradelio.radb.devices.RakCircuit;
import com.dradelio.radb.devices.RakLink;
import com.dradelio.radb.devices.RxLink;
import com.dradelio.radb.devices.WADMX;
import com.dradelio.radb.devices.WAPIR;
import com.dradelio.radb.devices.WAVFR;
import com.dradelio.radb.devices.WICUB;
import com.dradelio.radb.devices.WiredPlate;
import com.dradelio.util.Raw;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.openide.util.Exceptions;
import org.openide.util.Lookup;

/**
 * Holds only static helpers; processFile is the entry point and keeps no state between calls.
 */
public class ClassicRasoftImport {
   private final static ResourceBundle BUNDLE = ResourceBundle.getBundle("com/dradelio/radb/Bundle");
   /**
    * Logger name on which logAction publishes its import counts.
    */
   private final static String UI_LOGGER_NAME = "com.dradelio.radb.import";

   /**
    * Reads a text column as an integer after trimming whitespace. An absent column or a null value
    * gives null, and text that does not parse gives -2, so " 12 " gives 12 and "x" gives -2. The
    * stored value must be a String or the cast throws.
    */
   private static Integer StrInt(Map<String, Object> data, String column) {
      if (!data.containsKey(column)) {
         return null;
      }
      if (data.get(column) == null) {
         return null;
      }
      String val = ((String)data.get(column)).trim();
      try {
         return Integer.valueOf(val);
      }
      catch (NumberFormatException e) {
         return -2;
      }
   }

   /**
    * Reads a column stored as a Short and widens it to Integer, returning null when the column is
    * absent or null; any other stored type makes the cast throw.
    */
   private static Integer ShortInt(Map<String, Object> data, String column) {
      if (!data.containsKey(column)) {
         return null;
      }
      if (data.get(column) == null) {
         return null;
      }
      return (int)(Short)data.get(column);
   }

   /**
    * Converts legacy ASCII-encoded values to binary, offset so that a space is 0.
    */
   private static byte[] stringByteArray(String s) {
      byte[] bytes;
      try {
         bytes = s.getBytes("windows-1252");
      }
      catch (UnsupportedEncodingException ex) {
         Exceptions.printStackTrace(ex);
         return null;
      }
      // The output length follows the character count, and windows-1252 encodes one byte per
      // character, so each character maps to the byte at the same index.
      byte data[] = new byte[s.length()];
      for (int i = 0; i < s.length(); i++) {
         // Subtracting 32 and masking maps a space to 0 and 'R' (82) to 50; characters below a
         // space wrap round, so a tab (9) becomes 233.
         data[i] = (byte)(((bytes[i] & 0xFF) - 32) & 0xFF);
      }
      return data;
   }

   public static HouseImpl processFile(File oldMDB, File f) throws IOException {
      HouseImpl house = new HouseImpl();
      house.setFileVersion(HouseImpl.CURRENT_VERSION);

      // Passing true opens the file read-only in Jackcess, so nothing is written back to the
      // legacy database.
      Database database = Database.open(oldMDB, true);

      Table t = database.getTable("Rooms");

      Table conf = database.getTable("Config");
      try {
         // Each Config row overwrites the house id, so the last row wins; an
         // IllegalArgumentException only prints a message and the import continues.
         for (Map<String, Object> row : conf) {
            house.setHouseId((Integer)row.get("HouseId"));

         }
      }
      catch (IllegalArgumentException ei) {
         System.err.println("HouseId Import Failed");
      }
      house.setTitle("Imported Project");

      // Maps a room number to the raw bytes of its PowerUp text; the circuit steps below read the
      // byte at the index equal to a circuit's channel number as its start mode.
      Map<Integer, byte[]> powerUpMode = new HashMap<>();
      // Counts of named scenes and named channels, logged once the room loop ends.
      int scenes = 0, channels = 0;

      for (Map<String, Object> row : t) {
         RoomImpl room = new RoomImpl();
         room.setRoomId((Integer)row.get("RoomNumber"));
         room.setTitle((String)row.get("RoomName"));
         // A missing RoomType stays 0 and becomes LIGHT; a value outside 0 to 3, including -2 for
         // unparseable text, matches no case and leaves the room type unset.
         Integer roomType = 0;
         if (row.get("RoomType") != null) {
            roomType = StrInt(row, "RoomType");
         }
         if (row.get("Options") != null) {
            room.setNote((String)row.get("Options"));
         }

         switch (roomType) {
            case 0:
               room.setType(com.dradelio.raapi.RoomType.LIGHT);
               break;
            case 1:
               room.setType(com.dradelio.raapi.RoomType.BLIND);
               break;
            case 2:
               room.setType(com.dradelio.raapi.RoomType.SWITCH);
               break;
            case 3:
               room.setType(com.dradelio.raapi.RoomType.AUDIO);
               break;
         }

         // SortOrder is used only when it is stored as a Short; values of any other type are
         // ignored.
         Object sortOrder = row.get("SortOrder");
         if (sortOrder != null) {
            if (sortOrder instanceof Short) {
               Short sort = (Short)sortOrder;
               room.setSortID((int)sort);
            }
         }
         if (row.get("SceneOptions") != null) {
            // An unknown SceneOptions value yields no RoomMode, and the room's mode is then left
            // unchanged.
            RoomMode roomMode = RoomMode.findByVal(StrInt(row, "SceneOptions"));
            if (roomMode != null) {
               room.setMode(roomMode);
            }
         }

         //Room has power up modes set
         if (row.get("PowerUp") != null) {
            // getBytes uses the platform default charset, so the index of each byte matches its
            // character position only for single-byte text.
            powerUpMode.put(room.getRoomId(), ((String)row.get("PowerUp")).getBytes());



         }

         // Columns dimvals1 to dimvals14 hold scene levels; each string is decoded with
         // stringByteArray, so a space means level 0.
         for (int scene = 1; scene < 15; scene++) {
            Object dimvals = row.get("dimvals" + scene);
            if (dimvals != null && dimvals instanceof String) {
               byte levels[] = stringByteArray((String)dimvals);
               if (levels.length == 4 || levels.length == 15) {
                  for (int i = 0; i < levels.length; i++) {
                     // Each character is a percentage scaled by 255/100 and truncated, so 50 gives
                     // 127 and 0 gives 0. Only strings of exactly 4 or 15 characters are used.
                     // Character i is the level of channel i + 1 in the scene that the column
                     // suffix numbers.
                     room.setSceneLevel(i + 1, scene, (int)((levels[i] & 0xFF) * ((double)255 / (double)100)));

                  }
               }
            }
         }

         // ChannelTypes is a hex string whose byte at index i is the type of channel i; index 0 is
         // never read as a channel type.
         byte[] types = null;
         Object channelTypes = row.get("ChannelTypes");
         if (channelTypes != null && channelTypes instanceof String) {
            types = Raw.hexStringToByteArray((String)channelTypes);
         }

         for (int i = 1; i <= 15; i++) {
            Object name = row.get("Channel" + i + "Description");

            ChannelType chanType = null;
            // The lookup needs more than i bytes; with a short or missing type string, the channel
            // keeps whatever type newChannel gives it.
            if (types != null && types.length > i) {
               //convert
               chanType = ChannelType.findByVal(types[i]);
            }

            // A channel is created here only when its description column holds text; other
            // channels are added at the end, and only if a device refers to them.
            if (name != null && name instanceof String) {
               Channel c = room.newChannel();
               c.setChannelId(i);
               if (name instanceof String) {
                  channels += 1;
                  c.setTitle(((String)name).trim());
               }
               else {
                  c.setTitle("Channel " + i);
               }
               if (chanType != null) {
                  c.setType(chanType);
               }
               room.addChannel(c);
            }
         }

         //scenes 1-4 are always created, higher ones only when named
         for (int i = 1; i <= 16; i++) {
            // Scenes 1 to 4 read their columns in reverse, so scene 1 takes Scene4Name and scene 4
            // takes Scene1Name; from 5 on the column name is lowercase, for example scene5Name.
            Object name = row.get((i < 5 ? "Scene" + (5 - i) : "scene" + i) + "Name");

            if (i >= 5) {
               if (name != null && name instanceof String) {
                  //ok thing to import
               }
               else {
                  continue;
               }
            }


            Scene s = room.newScene();
            s.setSceneId(i);
            // Only named scenes count toward the logged total; unnamed ones are titled "Scene"
            // plus their id.
            if (name != null && name instanceof String) {
               scenes += 1;
               s.setTitle(((String)name).trim());
            }
            else {
               s.setTitle("Scene " + i);
            }

            room.addScene(s);
         }

         house.addRoom(room);

      }
      logAction("SCENES_AMOUNT", new Object[]{scenes});
      logAction("CHANNELS_AMOUNT", new Object[]{channels});

      // Jackcess getTable returns null when the table does not exist, which is why each later
      // table is tested for null.
      t = database.getTable("Profiles");

      //now profiles (if any) need to be imported
      if (t != null) {
         // The Templates service is found through the NetBeans Lookup, so profiles are stored
         // there rather than in the house.
         Templates templates = Lookup.getDefault().lookup(Templates.class);
         for (Map<String, Object> row : t) {
            Object name = row.get("Data");
            String profileName = (String)row.get("Profile Name");

            // Data is decoded like dimvals, then each value is scaled by 255/100 and narrowed to a
            // byte, so 50 gives 127 and 100 gives 255, stored as 0xFF. A profile that setData
            // rejects with IllegalArgumentException is skipped without notice.
            byte[] data = stringByteArray((String)name);
            for (int i = 0; i < data.length; i++) {
               data[i] = (byte)(data[i] * ((double)255 / (double)100));
            }
            try {
               templates.setData(Template_Type.PROFILE, profileName, data);
            }
            catch (IllegalArgumentException ie) {
            }
         }

      }


      //bridge events
      byte[] eventData = null,
              wirelessMapData = null;

      // Each row that has EventData replaces the previous buffer, so the last such row wins. The
      // logged count is the table's full row count, including skipped rows.
      t = database.getTable("BridgeEvents");
      if (t != null) {
         for (Map<String, Object> row : t) {
            if (row.get("EventData") == null) {
               continue;
            }
            eventData = Raw.hexStringToByteArray((String)row.get("EventData"));
         }
         logAction("BRIDGE_EVENTS", new Object[]{t.getRowCount()});
      }
      // Events are enabled only when data was read and Raw.anyBitsHigh reports set bits in it from
      // offset 0.
      boolean eventsEnabled = false;
      if (eventData == null) {
         eventsEnabled = false;
      }
      else {
         eventsEnabled = Raw.anyBitsHigh(eventData, 0);
      }

      // Reads the wireless key map the same way as BridgeEvents: the last row with MapData wins.
      t = database.getTable("BridgeMaps");
      if (t != null) {
         for (Map<String, Object> row : t) {
            if (row.get("MapData") == null) {
               continue;
            }
            wirelessMapData = Raw.hexStringToByteArray((String)row.get("MapData"));
         }
         logAction("BRIDGE_MAPS", new Object[]{t.getRowCount()});
      }
      boolean keysEnabled = false;
      if (wirelessMapData == null) {
         keysEnabled = false;
      }
      else {
         keysEnabled = Raw.anyBitsHigh(wirelessMapData, 0);
      }

      // Macro data and macro names are both keyed by a zero-based macro number.
      Map<Integer, byte[]> macros = new HashMap<>();
      Map<Integer, String> macrosNames = new HashMap<>();

      t = database.getTable("BridgeMacro");
      if (t != null) {
         for (Map<String, Object> row : t) {
            if (row.get("macroData") == null) {
               continue;
            }
            byte[] macroData = Raw.hexStringToByteArray((String)row.get("macroData"));
            // A macro string that fails to decode ends the scan of the whole table, not just this
            // row.
            if (macroData == null) {
               break;
            }
            // macroNum is stored one-based; masking with 0xFF keeps it in 0 to 255 and subtracting
            // 1 gives the key, so macro 1 becomes key 0 and a stored 0 becomes -1.
            int macroNum = (Short)row.get("macroNum") & 0xFF;
            macroNum -= 1;
            // Only macros with set bits are kept, but a name is recorded whether or not its data
            // was kept.
            if (Raw.anyBitsHigh(macroData, 0)) {
               macros.put(macroNum, macroData);
            }
            if (row.get("Comment") != null) {
               String comment = (String)row.get("Comment");
               // Names equal to the generated default are not stored, for example "Macro 3" for
               // key 2.
               if (!comment.equals("Macro " + (macroNum + 1))) {
                  macrosNames.put(macroNum, comment);
               }

            }
         }
         logAction("BRIDGE_MACROS", new Object[]{t.getRowCount()});
      }

      // Custom strings are keyed by StringNum; only the data field of each entry is written to the
      // bridge.
      Map<Integer, CommentString> customStrings = new HashMap<>();

      t = database.getTable("CustomString");
      if (t != null) {
         for (Map<String, Object> row : t) {
            if (row.get("String") == null) {
               continue;
            }
            byte[] cstring = Raw.hexStringToByteArray((String)row.get("String"));
            if (cstring == null) {
               break;
            }
            if (Raw.anyBitsHigh(cstring, 0)) {
               customStrings.put((Integer)row.get("StringNum"), new CommentString(cstring, (String)row.get("Comment")));
            }
         }
         logAction("BRIDGE_CUSTOMSTRINGS", new Object[]{t.getRowCount()});
      }


      BridgeDevice bridge = null;

      // A bridge is created only when at least one of the four sources holds data; otherwise the
      // holiday exclusions are not read at all.
      if (eventsEnabled || keysEnabled || macros.size() > 0 || customStrings.size() > 0) {
         bridge = new BridgeDevice();
      }

      if (bridge != null) {
         t = database.getTable("holidayEnable");
         if (t != null) {
            //only the first row is used
            for (Map<String, Object> row : t) {
               byte[] exclusions = Raw.hexStringToByteArray((String)row.get("roomEnable"));
               if (exclusions != null) {
                  // Exclusions are written only when roomEnable decodes to a non-null array.
                  bridge.setData(new EEPROMloc(0x25000, "HolidayExclusions", 128, 1), exclusions);
               }
               break;
            }
         }
         if (eventsEnabled) {
            bridge.setData(new EEPROMloc(0x100, "Events", 16, 64), eventData);
         }
         if (keysEnabled) {
            bridge.setData(new EEPROMloc(0x500, "WirelessMapping", 20, 64), wirelessMapData);
         }
         if (macros.size() > 0) {
            //ok, deal with macros injection -->
            TransferLocation mloc = new EEPROMloc(0xA00, "Macros", 384, 60);
            // Each kept macro is written at its own index of the Macros location, and each stored
            // name is attached to that same index.
            for (Integer mpos : macros.keySet()) {
               bridge.setData(mloc, mpos, macros.get(mpos));
            }
            for (Integer mpos : macrosNames.keySet()) {
               bridge.setCustomDescription(macrosNames.get(mpos), "Macros", mpos);
            }
         }
         if (customStrings.size() > 0) {
            // Custom strings use a location built from the BridgeCustomString structure class
            // rather than a byte length, and each string is written at its StringNum index.
            TransferLocation mloc = new EEPROMloc(0xA00, "CustomStrings", BridgeCustomString.class, 32);
            for (Integer mpos : customStrings.keySet()) {
               CommentString ms = customStrings.get(mpos);
               bridge.setData(mloc, mpos, ms.data);
            }
         }
         // The bridge is marked virtual before it is added to the house.
         bridge.setVirtual(true);
         house.addDevice(bridge);
      }

      // Each DMX row fills up to three EEPROM locations from integer columns, reading each
      // location with getData before calling setData. The columns channelOffset, Options and
      // DMXStart must hold numbers, because their values are masked to one byte.
      t = database.getTable("canDmx");
      if (t != null) {
         for (Map<String, Object> row : t) {
            WADMX d = new WADMX();

            d.setChannel(StrInt(row, "DeviceNumber"));
            d.setRoom(StrInt(row, "RoomNumber"));
            d.setTitle((String)row.get("Name"));
            d.setUniqueID(StrInt(row, "UniqudId"));

            TransferLocation loc;

            loc = d.getEPROMloc("CHANNEL_OFFSET");
            if (loc != null) {
               d.getData(loc, -1, true);
               // Only the low 8 bits are stored, so 300 becomes 44.
               d.setData(loc, new byte[]{(byte)(StrInt(row, "channelOffset") & 0xFF)});
            }
            loc = d.getEPROMloc("cycleMode");
            if (loc != null) {
               // SceneLimit is set on the CycleMode object that getData returns, and Options is
               // then written as the location's single byte.
               CycleMode cM = ((CycleMode)d.getData(loc, -1, true));
               if (row.get("SceneLimit") != null) {
                  cM.setSceneLimit(StrInt(row, "SceneLimit"));
               }
               d.setData(loc, new byte[]{(byte)(StrInt(row, "Options") & 0xFF)});
            }

            loc = d.getEPROMloc("DMX_START");
            if (loc != null) {
               d.getData(loc, -1, true);
               d.setData(loc, new byte[]{(byte)(StrInt(row, "DMXStart") & 0xFF)});
            }

            // A row matching the default DMX entry (unique id 1, room 4, channel 100, title
            // "Default DMX") is not added; a difference in any one field keeps it.
            if (d.getUniqueID() != 1 || d.getRoom() != 4 || d.getChannel() != 100 || !d.getTitle().equals("Default DMX")) {
               house.addDevice(d);
            }
         }
         logAction("WADMX", new Object[]{t.getRowCount()});
      }


      // Counts the mappings written for each receiver and serves as the next slot index, so a
      // receiver's first mapping goes to slot 0.
      Map<Device, Integer> nextMapIndex = new HashMap<>();
      /**
       * Rx Mapping
       */
      int maps = 0;
      t = database.getTable("MapData");

      if (t != null) {
         for (Map<String, Object> row : t) {
            //check if active
            if (!(Boolean)row.get("Active")) {
               continue;
            }
            RxLink d = null;
            Integer reChan = ShortInt(row, "ReceiverChannel");
            Integer reRoom = ShortInt(row, "ReceiverRoom");
            //check for existing
            for (Device ds : house.getDevices()) {
               if (ds instanceof RxLink) {
                  if (ds.getChannel().equals(reChan) && ds.getRoom().equals(reRoom)) {
                     d = (RxLink)ds;
                     break;
                  }
               }
            }
            boolean newDevice = false;
            if (d == null) {
               //not found, creating new one
               newDevice = true;
               d = new RxLink();
               d.setChannel(reChan);
               d.setRoom(reRoom);
               if (row.get("Comment") == null) {
                  d.setTitle(null);
               }
               else {
                  d.setTitle((String)row.get("Comment"));
               }
            }

            RXLinkItem rli = new RXLinkItem();
            // maps counts every active row that reaches this point, including rows that a missing
            // column then skips.
            maps += 1;
            rli.setData(new byte[4]);
            //set data for exported item
            Integer box = ShortInt(row, "BoxAddress");
            if (box == null) {
               continue;
            }
            Integer circuit = ShortInt(row, "BoxChannel");
            if (circuit == null) {
               continue;
            }
            // BoxChannel is one-based in the table, so 1 becomes circuit 0.
            circuit -= 1;
            Integer room = ShortInt(row, "Room");
            if (room == null) {
               continue;
            }
            Integer channel = ShortInt(row, "Channel");
            if (channel == null) {
               continue;
            }
            String comment = null;
            if (row.get("Comment") != null) {
               comment = (String)row.get("Comment");
            }
            if (row.get("Profile") != null) {
               Integer pro = ShortInt(row, "Profile");
               rli.setProfile(pro);
            }
            Boolean active = (Boolean)row.get("Active");

            rli.setBox(box);
            rli.setCircuit(circuit);
            rli.setRoom(room);
            rli.setActive(active);
            rli.setDeleted(false);
            rli.setChannel(channel);
            if (!active) {
               //Inactive
               continue;
            }

            System.err.println(String.format("RX: %d Rm: %d Ch: %d - > Box: %d Circuit %d", d.getChannel(), rli.getRoom(), rli.getChannel(), rli.getBox(), rli.getCircuit()));

            // The slot index is 0 for a receiver's first mapping, then 1, 2 and so on; slots above
            // 16 are still counted but not written.
            if (!nextMapIndex.containsKey(d)) {
               nextMapIndex.put(d, 0);
            }
            else {
               nextMapIndex.put(d, nextMapIndex.get(d) + 1);
            }
            EEPROMloc mapLoc = d.getEPROMloc("Mappings");
            if (mapLoc != null) {
               int nxt = nextMapIndex.get(d);
               if (nxt <= 16) {
                  d.setData(mapLoc, nextMapIndex.get(d), rli.getData());
               }
            }

            // The box is registered on the receiver as RAK4UNKNOWN the first time its address
            // appears.
            if (d.getBoxType(rli.getBox()) == null) {
               d.addBox(RakBoxType.RAK4UNKNOWN, rli.getBox());
            }

            RakCircuit rc = new RakCircuit();
            rc.setBox(rli.getBox());
            rc.setCircuit(rli.getCircuit());
            rc.setChannel(rli.getChannel());
            rc.setRoom(rli.getRoom());
            rc.setParentDevice(d);
            rc.setTitle(comment);
            rc.setBoxType(RakBoxType.RAK4T); //as some default

            // The start mode is the PowerUp byte at the index equal to the mapping's channel;
            // channel 3, for example, reads the fourth character of the room's PowerUp text.
            if (powerUpMode.containsKey(rc.getRoom())) {
               byte powerUp[] = powerUpMode.get(rc.getRoom());

               TransferLocation su = rc.getEPROMloc("StartMode");
               if (su != null) {
                  rc.setData(su, new byte[]{powerUp[rli.getChannel()]});
               }


            }
            rc.setBoxType(RakBoxType.RAK4UNKNOWN);
            d.addSubDevice(rc);
            //new receivers are added unless they only hold the default mapping
            if (newDevice && (d.getSubDevices().size() != 1 || rli.getRoom() != 4 || rli.getChannel() != 1 || box != 0 || channel != 1 ||
                    d.getRoom() != 255 || d.getChannel() != 1)) {
               house.addDevice(d);
            }

         }
         logAction("RXLINK", new Object[]{maps});
      }
      maps = 0;
      t = database.getTable("canLink");
      if (t != null) {
         for (Map<String, Object> row : t) {
            RakLink d = new RakLink();
            d.setChannel(StrInt(row, "DeviceNumber"));
            d.setRoom(StrInt(row, "RoomNumber"));
            d.setTitle((String)row.get("RoomName"));
            d.setDescription((String)row.get("Description"));
            d.setUniqueID(StrInt(row, "UniqudId"));
            String strMap = (String)row.get("Mapping");

            if (d.getUniqueID() == 1444 && d.getRoom() == 1000 && d.getChannel() == 1 && d.getTitle().equals("RAKLINK1") &&
                    strMap.startsWith("400401000000000040040200010000004004030002000000400404000300")) {
               //default RakLink entry, ignore
               continue;
            }

            TransferLocation mapLoc = d.getEPROMloc("Mappings");


            //ok, start to import mappings
            if (strMap.length() % 2 != 0) {
               //odd length, pad it
               strMap += "0";
            }
            byte[] mapData = Raw.hexStringToByteArray(strMap);
            //ok, data is now byte[], expand to fit


            byte data[] = new byte[mapLoc.getCount() * mapLoc.getLength()];

            System.arraycopy(mapData, 0, data, 0, Math.min(mapData.length, data.length));
            d.setData(mapLoc, data);


            // Each mapping item is 8 bytes, so a 512-byte block gives 64 items; integer division
            // drops any trailing partial item.
            int mappings = (int)Math.floor(data.length / 8);
            byte[] itemData = new byte[8];
            RakLinkItem rli = new RakLinkItem();
            boolean dataFound = false;
            for (int x = 0; x < mappings; x++) {
               System.arraycopy(data, x * 8, itemData, 0, 8);
               rli.setData(itemData);
               // An item with room 0 or channel 0, the room 1023 and channel 255 pair, or an
               // inactive or deleted flag holds no usable mapping and adds no circuit.
               if (rli.getRoom() == 0 || rli.getChannel() == 0) {
                  continue;
               }
               if (rli.getRoom() == 1023 && rli.getChannel() == 255) {
                  continue;
               }
               if (!rli.isActive() || rli.isDeleted()) {
                  continue;
               }
               if (d.getBoxType(rli.getBox()) == null) {
                  d.addBox(RakBoxType.RAK4UNKNOWN, rli.getBox());
               }
               RakCircuit rc = new RakCircuit();
               maps += 1;
               rc.setBox(rli.getBox());
               rc.setCircuit(rli.getCircuit());
               rc.setChannel(rli.getChannel());
               rc.setRoom(rli.getRoom());
               rc.setParentDevice(d);
               // Circuit titles are one-based, so circuit 0 is titled "Circuit 1".
               rc.setTitle("Circuit " + (rli.getCircuit() + 1));
               dataFound = true;
               if (powerUpMode.containsKey(rc.getRoom())) {
                  byte powerUp[] = powerUpMode.get(rc.getRoom());
                  TransferLocation su = rc.getEPROMloc("StartMode");
                  if (su != null) {
                     rc.setData(su, new byte[]{powerUp[rli.getChannel()]});
                  }

               }
               d.addSubDevice(rc);

            }
            // A RakLink is added only when at least one item produced a circuit; its raw mapping
            // block is set even when the device is not added.
            if (dataFound) {
               house.addDevice(d);
            }

         }
         logAction("RAKLINK", new Object[]{maps});
      }

      t = database.getTable("canPIR");
      if (t != null) {
         for (Map<String, Object> row : t) {
            WAPIR d = new WAPIR();
            d.setChannel(StrInt(row, "DeviceNumber"));
            d.setRoom(StrInt(row, "RoomNumber"));
            d.setTitle((String)row.get("RoomName"));
            d.setUniqueID(StrInt(row, "UniqudId"));

            byte[] data = Raw.hexStringToByteArray((String)row.get("MapData"));
            // A row is kept unless it is the default room entry (unique id 1, room 4, title
            // "Default Room") with no set bits in its map data.
            if (d.getUniqueID() != 1 || d.getRoom() != 4 || !d.getTitle().equals("Default Room") || Raw.anyBitsHigh(data, 0)) {
               TransferLocation mappingsLoc = d.getEPROMloc("Mappings");
               d.getData(mappingsLoc, -1, true);
               byte[] mappingData = new byte[mappingsLoc.getCount() * mappingsLoc.getLength()];
               // MapData must decode to at least count times length bytes, because exactly that
               // many bytes are copied.
               System.arraycopy(data, 0, mappingData, 0, mappingData.length);
               d.setData(mappingsLoc, mappingData);
               house.addDevice(d);
            }
         }
         logAction("WAPIR", new Object[]{t.getRowCount()});
      }
      t = database.getTable("voltFreePIR");
      if (t != null) {
         Device d;
         for (Map<String, Object> row : t) {
            // Rows become PIR or VFR devices according to their type text; the first row of any
            // other type stops reading the rest of the table.
            if (row.get("type").equals("PIR")) {
               d = new RAPIR();
            }
            else if (row.get("type").equals("VFR")) {
               d = new RAVFR();
            }
            else {
               break;
            }
            d.setChannel(StrInt(row, "ChannelNumber"));
            d.setRoom(StrInt(row, "RoomNumber"));
            d.setTitle((String)row.get("notes"));
            d.getEPROMloc("Mappings");

            // The data is split by position: bytes 0 and 1 go to AutoOff, bytes 2 to 4 go to
            // VoltFree, and byte 5 goes to Ambient Light when the device has that location.
            byte[] hb = Raw.hexStringToByteArray((String)row.get("data"));
            // The default entry for room 4, channel 15 with the stock data string is skipped.
            if (d.getRoom() == 4 && d.getChannel() == 15 && row.get("data").equals("5A00C00007FE")) {
               continue;
            }
            TransferLocation autoOffLoc = d.getEPROMloc("AutoOff") , voltFreeLoc = d.getEPROMloc("VoltFree");
            d.setData(autoOffLoc, new byte[]{hb[0], hb[1]});
            d.setData(voltFreeLoc, new byte[]{hb[2], hb[3], hb[4]});
            TransferLocation ambientLoc = d.getEPROMloc("Ambient Light");
            if (ambientLoc != null) {
               d.setData(ambientLoc, new byte[]{hb[5]});
            }
            house.addDevice(d);
         }
         logAction("PIRVFR", new Object[]{t.getRowCount()});
      }


      t = database.getTable("canVFR");
      if (t != null) {
         for (Map<String, Object> row : t) {
            WAVFR d = new WAVFR();
            d.setChannel(StrInt(row, "DeviceNumber"));
            d.setRoom(StrInt(row, "RoomNumber"));
            d.setTitle((String)row.get("RoomName"));
            d.setUniqueID(StrInt(row, "UniqudId"));

            // Uses the same default-row test and mapping copy as canPIR, here for WAVFR devices.
            TransferLocation mappingsLoc = d.getEPROMloc("Mappings");

            byte[] data = Raw.hexStringToByteArray((String)row.get("MapData"));
            if (d.getUniqueID() != 1 || d.getRoom() != 4 || !d.getTitle().equals("Default Room") || Raw.anyBitsHigh(data, 0)) {
               d.getData(mappingsLoc, -1, true);
               byte[] mappingData = new byte[mappingsLoc.getCount() * mappingsLoc.getLength()];
               System.arraycopy(data, 0, mappingData, 0, mappingData.length);
               d.setData(mappingsLoc, mappingData);
               house.addDevice(d);
            }
         }
         logAction("WAVFR", new Object[]{t.getRowCount()});
      }
      t = database.getTable("wiCUB");
      if (t != null) {
         for (Map<String, Object> row : t) {
            WICUB d = new WICUB();
            d.setChannel(StrInt(row, "DeviceNumber"));
            d.setRoom(StrInt(row, "RoomNumber"));
            d.setTitle((String)row.get("RoomName"));
            d.setUniqueID(StrInt(row, "UniqudId"));

            // Uses the same default-row test and mapping copy as canPIR, here for WICUB devices.
            TransferLocation mappingsLoc = d.getEPROMloc("Mappings");

            byte[] data = Raw.hexStringToByteArray((String)row.get("MapData"));
            if (d.getUniqueID() != 1 || d.getRoom() != 4 || !d.getTitle().equals("Default Room") || Raw.anyBitsHigh(data, 0)) {
               d.getData(mappingsLoc, -1, true);
               byte[] mappingData = new byte[mappingsLoc.getCount() * mappingsLoc.getLength()];
               System.arraycopy(data, 0, mappingData, 0, mappingData.length);
               d.setData(mappingsLoc, mappingData);
               house.addDevice(d);
            }
         }
         logAction("WiCUB", new Object[]{t.getRowCount()});
      }
      t = database.getTable("canPlate");
      if (t != null) {
         for (Map<String, Object> row : t) {
            WiredPlate d = new WiredPlate();
            d.setChannel(StrInt(row, "DeviceNumber"));
            d.setRoom(StrInt(row, "RoomNumber"));
            d.setTitle((String)row.get("RoomName"));
            d.setUniqueID(StrInt(row, "UniqudId"));

            TransferLocation mappingsLoc = d.getEPROMloc("Mappings");
            String mapData = (String)row.get("MapData");
            // A panel counts as default only when its id, room and title all match and both the
            // start and the end of its map data match too.
            if ((d.getUniqueID() == 1 || d.getUniqueID() == 1234) && d.getRoom() == 4 && (d.getTitle()
                    .equals("Main Panel") || d.getTitle().equals("Default Room")) &&
                    (mapData.startsWith("000000000000") || mapData.startsWith("0002000002363E")) && mapData
                    .endsWith("00000000000")) {
               //default panel data, skip
               continue;
            }
            byte[] data = Raw.hexStringToByteArray(mapData);
            d.getData(mappingsLoc, -1, true);
            byte[] mappingData = new byte[mappingsLoc.getCount() * mappingsLoc.getLength()];

            // Unlike the wireless tables, this copy is bounded by both lengths, so short map data
            // is zero-padded instead of failing.
            System.arraycopy(data, 0, mappingData, 0, Math.min(mappingData.length, data.length));

            d.setData(mappingsLoc, mappingData);
            house.addDevice(d);
         }
         logAction("WIREDPLATE", new Object[]{t.getRowCount()});
      }

      //last task, scan for unmapped channels...
      t = database.getTable("Rooms");
      // Rooms are read a second time so that the device list built above can be checked against
      // each room's channels 1 to 15.
      for (Map<String, Object> row : t) {
         Integer roomId = (Integer)row.get("RoomNumber");
         byte[] types = null;
         Object channelTypes = row.get("ChannelTypes");
         if (channelTypes != null && channelTypes instanceof String) {
            types = Raw.hexStringToByteArray((String)channelTypes);
         }
         for (int channel = 1; channel <= 15; channel++) {
            Object channelDesc = row.get("Channel" + channel + "Description");
            ChannelType chanType;
            // As when the rooms were built, a missing or unknown type byte counts as DEFAULT.
            if (types == null || types.length <= channel || ChannelType.findByVal(types[channel]) == null) {
               chanType = ChannelType.DEFAULT;
            }
            else {
               chanType = ChannelType.findByVal(types[channel]);
            }
            // A channel is a candidate when it has a non-default type or a description; a
            // description that is empty or a single space drops it even when it has a type.
            if (!chanType.equals(ChannelType.DEFAULT) || channelDesc != null && channelDesc instanceof String) {
               String sChanDesc = null;
               if (channelDesc instanceof String) {
                  sChanDesc = ((String)channelDesc);
                  if (sChanDesc.isEmpty() || sChanDesc.equals(" ")) {
                     continue;
                  }
               }
               // A channel counts as covered when any device, or any sub-device, has this room and
               // this channel number.
               boolean found = false;
               for (Device device : house.getDevices()) {
                  List<? extends Device> subs = device.getSubDevices();
                  if (subs != null) {
                     for (Device sub : subs) {
                        if (sub.getRoom() != null && sub.getRoom().equals(roomId)) {
                           if (sub.getChannel() != null && sub.getChannel() == channel) {
                              found = true;
                              break;
                           }
                        }
                     }
                  }
                  if (device.getRoom() != null && device.getRoom().equals(roomId)) {
                     if (device.getChannel() != null && device.getChannel().equals(channel)) {
                        found = true;
                        break;
                     }
                  }
               }
               // Each uncovered channel gets a RaCircuit titled from its description if there is
               // one, or else from the channel number, for example "Imported from channel: 7".
               if (!found) {
                  RaCircuit rd = new RaCircuit();
                  rd.setChannel(channel);
                  rd.setRoom(roomId);
                  if (sChanDesc != null) {
                     rd.setTitle("Imported from channel: " + channelDesc);
                  }
                  else {
                     rd.setTitle("Imported from channel: " + channel);
                  }
                  //Lets try and import startmode
                  if (powerUpMode.containsKey(rd.getRoom())) {
                     byte powerUp[] = powerUpMode.get(rd.getRoom());

                     TransferLocation su = rd.getEPROMloc("StartMode");
                     if (su != null) {
                        rd.setData(su, new byte[]{powerUp[channel]});
                     }
                  }
                  house.addDevice(rd);

               }
            }
         }
      }

      //Lets check channels...
      for (Device device : house.getDevices()) {
         // Each device is checked together with its sub-devices, so circuits under a RakLink or
         // RxLink can also add channels to their rooms.
         List<Device> checkDevices = new ArrayList<>();
         checkDevices.add(device);
         List<? extends Device> subs = device.getSubDevices();
         if (subs != null) {
            checkDevices.addAll(subs);
         }

         for (Device dd : checkDevices) {
            // Devices without a room or channel, or whose room id matches no room, are left alone.
            if (dd.getRoom() == null || dd.getChannel() == null) {
               continue;
            }
            Room r = house.findRoomForId(dd.getRoom());
            if (r == null) {
               continue;
            }
            Channel c = r.getChannelByID(dd.getChannel());
            if (c == null) {
               //missing channel...
               if (dd.getChannel() <= 16) {
                  Channel newChannel = r.newChannel();
                  newChannel.setChannelId(dd.getChannel());
                  newChannel.setTitle("Channel " + dd.getChannel());
                  newChannel.setType(dd.suggestChannelType());
                  r.addChannel(newChannel);

               }
            }

         }

      }

      // The database is closed only after the last table read, because the room scan above reads
      // Rooms again.
      database.close();


      return house;
   }

   /**
    * Publishes an INFO record whose message is the given key and whose parameters are the counts,
    * for example SCENES_AMOUNT with one number; formatting is left to the handlers of the named
    * logger.
    */
   private static void logAction(String key, Object[] params) {
      LogRecord lr = new LogRecord(Level.INFO, key);
      lr.setParameters(params);
      lr.setLoggerName(UI_LOGGER_NAME);
      Logger.getLogger(UI_LOGGER_NAME).log(lr);
   }

   /**
    * Pairs a custom string's decoded bytes with its Comment column so that both can be kept in one
    * map entry.
    */
   private static class CommentString {

      public byte[] data;
      public String comment;

      CommentString(byte[] bytes, String name) {
         data = bytes;
         comment = name;
      }
   }
}
