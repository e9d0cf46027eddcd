package com.dradelio.raapi.structures;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * One room of a bridge's RoomData section (16 bytes). Bytes 0-1: room, big-endian, bits 9-0;
 * bytes 2-15: the name, NUL-padded (14 windows-1252 characters, or 7 UTF-16BE ones when the
 * bridge uses unicode).
 */
@StructureAnnotation(dataLength = 16)
public class RAPacketRoomBlock extends RaStructureImpl {

	private static final int RECORD_LENGTH = 16;
	private static final Charset ANSI = Charset.forName("windows-1252");

	public void setRoom(int room) {
		setWord(0, (getWord(0) & ~0x3FF) | (room & 0x3FF));
	}

	public void setName(String name, boolean unicode) {
		writeName(data, 2, name, unicode);
	}

	// Writes the name from pos to the end of the record, cut to fit and NUL-padded
	static void writeName(byte[] data, int pos, String name, boolean unicode) {
		byte[] bytes = (name == null ? "" : name).getBytes(unicode ? StandardCharsets.UTF_16BE : ANSI);
		int space = RECORD_LENGTH - pos;
		// Whole UTF-16 characters only
		int length = Math.min(bytes.length, unicode ? space & ~1 : space);
		for (int i = 0; i < space; i++) {
			data[pos + i] = i < length ? bytes[i] : 0;
		}
	}
}
