/*
 * Wireless device type with the DEVICE_TESTER ability, hidden from the new-device list, that adds
 * only a display name.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.Ability;

public class DeviceTester extends DeviceImpl
{
	@Override
	public String getDisplayType()
	{
		return "DeviceTester";
	}

	@Override
	public Ability[] getCapabilities()
	{
		return new Ability[] 
				{
					Ability.HIDE_FROM_NEW_DEVICE,
					Ability.WIRELESS,
					Ability.DEVICE_TESTER
				};
	}
}
