package com.dradelio.raapi.structures;

/**
 * The NFC "DeviceAddress" block, rebuilt from the house and the device on every read.
 */
public interface DeviceAddress extends RaStructure {

	void setExtendedHouse(int extendedHouse);

	void setHouse(int house);

	void setRoom(int room);

	void setChannel(int channel);

	void setUid(int uid);
}
