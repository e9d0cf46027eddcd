package com.dradelio.raapi;

/**
 * A device that cannot be set up or created directly; an option device owns it.
 */
public interface DeviceManaged {
}
