package com.dradelio.raapi.structures;

import com.dradelio.raapi.Room;

/**
 * Maps an incoming wireless command to an action.
 * Byte 0: bit 7 deleted, bit 6 active. Map side: 1-2 room (big-endian, 10 bits), 3 channel,
 * 4 command, 5-6 data. Action side: 7-8 room, 9 channel, 10 command, 11-12 data.
 * Bytes 13-19 are kept as read.
 */
@StructureAnnotation(dataLength = 20)
public class BridgeMap extends RaRecordStructure {

	private static final int MAP = 1;
	private static final int ACTION = 7;
	// Offsets inside a side
	private static final int ROOM = 0;
	private static final int CHANNEL = 2;
	private static final int COMMAND = 3;
	private static final int DATA = 4;

	public BridgeMap() {
	}

	public int getMapRoom() {
		return getWord(MAP + ROOM) & 0x3FF;
	}

	public int getActionRoom() {
		return getWord(ACTION + ROOM) & 0x3FF;
	}

	// "<map room> Ch <c> Cmd <n> -> <action room> Ch <c> Cmd <n>"; a null room shows as "Room <id>"
	public String getQuickTextWithMapRoom(Room mapRoom, Room actionRoom) {
		StringBuilder sb = new StringBuilder();
		appendSide(sb, MAP, mapRoom);
		sb.append(" -> ");
		appendSide(sb, ACTION, actionRoom);
		return sb.toString();
	}

	private void appendSide(StringBuilder sb, int side, Room room) {
		sb.append(roomText(room, getWord(side + ROOM) & 0x3FF))
				.append(" Ch ").append(data[side + CHANNEL] & 0xFF).append(' ')
				.append(commandText(data[side + COMMAND] & 0xFF, getWord(side + DATA)));
	}

	static String roomText(Room room, int roomId) {
		if (room != null && room.getTitle() != null) {
			return room.getTitle();
		}
		return "Room " + roomId;
	}

	static String commandText(int command, int commandData) {
		if (commandData == 0) {
			return "Cmd " + command;
		}
		return "Cmd " + command + " Data " + commandData;
	}
}
