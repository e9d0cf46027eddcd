package com.dradelio.raapi.structures;

/**
 * A time-clock event of the MB1, in the BridgeEvent format.
 */
@StructureAnnotation(dataLength = 16)
public class MB1Event extends BridgeEvent {

	public MB1Event() {
	}
}
