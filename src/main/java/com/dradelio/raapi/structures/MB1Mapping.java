package com.dradelio.raapi.structures;

/**
 * A wireless command mapping of the MB1, in the BridgeMap format.
 */
@StructureAnnotation(dataLength = 20)
public class MB1Mapping extends BridgeMap {

	public MB1Mapping() {
	}
}
