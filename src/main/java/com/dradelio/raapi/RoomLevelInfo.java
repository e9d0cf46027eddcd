package com.dradelio.raapi;

/**
 * A room that keeps colour level information per channel and scene.
 */
public interface RoomLevelInfo {

	LevelInfo getLevelInfo(int channelNumber, int sceneNumber);

	void setLevelInfo(int channelNumber, int sceneNumber, LevelInfo info);

	void clearLevelinfo(int channelNumber, int sceneNumber);
}
