package com.dradelio.raapi;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * One entry of the recent projects list.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class RARecentProject {

	private String name;
	// absolute path of the project file
	private String filename;
	// seconds since the epoch
	private int lastOpened;

	public RARecentProject() {
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public void setLastOpened(int lastOpened) {
		this.lastOpened = lastOpened;
	}
}
