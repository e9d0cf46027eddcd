/*
 * Wired DMX channel that exists only as a sub-device. Its room comes from the parent, and a
 * channel with no number is virtual. Its abilities come from a fixed list, except IGNORE_EXTENDED,
 * which isCapable decides from the parent's version. Its four EEPROM locations cover ignores,
 * extended ignores, and scene fade rate and decay.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.Ability;
import com.dradelio.raapi.EEPROMloc;
import com.dradelio.raapi.structures.IgnoreStructure;
import com.dradelio.raapi.structures.IgnoreStructureExtended;
import com.dradelio.util.Versions;

public class DMXChannelWired extends DeviceImpl {

	/**
	 * Shared array returned by getCapabilities, so a caller that changes it changes it for every
	 * instance.
	 */
	private static final Ability[] CAPABILITIES = { Ability.WIRED, Ability.IGNORE, Ability.FADE_RATES, Ability.FADE_RATES_EXP, Ability.HIDDEN_ROOM, 
			Ability.SMART_PHONE_OPTIONS, Ability.DATA_TRANSFER, Ability.NO_ROOM_CHANGE, Ability.NO_CHANNEL_CHANGE,
			Ability.NO_CREATE, Ability.NO_SETUP, Ability.SUB_DEVICE_ONLY};
	
	@Override
	public String getDisplayType() {
		return "DMX Channel";
	}
	
	@Override
	public boolean isCapable(Ability ability) {
		// IGNORE_EXTENDED is not in CAPABILITIES and is decided here. It is true when virtual, when
		// there is no parent, or when the parent's version is unknown. Otherwise it depends on the
		// parent's version being high enough against 1,0,8.
		if (ability.equals(Ability.IGNORE_EXTENDED)) {
			if (!isVirtual() && getParentDevice() != null) {
				byte[] version = getParentDevice().getVersion();
				if (version == null) {
					return true;
				} else {
					return Versions.isHighEnough(version, new byte[] {1,0,8});
				}
			} else {
				return true;
			}
		}
		return super.isCapable(ability);
	}
	
	@Override
	public Ability[] getCapabilities() {
		return CAPABILITIES;
	}

	@Override
	public Integer getRoom() {
		// With no parent the room is null rather than a stored value.
		if (getParentDevice() == null) {
			return null;
		}
		return getParentDevice().getRoom();
	}
	
	@Override
	public final String getFactoryEEPromName() {
		return "wdmx";
	}

	@Override
	public boolean isVirtual() {
		return getChannel() == null;
	}

	@Override
	public EEPROMloc[] getEPROMlocs() {
		// A new array is built on each call.
		return new EEPROMloc[]
		{
				new EEPROMloc(0x15, "Ignores", IgnoreStructure.class, 1),
				new EEPROMloc(0x22, "sceneFadeRate", 1, 1),
				new EEPROMloc(0x24, "sceneFadeRateDecay", 1, 1),
				new EEPROMloc(0xF7, "ExtendedIgnores", IgnoreStructureExtended.class, 1)
		};
	}
}
