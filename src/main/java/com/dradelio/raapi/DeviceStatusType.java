/*
 * Whether a queried device answered: online or offline.
 */
package com.dradelio.raapi;

public enum DeviceStatusType {
	ONLINE,
	OFFLINE
}
