package com.dradelio.raapi.structures;

/**
 * Cycle-mode options byte. Bits 0-3 hold the scene limit (0 = all 16 scenes); the upper bits are
 * the cycle flags.
 */
@StructureAnnotation(dataLength = 1)
public class CycleMode extends RaStructureImpl {

	private static final int SCENE_LIMIT_MASK = 0x0F;

	public CycleMode() {
	}

	public void setSceneLimit(int limit) {
		data[0] = (byte) ((data[0] & ~SCENE_LIMIT_MASK) | (limit & SCENE_LIMIT_MASK));
	}
}
