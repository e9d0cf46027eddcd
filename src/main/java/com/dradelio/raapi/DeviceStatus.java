package com.dradelio.raapi;

/**
 * The answer of a device query: its status and firmware version (may be null).
 */
public class DeviceStatus {

	private final DeviceStatusType status;
	private final byte[] version;

	public DeviceStatus(DeviceStatusType status, byte[] version) {
		this.status = status;
		this.version = version;
	}

	public DeviceStatusType getStatus() {
		return status;
	}

	public byte[] getVersion() {
		return version;
	}
}
