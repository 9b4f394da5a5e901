/*
 * Prepares addresses and parameter values as text. prepareUrl trims an address for storage, and
 * normalizeUrl later trims it again and percent-escapes the characters in UNSAFE. toParamValue
 * turns null into an empty string.
 */
package com.galvitro.wo.tools;

/**
 * String helpers for request addresses and parameter values.
 */
public class StringUtils {

	/**
	 * Characters a URI may not hold as they are; '%' is left alone, so an address already
	 * escaped keeps its escapes.
	 */
	private static final String UNSAFE = " \"<>\\^`{|}";

	/**
	 * Trims the address and escapes the characters HttpGet and URL would refuse.
	 */
	public static String normalizeUrl(String url) {
		if (url == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		String s = url.trim();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (UNSAFE.indexOf(c) != -1) {
				// Writes the character code as two upper-case hex digits, so a space becomes %20
				// and "a b" becomes "a%20b"; characters not in UNSAFE, non-ASCII ones included,
				// pass through unchanged.
				sb.append('%').append(String.format("%02X", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Trims an address before it is stored; it is escaped by normalizeUrl when fetched.
	 */
	public static String prepareUrl(String url) {
		return url == null ? null : url.trim();
	}

	/**
	 * A parameter value, "" for null; spaces are left for the caller to escape.
	 */
	public static String toParamValue(String s) {
		return s == null ? "" : s.trim();
	}
}
