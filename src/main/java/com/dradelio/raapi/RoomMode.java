package com.dradelio.raapi;

/**
 * Scene mode of a room, with its legacy "SceneOptions" value. The names are written to the
 * project file.
 */
public enum RoomMode {
	NORMAL(0),
	EXTENDED(1);

	private final int val;

	RoomMode(int val) {
		this.val = val;
	}

	// Null when no constant has the value
	public static RoomMode findByVal(Integer val) {
		if (val == null) return null;
		for (RoomMode m : values()) {
			if (m.val == val) return m;
		}
		return null;
	}
}
