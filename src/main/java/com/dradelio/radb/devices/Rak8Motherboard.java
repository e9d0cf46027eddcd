/*
 * Describes a motherboard device that cannot be set up or created. It has one hidden
 * device-address EEPROM location and offers RakLink and RxLink as its possible options.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.Ability;
import com.dradelio.raapi.Device;
import com.dradelio.raapi.DeviceManaged;
import com.dradelio.raapi.EEPROMSource;
import com.dradelio.raapi.EEPROMloc;
import com.dradelio.raapi.structures.NfcDeviceAddress;

public class Rak8Motherboard extends DeviceImpl implements DeviceManaged {

	@Override
	public String getDisplayType() {
		return "RAK8-MB";
	}

	@Override
	protected String[] getTypes() {
		return new String[] { "RAK8_MB" };
	}
	
	@Override
	public EEPROMloc[] getEPROMlocs() {

		return new EEPROMloc[] {

		new EEPROMloc(1, "DeviceAddress", NfcDeviceAddress.class, 1,
				EEPROMSource.NFCReal).setNonVisibleData(true),

		};
	}

	@Override
	public Ability[] getCapabilities() {
		return new Ability[] { Ability.NO_SETUP, Ability.NO_CREATE };
	}
	
	/**
	 * The unchecked cast is needed because Java cannot create a generic array directly.
	 */
	@SuppressWarnings("unchecked")
	public Class<? extends Device>[] getPossibleOptions() {
		return (Class<? extends Device>[]) new Class<?>[] { RakLink.class,
				RxLink.class };
	}
}
