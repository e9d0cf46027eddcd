/*
 * Manages the boxes of a link device and the circuit sub-devices inside each box, and rebuilds the
 * device's "Mappings" EEPROM section from those circuits. The modules list records which box
 * numbers exist and their types. The subDevices list inherited from DeviceImpl holds the circuits.
 * getSubDevices(int) reconciles the two for one box: it drops stray or out-of-range circuits and
 * creates missing ones. Most other methods call it, or search subDevices by box and circuit
 * number, before they read or write. Subclasses supply the box count, the mapping count and the
 * first mapping position.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.DBAccess;
import com.dradelio.raapi.Device;
import com.dradelio.raapi.EEPROMloc;
import com.dradelio.raapi.LinkCircuit;
import com.dradelio.raapi.LinkDevice;
import com.dradelio.raapi.LinkDeviceItem;
import com.dradelio.raapi.RakBoxType;
import com.dradelio.raapi.RakCircuitType;
import com.dradelio.raapi.TransferLocation;
import com.dradelio.raapi.structures.LinkItemInterface;
import com.dradelio.raapi.structures.RaStructure;
import com.dradelio.raapi.structures.StructureAnnotation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.openide.util.Exceptions;
import org.openide.util.Lookup;

public abstract class LinkDeviceImpl extends DeviceImpl implements LinkDevice, RegeneratingDevice {

    /**
     * Shared by all instances and looked up once through the NetBeans global Lookup, by the first
     * constructor that finds it still null.
     */
    private static DBAccess dba = null;
    private static final long serialVersionUID = 1l;
    /**
     * One entry per existing box, found by box number through getBox; addBox(RakBoxType, int)
     * keeps box numbers unique.
     */
    protected List<LinkDeviceItem> modules = new ArrayList<>();
    private boolean useAdvancedMappings;

    public LinkDeviceImpl() {
        if (dba == null) {
            dba = Lookup.getDefault().lookup(DBAccess.class);
        }
    }

    public abstract int getMappingsAmount();

    public abstract int getBoxesAmount();
    
    /**
     * Returns the first circuit matching both numbers. As a side effect it removes any subDevices
     * entry that is not a LinkCircuit before that match is reached.
     */
    @Override
    public LinkCircuit getSubDevice(int box, int circuit) {
        if (subDevices != null) {
            Iterator<DeviceImpl> iterator = subDevices.iterator();
            while (iterator.hasNext()) {
                Device d = iterator.next();
                if (!(d instanceof LinkCircuit)) {
                    iterator.remove();
                } else {
                    LinkCircuit rd = (LinkCircuit) d;
                    if (rd.getBox() == box && rd.getCircuit() == circuit) {
                        return rd;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Counts matches rather than checking for one, so duplicates at the same box and circuit are
     * seen; getCircuits uses the count to size its array.
     */
    private int countCircuits(int box, int circuit) {
        int count = 0;
        if (subDevices != null) {
            for (Device d : subDevices) {
                if (d instanceof LinkCircuit) {
                    LinkCircuit rc = (LinkCircuit) d;
                    if (rc.getBox() == box && rc.getCircuit() == circuit) {
                        count++;
                    }
                }
            }
        }
        return count;
    }
    
    /**
     * DIN_DLI boxes get DinDliUniverse circuits and every other type gets RakCircuit. Channel,
     * room and title start null, so regenerateMappings skips the circuit until a room and channel
     * are assigned.
     */
    protected LinkCircuit createLinkCircuit(int box, int circuit, RakBoxType type) {
        final LinkCircuit rc;
        if (type == RakBoxType.DIN_DLI) {
            rc = new DinDliUniverse();
        } else {
            rc = new RakCircuit();
        }
        rc.setBox(box);
        rc.setCircuit(circuit);
        rc.setChannel(null);
        rc.setRoom(null);
        rc.setBoxType(type);
        rc.setParentDevice(this);
        rc.setTitle(null);
        return rc;
    }

    /**
     * Works in two passes: count, then fill an array of exactly that size. It returns an empty
     * array, never null, when nothing matches, so callers can index or iterate it without a null
     * check.
     */
    private LinkCircuit[] getCircuits(int box, int circuit) {
        int countCircuits = countCircuits(box, circuit);
        if (countCircuits == 0) {
            return new LinkCircuit[0];
        } else {
            LinkCircuit[] ds = new LinkCircuit[countCircuits];
            int pos = 0;
            for (Device d : subDevices) {
                if (d instanceof LinkCircuit) {
                    LinkCircuit rc = (LinkCircuit) d;
                    if (rc.getBox() == box && rc.getCircuit() == circuit) {
                        ds[pos++] = rc;
                    }
                }
            }
            return ds;
        }
    }
    
    /**
     * Returns null when the box is not in modules. Otherwise it prunes, fills and maps the box's
     * circuits. For example, with 4 required circuits and existing circuits 0, 1 and 5, circuit 5
     * is removed, 2 and 3 are created, and the map has keys 0 to 3, each holding every circuit
     * with that number.
     */
    @Override
    public Map<Integer, Device[]> getSubDevices(int boxNumber) {
        if (subDevices == null) {
            subDevices = new ArrayList<>();
        }
        LinkDeviceItem box = getBox(boxNumber);
        if (box == null) {
            return null;
        }

        int requiredCircuits = getTotalBoxCircuits(boxNumber, false);
        Iterator<DeviceImpl> iterator = subDevices.iterator();
        while (iterator.hasNext()) {
            Device subDevice = iterator.next();
            if (!(subDevice instanceof LinkCircuit)) {
                iterator.remove();
                continue;
            }
            if (subDevice instanceof LinkCircuit) {
                LinkCircuit circuit = (LinkCircuit)subDevice;
                RakCircuitType circuitType = circuit.getCircuitType();
                
                // A circuit whose Java class simple name differs from the one its circuit type
                // names is treated as the wrong kind and removed; createLinkCircuit rebuilds it
                // below.
                boolean clazzMismatch = circuitType != null && !circuit.getClass().getSimpleName().equals(circuitType.getClazzSimpleName());
                // Only this box's circuits are pruned; circuits of other boxes stay untouched
                // apart from the non-LinkCircuit purge above.
                if (circuit.getBox() == boxNumber && (circuit.getCircuit() >= requiredCircuits || clazzMismatch)) {
                    iterator.remove();
                }
            }
        }
        // create any circuits of this box that are missing
        for (int circuitNumber = 0; circuitNumber < requiredCircuits; circuitNumber++) {
            // Only a completely absent circuit number is created; existing duplicates are left for
            // removeDuplicates.
            int currentCircuits = countCircuits(boxNumber, circuitNumber);
            if (currentCircuits == 0) {
                final LinkCircuit newCircuit = createLinkCircuit(boxNumber, circuitNumber, box.getItemType());
                subDevices.add((DeviceImpl) newCircuit);
            } 
        }
        
        final Map<Integer, Device[]> tempSubDevices = new HashMap<>();
        for (int circuitNumber = 0; circuitNumber < requiredCircuits; circuitNumber++) {
            final LinkCircuit[] circuits = getCircuits(boxNumber, circuitNumber);
            tempSubDevices.put(circuitNumber, circuits);
        }
        return tempSubDevices;
    }

    /**
     * Keeps the first circuit at each box and circuit number, index 0 of the arrays from
     * getSubDevices(int), and removes the rest. It fires one PROP_BOX event per box that lost any
     * circuit.
     */
    @Override
    public void removeDuplicates() {
        for (int boxNumber = 0; boxNumber < getBoxesAmount(); boxNumber++) {
            Map<Integer, Device[]> boxCircuitDevices = getSubDevices(boxNumber);
            if (boxCircuitDevices != null) {
                boolean removedAny = false;
                for (Device[] boxDevices : boxCircuitDevices.values()) {
                    for (int i = 1; i < boxDevices.length; i++) {
                        Device d = boxDevices[i];
                        if (d instanceof LinkCircuit) {
                            subDevices.remove(d);
                            removedAny = true;
                        }
                    }
                }
                if (removedAny) {
                    changeSupport.firePropertyChange("PROP_BOX", null, boxNumber);
                }
            }
        }
    }

    /**
     * Returns null when the inherited list is null. Otherwise it returns a new list ordered by box
     * and then circuit number, holding only circuits whose numbers fall within their box's
     * required count.
     */
    @Override
    public List<? extends Device> getSubDevices() {
        final List<? extends Device> baseSubDevices = super.getSubDevices();
        if (baseSubDevices == null) {
            return null;
        }
        List<Device> list = new ArrayList<>();
        for (int box = 0; box < getBoxesAmount(); box++) {
            int requiredCircuits = getTotalBoxCircuits(box, false);
            for (int circuit = 0; circuit < requiredCircuits; circuit++) {
                for (Device d : baseSubDevices) {
                    if (d instanceof LinkCircuit) {
                        LinkCircuit rc = (LinkCircuit) d;
                        if (rc.getBox() == box && rc.getCircuit() == circuit) {
                            list.add(d);
                        }
                    }
                }
            }
        }
        return list;
    }
    
    /**
     * Sets the box type for {@code box}.
     * <strong>{@code box} parameter is 0-based, not 1-based.</strong>
     * @param box
     * @param itemType 
     */
    @Override
    public void setBoxType(int box, RakBoxType itemType) {
        LinkDeviceItem aBox = getBox(box);
        if (aBox == null) {
            return;
        }
        // Ensures the list exists before the iteration below, as getSubDevices(int) also does.
        if (subDevices == null) {
            subDevices = new ArrayList<>();
        }
        
        RakBoxType oldType = aBox.getItemType();
        aBox.setItemType(itemType);
        
        // A changed type drops every circuit of this box; getSubDevices(box) below then recreates
        // them through createLinkCircuit for the new type. Room and channel assignments of that
        // box are lost.
        if (oldType != itemType) {
            Iterator<DeviceImpl> iterator = subDevices.iterator();
            while (iterator.hasNext()) {
                Device subDevice = iterator.next();
                if (subDevice instanceof LinkCircuit) {
                    LinkCircuit circuit = (LinkCircuit)subDevice;
                    if (circuit.getBox() == box) {
                        iterator.remove();
                    }
                }
            }
        }
        
        // When the type is unchanged, the kept circuits still get the type written back to them.
        for (Device d : subDevices) {
            final LinkCircuit rd = (LinkCircuit) d;
            if (rd.getBox() == box) {
                rd.setBoxType(itemType);
            }
        }

        final Map<Integer, Device[]> circuitsForCircuit = getSubDevices(box);
        if (circuitsForCircuit == null) {
            return;
        }

        // Reached only when the box exists, so no event fires for an unknown box number.
        changeSupport.firePropertyChange("PROP_BOX_TYPE", oldType, itemType);
    }

    /**
     * Sets the box circuit type for {@code box} and {@code circuit}.
     * <strong>{@code box} parameter is 0-based, not 1-based.</strong>
     * <strong>{@code circuit} parameter is 0-based, not 1-based.</strong>
     * @param box
     * @param circuit
     * @param type 
     */
    @Override
    public void setBoxCircuitType(int box, int circuit, RakCircuitType type) {
        final LinkCircuit subDevice = getSubDevice(box, circuit);
        if (subDevice == null) {
            throw new IllegalArgumentException("Circuit " + circuit + " doesn't exist");
        }
        
        RakCircuitType oldType = subDevice.getCircuitType();
        subDevice.setCircuitType(type);
        changeSupport.firePropertyChange("PROP_BOX_CIRCUIT_TYPE", oldType, type);
    }
    
    /**
     * Sets the box circuit firmware version for {@code box} and {@code circuit}.
     * <strong>{@code box} parameter is 0-based, not 1-based.</strong>
     * <strong>{@code circuit} parameter is 0-based, not 1-based.</strong>
     * @param box
     * @param circuit
     * @param version The version of the firmware
     */
    @Override
    public void setBoxCircuitVersion(int box, int circuit, byte[] version) {
        // Only RakCircuit keeps a firmware version. For other circuit kinds the call returns
        // without storing anything or firing an event.
        final LinkCircuit subDevice = getSubDevice(box, circuit);
        if (subDevice == null) {
            throw new IllegalArgumentException("Circuit doesn't exist");
        }
        if (!(subDevice instanceof RakCircuit)) {
            return;
        }
        
        byte[] oldVersion = ((RakCircuit)subDevice).getLastKnownVersion();
        ((RakCircuit)subDevice).setLastKnownVersion(version);
        changeSupport.firePropertyChange("PROP_BOX_CIRCUIT_VERSION", oldVersion, version);
    }
    
    /**
     * Retrieves the box circuit type for {@code box} and {@code circuit}.
     * <strong>{@code box} parameter is 0-based, not 1-based.</strong>
     * <strong>{@code circuit} parameter is 0-based, not 1-based.</strong>
     * @param box
     * @param circuit
     * @return The circuit type. May be null.
     */
    @Override
    public RakCircuitType getBoxCircuitType(int box, int circuit) {
        final LinkCircuit subDevice = getSubDevice(box, circuit);
        if (subDevice == null) {
            return null;
        }
        return subDevice.getCircuitType();
    }

    /**
     * Linear search by box number; returns null for a box that was never added.
     */
    private LinkDeviceItem getBox(int box) {
        for (LinkDeviceItem boxItem : modules) {
            if (boxItem.getBox() == box) {
                return boxItem;
            }
        }
        return null;
    }

    /**
     * Retrieves the box type for {@code box}.
     * <strong>{@code box} parameter is 0-based, not 1-based.</strong>
     * @param box
     * @return 
     */
    @Override
    public RakBoxType getBoxType(int box) {
        LinkDeviceItem item = getBox(box);
        if (item == null) {
            return null;
        }       
        // A null type is replaced with RAK4UNKNOWN but this call still returns null; later calls
        // return RAK4UNKNOWN.
        if (item.getItemType() == null) {
            item.setItemType(RakBoxType.RAK4UNKNOWN);
            return null;
        }
        return item.getItemType();
    }

    @Override
    public Boolean getUseSwitch8(int box) {
        LinkDeviceItem item = getBox(box);
        if (item == null) {
            return null;
        }
        return item.getUseSwitch8();
    }

    public void setUseSwitch8(int box, Boolean eightChannel) {
        LinkDeviceItem aBox = getBox(box);
        Boolean oldState = aBox.getUseSwitch8();
        aBox.setUseSwitch8(eightChannel);
        changeSupport.firePropertyChange("PROP_BOX_USE_EIGHT", oldState, eightChannel);
    }

    /**
     * Removes {@code box}.
     * <strong>{@code box} parameter is 0-based, not 1-based.</strong>
     * @param box 
     */
    @Override
    public void removeBox(int box) {
        LinkDeviceItem boxItem = getBox(box);
        if (boxItem != null) {
            removeBox(boxItem);
        }
    }

    /**
     * Matches boxes by number with equals, so a LinkDeviceItem that is not itself in modules still
     * removes the entry with the same number. One PROP_BOX event fires for each removed entry,
     * with the box number as the old value.
     */
    public void removeBox(LinkDeviceItem box) {
        
        Iterator<LinkDeviceItem> iterator = modules.iterator();
        while (iterator.hasNext()) {
            LinkDeviceItem boxItem = iterator.next();
            if (boxItem.getBox().equals(box.getBox())) {
                iterator.remove();
                changeSupport.firePropertyChange("PROP_BOX", boxItem.getBox(), null);
            }
        }
        
        // The box's circuits are removed as well, so a later addBox at this number starts with
        // freshly created circuits.
        Iterator<DeviceImpl> circuitIterator = subDevices.iterator();
        while (circuitIterator.hasNext()) {
            Device d = circuitIterator.next();
            LinkCircuit rd = (LinkCircuit) d;
            if (rd.getBox() == box.getBox()) {
                circuitIterator.remove();
            }
        }
    }

    /**
     * Takes the lowest box number from 0 up to getBoxesAmount() - 1 that is not yet used and
     * returns it. It returns null when every slot is taken.
     */
    public Integer addBox(RakBoxType itemType) {
        for (int i = 0; i < getBoxesAmount(); i++) {
            if (getBox(i) == null) {
                addBox(itemType, i);
                return i;
            }
        }
        return null;
    }
    
    /**
     * Returns a data structure for a specified source location.
     * <strong>{@code thepos} parameter is 0-based, not 1-based</strong>
     *
     * @param location
     * @param thepos
     * @param allocateifnotexist Whether or not to allocate it and add it to a
     * list, provided there is a source of data
     * @return
     */
    @Override
    public RaStructure getData(TransferLocation location, int thepos, boolean allocateifnotexist) {
        // Rebuilding the Mappings section before the read means callers always get records that
        // reflect the current circuits, rather than earlier stored bytes.
        if (location instanceof EEPROMloc) {
            if (((EEPROMloc)location).getDataClass() != null) {
                if (location.getDescription().equals("Mappings")) {
                    regenerateMappings(location);
                }
            }
        }
        return super.getData(location, thepos, allocateifnotexist);
    }
    
    /**
     * Adds an LinkDeviceItem with {@code box} specified.
     * <strong>{@code box} parameter is 0-based, not 1-based.</strong>
     * @param itemType
     * @param box 
     */
    @Deprecated
    public void addBox(RakBoxType itemType, int box) {
        // Does nothing and fires no event if a box with this number already exists.
        if (getBox(box) != null) {
            return;
        }
        LinkDeviceItem boxItem = new LinkDeviceItem();
        boxItem.setBox(box);
        boxItem.setItemType(itemType);

        modules.add(boxItem);
        changeSupport.firePropertyChange("PROP_BOX", null, boxItem.getBox());
    }

    public boolean isUseAdvancedMappings() {
        return useAdvancedMappings;
    }

    public void setUseAdvancedMappings(boolean useAdvancedMappings) {
        boolean oldUseAdvancedMappings = this.useAdvancedMappings;
        this.useAdvancedMappings = useAdvancedMappings;
        changeSupport.firePropertyChange("PROP_USERMANUALMAPPINGS", oldUseAdvancedMappings, useAdvancedMappings);
    }

    @Override
    public String[] getRegenSections() {
        return new String[]{"Mappings"};
    }

    /**
     * First mapping record filled from circuits; records before it are always written as empty by
     * regenerateMappings.
     */
    protected abstract int getStartMapPos();
    
    @Override
    public void regenerateMappings(TransferLocation location) {
        if (location == null) {
            // A null location means the device's own "Mappings" location is used.
            location = getEPROMloc("Mappings");
        }

        try {
            // A single instance is reused as the scratch record. Each record gets a fresh byte
            // buffer, and only its bytes are handed to setData.
            RaStructure newInstance = ((EEPROMloc) location).getDataClass().newInstance();
            // linkItem is the same object as newInstance. Each setter therefore writes into the
            // buffer just given to newInstance.
            LinkItemInterface linkItem = (LinkItemInterface) newInstance;

            StructureAnnotation annotation = ((EEPROMloc) location).getDataClass().getAnnotation(StructureAnnotation.class);
            // Example: with a start of 2, 10 mappings and 3 assigned circuits, records 2 to 4 hold
            // those circuits, and records 0, 1 and 5 to 9 are written as deleted, inactive,
            // all-zero records.
            int mapPos = getStartMapPos();
            
            for (int box = 0; box < getBoxesAmount(); box++) {
                Map<Integer, Device[]> boxCircuits = getSubDevices(box);
                if (boxCircuits != null) {
                    for (Device[] devices : boxCircuits.values()) {
                        // Only the first circuit at each number is mapped; duplicates at index 1
                        // and above are ignored.
                        if (devices.length < 1) {
                            continue;
                        }
                        Device d = devices[0];
                        // Once every mapping slot is used, the remaining circuits are left out;
                        // this check runs before each circuit is written.
                        if (mapPos >= getMappingsAmount()) {
                            break;
                        }
                        // Virtual circuits and circuits without both a room and a channel get no
                        // mapping slot.
                        if (d.isVirtual() || d.getRoom() == null || d.getChannel() == null) {
                            continue;
                        }
                        
                        newInstance.setData(new byte[annotation.dataLength()]);

                        linkItem.setDeleted(false);
                        linkItem.setActive(true);
                        linkItem.setBox(box);
                        linkItem.setCircuit(((LinkCircuit)d).getCircuit());
                        linkItem.setChannel(d.getChannel());
                        linkItem.setRoom(d.getRoom());
                        setData(location, mapPos++, newInstance.getData());
                    }
                }
            }

            RaStructure emptyRecord = newInstance;
            emptyRecord.setData(new byte[annotation.dataLength()]);
            linkItem.setDeleted(true);
            linkItem.setActive(false);
            linkItem.setBox(0);
            linkItem.setCircuit(0);
            linkItem.setChannel(0);
            linkItem.setRoom(0);
            
            // Positions below the start are always overwritten with the empty record, whatever
            // they held.
            for (int i = 0; i < getStartMapPos(); i++) {
                setData(location, i, emptyRecord.getData());
            }
            
            // i and mapPos advance together, so this writes from the first unused slot up to
            // getMappingsAmount() - 1.
            for (int i = mapPos; i < getMappingsAmount(); i++) {
                setData(location, mapPos++, emptyRecord.getData());
            }
        } catch (InstantiationException ex) {
            // Instantiation failures are only reported, so the section may be left partly written.
            Exceptions.printStackTrace(ex);
        } catch (IllegalAccessException ex) {
            Exceptions.printStackTrace(ex);
        }

    }

    /**
     * Copies each box entry and each circuit one by one, so changing the copy's boxes or circuits
     * does not affect this device. The copy's circuit list is empty, not null, when this device
     * has none.
     */
    @Override
    public DeviceImpl clone() throws CloneNotSupportedException {
        // The boxes and circuits are copied one by one, and the copy always has a non-null list.
        LinkDeviceImpl copy = (LinkDeviceImpl) super.clone();
        copy.modules = new ArrayList<>();
        for (LinkDeviceItem item : modules) {
            LinkDeviceItem itemCopy = new LinkDeviceItem();
            itemCopy.setBox(item.getBox());
            itemCopy.setItemType(item.getItemType());
            itemCopy.setUseSwitch8(item.getUseSwitch8());
            copy.modules.add(itemCopy);
        }
        copy.subDevices = new ArrayList<>();
        if (subDevices != null) {
            for (DeviceImpl sd : subDevices) {
                copy.subDevices.add(sd.clone());
            }
        }
        return copy;
    }

    @Override
    public int getTotalBoxCircuits(int box, boolean userVisible) {
        return getBoxCircuits(getBox(box), userVisible);
    }
    
    /**
     * Gets the box's number of circuits.
     * Some boxes have different switches, so their circuits vary by that
     * (e.g. the RAK4R).
     * @param lBox
     * @param userVisible
     * @return 
     */
    @Override
    public int getBoxCircuits(LinkDeviceItem lBox, boolean userVisible) {
        if (lBox == null) {
            return 0;
        }
        RakBoxType itemType = lBox.getItemType();
        if (RakBoxType.RAK4R == itemType && lBox.getUseSwitch8()) {
            return 8;
        }
        return itemType.getBoxCircuits();
    }
  
    /**
     * Read-only snapshot of one box: its number, its type and its circuits. The circuit list is
     * stored as given.
     */
    public class LinkBox {
        private final Integer box;
        private final RakBoxType itemType;
        private final List<Device> circuits;

        public LinkBox(Integer box, RakBoxType itemType, List<Device> circuits) {
            this.box = box;
            this.itemType = itemType;
            this.circuits = circuits;
        }

        public Integer getBox() {
            return box;
        }

        public RakBoxType getItemType() {
            return itemType;
        }

        public List<Device> getCircuits() {
            return circuits;
        }        
    }
    
    /**
     * Scans box numbers 0 to 15 and builds a LinkBox for each box that exists. Circuits are
     * gathered in circuit-number order, including duplicates, up to the user-visible circuit
     * count.
     */
    public List<LinkBox> getLinkData() {
        List<LinkBox> linkBoxes = new ArrayList<>();
        for (int boxNumber = 0; boxNumber < 16; boxNumber++) {
            LinkDeviceItem box = getBox(boxNumber);
            if (box != null) {
                List<Device> allBoxCircuits = new ArrayList<>();
                int circuitCount = getBoxCircuits(box, true);
                for (int circuitNumber = 0; circuitNumber < circuitCount; circuitNumber++) {
                    LinkCircuit[] boxCircuits = getCircuits(boxNumber, circuitNumber);
                    if (boxCircuits != null) {
                        allBoxCircuits.addAll(Arrays.asList(boxCircuits));
                    }
                }
                linkBoxes.add(new LinkBox(boxNumber, box.getItemType(), allBoxCircuits));
            }
        }
        return linkBoxes;
    }
}
