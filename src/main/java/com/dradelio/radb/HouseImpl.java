/*
 * Holds one house project in memory and is the XML root element "rasoft", with rooms, devices,
 * templates, transfer items, keypad layouts and project options marshalled directly from their
 * fields. Several setters and the room and device list operations fire named property-change
 * events through the inherited propertyChangeSupport, which listeners join through
 * addPropertyChangeListener. Rooms are found by numeric ID in 0..1023, while suggestNextRoom
 * proposes free IDs in 1..255. Project options are name/value preferences kept in a list created
 * on first write.
 */
package com.dradelio.radb;

import com.dradelio.raapi.Device;
import com.dradelio.raapi.House;
import com.dradelio.raapi.KeypadLayoutsMap;
import com.dradelio.raapi.ProjectOptionsDb;
import com.dradelio.raapi.ProjectPreference;
import com.dradelio.raapi.Room;
import com.dradelio.raapi.Scene;
import com.dradelio.raapi.Template_Profile;
import com.dradelio.raapi.TransferItem;
import com.dradelio.raapi.TransferItemsDb;
import com.dradelio.raapi.structures.RaObj;
import com.dradelio.radb.devices.DeviceImpl;
import com.dradelio.radb.keypadlayouts.KeypadLayoutsMapImpl;

import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

@XmlRootElement(name = "rasoft")
@XmlSeeAlso({RoomImpl.class, SceneImpl.class, ChannelImpl.class, Template_ProfileImpl.class})
@XmlAccessorType(XmlAccessType.FIELD)
public class HouseImpl extends RaObj implements House, TransferItemsDb, ProjectOptionsDb {
    // Supplies the localized scene title pattern used by newRoom.
    private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("com/dradelio/radb/Bundle");

    // Null or at most 255; setHouseId enforces only the upper bound.
    private Integer houseId;
    // Null stands for extended house 0, and getExtendedHouseId maps null back to 0.
    private Integer extendedHouse;
    private String title;
    private String description;
    private String contactDetails;

    // Each list is written as repeated elements with the given name and no wrapper element.
    @XmlElement(name = "room")
    private List<RoomImpl> roomList;
    @XmlElement(name = "device")
    private List<DeviceImpl> deviceList;
    @XmlElement(name = "template")
    private List<Template_ProfileImpl> templateList;
    @XmlElement(name = "transferItem")
    private List<TransferItem> transferItems;

    @XmlElement(name = "keypadLayouts")
    private KeypadLayoutsMapImpl keypadLayoutsMap;

    // Stays null until setProjectOption first runs; the option getters treat null as having no
    // options.
    @XmlElement(name = "projectOption")
    private List<ProjectPreference> projectOptions;

    /**
     * A user defined note string
     */
    private String note = "";

    /**
     * Version tag of the file
     */
    private Integer fileVersion;

    /**
     * The current file version that the application represents
     */
    public final static int CURRENT_VERSION = 12;

    // Room and device lists are synchronized wrappers, while templates, transfer items and keypad
    // layouts are plain; project options are not created here.
    public HouseImpl() {
        this.roomList = Collections.synchronizedList(new ArrayList<RoomImpl>());
        this.deviceList = Collections.synchronizedList(new ArrayList<DeviceImpl>());
        this.templateList = new ArrayList<Template_ProfileImpl>();
        this.transferItems = new ArrayList<TransferItem>();
        this.keypadLayoutsMap = new KeypadLayoutsMapImpl();
    }

    @Override
    public Integer getHouseId() {
        return houseId;
    }

    // Values above 255 throw IllegalArgumentException; null is accepted and clears the ID.
    public void setHouseId(Integer houseId) {
        if (houseId != null && houseId > 255) {
            throw new IllegalArgumentException("Maximum supported house is 255");
        }
        Integer oldHouseId = this.houseId;
        this.houseId = houseId;
        propertyChangeSupport.firePropertyChange("PROP_HOUSE_ID", oldHouseId, houseId);
    }

