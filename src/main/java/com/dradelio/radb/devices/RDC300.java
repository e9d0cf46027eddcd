package com.dradelio.radb.devices;

import com.dradelio.raapi.Ability;
import com.dradelio.raapi.ChannelType;
import com.dradelio.raapi.EEPROMloc;

/**
 * Describes a single-channel wireless dimmer based on RaDimmerImpl. It uses the shared dimmer
 * memory map and the factory image "1chled", and it suggests a slider channel.
 */
public class RDC300 extends RaDimmerImpl {

	@Override
	public String getDisplayType() {
		return "RDC300";
	}

	@Override
	public final String getFactoryEEPromName() {
		return "1chled";
	}

	@Override
	public Ability[] getCapabilities() {
		return new Ability[]{Ability.WIRELESS, Ability.IGNORE, Ability.POWER_UP, Ability.FADE_RATES, Ability.VISIBLE_CHANNEL, Ability.SMART_PHONE_OPTIONS, Ability.PROFILE, Ability.DATA_TRANSFER};
	}

	@Override
	public EEPROMloc[] getEPROMlocs() {
	// This returns the shared static array itself, not a copy, so any change to its entries
	// affects every dimmer type that returns eeLocsCache.
	return RaDimmerImpl.eeLocsCache;
	}

    @Override
	public String getSetupHelp() {
        return BlueModule.setupString;
    }

    @Override
	public ChannelType suggestChannelType() {
		return ChannelType.SLIDER;
	}
}
