/*
 * Describes a dimmer variant built on RDDimmer. It fixes its display name and type string, lists
 * its abilities, reuses the shared setup text and EEPROM map, and proposes a switch channel.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.Ability;
import com.dradelio.raapi.ChannelType;
import com.dradelio.raapi.EEPROMloc;

public class RDS800 extends RDDimmer  {
	
    private static final long serialVersionUID = 1L;

    @Override
    public String getDisplayType() {return "RDS800";}

    @Override
    public Ability[] getCapabilities() 
    {
        return new Ability[]{Ability.WIRELESS, Ability.IGNORE, Ability.POWER_UP, Ability.FADE_RATES, 
            Ability.VISIBLE_CHANNEL, Ability.SMART_PHONE_OPTIONS, Ability.OUTPUT_SINGLE_SWITCH,Ability.PROFILE,Ability.DATA_TRANSFER};
    }

    @Override
    public String getSetupHelp() {return BlueModule.setupString;}
    
    /**
     * Returns the static RaDimmerImpl.eeLocsCache array itself, the same object RLED1Ch returns,
     * so a change to it is seen by both.
     */
    @Override
    public EEPROMloc[] getEPROMlocs() {return RaDimmerImpl.eeLocsCache;}
    
    @Override
    protected String[] getTypes() {return new String []{"RDS800"};}

	/**
	 * SWITCH goes with the OUTPUT_SINGLE_SWITCH ability listed above.
	 */
	@Override
	public ChannelType suggestChannelType() {
		return ChannelType.SWITCH;
	}
}
