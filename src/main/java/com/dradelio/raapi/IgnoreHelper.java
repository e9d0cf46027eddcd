package com.dradelio.raapi;

/**
 * Whether a device ignores group, house or direct commands.
 */
public interface IgnoreHelper {
}
