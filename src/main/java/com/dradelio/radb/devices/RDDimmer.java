/*
 * Describes the base dimmer for the RDT and RDL devices, and the parent of RDDALI, RDDSI, RDF800
 * and RDL1200. It uses the shared dimmer memory map and suggests a slider channel.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.ChannelType;
import com.dradelio.raapi.EEPROMloc;

public class RDDimmer extends RaDimmerImpl {


	@Override
	public String getDisplayType() {
		return "RDT/RDL (250/500)";
	}

	@Override
	public final String getFactoryEEPromName() {
		return "rdt500";
	}

	@Override
	public String getSetupHelp() {
        return BlueModule.setupString;
    }

	@Override
	public EEPROMloc[] getEPROMlocs() {
	return RaDimmerImpl.eeLocsCache;
	}

	@Override
	protected String[] getTypes() {
		// One class serves both type keys; a subclass must override this method to get a key of
		// its own.
		return new String[]{"RDT","RDL"};
		}


	@Override
	public ChannelType suggestChannelType() {
		return ChannelType.SLIDER;
	}
}
