/*
 * Immutable row: title, position, description and active flag are set once in the constructor and
 * only read afterwards.
 */
package com.dradelio.radb.helpers;

/**
 * One row of a report. The title may be null.
 */
public class ReportItem {

	protected final String title;
	protected final int position;
	protected final String description;
	protected final boolean active;

	public ReportItem(String title, int position, String description, boolean active) {
		this.title = title;
		this.position = position;
		this.description = description;
		this.active = active;
	}

	public String getTitle() {
		return title;
	}

	public int getPosition() {
		return position;
	}

	public String getDescription() {
		return description;
	}

	public boolean isActive() {
		return active;
	}

	@Override
	public String toString() {
		// A title of "Dimmer", position 3 and description "Scene 1" give "Dimmer: 3 - Scene 1"; a
		// null title gives "3 - Scene 1".
		return (title == null ? "" : title + ": ") + position + " - " + description;
	}
}
