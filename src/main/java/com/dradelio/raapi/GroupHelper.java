package com.dradelio.raapi;

import java.util.List;

/**
 * Group-master matching of rooms through a device's group mask.
 */
public interface GroupHelper {

	boolean isRoomGroupMasterMatch(Device d, int room);

	boolean isCheckGroupMask(Device d, int room);

	List<Integer> findOtherRoomsControllerBy(int room, int channel);
}
