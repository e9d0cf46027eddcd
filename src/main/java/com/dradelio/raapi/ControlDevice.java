package com.dradelio.raapi;

/**
 * A real control device (bridge/hub) found by the communications layer.
 */
public interface ControlDevice {

	String getDeviceName();
}
