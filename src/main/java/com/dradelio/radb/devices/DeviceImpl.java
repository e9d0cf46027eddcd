/*
 * Stores one device's configuration as byte blocks in a map keyed by EEPROM location address,
 * together with its room and channel placement, title, note and sub-devices. Reads go through
 * getData and getDataRaw, which copy stored bytes, or factory defaults from the EEPromDefaults
 * service, into an RaStructure. Writes go through the setData overloads into setDataInternal, then
 * dataChangedInternalCore, which runs the dataChangedOverride hook and fires PROP_DATA. A subclass
 * whose getEPROMlocs returns null holds no data of its own, and its location lookups, reads and
 * writes go to its sub-devices. Every setter reports through one PropertyChangeSupport, and
 * setting room or channel also unlinks the device from its old house channel and links it into the
 * new one.
 */
package com.dradelio.radb.devices;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.dradelio.raapi.Ability;
import com.dradelio.raapi.CanType;
import com.dradelio.raapi.Channel;
import com.dradelio.raapi.ChannelType;
import com.dradelio.raapi.Device;
import com.dradelio.raapi.DeviceStatus;
import com.dradelio.raapi.DeviceStatusType;
import com.dradelio.raapi.DeviceVersionType;
import com.dradelio.raapi.EEPROMloc;
import com.dradelio.raapi.EEPromDefaults;
import com.dradelio.raapi.RacomInterface;
import com.dradelio.raapi.RakomDeviceAddress;
import com.dradelio.raapi.Room;
import com.dradelio.raapi.TransferLocation;
import com.dradelio.raapi.VisibleChannels;
import com.dradelio.raapi.structures.RaStructure;
import com.dradelio.raapi.structures.RaStructureImpl;
import com.dradelio.radb.DBAccessImpl;
import com.dradelio.radb.HouseImpl;
import com.dradelio.radb.RacomHelper;
import com.dradelio.radb.SubDeviceType;
import com.dradelio.rasoft.deviceeditor.DeviceDataChange;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.openide.util.Exceptions;
import org.openide.util.Lookup;

/**
 * Device is a base module
 */
@JsonTypeInfo(use=JsonTypeInfo.Id.MINIMAL_CLASS, include= JsonTypeInfo.As.PROPERTY)
@XmlRootElement(name="device")
@XmlAccessorType(XmlAccessType.FIELD)
public class DeviceImpl implements Device, Cloneable {

	private static final long serialVersionUID = 1L;

	/**
	 * All PROP_* events from this device go through this one object; it holds listeners, so both
	 * JSON and XML skip it.
	 */
	@JsonIgnore @XmlTransient
	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
		
	// Index in the database
	@JsonIgnore
	private Integer deviceIndex;
	
	/**
	 * Room and channel together place the device in the house; setChannel treats channel 0 as
	 * unassigned and skips channel linking for it.
	 */
	private Integer uniqueID;
	protected Integer room;
	protected Integer channel;
	
	// Non null if device has custom title
	private String title;
	
	// Device exists only within memory, not on disk
	private boolean virtual;
	
	/**
	 * Not saved in either format; afterUnmarshal and getSubDevices set it again.
	 */
	@JsonIgnore @XmlTransient
	private DeviceImpl parentDevice;
	
	/**
	 * Each entry is written as a subDevice element; the list stays null until something adds to
	 * it.
	 */
	@XmlElement(name="subDevice")
	protected List<DeviceImpl> subDevices;
	
	@JsonIgnore
	private HouseImpl house;
	
	/**
	 * Maps a location's address to that location's whole byte block; setData(eep, byte[]) only
	 * accepts blocks of exactly length*count bytes.
	 */
	protected Map<Integer, byte[]> eedata = new HashMap<>();

	@XmlTransient
	private byte[] lastKnownVersion = null;
	
	/**
	 * Seconds since the epoch, cast to int, of the last statusUpdated call.
	 */
	@JsonIgnore @XmlTransient
	private Integer lastVersionCheck;
	
	private String note = "";
	
	/**
	 * Virtual calls made here run subclass overrides before the subclass's own field initializers;
	 * any exception is caught so construction still completes.
	 */
	public DeviceImpl() {
		try {
			loadFactorySettings(false);
		} catch(Exception ex) {
	
		}
	}
	
	/**
	 * Copies each eligible location's block from the factory image into eedata through setData, so
	 * every copy fires PROP_DATA. With force false, locations that already hold data, or are regen
	 * sections, are left alone. Example: address 16, length 4, count 3 copies image bytes 16..27,
	 * but only if the image has at least 28 bytes; otherwise a 12-byte zero block is stored.
	 */
	public final void loadFactorySettings(boolean force) {
		if(getFactoryEEPromName() == null) return;
		if(getEPROMlocs() == null) return;
		
		byte[] factoryEEProm = getFactoryEEProm();
		if(factoryEEProm == null) return;
		
		for(TransferLocation ep : getEPROMlocs()) {
			if(shouldLoadFactoryDefault(ep)) {
				if(!force) {
					if(isDataExist(ep, -1)) continue;
				}

				byte[] data = new byte[ep.getLength()*ep.getCount()];
				
				if(ep.getLength()*ep.getCount()+ep.getAddress() <= factoryEEProm.length) {
					System.arraycopy(factoryEEProm, ep.getAddress(), data, 0, data.length);
				}
				setData(ep, data);
			}
		}
	}
	
