package com.dradelio.raapi.structures;

/**
 * A user string of an RS-232 bridge: windows-1252 characters, zero-padded.
 */
@StructureAnnotation(dataLength = 64)
public class BridgeCustomString extends RaStructureImpl {

	public BridgeCustomString() {
	}
}
