package com.dradelio.raapi.structures;

/**
 * The room whose group commands this device also follows. Byte 0: room 0..255, 0 = none.
 */
@StructureAnnotation(dataLength = 1)
public class AltGroupMaster extends RaStructureImpl {

	public AltGroupMaster() {
	}

	public int getGroupMaster() {
		return data[0] & 0xFF;
	}
}
