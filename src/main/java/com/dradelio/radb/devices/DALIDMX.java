/*
 * Holds the shared EEPROM location table for a parent device with sub-devices, and keeps the
 * sub-devices' room and channel in step with the parent's CHANNEL_OFFSET byte. setChannel writes
 * that offset. setRoom, setChannel and any data change to CHANNEL_OFFSET all end in
 * updateSubChannels, which numbers the sub-devices one after another starting from the offset plus
 * one. The table is one static array that is returned to every caller, so all instances share its
 * entries.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.Ability;
import com.dradelio.raapi.Device;
import com.dradelio.raapi.EEPROMSource;
import com.dradelio.raapi.EEPROMloc;
import com.dradelio.raapi.TransferLocation;
import com.dradelio.raapi.structures.AltGroupMaster;
import com.dradelio.raapi.structures.CycleMode;
import com.dradelio.raapi.structures.GroupMask;
import com.dradelio.raapi.structures.NfcDeviceAddress;
import com.dradelio.raapi.structures.RaStructure;
import com.dradelio.rasoft.deviceeditor.DeviceDataChange;

import java.util.List;

public abstract class DALIDMX extends NfcIODevice implements RegeneratingDevice
{
	/**
	 * Subclasses may read this table by index, and DALIDMXMulti replaces entry 0, so
	 * CHANNEL_OFFSET has to stay first.
	 */
	protected static final EEPROMloc[] DALI_DMX_EEP_CACHE =
	{
		new EEPROMloc(0xAB, "CHANNEL_OFFSET", 1, 1, EEPROMSource.NFCInternal).  setRequireRestart(true),
		new EEPROMloc(0x09, "StartMode", 1, 1, EEPROMSource.NFCInternal),
		new EEPROMloc(0x28, "manFadeRateMax", 1, 1, EEPROMSource.NFCInternal),
		new EEPROMloc(0x30, "manFadeRateAcc", 1, 1, EEPROMSource.NFCInternal),
		new EEPROMloc(0x32, "manFadeRateStart", 1, 1, EEPROMSource.NFCInternal),
		new EEPROMloc(0x3D, "DMX_START", 1, 1, EEPROMSource.NFCInternal).  setRequireRestart(true),
		new EEPROMloc(0xE7, "DALX_OPTIONS", 1, 1, EEPROMSource.NFCInternal),
								
		new EEPROMloc(0xF0, "cycleModeStart", 1, 1, EEPROMSource.NFCInternal),
		new EEPROMloc(0xF3, "AltGroupMaster", AltGroupMaster.class, 1, EEPROMSource.NFCInternal),
		new EEPROMloc(0xF6, "GroupMask", GroupMask.class, 1, EEPROMSource.NFCInternal),
		new EEPROMloc(0xFF, "cycleMode", CycleMode.class, 1, EEPROMSource.NFCInternal),
								
		new EEPROMloc(0x3F0, "Name", 16, 1, EEPROMSource.Internal),
		new EEPROMloc(0x01,"DeviceAddress", NfcDeviceAddress.class, 1, EEPROMSource.NFCReal).setNonVisibleData(true),
		new EEPROMloc(0x40, "RasoftData", 48, 1, EEPROMSource.NFCReal).setDontCompare(true).setNonVisibleData(true),
		new EEPROMloc(0x300, "FadeModesMapped", 1, 16).setUploadRequired(false),
		new EEPROMloc(0x310, "FadeRateMapped", 1, 16).setUploadRequired(false),
		new EEPROMloc(0x320, "FadeDecayMapped", 1, 16).setUploadRequired(false),
								
		new EEPROMloc(0x330, "IgnoreDirectMapped", 3, 16).setUploadRequired(false),
		new EEPROMloc(0x360, "IgnoreGroupMapped", 3, 16).setUploadRequired(false),
		new EEPROMloc(0x390, "IgnoreHouseMapped", 3, 16).setUploadRequired(false),
								
		new EEPROMloc(0x400, "RatePerSceneMapped", 17, 16).setUploadRequired(false)
	};
	
	private static final long serialVersionUID = 7507575315609532356L;
	
	@Override
	public EEPROMloc[] getEPROMlocs()
	{
		return DALI_DMX_EEP_CACHE;
	}
	
	@Override
	public String getSetupHelp() {
		return PlasticBridge.SETUP_STRING;
	}
	
	@Override
	public void setRoom(Integer room) {
		super.setRoom(room);
		updateSubChannels();
	}
	
	@Override
	public void setChannel(final Integer channel) {
		// The offset is written only when the table has CHANNEL_OFFSET and the device is wireless,
		// and a null channel stores 0. The sub-devices are renumbered before the base setter
		// stores the channel.
		TransferLocation channelOffsetEep = getEPROMloc("CHANNEL_OFFSET");
		if (channelOffsetEep != null && isCapable(Ability.WIRELESS)) {
			RaStructure rData = getData(channelOffsetEep, -1, false);
			if (channel != null) {
				rData.setInt(channel, 0);
			} else {
				rData.setInt(0, 0);
			}
			setData(channelOffsetEep, rData);
		}
		updateSubChannels();
		super.setChannel(channel);
	}
	
	@Override
	public String[] getRegenSections() {
		return new String[] { "CHANNEL_OFFSET" };
	}

	/**
	 * Example: a stored offset of 4 gives chan 5, so the sub-devices get channels 5, 6, 7 and so
	 * on in list order, all in this device's room. Without CHANNEL_OFFSET the device's own channel
	 * is used as the start. An empty or missing offset, a null channel or no sub-devices leaves
	 * the sub-devices unchanged.
	 */
	protected void updateSubChannels() {
		Integer chan = null;
		TransferLocation channelOffsetEep = getEPROMloc("CHANNEL_OFFSET");
		if (channelOffsetEep != null) {
			RaStructure rData = getData(channelOffsetEep, -1, false);
			if (rData != null && rData.getData().length != 0) {
				chan = rData.getInt(0);
				chan++;  // Channel offset is one more than what is set.
			}
		} else {
			chan = getChannel();
		}
		if (chan == null) {
			return;
		}
		List<? extends Device> subDevices = getSubDevices(false);
		if (subDevices == null || subDevices.isEmpty()) {
			return;
		}
		for(Device d : subDevices){
			d.setRoom(room);
			d.setChannel(chan++);
		}
	}
	
	@Override
	protected void dataChangedOverride(DeviceDataChange change){
		// Keeps the sub-device channels in step when the offset is edited directly rather than
		// through setChannel.
		if(change.isDescription("CHANNEL_OFFSET")){
			updateSubChannels();
		}
	}
}
