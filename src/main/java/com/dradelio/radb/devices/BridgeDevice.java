/*
 * Models a bridge or hub controller and decides which memory locations and abilities it exposes,
 * based on a type string and firmware version read from the live device over TCP in
 * updateVersionType. The room, scene, channel and channel-scene sections are rebuilt from the
 * house model: getData with a negative position has getDataStatic assemble a whole section from
 * per-room chunks produced by a BridgeData factory, then stores it. processDataImport works the
 * other way, writing imported scene levels and scene info back into the house rooms. Capabilities
 * are cached, and the cache is cleared whenever the type or version changes. The mapping and macro
 * reports read the stored structures by position.
 */
package com.dradelio.radb.devices;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.dradelio.raapi.Ability;
import com.dradelio.raapi.ControlDevice;
import com.dradelio.raapi.DeviceTyped;
import com.dradelio.raapi.EEPROMSource;
import com.dradelio.raapi.EEPROMloc;
import com.dradelio.raapi.House;
import com.dradelio.raapi.Room;
import com.dradelio.raapi.RoomLevelInfo;
import com.dradelio.raapi.TcpControlDevice;
import com.dradelio.raapi.TransferLocation;
import com.dradelio.raapi.VersionType;
import com.dradelio.raapi.structures.BridgeCustomString;
import com.dradelio.raapi.structures.BridgeEvent;
import com.dradelio.raapi.structures.BridgeHolidayExclusions;
import com.dradelio.raapi.structures.BridgeMacro;
import com.dradelio.raapi.structures.BridgeMacroStep;
import com.dradelio.raapi.structures.BridgeMap;
import com.dradelio.raapi.structures.RAPacketChannelBlock;
import com.dradelio.raapi.structures.RAPacketChannelScene;
import com.dradelio.raapi.structures.RAPacketChannelSceneInfo;
import com.dradelio.raapi.structures.RAPacketRoomBlock;
import com.dradelio.raapi.structures.RAPacketSceneBlock;
import com.dradelio.raapi.structures.RaPacketChannelSceneInfoAdapter;
import com.dradelio.raapi.structures.RaStructure;
import com.dradelio.raapi.structures.RaStructureImpl;
import com.dradelio.raapi.structures.RoomEnables;
import com.dradelio.radb.DBAccessImpl;
import com.dradelio.radb.HouseImpl;
import com.dradelio.radb.RacomHelper;
import com.dradelio.radb.helpers.ReportItem;
import com.dradelio.rasoft.DeviceExtendedEeprom;
import com.dradelio.util.BridgeData;
import com.dradelio.util.Raw;
import com.dradelio.util.Versions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.bind.annotation.XmlTransient;

import org.openide.util.Exceptions;

public class BridgeDevice extends EthernetDeviceImpl implements RegeneratingDevice, DeviceTyped, DeviceExtendedEeprom {

    /**
     * Localized strings; getDisplayType reads the key "BRIDGE" from this bundle.
     */
    private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("com/dradelio/radb/Bundle");
    /**
     * Raw firmware version bytes from the real device, null until updateVersionType succeeds;
     * getEPROMlocs checks it against 3.6.5.
     */
    private byte[] version;
    /**
     * "UNKNOWN" marks a device whose type has not been reported yet; getCapabilities treats it the
     * same as null and adds NO_TYPE_SET.
     */
    private String type = "UNKNOWN";
    /**
     * Built lazily by getCapabilities, where null means rebuild. It is excluded from JSON and XML
     * serialization, so it is recomputed after loading.
     */
    @JsonIgnore
    @XmlTransient
    private Ability[] capabilitiesCache = null;

