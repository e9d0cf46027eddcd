package com.dradelio.raapi;

/**
 * A device whose EEPROM locations can be uploaded in segments.
 */
public interface DeviceSegmentUpload {
}
