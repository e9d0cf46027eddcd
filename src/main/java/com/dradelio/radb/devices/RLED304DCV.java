/*
 * Defines a four-channel LED driver extending RLED3Ch, whose static SubDeviceType asks for four
 * RLEDChannel2 sub-devices and whose getMaxAvailable reports 4. Its EEPROM map replaces the
 * three-channel layout with start mode, ignores, manual fade rates, multi-options, group master
 * settings and a CycleMode record. RLED20CC3, RLED20CC4 and RLED30CV4PLUS subclass it.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.Ability;
import com.dradelio.raapi.EEPROMloc;
import com.dradelio.raapi.VisibleChannels;
import com.dradelio.raapi.structures.AltGroupMaster;
import com.dradelio.raapi.structures.CycleMode;
import com.dradelio.raapi.structures.GroupMask;
import com.dradelio.raapi.structures.IgnoreStructure;
import com.dradelio.raapi.structures.IgnoreStructureExtended;
import com.dradelio.raapi.structures.LedMultiOptions;
import com.dradelio.radb.SubDeviceType;

public class RLED304DCV extends RLED3Ch implements VisibleChannels
{
        /**
         * RLED30CV4PLUS passes this shared constant to getData to choose its abilities. It is
         * flagged as requiring a restart.
         */
        public static final EEPROMloc MULTI_OPTIONS = new EEPROMloc(0xE3,"MULTI_OPTIONS",LedMultiOptions.class,1).setRequireRestart(true);
	private static final SubDeviceType subDeviceType=new SubDeviceType();
	/**
	 * The static block runs once at class load, so every instance returns the same SubDeviceType
	 * object.
	 */
	static
	{
		subDeviceType.setDeviceClass(RLEDChannel2.class);
		subDeviceType.setQuantity(4);
	}

	@Override
	public String getFactoryEEPromName() {return "rled30cv4";}

	@Override
	protected SubDeviceType requiredSubDevices()
	{
		return subDeviceType;
	}

	@Override
	public String getDisplayType() {return "RLED30CV4";}

	@Override
	protected String[] getTypes() {return new String []{"RLED30-4DCV"};}

        @Override
        public EEPROMloc[] getEPROMlocs() {
        // A new array is built on each call, but MULTI_OPTIONS is the same shared object every
        // time. Unlike RLED3Ch, there are no profile entries, and 0xFF holds CycleMode rather than
        // CycleModeLegacy.
        return new EEPROMloc[]{
                new EEPROMloc(0x09,"StartMode"),
                new EEPROMloc(0x15,"Ignores",IgnoreStructure.class,1),
                new EEPROMloc(0x28,"manFadeRateMax"),
                new EEPROMloc(0x30,"manFadeRateAcc"),
                new EEPROMloc(0x32,"manFadeRateStart"),
                MULTI_OPTIONS,

                new EEPROMloc(0xF3,"AltGroupMaster",AltGroupMaster.class,1),
                new EEPROMloc(0xF6,"GroupMask", GroupMask.class,1),
                new EEPROMloc(0xF7,"ExtendedIgnores",IgnoreStructureExtended.class,1),
                new EEPROMloc(0xF0, "cycleModeStart"),

                new EEPROMloc(0xFF,"cycleMode",CycleMode.class,1),
        };
        }
	@Override
	public Ability[] getCapabilities()
	{
		// Compared with RLED3Ch, PROFILE and SCENES_16 are absent, and the cycle limit, group
		// master, fade rate and extended ignore abilities are added.
		return new Ability[]{Ability.WIRELESS,Ability.MULTI_CHANNEL,Ability.POWER_UP,Ability.VISIBLE_CHANNEL,Ability.CYCLE_MODE,Ability.IGNORE,Ability.FADE_RATES,Ability.FADE_RATES_EXP,Ability.IGNORE_EXTENDED, Ability.CYCLE_SCENE_LIMIT, Ability.CYCLE_ALLOW_FADE_DOWN, Ability.CYCLE_LOWER_LIMIT, Ability.GROUP_MASTER_MASK, Ability.ALTERNATIVE_GROUP_MASTER,Ability.DATA_TRANSFER};
	}

	@Override
	public String getSetupHelp()
	{
		return PlasticV2Module.SETUP_STRING;
	}

	@Override
	public int getMaxAvailable()
	{
		return 4;
	}
}
