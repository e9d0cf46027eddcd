package com.dradelio.raapi;

/**
 * A device that can be set up either wired or wireless.
 */
public interface DeviceWiredWireless {
}
