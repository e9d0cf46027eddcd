/*
 * Identifies a device by room and channel for stored transfers, with value equality that
 * subclasses extend.
 */
package com.dradelio.raapi;

import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * The device a stored transfer is for, by room and channel.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class TransferItemBasic {

	private Integer room;
	private Integer channel;

	public TransferItemBasic() {
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		// Exact class match keeps a TransferItemBasic from equaling a TransferItem, which lets
		// TransferItem cast obj once super.equals succeeds.
		if (obj == null || getClass() != obj.getClass()) return false;
		TransferItemBasic other = (TransferItemBasic) obj;
		return Objects.equals(room, other.room) && Objects.equals(channel, other.channel);
	}

	@Override
	public int hashCode() {
		return Objects.hash(room, channel);
	}
}
