/*
 * Defines a three-channel LED driver on BasicMultiChannel. A static SubDeviceType asks for three
 * RLEDChannel sub-devices, and getMaxAvailable reports the same 3. Its map covers start mode,
 * ignores, profile data and a legacy cycle-mode record, and RLED36 and RLED304DCV build on it.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.Ability;
import com.dradelio.raapi.EEPROMloc;
import com.dradelio.raapi.structures.CycleModeLegacy;
import com.dradelio.raapi.structures.IgnoreStructure;
import com.dradelio.radb.SubDeviceType;

public class RLED3Ch extends BasicMultiChannel
{
	private static final long serialVersionUID=1L;
	private static final SubDeviceType SUB_DEVICE_TYPE=new SubDeviceType();
	/**
	 * Runs once at class load, so all instances share one SubDeviceType.
	 */
	static
	{
		SUB_DEVICE_TYPE.setDeviceClass(RLEDChannel.class);
		SUB_DEVICE_TYPE.setQuantity(3);
	}

	@Override
	public String getFactoryEEPromName() {return "3chled";}

	@Override
	protected SubDeviceType requiredSubDevices()
	{
		return SUB_DEVICE_TYPE;
	}

	@Override
	public String getDisplayType() {return "RLED36/RLED90";}

	@Override
	public String getSetupHelp() {return BlueModule.setupString;}

	@Override
	protected String[] getTypes() {return new String []{"RLED36","RLED90"};}

	@Override
	public EEPROMloc[] getEPROMlocs() {
	    // The 65-sized Profile block at 0x3F is marked as not requiring upload. 0xFF holds
	    // CycleModeLegacy, which RLED304DCV replaces with CycleMode.
	    EEPROMloc[] eeps=new EEPROMloc [] {new EEPROMloc(0x09, "StartMode"),
                                               new EEPROMloc(0x15, "Ignores", IgnoreStructure.class, 1),
                                               new EEPROMloc(0x3F, "Profile", 65, 1).setUploadRequired(false),
                                               new EEPROMloc(0x1A, "profileEnabled"),
		                                       new EEPROMloc(0xFF, "cycleMode", CycleModeLegacy.class, 1)};
	    return eeps;
	}

	@Override
	public Ability[] getCapabilities()
	{
		return new Ability[]{Ability.WIRELESS, Ability.MULTI_CHANNEL, Ability.IGNORE, Ability.POWER_UP, Ability.PROFILE, Ability.SCENES_16, Ability.DATA_TRANSFER, Ability.VISIBLE_CHANNEL,Ability.CYCLE_MODE};
	}

	@Override
	public int getMaxAvailable()
	{
		// Matches the quantity of 3 set in the static block, and the subclasses shown that change
		// one of the two change both.
		return 3;
	}
}
