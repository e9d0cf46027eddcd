package com.dradelio.raapi.structures;

import com.dradelio.raapi.LevelInfo;
import com.dradelio.raapi.RoomLevelInfo;

/**
 * Moves colour information between ChannelSceneInfo records and a room's level info.
 */
public final class RaPacketChannelSceneInfoAdapter {

	private RaPacketChannelSceneInfoAdapter() {
	}

	// Sets or clears the room's level info of the record's channel for every scene 1..16
	public static void fillLevelInfo(RAPacketChannelSceneInfo info, RoomLevelInfo room) {
		int channel = info.getChannel();
		for (int scene = 1; scene <= 16; scene++) {
			if (!info.hasLevelInfo(scene)) {
				room.clearLevelinfo(channel, scene);
			} else if (info.isKelvin(scene)) {
				room.setLevelInfo(channel, scene, new LevelInfo(info.getKelvin(scene)));
			} else {
				room.setLevelInfo(channel, scene, new LevelInfo(info.getRed(scene), info.getGreen(scene), info.getBlue(scene)));
			}
		}
	}

	// The reverse, for building the section: the record for one channel of a room, active
	public static void fillPacket(RoomLevelInfo room, int roomId, int channel, RAPacketChannelSceneInfo info) {
		info.setDeleted(false);
		info.setActive(true);
		info.setRoom(roomId);
		info.setChannel(channel);
		for (int scene = 1; scene <= 16; scene++) {
			LevelInfo level = room.getLevelInfo(channel, scene);
			if (level == null) {
				info.clearLevelInfo(scene);
			} else if (level.getKelvinValue() != null) {
				info.setKelvin(scene, level.getKelvinValue());
			} else if (level.getRed() != null && level.getGreen() != null && level.getBlue() != null) {
				info.setRgb(scene, level.getRed(), level.getGreen(), level.getBlue());
			} else {
				info.clearLevelInfo(scene);
			}
		}
	}
}
