package com.dradelio.radb;

import java.awt.Color;

/**
 * Holds either a kelvin value or RGB channels; the unused side stays null.
 */
public class LevelInfo {
	private Integer kelvinValue;
	private Integer red;
	private Integer green;
	private Integer blue;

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
	 * Only for RGB instances: a kelvin instance has null channels, so unboxing throws
	 * NullPointerException, and channels outside 0-255 make Color throw.
	 */
	public Color getColor() {
		return new Color(red, green, blue);
	}
}
