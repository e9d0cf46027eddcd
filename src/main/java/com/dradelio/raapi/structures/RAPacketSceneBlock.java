package com.dradelio.raapi.structures;

/**
 * One scene of a room in a bridge's SceneData section (16 bytes). Bytes 0-1 room as in
 * RAPacketRoomBlock, byte 2 scene (1..16), bytes 3-15 the name.
 */
@StructureAnnotation(dataLength = 16)
public class RAPacketSceneBlock extends RaStructureImpl {

	public void setRoom(int room) {
		setWord(0, (getWord(0) & ~0x3FF) | (room & 0x3FF));
	}

	public void setScene(int scene) {
		setInt(scene, 2);
	}

	public void setName(String name, boolean unicode) {
		RAPacketRoomBlock.writeName(data, 3, name, unicode);
	}
}
