/*
 * Models a four-circuit wired LED device whose circuits appear as WLEDChannel sub-devices. The
 * parent owns the channel numbering. setChannel and any edit of the CHANNEL_OFFSET location both
 * call updateSubChannels, which gives each sub-device the parent's room and the next consecutive
 * channel. It also tracks how many channels are visible, up to the four that exist, and reports
 * auxiliary-voltage figures.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.Ability;
import com.dradelio.raapi.Device;
import com.dradelio.raapi.DeviceAuxVoltage;
import com.dradelio.raapi.EEPROMloc;
import com.dradelio.raapi.TransferLocation;
import com.dradelio.raapi.VisibleChannels;
import com.dradelio.raapi.structures.AltGroupMaster;
import com.dradelio.raapi.structures.CycleMode;
import com.dradelio.raapi.structures.GroupMask;
import com.dradelio.raapi.structures.LedMultiOptions;
import com.dradelio.raapi.structures.RaStructure;
import com.dradelio.radb.SubDeviceType;
import com.dradelio.radb.helpers.VisibleChannelsHelper;
import com.dradelio.rasoft.deviceeditor.DeviceDataChange;

import java.util.List;

public class WLED304DCV1 extends DeviceImpl implements VisibleChannels, DeviceAuxVoltage {

	/**
	 * Shared by every instance; declares four WLEDChannel sub-devices, matching the four returned
	 * by getMaxAvailable.
	 */
	private static final SubDeviceType subDeviceType;
	static {
		subDeviceType = new SubDeviceType();
		subDeviceType.setDeviceClass(WLEDChannel.class);
		subDeviceType.setQuantity(4);
	}
	/**
	 * Cached visible-channel count, passed to and replaced from VisibleChannelsHelper.
	 */
	public Integer visibleChannels;

	@Override
	public String getFactoryEEPromName() {
		return "wled30_4";
	}

	@Override
	protected SubDeviceType requiredSubDevices() {
		return subDeviceType;
	}

	@Override
	public String getDisplayType() {
		return "WLED30CV4";
	}

	@Override
	protected String[] getTypes() {
		return new String[] { "WIRED_WLED_CV4" };
	}

	@Override
	public void setChannel(Integer channel) {
		TransferLocation channelOffsetEep = getEPROMloc("CHANNEL_OFFSET");
		// The stored offset is rewritten only when the location exists and the device reports
		// WIRELESS; a null channel is stored as zero.
		if (channelOffsetEep != null && isCapable(Ability.WIRELESS)) {
			RaStructure rData = getData(channelOffsetEep, -1, false);
			if (channel != null) {
				rData.setInt(channel, 0);
			} else {
				rData.setInt(0, 0);
			}
			setData(channelOffsetEep, rData);
		}
		// Sub-channels are recomputed from the offset before the base class records the new
		// channel.
		updateSubChannels();
		super.setChannel(channel);
	}

	/**
	 * Updates all sub-channel assignments
	 */
	protected void updateSubChannels() {
		TransferLocation channelOffsetEep = getEPROMloc("CHANNEL_OFFSET");
		// The starting channel is the stored offset plus one when the location exists, otherwise
		// this device's own channel. For example, a stored offset of 4 gives channels 5, 6, 7 and
		// 8 to the four circuits.
		Integer chan = null;
		if (channelOffsetEep != null) {
			RaStructure rData = getData(channelOffsetEep, -1, false);
			// An absent or empty stored value leaves chan null, so no sub-device is touched.
			if (rData != null && rData.getData().length != 0) {
				chan = rData.getInt(0);
				chan++;
			}
		} else {
			chan = getChannel();
		}
		if (chan == null) {
			return;
		}

		// Assign sub-channels accordingly
		List<? extends Device> subDevices = getSubDevices(false);
		if (subDevices != null && !subDevices.isEmpty()) {
			for (Device d : subDevices) {
				// Each circuit takes the parent's room field and the current channel, which is
				// incremented after each assignment.
				d.setRoom(room);
				d.setChannel(chan++);
			}
		}
	}

	@Override
	protected void dataChangedOverride(DeviceDataChange change) {
		// A change to CHANNEL_OFFSET re-spreads the circuit channels at once, without waiting for
		// setChannel.
		if (change.isDescription("CHANNEL_OFFSET")) {
			updateSubChannels();
		}
	}

	@Override
	public EEPROMloc[] getEPROMlocs() {
		return new EEPROMloc[] { 
				new EEPROMloc(0x0009, "StartMode"),
				new EEPROMloc(0x0028, "manFadeRateMax"),
				new EEPROMloc(0x0030, "manFadeRateAcc"), 
				new EEPROMloc(0x0032, "manFadeRateStart"),
				new EEPROMloc(0x00AB, "CHANNEL_OFFSET").setUploadRequired(true), 
				new EEPROMloc(0x00F0, "cycleModeStart"),
				new EEPROMloc(0x00F3, "AltGroupMaster", AltGroupMaster.class, 1),
				new EEPROMloc(0x00F6, "GroupMask", GroupMask.class, 1),
				new EEPROMloc(0x003F, "Profile", 65, 1),
				new EEPROMloc(0x001A, "profileEnabled", 1, 1),
				new EEPROMloc(0x00E3, "MULTI_OPTIONS", LedMultiOptions.class, 1),
				new EEPROMloc(0x00FF, "cycleMode", CycleMode.class, 1).setRequireRestart(true),
				new EEPROMloc(0x03F0, "Name", 16, 1)
		};
	}

	@Override
	public Ability[] getCapabilities() {
		return new Ability[] { Ability.WIRED, 
				Ability.PROFILE, Ability.VISIBLE_CHANNEL,
				Ability.CHANNEL_OFFSET, Ability.MULTI_CHANNEL,
				Ability.POWER_UP, Ability.GROUP_MASTER_MASK,
				Ability.ALTERNATIVE_GROUP_MASTER,
				Ability.FADE_RATES, Ability.FADE_RATES_EXP,
				Ability.CYCLE_MODE, Ability.CYCLE_SCENE_LIMIT,
				Ability.CYCLE_ALLOW_FADE_DOWN, Ability.CYCLE_LOWER_LIMIT,
				Ability.CAN_RD_STATUS, Ability.CAN_RD_AUXVOLTAGES,
				Ability.CAN_RD_AUXVOLTAGES_24V, Ability.CAN_VOLTAGE_QUERY,
				Ability.CAN_RD_CANSTATUS, Ability.DIMMER_DIAGNOSTICS, Ability.DATA_TRANSFER
		};
	}
	
	@Override
	public String getSetupHelp() {
		return PlasticV2Module.SETUP_STRING;
	}


	@Override
	public Integer getCurrentlyVisible() {
		return VisibleChannelsHelper.getCurrentlyVisible(this, visibleChannels);
	}

	public void setCurrentlyVisible(int amount) {
		Integer amountOld = visibleChannels;
		visibleChannels = VisibleChannelsHelper.setCurrentlyVisible(this, amount);
		// The event carries the previous count and null as the new value, so listeners get the new
		// count by calling getCurrentlyVisible.
		changeSupport.firePropertyChange("PROP_VISIBLE_CHANNELS", amountOld, null);
	}

	@Override
	public int getMaxAvailable() {
		return 4;
	}

	@Override
	public int getAuxVoltage() {
		return 20;
	}

	@Override
	public int getAuxVoltageRange() {
		return 10;
	}
	
	@Override
	public boolean isAuxInputOptional() {
		return false;
	}

}
