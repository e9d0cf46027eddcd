package com.dradelio.raapi.structures;

/**
 * The 16 scene levels of one channel of a room (ChannelScene, 20 bytes). Byte 0 bits 1-0 room
 * bits 9-8, byte 1 room bits 7-0, byte 2 channel (0..15), byte 3 reserved, bytes 4-19 the levels
 * of scenes 1 to 16.
 */
@StructureAnnotation(dataLength = 20)
public class RAPacketChannelScene extends RaStructureImpl {

	public int getRoom() {
		return getHeadRoom();
	}

	public void setRoom(int room) {
		setHeadRoom(room);
	}

	// Rooms have channels 0..15
	public int getChannel() {
		return data[2] & 0x0F;
	}

	public void setChannel(int channel) {
		setInt(channel & 0x0F, 2);
	}

	// Scene 1..16, level 0..255
	public int getScene(int scene) {
		return getInt(3 + scene);
	}

	public void setScene(int scene, int level) {
		setInt(level, 3 + scene);
	}
}
