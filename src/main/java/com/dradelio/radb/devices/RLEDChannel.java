/*
 * Models one channel of a multi-channel RLED unit as a dimmer sub-device. It takes its room from
 * its parent device, and is virtual when it has no channel number. Its display name is lettered by
 * the channel's position relative to the parent's channel. It lists five fade-rate EEPROM
 * locations.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.Ability;
import com.dradelio.raapi.ChannelType;
import com.dradelio.raapi.EEPROMloc;

public class RLEDChannel extends RaDimmerImpl {
	
	@Override
	public String getDisplayType() {

		// The parent is fetched once because its channel is read twice below; every null check
		// guards the unboxing in the subtraction.
		DeviceImpl parentDevice = getParentDevice();
		if (parentDevice != null && parentDevice.getChannel() != null && getChannel() != null) {
			// The position is one-based: a parent on channel 11 and this channel on 12 gives 12 -
			// 11 + 1 = 2, so "RLED Circuit B". A position of 0 or 4 and above falls through to the
			// plain name.
			int chan = this.getChannel() - parentDevice.getChannel() +1;
			switch(chan) {
				case 1:
					return "RLED Circuit A";
				case 2:
					return "RLED Circuit B";
				case 3:
					return "RLED Circuit C";
			}
		}
			
		return "RLED Circuit";
	}
	
	
	@Override
	public Ability[] getCapabilities() {
		return new Ability[] {
				Ability.WIRELESS,
				Ability.FADE_RATES,
				Ability.DATA_TRANSFER,
				Ability.SMART_PHONE_OPTIONS,
				Ability.NO_SETUP,
				Ability.HIDDEN_ROOM,
				Ability.NO_ROOM_CHANGE,
				Ability.NO_CHANNEL_CHANGE,
				Ability.NO_CREATE,
				Ability.VISIBLE_CHANNEL,
				Ability.SUB_DEVICE_ONLY,
				Ability.SCENES_16,
		};
	}

	@Override
	public Integer getRoom() {
		// A channel without a parent has no room of its own and returns null.
		if( getParentDevice() == null) return null;
		return this.getParentDevice().getRoom();
	}
	
	// virtual = no channel #
	@Override
	public boolean isVirtual() {
		return this.getChannel() == null;
	}
    
	@Override
	public EEPROMloc[] getEPROMlocs() 
	{
		// Each entry here uses the four-argument constructor with trailing 1, 1, at the same
		// offsets RMT500 uses for these names.
		return new EEPROMloc[]{
				new EEPROMloc(34, "sceneFadeRate",1,1),
				new EEPROMloc(36, "sceneFadeRateDecay",1,1),
				new EEPROMloc(40, "manFadeRateMax",1,1),
				new EEPROMloc(48, "manFadeRateAcc",1,1),
				new EEPROMloc(50, "manFadeRateStart",1,1),

		};
	}

	@Override
	public ChannelType suggestChannelType() {
		return ChannelType.SLIDER;
	}


}
