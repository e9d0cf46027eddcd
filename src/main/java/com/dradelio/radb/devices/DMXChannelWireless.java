/*
 * Wireless DMX channel that exists only as a sub-device. It takes its room from the parent and
 * exposes only scene fade rate and decay in EEPROM.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.Ability;
import com.dradelio.raapi.EEPROMloc;

public class DMXChannelWireless extends DeviceImpl {

	@Override
	public String getDisplayType() {
		return "DMX Channel";
	}

	@Override
	public final String getFactoryEEPromName() {
		return "RADMX";
	}

	@Override
	public Ability[] getCapabilities() {
		return new Ability[] { Ability.WIRELESS, Ability.FADE_RATES, Ability.HIDDEN_ROOM,
				Ability.SMART_PHONE_OPTIONS, Ability.NO_SETUP, Ability.NO_ROOM_CHANGE,
				Ability.VISIBLE_CHANNEL, Ability.NO_CHANNEL_CHANGE, Ability.NO_CREATE, Ability.DATA_TRANSFER, Ability.SUB_DEVICE_ONLY };
	}

	@Override
	public Integer getRoom() {
		if (getParentDevice() == null) {
			return null;
		}
		return getParentDevice().getRoom();
	}

	@Override
	public boolean isVirtual() {
		// Virtual when the parent is missing, the parent has no room, or the channel is unset.
		return getRoom() == null || getChannel() == null;
	}

	@Override
	public EEPROMloc[] getEPROMlocs() {
		return new EEPROMloc[] {
				new EEPROMloc(0x22, "sceneFadeRate", 1, 1),
				new EEPROMloc(0x24, "sceneFadeRateDecay", 1, 1)
		};
	}
}
