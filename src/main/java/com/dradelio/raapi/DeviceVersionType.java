package com.dradelio.raapi;

import com.dradelio.action.RActionAk;

/**
 * A device whose hardware generation is learnt from the CAN acknowledge of the real device.
 */
public interface DeviceVersionType {

	CanType getCanType();

	Integer getVersionType();

	void setVersionType(Integer type);

	// Called by the comms layer when the real device acknowledges
	void receiveCanAcknowlege(RActionAk ak);
}
