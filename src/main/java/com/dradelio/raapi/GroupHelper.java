package com.dradelio.raapi;

/**
 * Group-master matching of rooms through a device's group mask.
 */
public interface GroupHelper {
}