    /**
     * Locations that every bridge has regardless of type. HolidayData has no structure class: it
     * is 7168 raw entries of 16 bytes and is flagged as needing neither upload nor download.
     */
    private static final EEPROMloc[] bridgeEEps = new EEPROMloc[]{
        new EEPROMloc(0x7fc0, "RoomEnables", RoomEnables.class, 1, EEPROMSource.EEPROM),
        new EEPROMloc(0x6400, "ChannelScene", RAPacketChannelScene.class, 256, EEPROMSource.EEPROM).setDownloadRequired(false),
        new EEPROMloc(0x1000, "RoomData", RAPacketRoomBlock.class, 256, EEPROMSource.FLASH).setDownloadRequired(false),
        new EEPROMloc(0x2000, "ChannelData", RAPacketChannelBlock.class, 256, EEPROMSource.FLASH).setDownloadRequired(false),
        new EEPROMloc(0x3000, "SceneData", RAPacketSceneBlock.class, 256, EEPROMSource.FLASH).setDownloadRequired(false),
        new EEPROMloc(0x28000, "HolidayData", 16, 7168, EEPROMSource.FLASH).setUploadRequired(false).setDownloadRequired(false)
    };

    /**
     * Type-dependent extra locations that getEPROMlocs appends to bridgeEEps.
     */
    private static final EEPROMloc mapEep = new EEPROMloc(0x500, "WirelessMapping", BridgeMap.class, 64, EEPROMSource.EEPROM);
    private static final EEPROMloc eventEep = new EEPROMloc(0x100, "Events", BridgeEvent.class, 64, EEPROMSource.EEPROM);
    private static final EEPROMloc macroEep = new EEPROMloc(0xa00, "Macros", BridgeMacro.class, 60, EEPROMSource.EEPROM);
    private static final EEPROMloc holidayExcEep = new EEPROMloc(0x25000, "HolidayExclusions", BridgeHolidayExclusions.class, 1, EEPROMSource.FLASH);
    /**
     * A single raw 2-byte entry that getEPROMlocs adds only for the 232-style types.
     */
    private static final EEPROMloc echoEep = new EEPROMloc(0x10, "EchoFeedback", 2, 1, EEPROMSource.EEPROM);
    private static final EEPROMloc customStringEep = new EEPROMloc(0xa00, "CustomStrings", BridgeCustomString.class, 32, EEPROMSource.EEPROM);
    private static final EEPROMloc wirelessMapEep = new EEPROMloc(0x500, "WirelessMapping", BridgeMap.class, 64, EEPROMSource.EEPROM);
    /**
     * Read from the HUB_SPECIAL source and listed only when the firmware version is at least
     * 3.6.5.
     */
    private static final EEPROMloc bridgeChannelSceneInfoEep = new EEPROMloc(0x10000, "ChannelSceneInfo", RAPacketChannelSceneInfo.class, 256, EEPROMSource.HUB_SPECIAL).setUploadRequired(false).setDownloadRequired(false);

    /**
     * Places the device at room 1000, channel 1, then clears every Events slot so that a new
     * device starts with no live events.
     */
    public BridgeDevice() {
        room = 1000;
        channel = 1;
        //Reset all Events
        boolean setDefaults = true;
        if (setDefaults) {
            // This local location is defined the same way as eventEep: 64 entries. Each slot
            // receives the event built below, with a zeroed buffer of one entry's length, marked
            // inactive and deleted.
            EEPROMloc eventsEep = new EEPROMloc(0x100, "Events", BridgeEvent.class, 64, EEPROMSource.EEPROM);
            BridgeEvent be = new BridgeEvent();
            be.setData(new byte[eventsEep.getLength()]);
            be.setActive(false);
            be.setDeleted(true);
            for (int i = 0; i < eventsEep.getCount(); i++) {
                setData(eventsEep, i, be);
            }
        }
    }

    @Override
    public String getDisplayType() {
        return BUNDLE.getString("BRIDGE");
    }

    @Override
    protected String[] getTypes() {
        return new String[]{
            "WIRED_BRIDGE",
            "Bridge"
        };
    }

    @Override
    public byte[] getVersion() {
        return version;
    }

    /**
     * Clearing the cache makes the next getCapabilities call recompute abilities for the new type.
     * The change event is skipped only when both the old and the new value are null.
     */
    public void setType(final String type) {
        String oldType = this.type;
        this.type = type;
        capabilitiesCache = null;
        if (oldType != null || type != null) {
            changeSupport.firePropertyChange("PROP_TYPE", oldType, type);
        }
    }

    public String getType() {
        return type;
    }