    @Override
    public Integer getExtendedHouseId() {
        if (extendedHouse == null) {
            return 0;
        }
        return extendedHouse;
    }

    // Values above 63 throw; 0 is stored as null, so after setExtendedHouseId(0) the field is null
    // and the getter returns 0. The event carries the argument, not the stored value.
    public void setExtendedHouseId(Integer extendedHouse) {
        if (extendedHouse != null && extendedHouse > 63) {
            throw new IllegalArgumentException("Maximum supported extended house is 63");
        }
        Integer oldExtendedHouse = this.extendedHouse;
        if (extendedHouse != null && extendedHouse == 0) {
            this.extendedHouse = null;
        } else {
            this.extendedHouse = extendedHouse;
        }
        propertyChangeSupport.firePropertyChange("PROP_EXTENDED_HOUSE_ID", oldExtendedHouse, extendedHouse);
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        String oldTitle = this.title;
        this.title = title;
        propertyChangeSupport.firePropertyChange("PROP_TITLE", oldTitle, title);
    }

    @Override
    public List<? extends Room> getRoomList() {
        return roomList;
    }

    // A Room that is not a RoomImpl is ignored without an event; removeRoom does the same.
    public void addRoom(Room r) {
        if (!(r instanceof RoomImpl)) {
            return;
        }
        roomList.add((RoomImpl) r);
        propertyChangeSupport.firePropertyChange("PROP_ADD_ROOM", null, r);
    }