	// Whether factory defaults should be loaded for this location
	private boolean shouldLoadFactoryDefault(TransferLocation location) {
		// Plain TransferLocations always take defaults; an EEPROMloc only does when its own flag
		// allows it.
		return !(location instanceof EEPROMloc) || ((EEPROMloc)location).isLoadFactoryDefault();
	}
	
	/**
	 * Hooks for subclasses; null means no known type names and no required sub-devices.
	 */
	protected String[] getTypes() { return null; }
	protected SubDeviceType requiredSubDevices() { return null; }

	public SubDeviceType requiredSubDevicesPublic() {
		return requiredSubDevices();
	}
	
	@Override
	public List<? extends Device> getSubDevices() { return getSubDevices(true); }
	
	/**
	 * Tops the list up to the required quantity and replaces sub-devices of the wrong class before
	 * returning it, so calling this can change subDevices and the database. With hideVisibles set,
	 * a VisibleChannels device returns only its first currentlyVisible entries.
	 */
	public List<? extends Device> getSubDevices(boolean hideVisibles) {
		List tempSubDevices = subDevices;
		
		// Check subdevices:
		SubDeviceType requiredSubDevices = requiredSubDevices();
		int requiredToAdd = 0;
		if(requiredSubDevices != null && tempSubDevices != null && requiredSubDevices.getQuantity() > tempSubDevices.size()) {
			// Example: quantity 4 with 1 existing gives 3 to add.
			requiredToAdd = requiredSubDevices.getQuantity()-tempSubDevices.size();
		} else if(tempSubDevices == null && requiredSubDevices != null) {
			requiredToAdd = requiredSubDevices.getQuantity();
		}
		int startChannel;
		// The start comes from CHANNEL_OFFSET when the device has that location, otherwise from
		// its own channel, and is 1 when both are null.
		if(getChannelUsableStart() != null) startChannel = getChannelUsableStart(); else startChannel = 1;

		if(requiredSubDevices != null) {
			for(int i = 0; i < requiredToAdd; i++) {
				Class <? extends Device> deviceClass = requiredSubDevices.getDeviceClass();

				try {
					if(subDevices == null) subDevices = new ArrayList<>();
					// Requires a public no-arg constructor; if creation fails, the loop stops and
					// the list stays short.
					Device newInstance = deviceClass.newInstance();
					
					newInstance.setParentDevice(this);

					
					if(!requiredSubDevices.isStartNull()) {
						newInstance.setRoom(getRoom());
						// The i-th new sub-device gets channel start+i+1, counted from the added
						// ones only; example: start 5 and two to add gives channels 6 and 7.
						newInstance.setChannel(startChannel+i+1);
					}
					
					newInstance.setTitle(null);
					
					if(!requiredSubDevices.isStartNull()) {
						Integer newChannel = newInstance.getChannel();
						if(newChannel == null || newChannel == 0)
							throw new RuntimeException("SubDevices must not be channel 0");
						
					}
					
					subDevices.add((DeviceImpl)newInstance);
										
				} catch (InstantiationException ex) {
					Exceptions.printStackTrace(ex);
					break;
				} catch (IllegalAccessException ex) {
					Exceptions.printStackTrace(ex);
					break;
				}
			}
		}
		
		if(subDevices == null) return null;

		String ownTitle = getTitle();
		for(Device d : subDevices) {
			String subDeviceTitle = d.getTitle();
			// clone sets the title "FAKE"; when both sides carry it, the parent link is left as it
			// was.
			if(ownTitle != null && subDeviceTitle != null && ownTitle.equals("FAKE") && subDeviceTitle.equals("FAKE"))
				continue;

			d.setParentDevice(this);
		}
			
		if(requiredSubDevices != null) {
			try {
				List<DeviceImpl> additionalList = null;

				Class <? extends Device> deviceClass = requiredSubDevices.getDeviceClass();				
				for(Iterator<DeviceImpl> it = subDevices.iterator(); it.hasNext(); ) {
					Device d = it.next();
					// Class equality is exact, so a subclass of the required class is also
					// replaced.
					if(!deviceClass.equals(d.getClass())) {						
						Device newD = deviceClass.newInstance();
						// Removing through the iterator avoids a concurrent-modification error;
						// replacements are gathered and appended afterwards, so they move to the
						// end of the list.
						it.remove();
						if(!DBAccessImpl.getDBA().replaceDevice(d, newD)) {
							Exceptions.printStackTrace(new Exception("Replace device failed"));
						}
						if(additionalList == null) additionalList = new ArrayList<>();
						additionalList.add((DeviceImpl)newD);
					}
				}
				if(additionalList != null) {
					subDevices.addAll(additionalList);
				}
			} catch (InstantiationException ex) {
				Exceptions.printStackTrace(ex);
			} catch (IllegalAccessException ex) {
				Exceptions.printStackTrace(ex);
			}
		}
		
		if(hideVisibles && this instanceof VisibleChannels) {
			VisibleChannels vc = (VisibleChannels) this;
			Integer currentlyVisible = vc.getCurrentlyVisible();
			if(currentlyVisible == null) return subDevices;
			// subList is a view backed by subDevices, so changes made through it reach the full
			// list.
			return subDevices.subList(0, currentlyVisible);
		}
		return subDevices;
	}
	
