package com.dradelio.raapi.structures;

/**
 * Holiday mode per room: one bit per room id 0..1023, room r at byte r/8, bit r%8. A set bit
 * means the room follows holiday mode; erased (0xFF) is the neutral default.
 */
@StructureAnnotation(dataLength = 128)
public class BridgeHolidayExclusions extends RaStructureImpl {

	public BridgeHolidayExclusions() {
	}
}
