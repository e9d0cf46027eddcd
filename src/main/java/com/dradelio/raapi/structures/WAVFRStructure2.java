package com.dradelio.raapi.structures;

/**
 * One version 1 WAVFR mapping: the WAVFRStructure record without its bytes 5-8. Byte 0 holds the
 * same flags, byte 1 bit 1 OnlyOnIfOff and bit 0 OrMode, byte 2 input length, bytes 3-4 outputs,
 * and bytes 5-15 the action area (input mask, room, channel, command, data).
 */
@StructureAnnotation(dataLength = 16)
public class WAVFRStructure2 extends RaStructureImpl {

	public boolean isDeleted() {
		return getBit(0, 7);
	}

	public void setDeleted(boolean deleted) {
		setBit(0, 7, deleted);
	}

	public boolean isActive() {
		return getBit(0, 6);
	}

	public void setActive(boolean active) {
		setBit(0, 6, active);
	}

	public boolean isTriggerOnRelease() {
		return getBit(0, 5);
	}

	public void setTriggerOnRelease(boolean triggerOnRelease) {
		setBit(0, 5, triggerOnRelease);
	}

	public boolean isSendStopOnRelease() {
		return getBit(0, 4);
	}

	public void setSendStopOnRelease(boolean sendStopOnRelease) {
		setBit(0, 4, sendStopOnRelease);
	}

	public boolean isInputShorterThan() {
		return getBit(0, 3);
	}

	public void setInputShorterThan(boolean inputShorterThan) {
		setBit(0, 3, inputShorterThan);
	}

	public boolean isMaskEnabled() {
		return getBit(0, 2);
	}

	public void setMaskEnabled(boolean maskEnabled) {
		setBit(0, 2, maskEnabled);
	}

	public boolean isNoPrev() {
		return getBit(0, 1);
	}

	public void setNoPrev(boolean noPrev) {
		setBit(0, 1, noPrev);
	}

	public void setOnlyOnIfOff(boolean onlyOnIfOff) {
		setBit(1, 1, onlyOnIfOff);
	}

	// Any matching input triggers, instead of all required inputs
	public void setOrMode(boolean orMode) {
		setBit(1, 0, orMode);
	}

	// Press length the input is compared with, 0..255
	public int getInputLength() {
		return getInt(2);
	}

	public void setInputLength(int inputLength) {
		setInt(inputLength, 2);
	}

	// Output (LED) mask, bit n = output n
	public int getOutputs() {
		return getWord(3);
	}

	public void setOutputs(int outputs) {
		setWord(3, outputs);
	}

	public int getActionStart() {
		return 5;
	}
}
