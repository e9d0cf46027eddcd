package com.dradelio.radb;

import com.dradelio.raapi.Device;

/**
 * The sub-devices a device must own: quantity instances of deviceClass. With startNull the
 * sub-devices are left without room and channel.
 */
public class SubDeviceType {

	private Class<? extends Device> deviceClass;
	private int quantity;
	private String deviceName;
	private boolean startNull;

	public Class<? extends Device> getDeviceClass() {
		return deviceClass;
	}

	public void setDeviceClass(Class<? extends Device> deviceClass) {
		this.deviceClass = deviceClass;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public boolean isStartNull() {
		return startNull;
	}

	public void setStartNull(boolean startNull) {
		this.startNull = startNull;
	}
}
