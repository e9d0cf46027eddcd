package com.dradelio.raapi;

/**
 * The minimal read-only view of a device.
 */
public interface DeviceBasic {

	boolean isVirtual();

	Integer getRoom();

	Integer getChannel();

	boolean isCapable(Ability x);
}
