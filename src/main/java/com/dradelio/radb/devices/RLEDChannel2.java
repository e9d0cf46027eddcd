/*
 * Models an RLED circuit sub-device with fixed display naming and the "rled30cv4" factory EEPROM
 * name. Room and virtual status follow the same rules as RLEDChannel. It adds profile and
 * per-scene rate abilities and the matching EEPROM blocks.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.Ability;
import com.dradelio.raapi.ChannelType;
import com.dradelio.raapi.EEPROMloc;

public class RLEDChannel2 extends RaDimmerImpl {

	@Override
	public String getDisplayType() {
		return "RLED Circuit";
	}
	
	@Override
	public String getFactoryEEPromName() {
		// The factory EEPROM name is fixed whatever the parent device is.
		return "rled30cv4";
	}

	@Override
	public Ability[] getCapabilities() {
		return new Ability[] {
				Ability.WIRELESS,
				Ability.FADE_RATES,
				Ability.FADE_RATES_EXP,
				Ability.DATA_TRANSFER,
				Ability.HIDDEN_ROOM,
				Ability.SMART_PHONE_OPTIONS,
				Ability.NO_SETUP,
				Ability.NO_ROOM_CHANGE,
				Ability.NO_CHANNEL_CHANGE,
				Ability.NO_CREATE,
				Ability.VISIBLE_CHANNEL,
				Ability.SUB_DEVICE_ONLY,
				Ability.SCENES_16,
				Ability.RATES_PER_SCENE,
				Ability.PROFILE,
		};
	}

	@Override
	public Integer getRoom() {
		// With no parent there is no room, so null is returned rather than a stored value.
		if( getParentDevice() == null) return null;
		return this.getParentDevice().getRoom();
	}
	
	
	@Override
	public boolean isVirtual() {
		// A circuit with no channel number counts as virtual.
		return this.getChannel() == null;
	}
    
	@Override
	public ChannelType suggestChannelType() {
		return ChannelType.SLIDER;
	}
	
	@Override
	public EEPROMloc[] getEPROMlocs() 
	{
		// Unlike RLEDChannel, the first four entries use the two-argument constructor. The Profile
		// block (65) and RatesPerScene block (17) are flagged with upload not required.
		return new EEPROMloc[]{
				new EEPROMloc(9, "FadeMode"),
				new EEPROMloc(26, "profileEnabled"),
				new EEPROMloc(34, "sceneFadeRate"),
				new EEPROMloc(36, "sceneFadeRateDecay"),
				new EEPROMloc(63, "Profile",65,1).setUploadRequired(false),
				new EEPROMloc(144, "RatesPerScene",17,1).setUploadRequired(false),
		};
	}


}
