package com.dradelio.radb.eeprom;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Root of eeproms.xml. Each value is written under its own root element, so it reads back as
 * its own class.
 */
@XmlRootElement(name = "lists")
@XmlAccessorType(XmlAccessType.FIELD)
public class Lists<T> {

	@XmlAnyElement(lax = true)
	private List<T> values = new ArrayList<>();

	public List<T> getValues() {
		return values;
	}
}