	public int getSubdeviceIndex(Device subDevice) {
		// Needs subDevices to be non-null; returns -1 when the device is not in the list.
		return subDevices.indexOf(subDevice);
	}
	
	public boolean isType(String type) {
		if(type == null) return false;
		else if(getTypes() == null) return false;
		
		// Exact, case-sensitive match against the subclass's type names.
		for(String knownType : getTypes()) {
			if(type.equals(knownType)) return true;
		}
		
		return false;
	}
	
	public CanType getCanType() {
		if(this instanceof DeviceVersionType) {
			return ((DeviceVersionType)this).getCanType();
		}
		
		// Falls back to the first CanType constant, in enum order, whose name is one of this
		// device's types.
		for(CanType ct : CanType.values()) {
			if(isType(ct.name())) return ct;
		}
		return null;
	}
	
	@Override
	public boolean isCapable(Ability ability) {
		
		
		Ability[] capabilities = getCapabilities();
		
		if(capabilities == null) return false;
		
		for(Ability capability : capabilities) {
			// Identity comparison is enough because Ability is an enum.
			if(capability == ability) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Gets the name that should appear in case no name is set.
	 */
	public String getAutomaticName() {
		// Examples: room 3, channel 2 and no house give "R:3 C:2"; a room with id 3 and no title
		// whose channel 2 is titled "Lamp" gives "R:3 - Lamp".
		if(getRoom() == null || getChannel() == null) return "New Device";
		else if(DBAccessImpl.getDBA() == null || DBAccessImpl.getDBA().getHouse() == null) {
			return String.format("R:%d C:%d", getRoom(), channel);
		} else {
			Room room = DBAccessImpl.getDBA().getHouse().findRoomForId(getRoom());
			if(room != null) {
				String roomName = room.getTitle();
				if(roomName == null || roomName.isEmpty()) {
					roomName = "R:"+room.getRoomId();
				}
				
				if(getChannel() != null) {
					Channel channelByID = room.getChannelByID(getChannel());
					if(channelByID != null) {
						return String.format("%s - %s", roomName, channelByID.getTitle());
					}
				}
				
				return String.format("%s - C:%d", roomName, channel);
			} else {
				return String.format("R:%d C:%d", getRoom(), channel);
			}
		}
	}

	@JsonIgnore
	public String getDisplayType() {
		return "Device";	
	}

	/**
	 * Records the version when one is reported and always stamps the check time; a null old value
	 * makes PROP_STATUS fire on every call.
	 */
	public void statusUpdated(DeviceStatus ds) {
		if(ds == null) return;
		
		if(ds.getVersion() != null) {		
			lastKnownVersion = ds.getVersion();
		}
		
		int uTime = (int) (System.currentTimeMillis()/1000L);
		lastVersionCheck = uTime;
		
		changeSupport.firePropertyChange("PROP_STATUS", null, ds);
	}

	public byte[] getVersion() { return lastKnownVersion; }

	@JsonIgnore
    public byte[] getVersionNotCached() {
		// Asks the device directly; no interface or an I/O failure gives null.
		RacomInterface racom = RacomHelper.get();
        if (racom == null) { return null; }
        DeviceStatus ds;
        try {
            ds = racom.getDeviceOnline(this);
        } catch (IOException ex) {
            return null;
        }
        updateDeviceStatus(ds);
        // Returns the cache, which updateDeviceStatus only refreshes for ONLINE replies with a
        // version, so this can still be an older version.
        return lastKnownVersion;
    }

	public byte[] getVersionCached() { return lastKnownVersion; }

	/**
	 * Unlike statusUpdated, this only takes the version from an ONLINE reply and does not touch
	 * lastVersionCheck.
	 */
	public void updateDeviceStatus(DeviceStatus ds) {
		if(ds == null) { return; }
        if (ds.getStatus() == DeviceStatusType.ONLINE && ds.getVersion() != null) {
			lastKnownVersion = ds.getVersion();
		}
        changeSupport.firePropertyChange("PROP_STATUS", null, ds);
	}
	
	public void updateVersionType() { }
	
	public void addPropertyChangeListener(PropertyChangeListener listener) {
			changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}
	
	/**
	 * Only thepos ≤ 0 is accepted. A regen section counts as present by description even when no
	 * bytes are stored for it.
	 */
	public boolean isDataExist(TransferLocation ee, int thepos) {
		if(thepos > 0) throw new UnsupportedOperationException("Not supported yet.");
		
		// Regen
		if(this instanceof RegeneratingDevice) {
			RegeneratingDevice rd = (RegeneratingDevice) this;
			for(String rs : rd.getRegenSections()) {
				if(rs.equals(ee.getDescription())) return true;
			}
		}
		
		return eedata.get(ee.getAddress()) != null;
	}
	
	protected final byte[] getDataInternalNoSizeCheck(TransferLocation ee) {
		return eedata.get(ee.getAddress());
	}

	/**
	 * Returns the block that was stored at that address before, or null.
	 */
	protected final byte[] setDataInternalNoSizeCheck(Integer location, byte[] data) {
		return eedata.put(location, data);
	}
	
	/**
	 * thepos below 0 reads the whole block of length*count bytes; otherwise it reads one record of
	 * length bytes starting at thepos*length. Example: length 4, count 3, thepos 2 copies stored
	 * bytes 8..11, and a 10-byte stored block yields bytes 8..9 followed by two zeros.
	 */
	public RaStructure getDataRaw(TransferLocation ee, int thepos, boolean allocateifnotexist) {
		if(ee == null) throw new IllegalArgumentException("TransferLocation can't be null");
		
		if(getEPROMlocs() == null) {
			// A device without locations answers from its first sub-device; hidden sub-devices are
			// included because of the default hideVisibles.
			List<? extends Device> subDeviceList = getSubDevices();
			
			// No data here, search in the sub devices
			if(subDeviceList != null && subDeviceList.size() > 0) {
				return subDeviceList.get(0).getData(ee, thepos, allocateifnotexist);
			}

			return null;			
		}
		if(eedata == null) return null;
		
		byte[] currentData = eedata.get(ee.getAddress());
		
		// A custom title replaces the stored Name bytes with the title plus a NUL terminator,
		// encoded as windows-1252.
		if(ee.getDescription().equalsIgnoreCase("Name") && title != null) try {
			currentData = title.concat((char)0x0+"").getBytes("windows-1252");
		} catch (UnsupportedEncodingException ex) {
			Exceptions.printStackTrace(ex);
		}
		
		if(!allocateifnotexist && currentData == null) return null;
		
		RaStructure structure;
		
		// The location's data class decides the structure type; if it cannot be created, a plain
		// RaStructureImpl is used.
		if(ee instanceof EEPROMloc && ((EEPROMloc)ee).getDataClass() != null) {
			try {
				structure = ((EEPROMloc)ee).getDataClass().newInstance();
			} catch (InstantiationException ex) {
				Exceptions.printStackTrace(ex);
				structure = new RaStructureImpl();
			} catch (IllegalAccessException ex) {
				Exceptions.printStackTrace(ex);
				structure = new RaStructureImpl();
			}
		} else {
			structure = new RaStructureImpl();
		}
		
		if (thepos < 0) { thepos = -1; }
		byte readData[];
		if (thepos == -1) {
			readData = new byte[ee.getLength()*ee.getCount()];
		}
		else readData = new byte[ee.getLength()];
		
		int currentDataStartPos = (thepos < 0) ? 0 : (thepos*ee.getLength());
		
		// Allocation happens when nothing is stored, when a whole-block read finds fewer than
		// length*count bytes, or when fewer than one record is stored.
		if(allocateifnotexist && (currentData == null || ((thepos == -1) && currentData.length < ee.getLength()*ee.getCount()) || currentData.length < ee.getLength()) )
		{
			byte[] factoryEEProm = getFactoryEEProm();
			if(factoryEEProm == null || !shouldLoadFactoryDefault(ee)) {
				// Without factory defaults nothing is stored, and the result is zeros, except
				// HolidayExclusions, which starts as all 0xFF.
				if(ee.isDescription("HolidayExclusions")) {
					Arrays.fill(readData, (byte)0xFF);
				}
			} else {
				byte[] newData = new byte[ee.getLength()*ee.getCount()];
				if(ee.getLength()*ee.getCount()+ee.getAddress() > factoryEEProm.length) {
					System.err.println(getDisplayType()+ " : factory aren't long enough! ("+newData.length+", "+factoryEEProm.length+", "+String.valueOf(ee.getLength()*ee.getCount()+ee.getAddress())+")");
				} else {
					System.arraycopy(factoryEEProm, ee.getAddress(), newData, 0, newData.length);
				}
				
				// Factory bytes are stored and announced, and the caller gets a clone of them;
				// currentData still holds the earlier bytes, which are copied over this clone
				// below.
				eedata.put(ee.getAddress(), newData);
				dataChangedInternalCore(ee, -1, null);

				readData = newData.clone();
			}
		}
		
		if (currentData != null) {
			// Copies only what lies past the record's start, bounded by the buffer size, so a
			// short stored block leaves the rest of the buffer as it was.
			if(currentData.length > currentDataStartPos) {
				int len = Math.min(readData.length, currentData.length - currentDataStartPos);
				try {
					System.arraycopy(currentData, currentDataStartPos, readData, 0, len);
				} catch(ArrayIndexOutOfBoundsException e) {
					System.err.println("Out of range");					
				}
			}
		}
		
		structure.setData(readData);
		return structure;
	}
		
	@Override
	public RaStructure getData(TransferLocation ee, int thepos, boolean allocateifnotexist) {
		// Name is served from the title as a 16-byte windows-1252 buffer, cut at 16 bytes and
		// zero-padded, with thepos ignored; example: "Kitchen" gives 7 bytes and 9 zeros, and no
		// title gives all zeros.
		if(!(ee instanceof EEPROMloc)) throw new IllegalArgumentException("Transfer Location must be EEPROMloc");
		
		if(ee.isDescription("Name")) {
			try {
				byte[] titleBytes = new byte[16];
				
				String myTitle = title;
				if(myTitle == null) myTitle = "";
				
				byte bytes[] = myTitle.getBytes("windows-1252");
				System.arraycopy(bytes, 0, titleBytes, 0, Math.min(16, bytes.length));
				
				RaStructure ras = new RaStructureImpl();
				ras.setData(titleBytes);
				return ras;
			} catch (UnsupportedEncodingException ex) {
				Exceptions.printStackTrace(ex);
			}
		}
		
		return getDataRaw(ee, thepos, allocateifnotexist);
	}
	
	/**
	 * Read-modify-write of one record; the read allocates, so factory defaults may be stored
	 * first.
	 */
	public void setDataByte(TransferLocation eep, int thePos, int bytePos, byte val) {
		RaStructure ras = getData(eep, thePos, true);
		ras.setByte(bytePos, val);
		setData(eep, thePos, ras.getData());
	}
	
	@Override
	public void setData(TransferLocation eep, byte[] data) {
		if(eep == null) throw new IllegalArgumentException("Transfer Location must be set");
				
		if(data == null) {
			eedata.remove(eep.getAddress());			
			return;
		}
		
		if(eep.getLength()*eep.getCount() != data.length) throw new ArrayStoreException(
			String.format("Data length doesn't match for device: %S . Should be %d was %d",
				this.getClass().getSimpleName(),
				eep.getLength()*eep.getCount(),
				data.length));
		
		if(setDataInternal(eep, -1, data)) {
			dataChangedInternalCore(eep, -1, null);
		}
	}
	
	@Override
	public void setData(TransferLocation eep, int thePos, byte[] data) {
		if(setDataInternal(eep, thePos, data)) {
			dataChangedInternalCore(eep, thePos, null);
		}

	}
	
	/**
	 * The structure goes to listeners as a cache of the written record.
	 */
	public void setData(TransferLocation eep, int thePos, RaStructure ras) {
		if(setDataInternal(eep, thePos, ras.getData())) {
			dataChangedInternalCore(eep, thePos, ras);
		}

	}

	/**
	 * Whole-block write without the length check of setData(eep, byte[]); listeners get no cache.
	 */
	public void setData(TransferLocation eep, RaStructure ras) {
		if(setDataInternal(eep, -1, ras.getData())) {
			dataChangedInternalCore(eep, -1, null);
		}	
	}

	// Sets only the data. Returns true if data was set, otherwise false
	private boolean setDataInternal(TransferLocation eep, int thePos, byte[] data) {
		if(getEPROMlocs() == null) {
			List<? extends Device> subDeviceList = getSubDevices(false);
			if(subDeviceList != null && subDeviceList.size() > 0) {
				for(Device d : subDeviceList) {
					d.setData(eep, thePos, data);
				}
			}

			return false;
		}
				
		if(thePos == -1) {
			// The caller's array is stored as given, so later changes to it change the stored
			// block.
			eedata.put(eep.getAddress(), data);
			return true;
		}				

		byte[] oldData = eedata.get(eep.getAddress());
		byte[] newData;
			
		// A missing or short block is grown to length*count bytes, keeping old bytes, before the
		// record is written.
		if(oldData == null) {
			newData = new byte[eep.getCount()*eep.getLength()];
		} else if(oldData.length < eep.getCount()*eep.getLength()) {
			newData = new byte[eep.getCount()*eep.getLength()];
			System.arraycopy(oldData, 0, newData, 0, oldData.length);
		} else {
			newData = oldData;
		}
		
		// Example: length 4 and thePos 2 write data into bytes 8 onward; data running past the
		// block's end throws ArrayIndexOutOfBoundsException.
		for(int i = eep.getLength()*thePos; i < (eep.getLength()*thePos)+data.length; i++) {
			newData[i] = data[i-eep.getLength()*thePos];
		}

		if(eedata.get(eep.getAddress()) == null) {
			eedata.put(eep.getAddress(), newData);
		} else {
			eedata.put(eep.getAddress(), newData);
		}
		return true;
	}
	
	// Notifies the override hook and the listeners of a data change
	private void dataChangedInternalCore(TransferLocation eep, int thePos, RaStructure dataCacheOptional) {
		// The subclass hook runs before listeners; the null old value makes PROP_DATA fire every
		// time.
		DeviceDataChange dataChange = new DeviceDataChange(eep, thePos, dataCacheOptional, this);
		dataChangedOverride(dataChange);
		changeSupport.firePropertyChange("PROP_DATA", null, dataChange);
	}
	
	protected void dataChangedOverride(DeviceDataChange change) { }
	
	/**
	 * After an import, the Name block's bytes up to the first NUL, at most 16, become the title;
	 * the block must have 16 bytes unless a NUL comes earlier, and an empty result clears the
	 * title.
	 */
	public void processDataImport(TransferLocation eep) {		
		if(eep.isDescription("Name")) {
			byte data[] = eedata.get(eep.getAddress());
			if(data == null) return;
			try {
				int len = 0;
				for(;len < 16;len++) {
					if(data[len] == 0x0) break;
				}
				setTitle(new String(data, 0, len, "windows-1252"));
			} catch (UnsupportedEncodingException ex) {
				Exceptions.printStackTrace(ex);
			}
		}
	}
	
	public boolean hasEPROMloc(TransferLocation location) {
		if(location == null) throw new IllegalArgumentException("Location is null");
		
		// Matches by address only, not by description.
		return getEPROMloc(location.getAddress()) != null;
	}
	
	@Override
	public EEPROMloc getEPROMloc(int address) {
		if(getEPROMlocs() == null) {
			List<? extends Device> subDeviceList = getSubDevices();
			if(subDeviceList != null && subDeviceList.size() > 0) {
				return subDeviceList.get(0).getEPROMloc(address);
			}

			return null;
		}
		
		// Returns the first location with that address.
		for(EEPROMloc location : getEPROMlocs()) {
			if(location.getAddress() == address) return location;
		}		
		
		return null;
	}
	
	@Override
	public EEPROMloc getEPROMloc(String name) {
		EEPROMloc[] locations = getEPROMlocs();
		if(locations == null) {
			List<? extends Device> subDeviceList = getSubDevices();
			if(subDeviceList != null && subDeviceList.size() > 0) {
				return subDeviceList.get(0).getEPROMloc(name);
			}

			return null;
		}
		
		for(EEPROMloc location : locations) {
			// Description match ignores case.
			if(location.getDescription().equalsIgnoreCase(name)) return location;
		}		
		
		return null;
	}

	@Override
	public int getEEPromsCount() {
		TransferLocation[] locations = getEPROMlocs();
		if(locations == null) {
			List<? extends Device> subDeviceList = getSubDevices();
			
			if(subDeviceList != null && subDeviceList.size() > 0) {
				// Counts the first sub-device's locations when this device has none of its own.
				return subDeviceList.get(0).getEEPromsCount();
			}
		}
		
		if(locations == null) {
			return 0;
		} else {
			return locations.length;
		}
	}

	/**
	 * The base device has an empty array, not null, so it never delegates to sub-devices and has
	 * no factory data to load.
	 */
	public EEPROMloc[] getEPROMlocs() { return new EEPROMloc[0]; }

	public Ability[] getCapabilities() { return null; }
	
	@JsonIgnore
	public String getSetupHelp() { return null; }

	@Override
	public boolean isVirtual() {
		return virtual;
	}

	/**
	 * The flag is pushed down to every sub-device, recursively, before this device's event fires.
	 */
	public void setVirtual(boolean virtual) {
		boolean oldVirtual = this.virtual;
		this.virtual = virtual;
		
		if(subDevices != null) {
			for(DeviceImpl sub : subDevices) {
				sub.setVirtual(virtual);
			}
		}
		
		changeSupport.firePropertyChange("PROP_VIRTUAL", oldVirtual, this.virtual);
	}

	@Override
	public String toString() {
		return getDisplayType();
	}

	/**
	 * Uses getTitle, so the automatic name or the ID form can appear here.
	 */
	public String getDescription() { return getDisplayType() + " - " + getTitle() + " (Room: " + String.valueOf(getRoom()) + ", Channel: " + String.valueOf(getChannel()) + ")"; }

	
	public Device getSubDevice(int index) {
		// Throws if there are no sub-devices or the index is out of range.
		return subDevices.get(index);
	}
	
	/**
	 * The device must be a DeviceImpl; the parent link is not set here but on the next
	 * getSubDevices call.
	 */
	public void addSubDevice(Device subDevice) {
		if(subDevices == null) {
			subDevices = new ArrayList<>();
		}
		subDevices.add((DeviceImpl)subDevice);
		changeSupport.firePropertyChange("PROP_SUBDEVICE", null, subDevice);
	}
	
	public Integer getDeviceIndex() {
		return deviceIndex;
	}

	public void setDeviceIndex(Integer deviceIndex) {
		Integer oldDeviceIndex = this.deviceIndex;
		this.deviceIndex = deviceIndex;
		changeSupport.firePropertyChange("PROP_DEVICEINDEX", oldDeviceIndex, deviceIndex);
	}

	public Integer getUniqueID() {
		return uniqueID;
	}

	public void setUniqueID(Integer uniqueID) {
		Integer oldUniqueID = this.uniqueID;
		this.uniqueID = uniqueID;
		changeSupport.firePropertyChange("PROP_UNIQUEID", oldUniqueID, uniqueID);
	}

	public byte[] getLastKnownVersion() {
		return lastKnownVersion;
	}

	public void setLastKnownVersion(byte[] lastKnownVersion) {
		this.lastKnownVersion = lastKnownVersion;
	}
	
	/**
	 * Detaches this device from the channel it held in the old room, if the database, house, room
	 * and channel all exist.
	 */
	private void unlinkFromOldChannel(Integer oldRoom, Integer oldChannel) {
		// Should we notify someone
		if(oldRoom == null || oldChannel == null) return;
		
		if(DBAccessImpl.getDBA() == null || DBAccessImpl.getDBA().getHouse() == null) {
			return;
		}
		
		// Unlink this device from its old channel
		Room r = DBAccessImpl.getDBA().getHouse().findRoomForId(oldRoom);
		if(r != null) {
			Channel c = r.getChannelByID(oldChannel);
			if(c != null) {
				c.unsetDevice(this);
			}
		}	
	}
	
	@Override
	public Integer getRoom() {
		return room;
	}


	@JsonIgnore
	public Object getRoomObj() {
		if(getRoom() != null) {
			DBAccessImpl dba = DBAccessImpl.getDBA();
			if(dba != null && dba.getHouse() != null) {
				Room room = dba.getHouse().findRoomForId(getRoom());
				if(room != null) {
					return room;
				}
			}
		}
		
		return "Room "+getRoom();
	}

	@Override
	public void setRoom(Integer room) {
		Integer oldRoom = this.room;
		this.room = room;

		changeSupport.firePropertyChange("PROP_ROOM", oldRoom, room);
		unlinkFromOldChannel(oldRoom, this.channel);
	}

	@Override
	public Integer getChannel() {
		return channel;
	}

	@Override
	public Integer getChannelUsableStart() {
		// Check for a EEPROMLoc called CHANNEL_OFFSET
		EEPROMloc channelOffsetEep;
		if((channelOffsetEep = getEPROMloc("CHANNEL_OFFSET")) != null)
		{
			RaStructure data = getData(channelOffsetEep, -1, true);
			if(data != null) return data.getInt(0)+1;
		}
		
		return getChannel();
	}	
	
	@JsonIgnore
	public Object getChannelObj() {
		if(getChannel() != null) {
			Object roomObj = getRoomObj();
			
			// A "Room ..." string from getRoomObj makes this fall through to the label "Channel
			// n".
			if(roomObj != null && roomObj instanceof Room) {
				return ((Room)roomObj).getChannelByID(getChannel());
			}
		}
		
		return "Channel "+getChannel();
	}	
	
	@Override
	public void setChannel(Integer channel) {
		Integer oldChannel = this.channel;
		this.channel = channel;
		
		changeSupport.firePropertyChange("PROP_CHANNEL", oldChannel, channel);

		// Channel 0 fires the event but neither unlinks nor links; null unlinks the old channel
		// and links nothing.
		if(channel != null && channel == 0) return;
		
		unlinkFromOldChannel(room, oldChannel);
		
		// The new channel's device is set to this only when the database, house, room list, room
		// and channel all exist.
		if(channel != null && getRoom() != null && DBAccessImpl.getDBA() != null && DBAccessImpl.getDBA().getHouse() != null && DBAccessImpl.getDBA().getHouse().getRoomList() != null) {
			Room r = DBAccessImpl.getDBA().getHouse().findRoomForId(getRoom());
			if(r != null) {
				Channel c = r.getChannelByID(channel);
				if(c != null) {
					c.setDevice(this);
				}
			}
		}
	}

	@Override
	public String getTitle() {
		// Devices with a RAKOM address show "ID:" plus the address derived from room and channel,
		// after the custom title when one is set, and "ID: -" when either is missing.
		if(isCapable(Ability.RAKOM_DEVICE_ADDRESS)) {
			if(this.getRoom() != null && this.getChannel() != null) {
				String res = "ID:"+ RakomDeviceAddress.toAddress(getRoom(), getChannel());
				if(title != null) {
					return title + " - " + res;
				} else {
					return res;
				}
			} else {
				return "ID: -";
			}
		}
		
		if(title == null) return getAutomaticName();
		return title;
	}
	
	/**
	 * Raw custom title; null when the device uses a generated name.
	 */
	public String getRealTitle() {
		return title;
	}

	@Override
	public void setTitle(String title) {
		// An empty string or a title starting with NUL counts as no title; no event fires when the
		// title stays null.
		if("".equals(title)) title = null;
		if(title != null && title.charAt(0) == 0) title = null;
		
		String oldTitle = this.title;
		this.title = title;
		
		if(oldTitle == null && title == null) return;

		changeSupport.firePropertyChange("PROP_TITLE", oldTitle, title);
	}

	public HouseImpl getHouse() {
		return house;
	}

	public void setHouse(HouseImpl house) {
		HouseImpl oldHouse = this.house;
		this.house = house;
		changeSupport.firePropertyChange("PROP_HOUSE", oldHouse, this.house);
	}
	
	@JsonIgnore
	@Override
	public DeviceImpl getParentDevice() {
		return parentDevice;
	}

	// The parent link is not saved; a sub-device read from a project gets it back here
	void afterUnmarshal(Unmarshaller u, Object parent) {
		if(parent instanceof DeviceImpl) parentDevice = (DeviceImpl) parent;
	}

	@Override
	public void setParentDevice(Device parentDevice) {
		DeviceImpl oldParentDevice = this.parentDevice;
		this.parentDevice = (DeviceImpl)parentDevice;
		changeSupport.firePropertyChange("PROP_PARENTDEVICE", oldParentDevice, this.parentDevice);
	}
	
	@JsonIgnore
	public byte[] getFactoryEEProm() {
		if(getFactoryEEPromName() == null || getFactoryEEPromName().isEmpty()) return null;
		
		EEPromDefaults defaults = Lookup.getDefault().lookup(EEPromDefaults.class);
		if(defaults == null) return null;
		return defaults.getLatestEEPromForDevice(getFactoryEEPromName());
	}

	/**
	 * Fetches the name of the default config section used for loading default settings
	 */
	@JsonIgnore
	public String getFactoryEEPromName() {
		return null;
	}
	
	// Custom desriptions for different eeproms
	private DescriptionDeviceHelper eepDescriptions = null;
	
	public String getCustomDescription(String eeLocation, int pos) {
		if(eepDescriptions == null) return null;
		return eepDescriptions.getDescription(eeLocation, pos);
	}
	
	public void setCustomDescription(String description, String eeLocation, int pos) {
		if(description == null) throw new IllegalArgumentException("Description can't be null");
		if(eeLocation == null) throw new IllegalArgumentException("Location can't be null");
		
		if(eepDescriptions == null) {
			eepDescriptions = new DescriptionDeviceHelper();
		}
		eepDescriptions.setDescription(description, eeLocation, pos);
	}
	
	@Override
	public DeviceImpl clone() throws CloneNotSupportedException {
		// Object.clone copies fields shallowly, so the clone shares the sub-device list and change
		// support with the original; only eedata is copied deeply below, and null blocks are
		// dropped.
		DeviceImpl newD = (DeviceImpl) super.clone();
		newD.setTitle("FAKE");
		if(eedata != null) {
			HashMap<Integer, byte[]> temp = new HashMap<>();
			
			for (Integer key : eedata.keySet()) {
				byte[] val = eedata.get(key);
				if(val != null) {
					val = val.clone();			
					temp.put(key, val);
				}
			}
			newD.eedata = temp;
		}
		return newD;
	}
	
	@Override
	public DeviceImpl copy(Device d) {
		if(!(d instanceof DeviceImpl)) {
			return null;
		}
					
		DeviceImpl dev = (DeviceImpl) d;
		dev.deviceIndex = deviceIndex;
		dev.uniqueID = uniqueID;
		dev.room = room;
		dev.channel = channel;
		dev.title = title;
		dev.virtual = virtual;
		dev.parentDevice = parentDevice;
		dev.house = house;
		dev.eedata = eedata;
		dev.subDevices = subDevices;
		
		return dev;
	}
	
	@Override
	public ChannelType suggestChannelType() {
		return null;
	}
	
	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		String oldNote = this.note;
		this.note = note;
		changeSupport.firePropertyChange("PROP_NOTE", oldNote, note);
	}

	/**
	 * Compares class, virtual flag, title, note, unique ID, room, channel, sub-device lists and
	 * the contents of every data block. It does not override equals, so collections do not use it.
	 */
	public boolean isEquals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;


		final DeviceImpl other = (DeviceImpl) obj;
		if (this.virtual != other.virtual) return false;
		if ((this.title == null) ? (other.title != null) : !this.title.equals(other.title)) return false;
		
		if ((this.note == null) ? (other.note != null) : !this.note.equals(other.note)) return false;
		if (this.uniqueID != other.uniqueID && (this.uniqueID == null || !this.uniqueID.equals(other.uniqueID))) return false;
		if (this.room != other.room && (this.room == null || !this.room.equals(other.room))) return false;
		if (this.channel != other.channel && (this.channel == null || !this.channel.equals(other.channel))) return false;
		if (this.subDevices != other.subDevices && (this.subDevices == null || !this.subDevices.equals(other.subDevices))) return false;
		
		if(this.eedata != other.eedata) {
			if(this.eedata == null || other.eedata == null) return false;
			
			if(this.eedata.size() != other.eedata.size()) return false;
			
			// Sizes already match, so finding every key in the other map with equal bytes proves
			// both maps hold the same blocks.
			for (Integer s : eedata.keySet()) {
				if(s != null && other.eedata.containsKey(s)) {
					if(!Arrays.equals(eedata.get(s), other.eedata.get(s))) return false;					
				} else {
					return false;
				}
			}
		}
		
		return true;
	}

}
