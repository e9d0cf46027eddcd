package com.dradelio.rasoft;

/**
 * A device that can give a regenerated section with more records than its normal count.
 */
public interface DeviceExtendedEeprom {
}
