/*
 * DALIDMX variant with 16 DALIDMXChannel sub-devices whose channel bookkeeping is handed to
 * MultiRoomMethods instead of the CHANNEL_OFFSET logic. Its location table is a copy of the parent
 * table in which entry 0, CHANNEL_OFFSET, is swapped for a MultiRoom map, so the shared static
 * table is left as it is.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.EEPROMSource;
import com.dradelio.raapi.EEPROMloc;
import com.dradelio.raapi.structures.MultiRoomMap;
import com.dradelio.radb.SubDeviceType;
import com.dradelio.rasoft.deviceeditor.DeviceDataChange;

public abstract class DALIDMXMulti extends DALIDMX {

	private static final SubDeviceType subDeviceType = new SubDeviceType();
	static {
		subDeviceType.setDeviceClass(DALIDMXChannel.class);
		subDeviceType.setQuantity(16);
	}

	@Override
	protected SubDeviceType requiredSubDevices() {
		return subDeviceType;
	}
	
	@Override
	public EEPROMloc[] getEPROMlocs()
	{
		EEPROMloc[] eepLocs = super.getEPROMlocs();
		EEPROMloc[] combined = new EEPROMloc[eepLocs.length];
		System.arraycopy(eepLocs, 0, combined, 0, eepLocs.length);
		combined[0] = new EEPROMloc(0xA1, "MultiRoom", MultiRoomMap.class, 1, EEPROMSource.NFCInternal).setUploadRequired(true);
		return combined;
	}
	
	@Override
	public String[] getRegenSections()
	{
		return MultiRoomMethods.getRegenSections();
	}
	
	@Override
	public void setChannel(final Integer channel)
	{
		// MultiRoomMethods runs first. DALIDMX.setChannel then calls the overridden
		// updateSubChannels before storing the channel.
		MultiRoomMethods.setChannel(this, channel);
		super.setChannel(channel);
	}

	@Override
	protected void updateSubChannels() {
		MultiRoomMethods.updateSubChannels(this);
	}
	
	@Override
	protected void dataChangedOverride(DeviceDataChange change){
		MultiRoomMethods.dataChangedOverride(this, change);
	}	
}
