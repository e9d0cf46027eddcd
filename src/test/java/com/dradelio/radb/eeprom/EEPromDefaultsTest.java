/*
 * Checks that the EEPromDefaults service from the global Lookup returns the newest factory image
 * for a device name, matched in any case, and null for a name it does not know.
 */
package com.dradelio.radb.eeprom;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.dradelio.raapi.EEPromDefaults;

import org.junit.jupiter.api.Test;
import org.openide.util.Lookup;

/**
 * Factory images served from the test eeproms.xml: rdt500 1.0.0 (i*7+1), RDT500 1.2.0 (i*7+2),
 * canlink 1.0.0 (i*7+3), rms402 2.1.0 (i*7+4).
 */
class EEPromDefaultsTest {

	private final EEPromDefaults defaults = Lookup.getDefault().lookup(EEPromDefaults.class);

	@Test
	void newestImageOfADevice() {
		// 512 bytes with seed 4: byte 0 is 4, byte 1 is 11.
		assertArrayEquals(image(512, 4), defaults.getLatestEEPromForDevice("rms402"));
	}

	@Test
	void namesMatchInAnyCaseAndTheNewestVersionWins() {
		// rdt500 1.0.0 and RDT500 1.2.0 are one device
		assertArrayEquals(image(256, 2), defaults.getLatestEEPromForDevice("Rdt500"));
		assertArrayEquals(image(512, 3), defaults.getLatestEEPromForDevice("CANLINK"));
		// rdt50 is a prefix of rdt500 yet finds nothing, so names must match whole.
		assertNull(defaults.getLatestEEPromForDevice("rdt50"));
	}

	/**
	 * Values wrap on the byte cast: i = 36 with seed 4 gives 256, stored as 0.
	 */
	private static byte[] image(int length, int seed) {
		byte[] data = new byte[length];
		for (int i = 0; i < length; i++) data[i] = (byte) (i * 7 + seed);
		return data;
	}
}
