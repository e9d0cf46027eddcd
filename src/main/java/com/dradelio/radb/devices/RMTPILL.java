/*
 * Defines a single-channel dimmer much like RMT500 but on its own class. It adds AUX_INPUT_PIN to
 * the ability list, uses its own inline setup text and factory name, and adds an RMT_OPTIONS
 * location to the EEPROM table. Nothing is inherited from RMT500, so changes there do not carry
 * over here.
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
import com.dradelio.raapi.structures.RmtOptions;

/**
 * Extends DeviceImpl directly, so every member RMT500 has must be repeated here.
 */
public class RMTPILL extends DeviceImpl implements RaDimmer {

	@Override
	public String getDisplayType() {
		return "RMT-PILL";
	}

	@Override
	public String getFactoryEEPromName() { return "rmtpill"; }
	
	@Override
	public Ability[] getCapabilities() {
		// The same entries as RMT500 in the same order, with AUX_INPUT_PIN added last.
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
				Ability.AUX_INPUT_PIN,
		};
	}

	@Override
	public String getSetupHelp() {
		// The text starts with an html tag and uses br tags for line breaks. It is written inline
		// here instead of coming from a shared setup constant.
		return "<html>Press and hold the small black button on side of the case.<br />Wait for led to flash and press \"Device is in setup\" then finish<br />Please note there must be a load attached and power applied";
	}
	
	/**
	 * Shared static array returned by every getEPROMlocs call. The first fifteen entries copy
	 * RMT500's table. RMT_OPTIONS at offset 230 is appended last, so the array is no longer in
	 * offset order. Code that walks the array sees it after ExtendedIgnores at 247. As in RMT500,
	 * only Profile and RatesPerScene skip the upload requirement.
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
			new EEPROMloc(247, "ExtendedIgnores",IgnoreStructureExtended.class,1),
			new EEPROMloc(230, "RMT_OPTIONS",RmtOptions.class,1),
	};

    @Override
	public EEPROMloc[] getEPROMlocs() 
	{
    	// Hands back the shared static array, not a copy.
    	return EEPROMS;
	}

 	@Override
 	protected String[] getTypes(){
 		// The type string has no hyphen, unlike the display name "RMT-PILL".
 		return new String[] { "RMTPILL" };
	}

}
