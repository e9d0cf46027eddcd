/*
 * Base class for Ethernet devices that stores a MAC address, a device name and a Unicode flag; a
 * device with no MAC address counts as virtual.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.EthernetDevice;

public abstract class EthernetDeviceImpl extends DeviceImpl implements EthernetDevice {
	
	private String macAddress;
	private String ethernetDeviceName;
	private boolean useUnicode = true;
	
	public String getMacAddress() {
		if(macAddress != null)
			return macAddress.toUpperCase();
		return macAddress;
	}
	
	@Override
	public boolean isVirtual() {
		return (macAddress == null) || ((macAddress != null) && (macAddress.isEmpty()));
	}
	
	/**
	 * An empty string is stored as null, so getMacAddress and isVirtual treat it as no address,
	 * while a null argument throws NullPointerException. Listeners receive PROP_MACADDRESS with
	 * the old and new values.
	 */
	public void setMacAddress(String mac) {
		String oldMacAddress = macAddress;
		if(mac.isEmpty())
			mac = null;
		macAddress = mac;
		changeSupport.firePropertyChange("PROP_MACADDRESS", oldMacAddress, macAddress);
	}
	
	@Override
	public String getAutomaticName() {
		// A device with neither room nor channel is named New Device; having either one selects
		// the stored Ethernet name or the fallback.
		if (getRoom() == null && getChannel() == null)
			return "New Device";
		else {
			if(ethernetDeviceName != null)
				return ethernetDeviceName;
			else
				return "Unknown HUB/Bridge";
		}
	}


	public boolean isUseUnicode() {
		return useUnicode;
	}

	public void setUseUnicode(boolean useUnicode) {
		this.useUnicode = useUnicode;
	}

	
}
