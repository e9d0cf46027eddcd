package com.dradelio.raapi.structures;

import com.dradelio.raapi.Room;

/**
 * One step of a bridge macro.
 * Byte 0: bit 7 deleted, bit 6 active. 1-2 room (big-endian, 10 bits), 3 channel, 4 command,
 * 5-6 data, 7-8 delay. Bytes 9-15 are kept as read.
 */
public class BridgeMacroStep extends RaRecordStructure {

	static final int LENGTH = 16;

	private static final int ROOM = 1;
	private static final int CHANNEL = 3;
	private static final int COMMAND = 4;
	private static final int DATA = 5;
	private static final int DELAY = 7;

	public BridgeMacroStep() {
	}

	public int getRoom() {
		return getWord(ROOM) & 0x3FF;
	}

	// Appends "<room> Ch <c> -> Cmd <n>[ Data <d>][, delay <t>]"; html escapes the room title
	public void getQuickTextWithRoom(StringBuilder sb, Room room, boolean html) {
		String roomText = BridgeMap.roomText(room, getRoom());
		if (html) {
			roomText = roomText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		}
		sb.append(roomText).append(" Ch ").append(data[CHANNEL] & 0xFF).append(" -> ")
				.append(BridgeMap.commandText(data[COMMAND] & 0xFF, getWord(DATA)));
		int delay = getWord(DELAY);
		if (delay != 0) {
			sb.append(", delay ").append(delay);
		}
	}
}
