package com.dradelio.raapi.structures;

import com.dradelio.raapi.Room;

/**
 * One wired plate mapping, laid out like a version 0 WAVFR record: byte 0 flags (bit 7 deleted,
 * bit 6 active), byte 2 press length, bytes 3-4 LED mask, bytes 5-8 reserved, then the action
 * area: bytes 9-10 required buttons (bit n = button n), byte 11 room bits 9-8, byte 12 room bits
 * 7-0, byte 13 channel, byte 14 command, bytes 15-19 command data.
 */
@StructureAnnotation(dataLength = 20)
public class WiredPlateStructureWcm extends RaRecordStructure {

	private static final int REQUIRED = 9;
	private static final int ROOM = 11;
	private static final int CHANNEL = 13;
	private static final int COMMAND = 14;
	private static final int VALUE = 15;

	// All 16 mask bits, so every plate gets at least the ten entries its report indexes
	public boolean[] getRequireds() {
		return maskBits(getWord(REQUIRED), 16);
	}

	public int getActionRoom() {
		return ((data[ROOM] & 0x03) << 8) | (data[ROOM + 1] & 0xFF);
	}

	// Appends "A, F -> Lounge: Scene 1"; html escapes the text for an HTML label
	public void getQuickTextWithRoom(StringBuilder sb, Room room, boolean html) {
		String text = quickText(getRequireds(), room, getActionRoom(), getInt(CHANNEL), getInt(COMMAND), getInt(VALUE));
		sb.append(html ? text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") : text);
	}

	static boolean[] maskBits(int mask, int count) {
		boolean[] bits = new boolean[count];
		for (int n = 0; n < count; n++) {
			bits[n] = (mask & (1 << n)) != 0;
		}
		return bits;
	}

	// "<buttons> -> <room>[ Ch n]: <action>". Button n is labelled 'A'+n and the labels are joined
	// by ", ", so a comma before the arrow means several buttons. A null room shows as "Room id".
	static String quickText(boolean[] requireds, Room room, int roomId, int channel, int command, int value) {
		StringBuilder sb = new StringBuilder();
		for (int n = 0; n < requireds.length; n++) {
			if (requireds[n]) {
				if (sb.length() > 0) {
					sb.append(", ");
				}
				sb.append((char) ('A' + n));
			}
		}
		sb.append(" -> ");
		String title = room == null ? null : room.getTitle();
		sb.append(title == null || title.isEmpty() ? "Room " + roomId : title);
		if (channel != 0) {
			sb.append(" Ch ").append(channel);
		}
		sb.append(": ").append(actionText(command, value));
		return sb.toString();
	}

	// Command codes shared by the wired plate and NFC keypad mapping records
	static String actionText(int command, int value) {
		switch (command) {
			case 0: return "Off";
			case 1: return "Scene " + value;
			case 2: return "On";
			case 3: return "Level " + value;
			case 4: return "Up";
			case 5: return "Down";
			case 6: return "Stop";
			case 7: return "Open";
			case 8: return "Close";
			case 9: return "Toggle";
			case 10: return "Macro " + value;
			default: return "Command " + command;
		}
	}
}
