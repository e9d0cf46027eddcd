/*
 * Represents one circuit of the four-circuit WLED device as a dimmer sub-device. Room and circuit
 * letter both come from the parent. The channel keeps no room of its own and is labelled by its
 * offset from the parent's first usable channel.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.Ability;
import com.dradelio.raapi.ChannelType;
import com.dradelio.raapi.EEPROMloc;
import com.dradelio.raapi.structures.IgnoreStructure;
import com.dradelio.raapi.structures.IgnoreStructureExtended;

/**
 * Channels for WLED30CV4
 */
public class WLEDChannel extends RaDimmerImpl {

	@Override
	public String getDisplayType() {
		DeviceImpl parentDevice = getParentDevice();
		if (parentDevice != null && getChannel() != null) {
			Integer usableChannel = parentDevice.getChannelUsableStart();
			// The position is the channel minus the parent's usable start plus one. For example,
			// start 10 and channel 12 give 3, so "WLED Circuit C". Positions outside 1 to 4, or a
			// missing parent or channel, fall through to the plain label.
			switch (getChannel() - usableChannel + 1) {
			case 1:
				return "WLED Circuit A";
			case 2:
				return "WLED Circuit B";
			case 3:
				return "WLED Circuit C";
			case 4:
				return "WLED Circuit D";
			}
		}
		return "WLED Circuit";
	}
	

	@Override
	public String getFactoryEEPromName() {
		return "WLED30_4";
	}

	@Override
	public Ability[] getCapabilities() {
		return new Ability[] { Ability.WIRELESS, Ability.FADE_RATES, Ability.IGNORE, Ability.IGNORE_EXTENDED, Ability.FADE_RATES_EXP,
				Ability.DATA_TRANSFER, Ability.HIDDEN_ROOM, Ability.SMART_PHONE_OPTIONS, 
				Ability.NO_SETUP, Ability.NO_ROOM_CHANGE, Ability.NO_CHANNEL_CHANGE, Ability.NO_CREATE, 
				Ability.VISIBLE_CHANNEL, Ability.SUB_DEVICE_ONLY,
				Ability.SCENES_16, Ability.RATES_PER_SCENE };
	}

	@Override
	public Integer getRoom() {
		if (getParentDevice() == null) {
			return null;
		}
		// There is no stored room: it is always the parent's, or null when the channel has no
		// parent.
		return getParentDevice().getRoom();
	}

	@Override
	public boolean isVirtual() {
		// Treated as virtual until a channel is assigned.
		return getChannel() == null;
	}

	@Override
	public ChannelType suggestChannelType() {
		return ChannelType.SLIDER;
	}

	@Override
	public EEPROMloc[] getEPROMlocs() {
		return new EEPROMloc[] { 
				new EEPROMloc(0x0009, "FadeMode"), 
				new EEPROMloc(0x0015, "Ignores", IgnoreStructure.class, 1),
				new EEPROMloc(0x00F7, "ExtendedIgnores", IgnoreStructureExtended.class, 1),
				new EEPROMloc(0x0022, "sceneFadeRate"),
				new EEPROMloc(0x0024, "sceneFadeRateDecay"),
				new EEPROMloc(0x0090, "RatesPerScene", 17, 1)
		};
	}

}
