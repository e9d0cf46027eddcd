package com.dradelio.raapi.structures;

/**
 * One time-clock event of a bridge. Byte 0: bit 7 deleted, bit 6 active; the other bits and
 * bytes 1-15 (time, days and action) are kept as read.
 */
@StructureAnnotation(dataLength = 16)
public class BridgeEvent extends RaStructureImpl {

	private static final int FLAGS = 0;
	private static final int DELETED = 7;
	private static final int ACTIVE = 6;

	public BridgeEvent() {
	}

	public void setActive(boolean active) {
		setBit(FLAGS, ACTIVE, active);
	}

	public void setDeleted(boolean deleted) {
		setBit(FLAGS, DELETED, deleted);
	}
}
