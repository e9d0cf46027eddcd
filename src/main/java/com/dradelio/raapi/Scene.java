package com.dradelio.raapi;

/**
 * A scene of a room; ids 1..16.
 */
public interface Scene {

	Integer getSceneId();

	void setSceneId(Integer sceneId);

	String getTitle();

	void setTitle(String title);

	void setRoom(Room room);
}
