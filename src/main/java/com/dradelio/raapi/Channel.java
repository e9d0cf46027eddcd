/*
 * Interface for a room's channel: numeric id, title and UI type, plus links to its room and
 * devices.
 */
package com.dradelio.raapi;

/**
 * A channel of a room.
 */
public interface Channel {

	Integer getChannelId();

	void setChannelId(Integer channelId);

	String getTitle();

	void setTitle(String title);

	void setRoom(Room room);

	void setDevice(Device d);

	void unsetDevice(Device d);

	ChannelType getType();

	void setType(ChannelType type);
}
