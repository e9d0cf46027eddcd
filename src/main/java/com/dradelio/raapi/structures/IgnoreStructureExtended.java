package com.dradelio.raapi.structures;

/**
 * Ignore flags for scenes 5 and up: two bytes per source (0-1 direct, 2-3 group, 4-5 house).
 * Scene s is bit (s-5) of its pair, LSB of the first byte first.
 */
@StructureAnnotation(dataLength = 6)
public class IgnoreStructureExtended extends RaStructureImpl {

	private static final int DIRECT = 0;
	private static final int GROUP = 1;
	private static final int HOUSE = 2;

	private static final int FIRST_SCENE = 5;
	private static final int LAST_SCENE = 20;

	public IgnoreStructureExtended() {
	}

	public boolean getGroupScene(int scene) {
		return getScene(GROUP, scene);
	}

	public boolean getHouseScene(int scene) {
		return getScene(HOUSE, scene);
	}

	public boolean getDirectScene(int scene) {
		return getScene(DIRECT, scene);
	}

	private boolean getScene(int source, int scene) {
		if (scene < FIRST_SCENE || scene > LAST_SCENE) {
			return false;
		}
		int k = scene - FIRST_SCENE;
		return getBit(2 * source + (k >> 3), k & 7);
	}
}
