/*
 * Describes a DALI controller with 15 DALIDMXChannel sub-devices and lists its EEPROM locations.
 * CHANNEL_OFFSET is never read from storage: getData builds it from the device's channel, and
 * changes made to it are ignored. setChannel numbers the sub-devices one after another, starting
 * from the new channel. The class also keeps a map of channels by circuit and a visible-channel
 * count that is worked out through VisibleChannelsHelper.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.Ability;
import com.dradelio.raapi.Device;
import com.dradelio.raapi.EEPROMSource;
import com.dradelio.raapi.EEPROMloc;
import com.dradelio.raapi.GroupableCircuits;
import com.dradelio.raapi.TransferLocation;
import com.dradelio.raapi.VisibleChannels;
import com.dradelio.raapi.structures.AltGroupMaster;
import com.dradelio.raapi.structures.GroupMask;
import com.dradelio.raapi.structures.NfcDeviceAddress;
import com.dradelio.raapi.structures.RaStructure;
import com.dradelio.raapi.structures.RaStructureImpl;
import com.dradelio.radb.SubDeviceType;
import com.dradelio.radb.helpers.VisibleChannelsHelper;
import com.dradelio.rasoft.deviceeditor.DeviceDataChange;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RSRDALI extends DALIDMX implements GroupableCircuits,
		VisibleChannels {

	/**
	 * Static, so every instance shares it. Its quantity of 15 also sets getMaxAvailable.
	 */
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
		return "RSR-DLI";
	}

	@Override
	public String getFactoryEEPromName() {
		return "RSR-DALI";
	}

	@Override
	protected String[] getTypes() {
		return new String[] { "RSR_DALI" };
	}

	@Override
	public EEPROMloc[] getEPROMlocs() {
		// Most locations come from NFCInternal. DMX_START needs a restart. The "Mapped" entries
		// are neither required for upload nor loaded from factory defaults.
		return new EEPROMloc[] {
				
				new EEPROMloc(9, "StartMode", 1, 1, EEPROMSource.NFCInternal),
				
				new EEPROMloc(61, "DMX_START", 1, 1, EEPROMSource.NFCInternal)
						.setRequireRestart(true),
				
				new EEPROMloc(231, "DALX_OPTIONS", 1, 1, EEPROMSource.NFCInternal),
				
				new EEPROMloc(243, "AltGroupMaster", AltGroupMaster.class, 1,
						EEPROMSource.NFCInternal),
				
				new EEPROMloc(246, "GroupMask", GroupMask.class, 1,
						EEPROMSource.NFCInternal),
				
				new EEPROMloc(1008, "Name", 16, 1),
				
				new EEPROMloc(1, "DeviceAddress", NfcDeviceAddress.class, 1,
						EEPROMSource.NFCReal).setNonVisibleData(true),

				new EEPROMloc(64, "RasoftData", 48, 1, EEPROMSource.NFCReal)
						.setDontCompare(true).setNonVisibleData(true),

				new EEPROMloc(768, "FadeModesMapped", 1, 16)
						.setUploadRequired(false).setLoadFactoryDefault(false),
						
				new EEPROMloc(784, "FadeRateMapped", 1, 16)
						.setUploadRequired(false).setLoadFactoryDefault(false),
						
				new EEPROMloc(800, "FadeDecayMapped", 1, 16)
						.setUploadRequired(false).setLoadFactoryDefault(false),
						
				new EEPROMloc(1024, "RatePerSceneMapped", 17, 1)
						.setUploadRequired(false).setLoadFactoryDefault(false),
						
				new EEPROMloc(816, "IgnoreDirectMapped", 3, 1)
						.setUploadRequired(false).setLoadFactoryDefault(false),
						
				new EEPROMloc(864, "IgnoreGroupMapped", 3, 1)
						.setUploadRequired(false).setLoadFactoryDefault(false),
						
				new EEPROMloc(912, "IgnoreHouseMapped", 3, 1)
						.setUploadRequired(false).setLoadFactoryDefault(false), };
	}

	@Override
	public RaStructure getData(TransferLocation ee, int thepos,
			boolean allocateifnotexist) {

		// Builds a fresh one-byte structure holding channel - 1, so channel 5 gives 4. A null
		// channel or one below 1 gives 0. thepos and allocateifnotexist are not used for this
		// location.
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
	}

	@Override
	public void setChannel(Integer channel) {

		// The device's own channel is set first, then the sub-devices follow it.
		super.setChannel(channel);

		List<? extends Device> subDevices = getSubDevices(false);

		if (subDevices == null)
			return;

		if (subDevices.isEmpty())
			return;

		// With channel 3 and 15 sub-devices, they get channels 3 to 17 in list order. A null
		// channel leaves the sub-devices as they were.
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
				Ability.SMART_PHONE_OPTIONS, Ability.DATA_TRANSFER,
				Ability.SCENES_16, Ability.ALTERNATIVE_GROUP_MASTER,
				Ability.GROUP_MASTER_MASK, Ability.EXTENDED_HOUSE,
				Ability.NFC, Ability.DALI_ADDRESSABLE,
				Ability.VISIBLE_CHANNEL, Ability.FORCE_CHANNEL_1 };
	}

	/**
	 * Channels keyed by circuit number. A circuit with no entry returns null.
	 */
	private final Map<Integer, Integer> circuitChannel = new HashMap<Integer, Integer>();

	public Integer getCircuitChannel(int circuit) {
		return circuitChannel.get(circuit);
	}

	public void setCircuitChannel(int circuit, Integer channel) {
		// Setting null removes the entry, so "unset" and "absent" are the same state.
		if (channel == null) {
			circuitChannel.remove(circuit);
		} else {
			circuitChannel.put(circuit, channel);
		}
	}

	/**
	 * The raw stored count, which may be null. Callers go through getCurrentlyVisible to get the
	 * resolved value.
	 */
	public Integer visibleChannels;

	@Override
	public Integer getCurrentlyVisible() {
		return VisibleChannelsHelper.getCurrentlyVisible(this, visibleChannels);
	}

	public void setCurrentlyVisible(int amount) {
		Integer amountOld = visibleChannels;
		visibleChannels = VisibleChannelsHelper.setCurrentlyVisible(this,
				amount);
		// Fires with the old value and null as the new value.
		changeSupport.firePropertyChange("PROP_VISIBLE_CHANNELS", amountOld, null);
	}

	@Override
	public int getMaxAvailable() {
		return subDeviceType.getQuantity();
	}
}
