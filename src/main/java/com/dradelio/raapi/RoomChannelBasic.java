/*
 * Holds a room/channel pair that cannot change after construction, serialized by JAXB field
 * access, with value equality over both fields.
 */
package com.dradelio.raapi;

import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * One room/channel pair.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class RoomChannelBasic {

	private Integer room;
	private Integer channel;

	/**
	 * Leaves both fields null.
	 */
	public RoomChannelBasic() {
	}

	public RoomChannelBasic(Integer room, Integer channel) {
		this.room = room;
		this.channel = channel;
	}

	public Integer getRoom() {
		return room;
	}

	public Integer getChannel() {
		return channel;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null || getClass() != obj.getClass()) return false;
		RoomChannelBasic other = (RoomChannelBasic) obj;
		// Either field may be null; Objects.equals lets two nulls match, so (null, 3) equals
		// (null, 3).
		return Objects.equals(room, other.room) && Objects.equals(channel, other.channel);
	}

	@Override
	public int hashCode() {
		return Objects.hash(room, channel);
	}
}
