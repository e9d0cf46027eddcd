/*
 * Normalises a visible-channel count against the device's maximum, using null for an out-of-range
 * or unlimited value.
 */
package com.dradelio.radb.helpers;

import com.dradelio.raapi.VisibleChannels;

public class VisibleChannelsHelper {

	public static Integer getCurrentlyVisible(VisibleChannels device, Integer visibleChannels) {
		if(visibleChannels == null || visibleChannels > device.getMaxAvailable() || visibleChannels < 1) {
			return null;
		}
		return visibleChannels;
	}

	/**
	 * Storing the maximum itself gives null, while reading accepts it: with a maximum of 8, set(8)
	 * gives null but get(8) gives 8.
	 */
	public static Integer setCurrentlyVisible(VisibleChannels device, Integer amountNew) {
		if(amountNew == null) return null;
		// unlimited
		if(amountNew >= device.getMaxAvailable()) return null;
		if(amountNew < 1) return null;
		return amountNew;
	}

}
