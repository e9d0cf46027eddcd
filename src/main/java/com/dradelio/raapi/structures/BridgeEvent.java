package com.dradelio.raapi.structures;

/**
 * One time-clock event of a bridge. Byte 0: bit 7 deleted, bit 6 active; the other bits and
 * bytes 1-15 (time, days and action) are kept as read.
 */
@StructureAnnotation(dataLength = 16)
public class BridgeEvent extends RaRecordStructure {

	public BridgeEvent() {
	}
}
