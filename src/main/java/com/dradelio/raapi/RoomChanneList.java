/*
 * Wraps a list of RoomChannelBasic pairs for JAXB, written as repeated roomChannel elements, and
 * compares by list content.
 */
package com.dradelio.raapi;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * A list of room/channel pairs.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class RoomChanneList {

	@XmlElement(name = "roomChannel")
	private List<RoomChannelBasic> items = new ArrayList<>();

	public RoomChanneList() {
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null || getClass() != obj.getClass()) return false;
		// List equality is ordered, so the same pairs in another order are not equal.
		return Objects.equals(items, ((RoomChanneList) obj).items);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(items);
	}
}
