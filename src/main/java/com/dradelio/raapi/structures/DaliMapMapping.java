package com.dradelio.raapi.structures;

import com.dradelio.raapi.RoomChannelBasic;

import java.util.ArrayList;
import java.util.List;

/**
 * Room and channel of each of the 64 DALI sub-devices: two bytes per entry, [room, channel].
 * Room 0, channel 0 or an erased entry (0xFF 0xFF) means unassigned.
 */
@StructureAnnotation(dataLength = 128)
public class DaliMapMapping extends RaStructureImpl {

	private static final int ENTRIES = 64;

	public DaliMapMapping() {
	}

	// Always 64 entries, null for an unassigned sub-device
	public List<RoomChannelBasic> getRoomAndChannels() {
		List<RoomChannelBasic> list = new ArrayList<>(ENTRIES);
		for (int i = 0; i < ENTRIES; i++) {
			int room = data[2 * i] & 0xFF;
			int channel = data[2 * i + 1] & 0xFF;
			if (room == 0 || channel == 0 || (room == 0xFF && channel == 0xFF)) {
				list.add(null);
			} else {
				list.add(new RoomChannelBasic(room, channel));
			}
		}
		return list;
	}
}
