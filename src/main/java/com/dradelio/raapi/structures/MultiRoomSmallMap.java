package com.dradelio.raapi.structures;

/**
 * Maps the sub-devices of a multi-room device to up to seven rooms.
 * Bytes 0-7: room index of positions 0..15, one nibble each (even position in the low nibble),
 * 7 = unassigned. Bytes 10-16: signed channel offset of room index 0..6 (byte 10 is where the
 * single-room CHANNEL_OFFSET sits). Bytes 17-22: room id of room index 1..6, 0 = none; index 0
 * is the parent's room. Bytes 8-9 and 23 on are kept as read.
 */
public abstract class MultiRoomSmallMap extends RaStructureImpl {

	private static final int POSITIONS = 16;
	private static final int ROOM_INDEXES = 7;
	private static final int UNASSIGNED = 7;
	private static final int CHANNEL_OFFSET_POS = 10;
	private static final int ROOM_MAP_POS = 16;

	public int getChannelMap(int pos) {
		if (pos < 0 || pos >= POSITIONS) {
			return UNASSIGNED;
		}
		int b = data[pos >> 1] & 0xFF;
		return ((pos & 1) == 0 ? b : b >> 4) & 7;
	}

	public byte getChannelOffset(int roomIndex) {
		if (roomIndex < 0 || roomIndex >= ROOM_INDEXES) {
			return 0;
		}
		return data[CHANNEL_OFFSET_POS + roomIndex];
	}

	public void setChannelOffset(int roomIndex, byte offset) {
		if (roomIndex < 0 || roomIndex >= ROOM_INDEXES) {
			throw new IllegalArgumentException("Room index " + roomIndex + " outside 0.." + (ROOM_INDEXES - 1));
		}
		data[CHANNEL_OFFSET_POS + roomIndex] = offset;
	}

	public int getRoomMap(int roomIndex) {
		if (roomIndex < 1 || roomIndex >= ROOM_INDEXES) {
			return 0;
		}
		return data[ROOM_MAP_POS + roomIndex] & 0xFF;
	}
}