    /**
     * These are the same five sections that getData rebuilds from the house when it is given a
     * negative position.
     */
    @Override
    @JsonIgnore
    public String[] getRegenSections() {
        return new String[]{
            "RoomData",
            "SceneData",
            "ChannelData",
            "ChannelScene",
            "ChannelSceneInfo"
        };
    }

    /**
     * A multiplier of 1 means extended reads keep each location's normal entry count.
     */
    public int getExtendedCountMultiplier(String eepromDescription) {
        return 1;
    }

    /**
     * The superclass stores the imported data first; then the two channel-scene sections are
     * mirrored back into house rooms. In either loop, a null structure or null byte array stops
     * the import of the remaining sections rather than skipping one.
     */
    @Override
    public void processDataImport(TransferLocation ee) {
        super.processDataImport(ee);
        if (ee.isDescription("ChannelScene")) {
            DBAccessImpl dba = DBAccessImpl.getDBA();
            House house = dba.getHouse();
            // One packet object is reused; setData points it at each section's bytes in turn, and
            // it is read before the next section replaces them.
            RAPacketChannelScene channelScene = new RAPacketChannelScene();
            for (int section = 0; section < ee.getCount(); section++) {
                RaStructure dataStructure = getDataRaw(ee, section, false);
                if (dataStructure == null) {
                    return;
                }
                byte[] rdata = dataStructure.getData();
                if (rdata == null) {
                    return;
                }
                // Sections for which Raw.countTrue reports nothing set are treated as empty slots
                // and skipped.
                int countTrue = Raw.countTrue(rdata, 0);
                if (countTrue == 0) {
                    continue;
                }
                channelScene.setData(rdata);
                int rRoom = channelScene.getRoom();
                int rChannel = channelScene.getChannel();
                // The packet's room id is resolved against the house; channel-scene data for a
                // room the house does not have is dropped.
                Room room = house.findRoomForId(rRoom);
                if (room != null) {
                    // Scenes are numbered 1 to 16 inclusive; each level is copied into the room
                    // for the packet's channel.
                    for (int i = 1; i <= 16; i++) {
                        room.setSceneLevel(rChannel, i, channelScene.getScene(i));
                    }
                }
            }
        } else if (ee.isDescription("ChannelSceneInfo")) {
            DBAccessImpl dba = DBAccessImpl.getDBA();
            House house = dba.getHouse();
            RAPacketChannelSceneInfo sceneInfo = new RAPacketChannelSceneInfo();

            for (int section = 0; section < ee.getCount(); section++) {
                RaStructure dataStructure = getDataRaw(ee, section, false);
                if (dataStructure == null) {
                    return;
                }
                byte[] rdata = dataStructure.getData();
                if (rdata == null) {
                    return;
                }
                sceneInfo.setData(rdata);
                // Inactive or deleted info entries are skipped, as are rooms that cannot hold
                // level info (those not implementing RoomLevelInfo).
                if (!sceneInfo.isActive() || sceneInfo.isDeleted()) {
                    continue;
                }
                int rRoom = sceneInfo.getRoom();
                Room room = house.findRoomForId(rRoom);
                if (room == null || !(room instanceof RoomLevelInfo)) {
                    continue;
                }
                RoomLevelInfo roomLevelInfo = (RoomLevelInfo) room;
                RaPacketChannelSceneInfoAdapter.fillLevelInfo(sceneInfo, roomLevelInfo);
            }
        }
    }

