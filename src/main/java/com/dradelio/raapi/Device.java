package com.dradelio.raapi;

import com.dradelio.raapi.structures.RaStructure;

import java.util.List;

/**
 * A device of the project, as other modules see it.
 */
public interface Device extends DeviceBasic {

	List<? extends Device> getSubDevices();

	// A negative position gives the whole location
	RaStructure getData(TransferLocation ee, int thepos, boolean allocateifnotexist);

	// Data must be exactly length*count bytes; null deletes the location
	void setData(TransferLocation eep, byte[] data);

	void setData(TransferLocation eep, int thePos, byte[] data);

	EEPROMloc getEPROMloc(int address);

	// The name matches case-insensitively
	EEPROMloc getEPROMloc(String name);

	int getEEPromsCount();

	void setRoom(Integer room);

	Integer getChannelUsableStart();

	void setChannel(Integer channel);

	String getTitle();

	void setTitle(String title);

	Device getParentDevice();

	void setParentDevice(Device parentDevice);

	// Copies this device's identity and data into d and returns d
	Device copy(Device d);

	ChannelType suggestChannelType();
}
