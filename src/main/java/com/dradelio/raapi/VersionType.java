package com.dradelio.raapi;

/**
 * Firmware version bytes {major, minor, patch} and the product type string of a control device.
 */
public class VersionType {

	private final byte[] version;
	private final String type;

	public VersionType(byte[] version, String type) {
		this.version = version;
		this.type = type;
	}

	public byte[] getVersion() {
		return version;
	}

	public String getType() {
		return type;
	}
}
