/*
 * Holds a light level either as one Kelvin temperature or as red, green and blue values, leaving
 * the unused form null.
 */
package com.dradelio.raapi;

import java.awt.Color;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * JAXB binds the fields directly rather than the getters.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class LevelInfo {
	private Integer kelvinValue;
	private Integer red;
	private Integer green;
	private Integer blue;

	// JAXB
	public LevelInfo() {
	}

	public LevelInfo(int kelvin) {
		this.kelvinValue = kelvin;
		this.red = null;
		this.green = null;
		this.blue = null;
	}

	public LevelInfo(int red, int green, int blue) {
		this.kelvinValue = null;
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	/**
	 * Alpha is not kept.
	 */
	public LevelInfo(Color color) {
		this.kelvinValue = null;
		this.red = color.getRed();
		this.green = color.getGreen();
		this.blue = color.getBlue();
	}

	public Integer getKelvinValue() {
		return kelvinValue;
	}

	public Integer getRed() {
		return red;
	}

	public Integer getGreen() {
		return green;
	}

	public Integer getBlue() {
		return blue;
	}

	/**
	 * Works only on RGB instances; on a Kelvin-only instance the null components fail to unbox and
	 * throw NullPointerException.
	 */
	public Color getColor() {
		return new Color(red, green, blue);
	}
}
