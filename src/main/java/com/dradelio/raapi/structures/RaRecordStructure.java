package com.dradelio.raapi.structures;

/**
 * A record whose byte 0 holds the deleted flag in bit 7 and the active flag in bit 6.
 */
public class RaRecordStructure extends RaStructureImpl {

	private static final int FLAGS = 0;
	private static final int DELETED = 7;
	private static final int ACTIVE = 6;

	public boolean isDeleted() {
		return getBit(FLAGS, DELETED);
	}

	public void setDeleted(boolean deleted) {
		setBit(FLAGS, DELETED, deleted);
	}

	public boolean isActive() {
		return getBit(FLAGS, ACTIVE);
	}

	public void setActive(boolean active) {
		setBit(FLAGS, ACTIVE, active);
	}
}
