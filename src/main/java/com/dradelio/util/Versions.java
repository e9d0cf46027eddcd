package com.dradelio.util;

/**
 * Firmware versions as byte arrays {major, minor, patch}, compared unsigned, major first.
 * A null array or one shorter than three bytes never compares as high enough or greater.
 */
public final class Versions {

	private static final int PARTS = 3;

	private Versions() {
	}

	// Strict: true only when a is above b
	public static boolean greaterThan(byte[] a, byte[] b) {
		if (!valid(a) || !valid(b)) return false;
		return compare(a, b) > 0;
	}

	// Inclusive: true when version is major.minor.patch or above
	public static boolean isHighEnough(byte[] version, int major, int minor, int patch) {
		return isHighEnough(version, new byte[] {(byte) major, (byte) minor, (byte) patch});
	}

	// Inclusive: true when version is minimum or above
	public static boolean isHighEnough(byte[] version, byte[] minimum) {
		if (!valid(version) || !valid(minimum)) return false;
		return compare(version, minimum) >= 0;
	}

	private static boolean valid(byte[] v) {
		return v != null && v.length >= PARTS;
	}

	private static int compare(byte[] a, byte[] b) {
		for (int i = 0; i < PARTS; i++) {
			int c = Integer.compare(a[i] & 0xFF, b[i] & 0xFF);
			if (c != 0) return c;
		}
		return 0;
	}
}
