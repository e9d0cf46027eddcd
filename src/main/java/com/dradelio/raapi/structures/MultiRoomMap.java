package com.dradelio.raapi.structures;

/**
 * The "MultiRoom" record; layout in MultiRoomSmallMap.
 */
@StructureAnnotation(dataLength = 25)
public class MultiRoomMap extends MultiRoomSmallMap {

	public MultiRoomMap() {
	}
}
