/*
 * Reuses RMT500 with its own name, factory EEPROM name and type string, and suggests a switch
 * channel. Its ability list drops IGBT_TRAILINGEDGE from RMT500's list. It still inherits RMT500's
 * EEPROM table, including the IGBT_OPT entry.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.Ability;
import com.dradelio.raapi.ChannelType;

public class RMS800 extends RMT500 {

	@Override
	public String getDisplayType() {
		return "RMS800";
	}
	
	@Override
	public String getFactoryEEPromName() { return "rms800"; }


	@Override
	public Ability[] getCapabilities() {
		// The entries match RMT500's list in the same order, minus IGBT_TRAILINGEDGE.
		return new Ability[] {
				Ability.WIRELESS,
				Ability.IGNORE,
				Ability.POWER_UP,
				Ability.FADE_RATES,
				Ability.FADE_RATES_EXP,
				Ability.VISIBLE_CHANNEL,
				Ability.SMART_PHONE_OPTIONS,
				Ability.PROFILE,
				Ability.DATA_TRANSFER,
				Ability.IGNORE_EXTENDED,
				Ability.SCENES_16,
				Ability.RATES_PER_SCENE,
				Ability.ALTERNATIVE_GROUP_MASTER,
				Ability.GROUP_MASTER_MASK,
				Ability.EXTENDED_HOUSE,
				
				
		};
	}

	@Override
	protected String[] getTypes() {
		return new String[] { "RMS800" };
	}

	@Override
	public ChannelType suggestChannelType() {
		// Overrides the channel type so the control is shown as a switch.
		return ChannelType.SWITCH;
	}


}
