/*
 * Describes the wireless PIR module, which has a visible ambient-light setting and a hidden
 * profile flag. getData clears that flag before every read and always reads position 0. The memory
 * map follows the same offsets as the other PIR-type devices, plus profileEnabled at 0x001A.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.Ability;
import com.dradelio.raapi.EEPROMloc;
import com.dradelio.raapi.TransferLocation;
import com.dradelio.raapi.structures.IgnoreStructure;
import com.dradelio.raapi.structures.RaStructure;
import com.dradelio.raapi.structures.ShortHHMMSSDoubleScale;
import com.dradelio.raapi.structures.VoltFree;

public class RAPIR extends DeviceImpl {

	public RAPIR() {
		super();
	}

	@Override
	public String getDisplayType() {
		return "RAPIR (PIR Module)";
	}

	@Override
	public String getSetupHelp() {
		return "Hold magnet against body of RAPIR.";
	}

	@Override
	public final String getFactoryEEPromName() {
		return "rapir";
	}

	@Override
	public Ability[] getCapabilities() {
		return new Ability[]{Ability.WIRELESS, Ability.IGNORE,Ability.IGNORE_BASIC, Ability.POWER_UP, Ability.FADE_RATES, Ability.AMBIENT_LIGHT, Ability.PIR, Ability.DATA_TRANSFER, Ability.NOT_ON_SMARTPHONE, Ability.SCENE_IGNORES};
	}

	@Override
	  public RaStructure getData(TransferLocation ee, int thepos, boolean allocateifnotexist) {
	// Each read of "profileEnabled" first stores 0, so the value returned is always 0, whatever
	// was stored earlier.
	if (ee.isDescription("profileEnabled"))
		super.setData(ee, new byte[]{(byte) 0});
	 // The requested position is ignored, so every read is of entry 0.
	 return super.getData(ee, 0, allocateifnotexist);
	}

	@Override
	public EEPROMloc[] getEPROMlocs() {
	return new EEPROMloc[]{
							new EEPROMloc(0x0001,"ScenePresets_1_8", 8,1) ,
							new EEPROMloc(0x000B,"VoltFree", VoltFree.class,1) ,
							new EEPROMloc(0x0033, "AutoOff", ShortHHMMSSDoubleScale.class, 1),
							new EEPROMloc(0x0025,"Ambient Light", 1,1) ,
							new EEPROMloc(0x0009,"StartMode", 1,1),
							new EEPROMloc(0x0015,"Ignores", IgnoreStructure.class,1),
							new EEPROMloc(0x001A,"profileEnabled", 1,1).setNonVisibleData(true),
							new EEPROMloc(0x0022,"sceneFadeRate", 1,1),
							new EEPROMloc(0x0024,"sceneFadeRateDecay", 1,1),
							new EEPROMloc(0x0028,"manFadeRateMax", 1,1),
							new EEPROMloc(0x0030,"manFadeRateAcc", 1,1),
							new EEPROMloc(0x0032,"manFadeRateStart", 1,1)
							};
	}

}
