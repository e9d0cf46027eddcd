package com.dradelio.radb.devices;

import com.dradelio.raapi.Ability;
import com.dradelio.raapi.EEPROMloc;
import com.dradelio.raapi.RaDimmer;
import com.dradelio.raapi.structures.IgnoreStructure;

/**
 * Describes a generic dimmer circuit: its display name, capabilities and a fixed list of EEPROM
 * locations. The list is kept in one static array that every instance returns.
 */
public class RaDimmerImpl extends DeviceImpl implements RaDimmer {

	@Override
	public String getDisplayType() {
		return "Generic Circuit";
	}

	@Override
	public Ability[] getCapabilities() {
		return new Ability[] { Ability.WIRELESS, Ability.IGNORE, Ability.POWER_UP, Ability.FADE_RATES, Ability.VISIBLE_CHANNEL, Ability.SMART_PHONE_OPTIONS, Ability.PROFILE, Ability.DATA_TRANSFER };
	}

	/**
	 * Public and static, so subclasses and all instances share this one array. Profile is the only
	 * entry marked as not needing upload.
	 */
	public static final EEPROMloc[] eeLocsCache = new EEPROMloc[] {
			
			new EEPROMloc(9, "StartMode", 1, 1),
			
			new EEPROMloc(21, "Ignores", IgnoreStructure.class, 1),

			new EEPROMloc(26, "profileEnabled", 1, 1),

			new EEPROMloc(34, "sceneFadeRate", 1, 1),
			new EEPROMloc(36, "sceneFadeRateDecay", 1, 1),
			new EEPROMloc(40, "manFadeRateMax", 1, 1),
			new EEPROMloc(48, "manFadeRateAcc", 1, 1),
			new EEPROMloc(50, "manFadeRateStart", 1, 1),
			
			new EEPROMloc(63, "Profile", 65, 1).setUploadRequired(false),
	};

	@Override
	public EEPROMloc[] getEPROMlocs() {
		return eeLocsCache;
	}
}
