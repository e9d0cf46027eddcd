package com.dradelio.raapi;

import java.util.List;

/**
 * The project root.
 */
public interface House {

	Integer getHouseId();

	// Never null once read; 0 when not set
	Integer getExtendedHouseId();

	String getTitle();

	List<? extends Room> getRoomList();

	// The first room with the id, or null
	Room findRoomForId(int roomId);
}
