package com.dradelio.raapi.structures;

/**
 * The older cycle-mode options byte.
 */
@StructureAnnotation(dataLength = 1)
public class CycleModeLegacy extends RaStructureImpl {

	public CycleModeLegacy() {
	}
}
