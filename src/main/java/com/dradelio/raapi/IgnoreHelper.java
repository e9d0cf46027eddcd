package com.dradelio.raapi;

/**
 * Whether a device ignores group, house or direct commands.
 */
public interface IgnoreHelper {

	boolean isIgnoreAll(Device d, IgnoreType type) throws UnsupportedOperationException;

	boolean isIgnoreScene(Device d, IgnoreType type, int scene) throws UnsupportedOperationException;

	boolean isIgnoreFade(Device d, IgnoreType type) throws UnsupportedOperationException;
}
