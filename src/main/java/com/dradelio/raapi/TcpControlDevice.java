package com.dradelio.raapi;

import java.io.IOException;

/**
 * A control device reached over TCP.
 */
public interface TcpControlDevice extends ControlDevice {

	// May return null
	VersionType getType() throws IOException;
}
