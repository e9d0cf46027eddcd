package com.dradelio.raapi.structures;

/**
 * Colour information of one channel of a room for scenes 1 to 16 (ChannelSceneInfo, 68 bytes).
 * Byte 0: bit 7 deleted, bit 6 active, bits 1-0 room bits 9-8; byte 1 room bits 7-0; byte 2
 * channel; byte 3 reserved; then 4 bytes per scene from byte 4: a type (0 none, 1 kelvin, 2 RGB)
 * and either the kelvin value (big-endian, 2 bytes) or red, green and blue.
 */
@StructureAnnotation(dataLength = 68)
public class RAPacketChannelSceneInfo extends RaRecordStructure {

	private static final int NONE = 0;
	private static final int KELVIN = 1;
	private static final int RGB = 2;

	public int getRoom() {
		return getHeadRoom();
	}

	public void setRoom(int room) {
		setHeadRoom(room);
	}

	public int getChannel() {
		return getInt(2);
	}

	public void setChannel(int channel) {
		setInt(channel, 2);
	}

	// Scene 1..16
	public boolean hasLevelInfo(int scene) {
		int type = getInt(slot(scene));
		return type == KELVIN || type == RGB;
	}

	public boolean isKelvin(int scene) {
		return getInt(slot(scene)) == KELVIN;
	}

	public int getKelvin(int scene) {
		return getWord(slot(scene) + 1);
	}

	public int getRed(int scene) {
		return getInt(slot(scene) + 1);
	}

	public int getGreen(int scene) {
		return getInt(slot(scene) + 2);
	}

	public int getBlue(int scene) {
		return getInt(slot(scene) + 3);
	}

	public void setKelvin(int scene, int kelvin) {
		int pos = slot(scene);
		setInt(KELVIN, pos);
		setWord(pos + 1, kelvin);
		setInt(0, pos + 3);
	}

	public void setRgb(int scene, int red, int green, int blue) {
		int pos = slot(scene);
		setInt(RGB, pos);
		setInt(red, pos + 1);
		setInt(green, pos + 2);
		setInt(blue, pos + 3);
	}

	public void clearLevelInfo(int scene) {
		int pos = slot(scene);
		for (int i = 0; i < 4; i++) {
			setInt(NONE, pos + i);
		}
	}

	private static int slot(int scene) {
		return 4 + 4 * (scene - 1);
	}
}
