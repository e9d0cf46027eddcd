/*
 * Device that can switch between wired and wireless. When wiredMode is set, isCapable reports
 * WIRED or WIRELESS as true on top of the base abilities. When it is null, all answers come from
 * the base class.
 */
package com.dradelio.radb.devices;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.dradelio.raapi.Ability;
import com.dradelio.raapi.DeviceWiredWireless;

public class DeviceWiredWirelessImpl extends DeviceImpl implements
		DeviceWiredWireless {

	private Boolean wiredMode = null;

	@Override
	public boolean isCapable(Ability ability) {
		if (wiredMode == null) {
			return super.isCapable(ability);
		} else {
			if (wiredMode && Ability.WIRED.equals(ability)) {
				return true;
			}
			if (!wiredMode && Ability.WIRELESS.equals(ability)) {
				return true;
			}
			return super.isCapable(ability);
		}
	}

	public void setWiredMode(Boolean mode) {
		this.wiredMode = mode;
	}

	public Boolean getWiredMode() {
		return this.wiredMode;
	}

	/**
	 * Unboxes wiredMode, so call it only after a mode is set; the same holds for isWireless.
	 */
	@JsonIgnore
	public boolean isWired() {
		return this.wiredMode;
	}

	@JsonIgnore
	public boolean isWireless() {
		return !this.wiredMode;
	}
	
}