    public void removeRoom(Room r) {
        if (!(r instanceof RoomImpl)) {
            return;
        }
        roomList.remove(r);
        propertyChangeSupport.firePropertyChange("PROP_REMOVE_ROOM", r, null);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    // Builds a room with scenes 1 to 4, each titled from the bundle pattern with its number, but
    // does not add it to this house; callers pass it to addRoom.
    public Room newRoom() {
        final Room r = new RoomImpl();
        for (int i = 1; i <= 4; i++) {
            final Scene newScene = r.newScene();
            final String title = MessageFormat.format(BUNDLE.getString("SCENE {0}"), i);
            newScene.setTitle(title);
            r.addScene(newScene);
            newScene.setSceneId(i);
        }
        return r;
    }

    public List<? extends Device> getDevices() {
        return deviceList;
    }

    // Casts without a check, so a Device that is not a DeviceImpl throws ClassCastException,
    // unlike addRoom.
    public void addDevice(Device r) {
        deviceList.add((DeviceImpl) r);
        propertyChangeSupport.firePropertyChange("PROP_ADD_DEVICE", null, r);
    }

    // Clears the device's room and channel for any Device type; only a DeviceImpl is taken out of
    // the list, but the event fires either way.
    public void removeDevice(Device r) {
        r.setRoom(null);
        r.setChannel(null);
        if (r instanceof DeviceImpl) {
            deviceList.remove(r);
        }
        propertyChangeSupport.firePropertyChange("PROP_REMOVE_DEVICE", r, null);
    }

    // Finds toDelete by equals, builds the replacement with toDelete.copy(toReplace) and puts it
    // at the same index; returns false and changes nothing when toDelete is absent.
    public boolean replaceDevice(Device toDelete, Device toReplace) {
        final List<Device> devices = (List<Device>) getDevices();
        final int index = devices.indexOf(toDelete);
        if (index == -1) {
            return false;
        }
        toReplace = toDelete.copy(toReplace);
        // A null title, or one starting with "Imported from", is set to null on the replacement.
        if (toReplace.getTitle() == null
                || toReplace.getTitle().startsWith("Imported from")) {
            toReplace.setTitle(null);
        }
        devices.remove(index);
        devices.add(index, toReplace);
        propertyChangeSupport.firePropertyChange("PROP_REPLACE_DEVICE", toDelete, toReplace);
        return true;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String desc) {
        description = desc;
    }

    // IDs outside 0..1023 throw; returns the first room with that ID, skipping rooms without one,
    // or null.
    @Override
    public Room findRoomForId(int roomId) {
        if (roomId < 0 || roomId > 1023) {
            throw new IllegalArgumentException("Room number out of range");
        }
        for (Room ro : roomList) {
            if (ro.getRoomId() == null
                    || ro.getRoomId() != roomId) {
                continue;
            }
            return ro;
        }
        return null;
    }

    // Same range check, but returns every room with the ID, or an empty list when none matches.
    public List<Room> findRoomsForId(int roomId) {
        if (roomId < 0 || roomId > 1023) {
            throw new IllegalArgumentException("Room number out of range");
        }
        final List<Room> rooms = new ArrayList<Room>();
        for (Room ro : roomList) {
            if (ro.getRoomId() == null
                    || ro.getRoomId() != roomId) {
                continue;
            }
            rooms.add(ro);
        }
        return rooms;
    }

    @Deprecated
    public Room lookupRoom(int roomNumber) {
        return findRoomForId(roomNumber);
    }

    public int roomListSize() {
        if (roomList == null) {
            return 0;
        }
        return roomList.size();
    }

    // Proposes the next ID after the largest one in use (treated as at least 5), rounded up to a
    // multiple of 4 plus one, within 1..255.
    public int suggestNextRoom() {
        int minRoom = 1;
        int maxRoom = 255;
        int largestRoom = 5;

        for (Room r : getRoomList()) {
            Integer roomId = r.getRoomId();
            if (roomId != null && roomId > largestRoom) {
                largestRoom = roomId;
            }
        }

        // Example: largest ID 14 rounds to 16 and gives 17; with no ID above 5 it gives 9, and if
        // 9 is taken it tries 10, 11 and onward.
        while (largestRoom % 4 != 0) {
            largestRoom++;
        }
        largestRoom++;
        while (largestRoom <= maxRoom && findRoomForId(largestRoom) != null) {
            largestRoom++;
        }
        // Past 255, e.g. largest 253 becomes 257, the lowest free ID from 1 is returned instead,
        // and 1 when all 255 are taken.
        if (largestRoom <= maxRoom) {
            return largestRoom;
        }
        for (int i = minRoom; i <= maxRoom; i++) {
            if (findRoomForId(i) == null) {
                return i;
            }
        }
        return minRoom;
    }

    public String getContactDetails() {
        return contactDetails;
    }

    public void setContactDetails(String contactDetails) {
        String oldContactDetails = this.contactDetails;
        this.contactDetails = contactDetails;
        propertyChangeSupport.firePropertyChange("PROP_CONTACTDETAILS", oldContactDetails, contactDetails);
    }

    // Removes templates with a null name or type from the stored list itself before returning that
    // list, so a read changes the house.
    public List<Template_ProfileImpl> getTemplateList() {
        final Iterator<Template_ProfileImpl> it = templateList.iterator();
        while (it.hasNext()) {
            final Template_ProfileImpl template = it.next();
            if (template.getName() == null || template.getType() == null) {
                it.remove();
            }
        }
        return templateList;
    }

    // Unlike rooms, other Template_Profile types throw IllegalArgumentException; template changes
    // fire no events.
    public void addTemplate(Template_Profile t) {
        if (!(t instanceof Template_ProfileImpl)) {
            throw new IllegalArgumentException("Must be Template_ProfileImpl");
        }
        templateList.add((Template_ProfileImpl) t);
    }

    public void removeTemplate(Template_Profile t) {
        if (!(t instanceof Template_ProfileImpl)) {
            throw new IllegalArgumentException("Must be Template_ProfileImpl");
        }
        templateList.remove(t);
    }

    public KeypadLayoutsMap getKeypadLayoutMap() {
        return keypadLayoutsMap;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        final String oldNote = this.note;
        this.note = note;
        propertyChangeSupport.firePropertyChange("PROP_NOTE", oldNote, note);
    }

    // A house with no stored version reports CURRENT_VERSION, 12.
    public Integer getFileVersion() {
        if (fileVersion == null) {
            return CURRENT_VERSION;
        }
        return fileVersion;
    }

    public void setFileVersion(Integer fileVersion) {
        this.fileVersion = fileVersion;
    }

    // Returns the first option whose name equals key, skipping options with a null name, or null.
    public ProjectPreference getProjectPreference(String key) {
        if (projectOptions == null) {
            return null;
        }
        for (ProjectPreference pp : projectOptions) {
            if (pp.getName() == null || !pp.getName().equals(key)) {
                continue;
            }
            return pp;
        }
        return null;
    }

    /**
     * Function for retrieving the value of a ProjectPreference
     *
     * @param key      Name of the option
     * @return the option for the name, or null if not found
     */
    public String getProjectOption(String key) {
        // Null when there are no options, the key is missing, or its stored value is null.
        if (projectOptions == null) {
            return null;
        }
        final ProjectPreference projectPreference = getProjectPreference(key);
        if (projectPreference != null) {
            return projectPreference.getValue();
        }
        return null;
    }

    // A null value removes the option; otherwise the existing option is updated or a new one is
    // appended. The list is created even when only removing.
    public void setProjectOption(String key, String value) {
        if (projectOptions == null) {
            projectOptions = new ArrayList<ProjectPreference>();
        }
        final ProjectPreference pp = getProjectPreference(key);
        if (value == null) {
            if (pp != null) {
                projectOptions.remove(pp);
            }
        } else {
            if (pp != null) {
                pp.setValue(value);
            } else {
                projectOptions.add(new ProjectPreference(key, value));
            }
        }
    }

    public List<TransferItem> getTransferItems() {
        return transferItems;
    }

    // Keeps the given list itself and fires no event.
    public void storeTransferItems(List<TransferItem> transferItems) {
        this.transferItems = transferItems;
    }

    // Requires the exact same class and compares every field except keypadLayoutsMap; lists
    // compare element by element through their equals, and integer fields compare by value, with
    // two nulls counting as equal.
    public boolean isEquals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final HouseImpl other = (HouseImpl) obj;
        if ((this.title == null) ? (other.title != null) : !this.title.equals(other.title)) {
            return false;
        }
        if ((this.description == null) ? (other.description != null) : !this.description.equals(other.description)) {
            return false;
        }
        if ((this.contactDetails == null) ? (other.contactDetails != null) : !this.contactDetails.equals(other.contactDetails)) {
            return false;
        }

        if ((this.note == null) ? (other.note != null) : !this.note.equals(other.note)) {
            return false;
        }
        if (this.houseId != other.houseId && (this.houseId == null || !this.houseId.equals(other.houseId))) {
            return false;
        }
        if (this.extendedHouse != other.extendedHouse && (this.extendedHouse == null || !this.extendedHouse.equals(other.extendedHouse))) {
            return false;
        }

        if (this.roomList != other.roomList && (this.roomList == null || !this.roomList.equals(other.roomList))) {
            return false;
        }
        if (this.deviceList != other.deviceList && (this.deviceList == null || !this.deviceList.equals(other.deviceList))) {
            return false;
        }
        if (this.templateList != other.templateList && (this.templateList == null || !this.templateList.equals(other.templateList))) {
            return false;
        }
        if (this.transferItems != other.transferItems && (this.transferItems == null || !this.transferItems.equals(other.transferItems))) {
            return false;
        }
        if (this.projectOptions != other.projectOptions && (this.projectOptions == null || !this.projectOptions.equals(other.projectOptions))) {
            return false;
        }
        if (this.fileVersion != other.fileVersion && (this.fileVersion == null || !this.fileVersion.equals(other.fileVersion))) {
            return false;
        }
        return true;
    }
}
