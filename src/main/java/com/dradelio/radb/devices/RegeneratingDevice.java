/*
 * Interface with one method returning an array of section names.
 */
package com.dradelio.radb.devices;

public interface RegeneratingDevice {
	public String[] getRegenSections();
}