    /**
     * Adds two behaviours on top of the stored data: RoomEnables is filled in when blank, and the
     * house-derived sections are regenerated when asked for a negative position.
     */
    @Override
    public RaStructure getData(TransferLocation ee, int thepos, boolean allocateifnotexist) {
        if (ee.isDescription("RoomEnables")) {
            RaStructure data = super.getData(ee, thepos, allocateifnotexist);

            if (data == null) {
                return null;
            }
            // When the stored RoomEnables block has nothing set, every byte becomes 0xff, so a
            // blank block is read back with all bits set instead of none.
            int countTrue = Raw.countTrue(data.getData(), 0);
            if (countTrue == 0) {
                byte[] bytes = data.getData();
                for (int i = 0; i < bytes.length; i++) {
                    bytes[i] = (byte) 0xff;
                }
                data.setData(bytes);
            }
            return data;
        } else if (ee.isDescription("RoomData")
                || ee.isDescription("SceneData")
                || ee.isDescription("ChannelData")
                || ee.isDescription("ChannelScene")
                || ee.isDescription("ChannelSceneInfo")) {
            // A non-negative position returns the stored entry unchanged; only a negative position
            // triggers a rebuild from the house.
            if (thepos > -1) {
                return super.getData(ee, thepos, allocateifnotexist);
            } // negative position: build the whole section from the house data
            else {
                boolean useUnicode = isUseUnicode();
                boolean extendedNames = isCapable(Ability.EXTENDED_NAMES);
                // Builds the full section (ee.getCount() entries) and stores it through
                // setData(ee, data), so later reads by position return the regenerated entries.
                byte[] data = getDataStatic(ee, ee.getCount(), thepos, extendedNames, useUnicode, getBridgeDataHelper());
                RaStructure ra = new RaStructureImpl();
                ra.setData(data);
                if (thepos < 0) {
                    setData(ee, data);
                } else {
                    setData(ee, thepos, data);
                }
                return ra;
            }
        } else {
            return super.getData(ee, thepos, allocateifnotexist);
        }
    }

    /**
     * Like the rebuild in getData, but with a count chosen by the caller, and the result is
     * returned without being stored.
     */
    public byte[] getDataExtended(TransferLocation ee, int thepos, int newCount, boolean allocateifnotexist) {
        boolean useUnicode = isUseUnicode();
        boolean extendedNames = isCapable(Ability.EXTENDED_NAMES);
        return getDataStatic(ee, newCount, thepos, extendedNames, useUnicode, getBridgeDataHelper());
    }

    /**
     * Allocates count times the entry length bytes and appends the helper's per-room chunks in the
     * order they arrive. For example, 256 entries of 32 bytes give an 8192-byte buffer. A chunk
     * that does not fit whole is skipped, and any unused tail stays zero.
     */
    public static byte[] getDataStatic(TransferLocation eet, int count, int thepos, boolean extendedNames, boolean useUnicode, BridgeData bridgeDataHelper) {
        if (!(eet instanceof EEPROMloc)) {
            throw new IllegalArgumentException("Location must be EEPROMloc");
        }
        DBAccessImpl dba = DBAccessImpl.getDBA();
        House house = dba.getHouse();

        // Sorting happens only if every room has a sort ID; a single null ID leaves the current
        // order. The list returned by getRoomList is sorted in place.
        boolean sort = true;
        for (Room r : house.getRoomList()) {
            if (r.getSortID() == null) {
                sort = false;
            }
        }
        if (sort) {
            Collections.sort(house.getRoomList(), new RoomSortBySortID());
        }
        byte[] data = new byte[count * eet.getLength()];
        // An AtomicInteger lets the lambda advance the write offset. getAndAdd returns the chunk's
        // start offset and then moves past it.
        AtomicInteger rPos = new AtomicInteger();
        bridgeDataHelper.getRoomData(eet, thepos, house, useUnicode, extendedNames, roomData -> {
            if ((rPos.get() + roomData.length) > data.length) {
                return;
            }
            System.arraycopy(roomData, 0, data, rPos.getAndAdd(roomData.length), roomData.length);
        });
        return data;
    }

