package com.dradelio.raapi;

/**
 * Marks dimmable or switchable output circuits and channels.
 */
public interface RaDimmer {
}
