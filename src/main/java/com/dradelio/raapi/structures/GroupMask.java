package com.dradelio.raapi.structures;

/**
 * Group master levels of a device. Byte 0 is a bit mask, bit i = entry i.
 */
@StructureAnnotation(dataLength = 1)
public class GroupMask extends RaStructureImpl {

	private static final int ENTRIES = 8;

	public GroupMask() {
	}

	// One entry per bit of the mask byte
	public int getSize() {
		return ENTRIES;
	}

	public boolean isGroupMaster(int i) {
		if (i < 0 || i >= ENTRIES) {
			return false;
		}
		return getBit(0, i);
	}
}