    @Override
    @JsonIgnore
    public Ability[] getCapabilities() {
        // The first call builds the array: a base set for every bridge, a fixed hub set, per-type
        // additions for other types, and a fallback when the type is missing. Later calls return
        // the cached array until setType or updateVersionType clears it.
        if (capabilitiesCache != null) {
            return capabilitiesCache;
        }
        List<Ability> abs = new ArrayList<>();
        abs.add(Ability.WIRELESS);
        abs.add(Ability.HIDDEN_ROOM);
        abs.add(Ability.TCP_TRANSFER);
        abs.add(Ability.CONTROL_DEVICE_TRANSFER);
        abs.add(Ability.TOGGLE_ACTION_DISABLED);
        abs.add(Ability.ACTION_BRIDGE_FUNCTION);
        abs.add(Ability.EXTENDED_NAMES);
        abs.add(Ability.ROOM_ENABLES);
        // A null type or "UNKNOWN" goes to the else branch, which adds NO_TYPE_SET together with
        // WIRED and BRIDGE_ADVANCED.
        if (type != null && !type.equals("UNKNOWN")) {
            if (isHub()) {
                abs.add(Ability.DATA_TRANSFER);
                abs.add(Ability.HUB_FIRMWARE);
                abs.add(Ability.ROOMCHANNELSCENE);
                abs.add(Ability.ROOMCHANNELSCENEINFO);
                abs.add(Ability.DIRECT_ROOM_UPLOAD);
                abs.add(Ability.COMMAND_MAPPING);
                abs.add(Ability.EVENTS);
                abs.add(Ability.MACROS);
                abs.add(Ability.AUDIO_CONTROL_MODULE);
                abs.add(Ability.HOLIDAY_EXCLUSION);
                abs.add(Ability.WIRED);
                abs.add(Ability.EVENT_CONTROL);
                abs.add(Ability.MAP_CONTROL);
                abs.add(Ability.MACRO_CONTROL);
                abs.add(Ability.HOLIDAY);
                abs.add(Ability.BEEP);
            } else {
                abs.add(Ability.BRIDGE_ADVANCED);
                abs.add(Ability.DATA_TRANSFER);
                abs.add(Ability.BRIDGE_FIRMWARE);
                abs.add(Ability.ROOMCHANNELSCENE);
                //Specific device types
                if (type.matches("APR")) {
                    abs.add(Ability.NO_BASE_COMMANDS);
                } else if (type.matches("RA")) {
                    abs.add(Ability.AUDIO_CONTROL_MODULE);
                    abs.add(Ability.NO_BASE_COMMANDS);
                } else if (type.equals("WA")) {
                    abs.add(Ability.AUDIO_CONTROL_MODULE);
                    abs.add(Ability.WIRED);
                    abs.add(Ability.NO_BASE_COMMANDS);
                } else if (type.equals("RTC")) {
                    abs.add(Ability.COMMAND_MAPPING);
                    abs.add(Ability.EVENTS);
                    abs.add(Ability.MACROS);
                    abs.add(Ability.AUDIO_CONTROL_MODULE);
                    abs.add(Ability.HOLIDAY_EXCLUSION);
                    abs.add(Ability.EVENT_CONTROL);
                    abs.add(Ability.MAP_CONTROL);
                    abs.add(Ability.MACRO_CONTROL);
                    abs.add(Ability.HOLIDAY);
                    abs.add(Ability.BEEP);
                } else if (type.matches("WTC|WRE")) {
                    abs.add(Ability.COMMAND_MAPPING);
                    abs.add(Ability.EVENTS);
                    abs.add(Ability.MACROS);
                    abs.add(Ability.AUDIO_CONTROL_MODULE);
                    abs.add(Ability.HOLIDAY_EXCLUSION);
                    abs.add(Ability.WIRED);
                    abs.add(Ability.EVENT_CONTROL);
                    abs.add(Ability.MAP_CONTROL);
                    abs.add(Ability.MACRO_CONTROL);
                    abs.add(Ability.HOLIDAY);
                    abs.add(Ability.BEEP);
                } else if (type.matches("^232|WRA232")) {
                    abs.add(Ability.AUDIO_CONTROL_MODULE);
                    abs.add(Ability.CUSTOM_STRINGS);
                    abs.add(Ability.BRIDGE_FEEDBACK_DISABLE);
                    abs.add(Ability.NO_BASE_COMMANDS);
                }
            }
        } else {
            abs.add(Ability.NO_TYPE_SET);
            abs.add(Ability.WIRED);
            abs.add(Ability.BRIDGE_ADVANCED);
        }
        // Storing the array in the cache is what lets later calls skip the rebuild.
        capabilitiesCache = new Ability[abs.size()];
        abs.toArray(capabilitiesCache);
        return capabilitiesCache;
    }

