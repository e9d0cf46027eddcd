/*
 * Describes a WAVFR variant that is fixed to version type 1 and uploads its data in segments. The
 * segment methods give the protocol version, a 16-byte buffer size and the segment id for the one
 * location that is sent this way. getCanType reports RAVFR_2.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.Ability;
import com.dradelio.raapi.CanType;
import com.dradelio.raapi.DeviceSegmentUpload;

public class RAVFR2 extends WAVFR implements DeviceSegmentUpload{

	private static final long serialVersionUID=1L;


	@Override
	protected int getDefaultVersion()
	{
		// The default version matches the only type that setVersionType accepts, so a new device
		// is valid without setting it.
		return 1;
	}
	
	@Override
	public void setVersionType(Integer type)
	{
		// The Integer is unboxed for the comparison, so a null type throws NullPointerException,
		// and any value other than 1 throws IllegalArgumentException before the superclass sees
		// it.
		if (type!=1)
			throw new IllegalArgumentException("Type must be 1");
		super.setVersionType(type);
	}
	
	@Override
	public String getDisplayType() {
		return "RMR-VF";
	}

	@Override
	protected String[] getTypes() {
		return new String[]{"RAVFR_2"};
	}

	@Override
	public Ability[] getCapabilities() {
	    return new Ability[]{Ability.DATA_TRANSFER,Ability.CONTACT_MAPPING,Ability.WIRELESS,Ability.WIRELESS_TOGGLE,Ability.WIRELESS_TOGGLE_FADE,Ability.NO_AUTO_NAME,Ability.LOCAL_PREVIOUS_ROOM,Ability.NFC};
	}

	public int segmentProtocolVersion() {
		return 1;
	}

	public int segmentUseForEEProm(String name) {
		// Only the "Mappings" location has a segment id (0xAF); every other name returns -1.
		if (name.equals("Mappings"))
			return 0xAF;
		return -1;
	}

	public int segmentBufferSize() {
		return 16;
	}

    @Override
    public CanType getCanType()
    {
        return CanType.RAVFR_2;
    }

}
