/*
 * Describes one circuit of an RMS device as a sub-channel. It takes its room from the parent
 * device and labels itself A or B from its channel offset to the parent.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.Ability;
import com.dradelio.raapi.EEPROMloc;
import com.dradelio.raapi.structures.IgnoreStructure;
import com.dradelio.raapi.structures.IgnoreStructureExtended;

public class RmsCircuit extends SubChannel {
	@Override
	public String getDisplayType() {

		DeviceImpl parent = getParentDevice();
		if (parent != null && parent.getChannel() != null && getChannel() != null) {
			// The offset is counted one-based: parent channel 10 and own channel 11 give 2, so
			// "RMS Circuit B". Any other offset falls back to the plain label.
			int i = (getChannel().intValue() - parent.channel.intValue()) + 1;
			switch (i) {
			case 1:
				return "RMS Circuit A";
			case 2:
				return "RMS Circuit B";
			default:
				break;
			}
		}

		return "RMS Circuit";
	}

	@Override
	public Ability[] getCapabilities() {
		return new Ability[] { Ability.WIRELESS, Ability.IGNORE, Ability.IGNORE_EXTENDED, Ability.SUB_DEVICE_ONLY,
				Ability.DATA_TRANSFER };
	}

	@Override
	public EEPROMloc[] getEPROMlocs() {
		return new EEPROMloc[] { new EEPROMloc(21, "Ignores", IgnoreStructure.class, 1),
				new EEPROMloc(247, "ExtendedIgnores", IgnoreStructureExtended.class, 1) };
	}

	@Override
	public final String getFactoryEEPromName() {
		return "rms402";
	}

	@Override
	public Integer getRoom() {
		// The room always comes from the parent, so it is null without one.
		if (getParentDevice() == null)
			return null;
		return getParentDevice().getRoom();
	}

}
