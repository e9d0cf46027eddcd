/*
 * Behaves like RMT500 under its own name and type string, but returns the PlasticBridge setup
 * text.
 */
package com.dradelio.radb.devices;

public class RML1200 extends RMT500 {

	@Override
	public String getDisplayType() {
		return "RML1200";
	}

	@Override
	protected String[] getTypes() {
		return new String[] { "RML1200" };
	}

	/**
	 * Replaces the PlasticV2Module text that RMT500 returns.
	 */
	@Override
	public String getSetupHelp() {
		return PlasticBridge.SETUP_STRING;
	}

}
