/*
 * Pairs a scene number and a channel number with a LevelInfo, serialized by JAXB field access; the
 * numbers are fixed after construction while the LevelInfo can be replaced.
 */
package com.dradelio.raapi;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Ties one LevelInfo to a (scene, channel) pair of a room.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class LevelInfoWrapper {

	private int sceneNumber;
	private int channelNumber;
	private LevelInfo levelInfo;

	/**
	 * Leaves both numbers 0 and levelInfo null until unmarshalling fills them.
	 */
	public LevelInfoWrapper() {
	}

	public LevelInfoWrapper(int sceneNumber, int channelNumber, LevelInfo levelInfo) {
		this.sceneNumber = sceneNumber;
		this.channelNumber = channelNumber;
		this.levelInfo = levelInfo;
	}

	public int getSceneNumber() {
		return sceneNumber;
	}

	public int getChannelNumber() {
		return channelNumber;
	}

	public LevelInfo getLevelInfo() {
		return levelInfo;
	}

	public void setLevelInfo(LevelInfo levelInfo) {
		this.levelInfo = levelInfo;
	}
}