    @Override
    @JsonIgnore
    public EEPROMloc[] getEPROMlocs() {
        // A fresh list is built on each call, starting from the base locations and then adding
        // type-dependent and version-dependent ones.
        List<EEPROMloc> eeproms = new ArrayList<>(bridgeEEps.length);
        eeproms.addAll(Arrays.asList(bridgeEEps));
        if (type != null) {
            // For RA and WA, the mapping location is added only when the device has
            // AUDIO_CONTROL_MODULE.
            if (type.matches("RA|WA")) {
                if (isCapable(Ability.AUDIO_CONTROL_MODULE)) {
                    eeproms.add(mapEep);
                }
            } else if (type.matches("HUB|WTC|WRE|RTC")) {
                eeproms.add(eventEep);
                eeproms.add(mapEep);
                eeproms.add(macroEep);
                eeproms.add(holidayExcEep);
            } else if (type.matches("^232|WRA232")) {
                eeproms.add(echoEep);
                eeproms.add(customStringEep);
                eeproms.add(wirelessMapEep);
            }
        }
        if (version != null) {
            // For example, version 3.6.5 or later gains ChannelSceneInfo, while 3.6.4 does not; a
            // null version never gains it.
            if (Versions.isHighEnough(version, 3, 6, 5)) {
                eeproms.add(bridgeChannelSceneInfoEep);
            }
        }
        return eeproms.toArray(new EEPROMloc[eeproms.size()]);
    }

    /**
     * Refreshes the version and type from the matching live device. It does nothing for devices
     * with no MAC address, virtual devices, or when no RacomHelper is available.
     */
    @Override
    public void updateVersionType() {
        if (getMacAddress() == null) {
            return;
        }
        if (isVirtual()) {
            return;
        }
        if (RacomHelper.get() == null) {
            return;
        }
        ControlDevice realDevice = RacomHelper.get().findRealDevice(this);
        // A device that has no title yet takes the live device's name; an existing title is kept.
        if (getRealTitle() == null && realDevice != null) // set titles for new real devices
        {
            setTitle(realDevice.getDeviceName());
        }
        if (realDevice != null) {
            if (realDevice instanceof TcpControlDevice) {
                TcpControlDevice tcpDevice = (TcpControlDevice) realDevice;
                VersionType versionType;
                // If the TCP query fails, the error is logged and the previous version and type
                // are kept.
                try {
                    versionType = tcpDevice.getType();
                } catch (IOException ex) {
                    Exceptions.printStackTrace(ex);
                    return;
                }
                if (versionType == null) {
                    return;
                }
                version = versionType.getVersion();
                // setType clears the cache for the type change; clearing it again here covers the
                // new version, which getEPROMlocs and the abilities depend on.
                setType(versionType.getType());
                capabilitiesCache = null;
            }
        }
    }

    @Deprecated
    public boolean isBridge() {
        return true;
    }

    public boolean isHub() {
        // Only the exact type "HUB" counts; a null type is not a hub.
        if (type == null || !type.matches("HUB")) {
            return false;
        }
        return true;
    }

    /**
     * Lists each non-deleted wireless mapping with its custom title, its 1-based position, a text
     * built from the map and action rooms, and its active flag. Returns an empty list when this
     * device has no WirelessMapping location.
     */
    @JsonIgnore
    public List<ReportItem> getMappingReport() {
        List<ReportItem> items = new ArrayList<>();

        EEPROMloc mappingsEEP = getEPROMloc("WirelessMapping");

        if (mappingsEEP == null) {
            return items;
        }

        DBAccessImpl dba = DBAccessImpl.getDBA();
        HouseImpl house = dba.getHouse();

        for (int i = 0; i < mappingsEEP.getCount(); i++) {
            // Entries that are not present are skipped because of allocateifnotexist false, and so
            // are entries that are not BridgeMap instances.
            RaStructure data = getData(mappingsEEP, i, false);
            if (data == null) {
                continue;
            }

            if (data instanceof BridgeMap) {
                BridgeMap map = (BridgeMap) data;
                if (map.isDeleted()) {
                    continue;
                }
                String title = getCustomDescription(mappingsEEP.getDescription(), i);
                String quickTextWithMapRoom = map.getQuickTextWithMapRoom(house.findRoomForId(map.getMapRoom()), house.findRoomForId(map.getActionRoom()));
                items.add(new ReportItem(title, i + 1, quickTextWithMapRoom, map.isActive()));
            }
        }
        return items;
    }

