package com.dradelio.util;

/**
 * Byte array helpers.
 */
public final class Raw {

	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	private Raw() {
	}

	// Two hex digits per byte; null for null, odd-length or non-hex text
	public static byte[] hexStringToByteArray(String hex) {
		if (hex == null || hex.length() % 2 != 0) return null;
		byte[] out = new byte[hex.length() / 2];
		for (int i = 0; i < out.length; i++) {
			int hi = hexDigit(hex.charAt(2 * i));
			int lo = hexDigit(hex.charAt(2 * i + 1));
			if (hi < 0 || lo < 0) return null;
			out[i] = (byte) ((hi << 4) | lo);
		}
		return out;
	}

	// ASCII hex digits only; -1 otherwise
	private static int hexDigit(char c) {
		if (c >= '0' && c <= '9') return c - '0';
		if (c >= 'A' && c <= 'F') return c - 'A' + 10;
		if (c >= 'a' && c <= 'f') return c - 'a' + 10;
		return -1;
	}

	// True when any byte from start on is non-zero; false for null
	public static boolean anyBitsHigh(byte[] data, int start) {
		return countTrue(data, start) > 0;
	}

	// Number of non-zero bytes from start on; 0 for null
	public static int countTrue(byte[] data, int start) {
		if (data == null) return 0;
		int count = 0;
		for (int i = Math.max(start, 0); i < data.length; i++) {
			if (data[i] != 0) count++;
		}
		return count;
	}

	// Upper-case hex of the first length bytes (at most the whole array)
	public static String ByteArrayTohexString(byte[] data, int length) {
		if (data == null) return "";
		int n = Math.min(length, data.length);
		StringBuilder sb = new StringBuilder(n * 2);
		for (int i = 0; i < n; i++) {
			sb.append(HEX[(data[i] >> 4) & 0x0F]).append(HEX[data[i] & 0x0F]);
		}
		return sb.toString();
	}
}
