package com.dradelio.raapi.structures;

import java.util.Arrays;

/**
 * A bridge macro: a run of 16-byte BridgeMacroStep records with no header (24 steps).
 */
@StructureAnnotation(dataLength = 384)
public class BridgeMacro extends RaStructureImpl {

	public BridgeMacro() {
	}

	// From the record length of the class, so a whole-location buffer does not add steps
	public int getMacroDataCount() {
		return getClass().getAnnotation(StructureAnnotation.class).dataLength() / BridgeMacroStep.LENGTH;
	}

	// A copy of step index (0-based); changing it does not change the macro
	public BridgeMacroStep getBridgeMacroStep(int index) {
		int from = index * BridgeMacroStep.LENGTH;
		BridgeMacroStep step = new BridgeMacroStep();
		step.setData(Arrays.copyOfRange(data, from, from + BridgeMacroStep.LENGTH));
		return step;
	}
}
