package com.dradelio.raapi.structures;

/**
 * Ignore flags of one DALI channel: three 3-byte blocks (direct, group, house), each a flags byte
 * as in IgnoreStructure followed by the two scene bytes of IgnoreStructureExtended.
 */
@StructureAnnotation(dataLength = 9)
public class IgnoreBlockTripple extends RaStructureImpl {

	public IgnoreBlockTripple() {
	}
}
