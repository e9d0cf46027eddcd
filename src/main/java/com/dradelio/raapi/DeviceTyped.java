package com.dradelio.raapi;

/**
 * A device that carries the product type string read from the real device.
 */
public interface DeviceTyped {
}
