/*
 * Generic sub channel labelled after its parent device, with no functions and no mapped EEPROM of
 * its own.
 */
package com.dradelio.radb.devices;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.dradelio.raapi.Ability;
import com.dradelio.raapi.ChannelType;

import javax.xml.bind.annotation.XmlTransient;

/**
 * Sub channel of a multi-channel device.
 */
public class WMRChannel extends SubDeviceImpl {
	/**
	 * Cached label, excluded from JSON and XML serialization so it is rebuilt from the parent
	 * after loading.
	 */
	@JsonIgnore
	@XmlTransient
	private String displayName;

	@Override
	public String getDisplayType() {
		if (displayName != null) {
			return displayName;
		}
		DeviceImpl parentDevice = getParentDevice();
		// Without a parent a fixed label is returned and nothing is cached, so a later call can
		// still build the parent-based name.
		if (parentDevice == null) {
			return "Sub Channel";
		}
		displayName = parentDevice.getDisplayType() + " Channel";
		return displayName;
	}

	@Override
	public Ability[] getCapabilities() {
		return new Ability[] { Ability.NO_FUNCTION, Ability.SUB_DEVICE_ONLY, Ability.NO_ROOM_CHANGE,
				Ability.NO_CHANNEL_CHANGE , Ability.NO_CREATE};
	}

	@Override
	public boolean isVirtual() {
		return getChannel() == null;
	}

	@Override
	public ChannelType suggestChannelType() {
		return ChannelType.SLIDER;
	}

	@Override
	public MappedEeprom[] getMappedEPROMlocs() {
		return new MappedEeprom[0];
	}

	@Override
	public String getAutomaticName() {
        // The fixed placeholder is returned until both room and channel are set.
        if(getRoom()==null || getChannel()==null){
            //not assigned yet, so don't do automatic naming
            return "Unassigned";
        }
		return super.getAutomaticName();
	}
}
