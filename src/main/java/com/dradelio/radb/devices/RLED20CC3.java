/*
 * Narrows RLED304DCV from four channels to three. Its own static SubDeviceType requests three
 * RLEDChannel2 sub-devices and getMaxAvailable reports 3, alongside a new display name and type
 * string.
 */
package com.dradelio.radb.devices;

import com.dradelio.radb.SubDeviceType;

public class RLED20CC3 extends RLED304DCV
{
	private static final SubDeviceType subDeviceType=new SubDeviceType();
	static
	{
		subDeviceType.setDeviceClass(RLEDChannel2.class);
		subDeviceType.setQuantity(3);
	}

	@Override
	protected SubDeviceType requiredSubDevices()
	{
		return subDeviceType;
	}

	@Override
	public String getDisplayType() {return "RLED20CC3";}

	@Override
	protected String[] getTypes() {return new String []{"RLED20CC3"};}

	@Override
	public String getSetupHelp()
	{
		return PlasticV2Module.SETUP_STRING;
	}

	@Override
	public int getMaxAvailable()
	{
		return 3;
	}
}
