/*
 * Describes a DMX controller with 15 DALIDMXChannel sub-devices. It uses the parent's EEPROM
 * locations minus the first one. CHANNEL_OFFSET is built from the channel instead of being stored,
 * and edits to it are dropped. All other changes still go to the parent. Setting the channel gives
 * the sub-devices consecutive channels. The visible-channel count is handled through
 * VisibleChannelsHelper.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.Ability;
import com.dradelio.raapi.Device;
import com.dradelio.raapi.EEPROMloc;
import com.dradelio.raapi.TransferLocation;
import com.dradelio.raapi.VisibleChannels;
import com.dradelio.raapi.structures.RaStructure;
import com.dradelio.raapi.structures.RaStructureImpl;
import com.dradelio.radb.SubDeviceType;
import com.dradelio.radb.helpers.VisibleChannelsHelper;
import com.dradelio.rasoft.deviceeditor.DeviceDataChange;

import java.util.List;

public class RSRDMX extends DALIDMX implements VisibleChannels {

	private static final SubDeviceType subDeviceType = new SubDeviceType();

	static {
		subDeviceType.setDeviceClass(DALIDMXChannel.class);
		subDeviceType.setQuantity(15);
	}

	@Override
	protected SubDeviceType requiredSubDevices() {
		return subDeviceType;
	}

	@Override
	public String getDisplayType() {
		return "RSR-DMX";
	}

	@Override
	public String getFactoryEEPromName() {
		return "RSR-DMX";
	}

	@Override
	protected String[] getTypes() {
		return new String[] { "RSR_DMX" };
	}

	@Override
	public EEPROMloc[] getEPROMlocs() {

		 EEPROMloc[] parentLocs = super.getEPROMlocs();

		// all of the parent's locations except the first one
		EEPROMloc[] combined = new EEPROMloc[parentLocs.length - 1];
		// Copies parentLocs.length - 1 entries, starting at index 1. A parent list of 10 gives 9
		// here.
		System.arraycopy(parentLocs, 1, combined, 0, parentLocs.length - 1);

		return combined;
	}

	@Override
	public RaStructure getData(TransferLocation ee, int thepos,
			boolean allocateifnotexist) {

		// Returns channel - 1 in one byte, so channel 1 gives 0. A null channel or one below 1
		// also gives 0.
		if ("CHANNEL_OFFSET".equals(ee.getDescription())) {

			RaStructure ra = new RaStructureImpl();
			ra.setData(new byte[1]);

			if (getChannel() != null && getChannel() >= 1) {
				ra.setInt(getChannel() - 1, 0);
			} else {
				ra.setInt(0, 0);
			}

			return ra;
		}

		return super.getData(ee, thepos, allocateifnotexist);
	}

	@Override
	protected void dataChangedOverride(DeviceDataChange change) {

		// Ignore what purports to be changes to the channel
		if (change.isDescription("CHANNEL_OFFSET"))
			return;

		super.dataChangedOverride(change);
	}

	@Override
	public void setChannel(Integer channel) {

		super.setChannel(channel);

		List<? extends Device> subDevices = getSubDevices(false);

		if (subDevices == null)
			return;

		if (subDevices.isEmpty())
			return;

		// Sub-devices get channel, channel + 1, and so on in list order. A null channel leaves
		// them unchanged.
		if (channel != null) {
			int i = channel;
			for (Device d : subDevices) {
				d.setChannel(i++);
			}
		}

	}

	@Override
	public Ability[] getCapabilities() {
		return new Ability[] { Ability.WIRELESS, Ability.POWER_UP,
				Ability.FADE_RATES, Ability.FADE_RATES_EXP,
				Ability.SMART_PHONE_OPTIONS, Ability.SCENES_16,
				Ability.ALTERNATIVE_GROUP_MASTER,
				Ability.GROUP_MASTER_MASK, Ability.EXTENDED_HOUSE,
				Ability.NFC, Ability.DMX, Ability.CYCLE_MODE,
				Ability.CYCLE_SCENE_LIMIT, Ability.CYCLE_LOWER_LIMIT,
				Ability.VISIBLE_CHANNEL, Ability.DATA_TRANSFER };
	}

	public Integer visibleChannels;
	
	@Override
	public Integer getCurrentlyVisible() {
		return VisibleChannelsHelper.getCurrentlyVisible(this,
				visibleChannels);
	}

	public void setCurrentlyVisible(int amount) {
		Integer amountOld = visibleChannels;
		visibleChannels = VisibleChannelsHelper.setCurrentlyVisible(
				this, amount);
		// The old value is passed, with null as the new value.
		changeSupport.firePropertyChange("PROP_VISIBLE_CHANNELS", amountOld,
				null);

	}

	@Override
	public int getMaxAvailable() {
		return subDeviceType.getQuantity();
	}

}