    /**
     * Groups each macro's non-deleted steps into a MacroReport with 1-based positions. A macro is
     * left out when all of its steps are deleted.
     */
    public List<MacroReport> getMacrosReport() {
        List<MacroReport> macros = new ArrayList<>();

        EEPROMloc macrosEEP = getEPROMloc("Macros");

        if (macrosEEP == null) {
            // Collections.EMPTY_LIST cannot be modified, unlike the ArrayList returned in other
            // cases.
            return Collections.EMPTY_LIST;
        }
        DBAccessImpl dba = DBAccessImpl.getDBA();
        HouseImpl house = dba.getHouse();
        for (int iMacro = 0; iMacro < macrosEEP.getCount(); iMacro++) {
            RaStructure data = getData(macrosEEP, iMacro, false);
            if (data == null) {
                continue;
            }
            if (!(data instanceof BridgeMacro)) {
                continue;
            }
            BridgeMacro macro = (BridgeMacro) data;

            List<ReportItem> steps = new ArrayList<>();
            // A macro counts as active when at least one of its non-deleted steps is active.
            boolean anyActive = false;
            for (int iStep = 0; iStep < macro.getMacroDataCount(); iStep++) {
                BridgeMacroStep step = macro.getBridgeMacroStep(iStep);
                if (step.isDeleted()) {
                    continue;
                }
                if (step.isActive()) {
                    anyActive = true;
                }

                StringBuilder stepText = new StringBuilder();
                step.getQuickTextWithRoom(stepText, house.findRoomForId(step.getRoom()), false);
                steps.add(new ReportItem(null, iStep + 1, stepText.toString(), step.isActive()));
            }
            if (!steps.isEmpty()) {
                String title = getCustomDescription(macrosEEP.getDescription(), iMacro);
                macros.add(new MacroReport(title, iMacro + 1, steps, anyActive));
            }
        }
        return macros;
    }

    /**
     * Holds one macro's title, position, step lines and overall active flag for display; the steps
     * list is stored as passed in.
     */
    public static class MacroReport {

        private final String title;
        private final int position;
        private final List<ReportItem> steps;
        private final boolean anyActive;

        MacroReport(String title, int index, List<ReportItem> steps, boolean anyActive) {
            this.title = title;
            this.position = index;
            this.steps = steps;
            this.anyActive = anyActive;
        }

        public String getTitle() {
            return title;
        }

        public List<ReportItem> getSteps() {
            return steps;
        }

        public int getPosition() {
            return position;
        }

        public boolean isAnyActive() {
            return anyActive;
        }
    }

    /**
     * Returns a new anonymous factory on each call. Each of its methods creates a new empty
     * packet, which BridgeData.getRoomData can fill while it builds sections.
     */
    private static BridgeData getBridgeDataHelper() {
        return new BridgeData() {
            @Override
            public RAPacketRoomBlock getRAPacketRoomBlock() {
                return new RAPacketRoomBlock();
            }

            @Override
            public RAPacketChannelScene getRAPacketChannelScene() {
                return new RAPacketChannelScene();
            }

            @Override
            public RAPacketSceneBlock getRAPacketSceneBlock() {
                return new RAPacketSceneBlock();
            }

            @Override
            public RAPacketChannelBlock getRAPacketChannelBlock() {
                return new RAPacketChannelBlock();
            }

            @Override
            public RAPacketChannelSceneInfo getRAPacketChannelSceneInfo() {
                return new RAPacketChannelSceneInfo();
            }
        };
    }

    /**
     * Orders rooms by sort ID. getDataStatic uses it only after confirming that every room has a
     * non-null sort ID.
     */
    private static class RoomSortBySortID implements Comparator<Room> {

        @Override
        public int compare(Room o1, Room o2) {
            return o1.getSortID().compareTo(o2.getSortID());
        }
    }
}
