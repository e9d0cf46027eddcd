package com.dradelio.raapi;

/**
 * A device reached over Ethernet, identified by its MAC address.
 */
public interface EthernetDevice {

	// Upper-cased; null when none is set
	String getMacAddress();
}
