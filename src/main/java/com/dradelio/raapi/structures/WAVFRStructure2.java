package com.dradelio.raapi.structures;

/**
 * One version 1 WAVFR mapping: the WAVFRStructure record without its bytes 5-8. Byte 0 holds the
 * same flags, byte 1 bit 1 OnlyOnIfOff and bit 0 OrMode, byte 2 input length, bytes 3-4 outputs,
 * and bytes 5-15 the action area (input mask, room, channel, command, data).
 */
@StructureAnnotation(dataLength = 16)
public class WAVFRStructure2 extends WAVFRStructure {

	public void setOnlyOnIfOff(boolean onlyOnIfOff) {
		setBit(1, 1, onlyOnIfOff);
	}

	// Any matching input triggers, instead of all required inputs
	public void setOrMode(boolean orMode) {
		setBit(1, 0, orMode);
	}

	@Override
	public int getActionStart() {
		return 5;
	}
}
