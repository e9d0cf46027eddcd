package com.dradelio.rasoft;

/**
 * A window whose view can be cleared when the project is replaced.
 */
public interface TopComponentExtras {

	void clearData();
}
