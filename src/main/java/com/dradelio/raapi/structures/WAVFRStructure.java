package com.dradelio.raapi.structures;

/**
 * One version 0 WAVFR mapping. Byte 0 flags: bit 7 deleted, bit 6 active, bit 5 trigger on release,
 * bit 4 send stop on release, bit 3 input shorter than, bit 2 mask enabled, bit 1 no previous.
 * Byte 1 is unused here (version 1 keeps OnlyOnIfOff and OrMode there), byte 2 input length,
 * bytes 3-4 outputs, bytes 5-8 exist only in this version. The action area runs from byte 9 to the
 * end (input mask, room, channel, command, data) and is copied byte for byte between versions, so
 * it equals bytes 5-15 of WAVFRStructure2.
 */
@StructureAnnotation(dataLength = 20)
public class WAVFRStructure extends RaRecordStructure {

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
		return 9;
	}
}
