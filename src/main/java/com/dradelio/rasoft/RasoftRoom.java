package com.dradelio.rasoft;

import com.dradelio.raapi.Room;

/**
 * The application's view of a room.
 */
public interface RasoftRoom extends Room {
}
