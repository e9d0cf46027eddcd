package com.dradelio.raapi.structures;

/**
 * One channel of a room in a bridge's ChannelData section (16 bytes). Bytes 0-1 room as in
 * RAPacketRoomBlock, byte 2 channel, bytes 3-15 the name.
 */
@StructureAnnotation(dataLength = 16)
public class RAPacketChannelBlock extends RaStructureImpl {

	public void setRoom(int room) {
		setWord(0, (getWord(0) & ~0x3FF) | (room & 0x3FF));
	}

	public void setChannel(int channel) {
		setInt(channel, 2);
	}

	public void setName(String name, boolean unicode) {
		RAPacketRoomBlock.writeName(data, 3, name, unicode);
	}
}
