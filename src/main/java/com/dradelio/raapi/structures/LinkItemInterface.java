package com.dradelio.raapi.structures;

/**
 * One "Mappings" record of a link device: which box and circuit drive which room and channel.
 * Setters change only their own bits, as several fields may share a byte.
 */
public interface LinkItemInterface {

	void setDeleted(boolean deleted);

	void setActive(boolean active);

	void setBox(int box);

	void setCircuit(int circuit);

	void setChannel(int channel);

	void setRoom(int room);
}
