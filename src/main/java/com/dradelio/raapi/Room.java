package com.dradelio.raapi;

/**
 * A room of 16 channels and 16 scenes.
 */
public interface Room {

	Integer getRoomId();

	String getTitle();

	// channel 0..15, scene 1..16
	int getSceneLevel(int channel, int scene);

	// channel 0..15, scene 1..16
	void setSceneLevel(int channel, int scene, int level);

	Channel getChannelByID(int id);

	// A new channel pointing at this room, not yet attached
	Channel newChannel();

	void addChannel(Channel nc);

	// A new scene pointing at this room, not yet attached
	Scene newScene();

	Scene getSceneByID(int id);

	void addScene(Scene newScene);

	Integer getSortID();
}
