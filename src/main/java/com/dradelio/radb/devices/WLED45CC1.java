/*
 * Declares a single-output wired LED device type with fixed strings, EEPROM layout and
 * capabilities, plus the auxiliary-voltage figures that DeviceAuxVoltage requires. No method reads
 * stored data, so results never change between calls. Its EEPROM layout is identical to
 * WLED150CV1's, and the setup help text is shared with it. The two types differ in factory EEPROM
 * name, type strings, one ability and the voltage figures they report.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.Ability;
import com.dradelio.raapi.DeviceAuxVoltage;
import com.dradelio.raapi.EEPROMloc;
import com.dradelio.raapi.structures.AltGroupMaster;
import com.dradelio.raapi.structures.CycleMode;
import com.dradelio.raapi.structures.GroupMask;
import com.dradelio.raapi.structures.IgnoreStructure;
import com.dradelio.raapi.structures.IgnoreStructureExtended;

public class WLED45CC1 extends DeviceImpl implements DeviceAuxVoltage{

	@Override
	public String getFactoryEEPromName() {
		return "wled150_1";
	}

	@Override
	public String getDisplayType() {
		return "WLED45CC1";
	}

	@Override
	protected String[] getTypes() {
		return new String[] { "WIRED_WLED_CC1" };
	}

	@Override
	public EEPROMloc[] getEPROMlocs() {
		// CHANNEL_OFFSET carries the upload-required flag and cycleMode the restart-required flag;
		// no other entry sets either flag. The entries are listed out of address order.
		return new EEPROMloc[] { new EEPROMloc(0x0009, "StartMode"), new EEPROMloc(0x000E, "FadeMode"),
				new EEPROMloc(0x001A, "profileEnabled"), new EEPROMloc(0x0022, "sceneFadeRate"),
				new EEPROMloc(0x0024, "sceneFadeRateDecay"), new EEPROMloc(0x003F, "Profile", 65, 1),
				new EEPROMloc(0x0090, "RatesPerScene", 17, 1), new EEPROMloc(0x0015, "Ignores", IgnoreStructure.class, 1),
				new EEPROMloc(0x0028, "manFadeRateMax"), new EEPROMloc(0x0030, "manFadeRateAcc"),
				new EEPROMloc(0x0032, "manFadeRateStart"), new EEPROMloc(0x00AB, "CHANNEL_OFFSET").setUploadRequired(true),
				new EEPROMloc(0x00F3, "AltGroupMaster", AltGroupMaster.class, 1),
				new EEPROMloc(0x00F6, "GroupMask", GroupMask.class, 1),
				new EEPROMloc(0x00F7, "ExtendedIgnores", IgnoreStructureExtended.class, 1),
				new EEPROMloc(0x00F0, "cycleModeStart"),
				new EEPROMloc(0x00FF, "cycleMode", CycleMode.class, 1).setRequireRestart(true),
				new EEPROMloc(0x03F0, "Name", 16, 1) };
	}

	@Override
	public Ability[] getCapabilities() {
		// A fixed list of 22 abilities; unlike WLED150CV1 it has no CAN_UPTIME.
		return new Ability[] { Ability.WIRED, Ability.CHANNEL_OFFSET, Ability.MULTI_CHANNEL, 
				Ability.POWER_UP, Ability.IGNORE, Ability.IGNORE_EXTENDED, Ability.GROUP_MASTER_MASK,
				Ability.ALTERNATIVE_GROUP_MASTER, Ability.CAN_RD_STATUS,
				Ability.CAN_RD_AUXVOLTAGES, Ability.CAN_RD_AUXVOLTAGES_24V, Ability.CAN_VOLTAGE_QUERY,
				Ability.CAN_RD_CANSTATUS, Ability.DIMMER_DIAGNOSTICS,
				Ability.FADE_RATES, Ability.FADE_RATES_EXP, 
				Ability.SMART_PHONE_OPTIONS, Ability.VISIBLE_CHANNEL,
				Ability.SCENES_16, Ability.RATES_PER_SCENE,
				Ability.PROFILE,
				Ability.DATA_TRANSFER
		};
	}
	
	@Override
	public String getSetupHelp() {
		// The setup help is the shared PlasticV2Module string.
		return PlasticV2Module.SETUP_STRING;
	}
	
	@Override
	public int getAuxVoltage() {
		// Reports 36 with a range of 15, and isAuxInputOptional returns false, so the auxiliary
		// input counts as required.
		return 36;
	}

	@Override
	public int getAuxVoltageRange() {
		return 15;
	}
	
	@Override
	public boolean isAuxInputOptional() {
		return false;
	}

}
