/*
 * Models a two-channel switching module made of RmsCircuit sub-devices. A single static
 * SubDeviceType, set up once when the class loads, tells the base class what to create. Alongside
 * it come fixed names, the ability list, three EEPROM locations and a switch channel suggestion.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.Ability;
import com.dradelio.raapi.ChannelType;
import com.dradelio.raapi.EEPROMloc;
import com.dradelio.raapi.structures.AltGroupMaster;
import com.dradelio.raapi.structures.GroupMask;
import com.dradelio.radb.SubDeviceType;

public class RMS402 extends BasicMultiChannel {
	
	/**
	 * Shared by all RMS402 instances; requiredSubDevices returns this same object, so a change to
	 * it affects every instance.
	 */
	private static final SubDeviceType SUB_DEVICES = new SubDeviceType();
	@Override
	protected SubDeviceType requiredSubDevices() {
		return SUB_DEVICES;
	}
	
	static {
		// The field initializer runs before this block because it comes first in the source. The
		// quantity of 2 agrees with getMaxAvailable.
		SUB_DEVICES.setDeviceClass(RmsCircuit.class);
		SUB_DEVICES.setQuantity(2);
	}
	@Override
	public String getDisplayType() {
		return "RMS402";
	}

	@Override
	public final String getFactoryEEPromName() { return "rms402"; }


	@Override
	protected String[] getTypes() {
		return new String[] { "RMS402" };
	}

	@Override
	public String getSetupHelp() {
		return PlasticV2Module.SETUP_STRING;
	}

	@Override
	public Ability[] getCapabilities() {
		return new Ability[] {
				Ability.WIRELESS,
				Ability.SCENES_16,				
				Ability.POWER_UP,
				Ability.POWER_UP_RELAY,
				Ability.ALTERNATIVE_GROUP_MASTER,
				Ability.GROUP_MASTER_MASK,
				Ability.BLANK_LED,
				Ability.IDENT_VERSION,
				Ability.EXTENDED_HOUSE,
				Ability.WIRELESS_TOGGLE,				
				Ability.VISIBLE_CHANNEL,
				Ability.DATA_TRANSFER,	
				
		};
	}

	@Override
	public EEPROMloc[] getEPROMlocs() 
	{
		// These three locations are the module's own, at the same offsets RMT500 uses for
		// StartMode, AltGroupMaster and GroupMask.
		return new EEPROMloc[]{
				new EEPROMloc(9, "StartMode",1,1),
				new EEPROMloc(243, "AltGroupMaster",AltGroupMaster.class,1),
				new EEPROMloc(246, "GroupMask",GroupMask.class,1)
		};
	}
	
	@Override
	public ChannelType suggestChannelType() {
		// Suggests a switch rather than a slider, since its circuits switch.
		return ChannelType.SWITCH;
	}

	@Override
	public int getMaxAvailable(){
		// Hard-coded to agree with the sub-device quantity set in the static block; change both
		// together.
		return 2;
	}


}
