/*
 * Defines a single-channel wireless dimmer: its names, its ability list, its setup text and a
 * fixed EEPROM map. RML250, RML500, RML1200, RMT1200 and RMS800 extend it and override only some
 * of these members. So a change here reaches every subclass member that is not overridden.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.Ability;
import com.dradelio.raapi.EEPROMloc;
import com.dradelio.raapi.RaDimmer;
import com.dradelio.raapi.structures.AltGroupMaster;
import com.dradelio.raapi.structures.GroupMask;
import com.dradelio.raapi.structures.IgbtOptions;
import com.dradelio.raapi.structures.IgnoreStructure;
import com.dradelio.raapi.structures.IgnoreStructureExtended;

/**
 * Implements RaDimmer directly on a DeviceImpl instead of extending RaDimmerImpl.
 */
public class RMT500 extends DeviceImpl implements RaDimmer {

	@Override
	public String getDisplayType() {
		return "RMT500";
	}
	
	@Override
	public String getFactoryEEPromName() { return "rmt500"; }


	@Override
	public Ability[] getCapabilities() {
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
				Ability.IGBT_TRAILINGEDGE,
		};
	}

	@Override
	public String getSetupHelp() {
		return PlasticV2Module.SETUP_STRING;
	}
	
	/**
	 * Built once per class load; every getEPROMlocs call returns this same array object. A change
	 * to the array or its entries is seen by all RMT500 instances, and by any subclass that does
	 * not override getEPROMlocs. The offsets run upward from 9 to 247. Only Profile (65) and
	 * RatesPerScene (17) are flagged as not needing upload. IGBT_OPT, Ignores, AltGroupMaster,
	 * GroupMask and ExtendedIgnores are mapped to structure classes rather than plain lengths.
	 */
	private static final EEPROMloc[] EEPROMS = new EEPROMloc[]{
			new EEPROMloc(9, "StartMode",1,1),
			new EEPROMloc(14, "FadeMode",1,1),
			new EEPROMloc(20, "IGBT_OPT",IgbtOptions.class,1),
			new EEPROMloc(21, "Ignores",IgnoreStructure.class,1),
			new EEPROMloc(26, "profileEnabled",1,1),
			new EEPROMloc(34, "sceneFadeRate",1,1),
			new EEPROMloc(36, "sceneFadeRateDecay",1,1),
			new EEPROMloc(40, "manFadeRateMax",1,1),
			new EEPROMloc(48, "manFadeRateAcc",1,1),
			new EEPROMloc(50, "manFadeRateStart",1,1),
			new EEPROMloc(63, "Profile",65,1).setUploadRequired(false),
			new EEPROMloc(144, "RatesPerScene",17,1).setUploadRequired(false),
			new EEPROMloc(243, "AltGroupMaster",AltGroupMaster.class,1),
			new EEPROMloc(246, "GroupMask",GroupMask.class,1),
			new EEPROMloc(247, "ExtendedIgnores",IgnoreStructureExtended.class,1)
	};

    @Override
	public EEPROMloc[] getEPROMlocs() 
	{
    	// Returns the shared static array as-is rather than a new array for each call.
    	return EEPROMS;
	}

	@Override
	protected String[] getTypes() {
		// A new one-element array is built on each call, unlike the shared EEPROM table.
		return new String[] { "RMT500" };
	}


}
