package com.dradelio.raapi;

/**
 * Kind of room; declared in legacy value order 0..3. The names are written to the project file.
 */
public enum RoomType {
	LIGHT,
	BLIND,
	SWITCH,
	AUDIO
}
