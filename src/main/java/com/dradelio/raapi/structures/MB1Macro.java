package com.dradelio.raapi.structures;

/**
 * A macro of the MB1: 16 steps in the BridgeMacroStep format.
 */
@StructureAnnotation(dataLength = 256)
public class MB1Macro extends BridgeMacro {

	public MB1Macro() {
	}
}
