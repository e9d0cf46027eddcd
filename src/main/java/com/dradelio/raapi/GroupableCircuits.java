package com.dradelio.raapi;

/**
 * A device whose circuits can be associated with channels in the GUI.
 */
public interface GroupableCircuits {
}
