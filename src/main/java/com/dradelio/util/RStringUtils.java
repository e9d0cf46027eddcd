package com.dradelio.util;

import java.util.List;

/**
 * String helpers.
 */
public final class RStringUtils {

	private RStringUtils() {
	}

	// Joins the parts with the separator between them; an empty list gives ""
	public static String concat(List<String> parts, String separator) {
		return String.join(separator, parts);
	}
}
