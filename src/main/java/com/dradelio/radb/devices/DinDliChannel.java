/*
 * Sub-device channel with NO_FUNCTION and no mapped EEPROM locations. It is shown under its
 * parent's display name and is named "Unassigned" until both room and channel are set.
 */
package com.dradelio.radb.devices;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.dradelio.raapi.Ability;
import com.dradelio.raapi.ChannelType;

import javax.xml.bind.annotation.XmlTransient;

public class DinDliChannel extends SubDeviceImpl {
	
	@JsonIgnore
	@XmlTransient
	private String displayName;
	
	@Override
	public String getDisplayType() {
		// The name is cached only after a parent is found. Until then "Sub Channel" is returned on
		// each call.
		if (displayName != null) {
			return displayName;
		}
		DeviceImpl parentDevice = getParentDevice();
		if (parentDevice == null) {
			return "Sub Channel";
		}
		displayName = parentDevice.getDisplayType() + " Channel";
		return displayName;
	}

	@Override
	public Ability[] getCapabilities() {
		return new Ability[] {
			Ability.NO_FUNCTION,
			/** TODO THE SUB DEVICE ONLY THING SHOULD BE LOOKED AT **/
			Ability.SUB_DEVICE_ONLY,
			Ability.NO_ROOM_CHANGE, 
			Ability.NO_CHANNEL_CHANGE,
			Ability.NO_CREATE,
		};
	}
	
	@Override
	public boolean isVirtual() {
		// Virtual only when the channel is unset, while getAutomaticName also needs a room.
		return getChannel() == null;
	}

	@Override
	public ChannelType suggestChannelType() {
		return ChannelType.SLIDER;
	}
			
	@Override
	public MappedEeprom[] getMappedEPROMlocs() {
		return new MappedEeprom[]{};
	}
	
	@Override
	public String getAutomaticName() {
		if ((getRoom() == null) || (getChannel() == null)) {
			return "Unassigned";
		} else {
			return super.getAutomaticName();
		}
	}
}
