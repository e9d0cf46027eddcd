package com.dradelio.raapi.events;

import com.dradelio.raapi.House;

/**
 * Listener service told when a project is loaded or closed.
 */
public interface REventProject {

	void projectLoaded(House house);

	void projectClosed();
}
