package com.dradelio.raapi;

/**
 * A multi-channel device where the user can limit how many channels are shown.
 */
public interface VisibleChannels {

	// null means no limit
	Integer getCurrentlyVisible();

	int getMaxAvailable();
}
