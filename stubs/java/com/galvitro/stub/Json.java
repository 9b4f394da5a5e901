/*
 * Stand-in for the app's backend (not part of the app): a tiny JSON writer used by
 * ReplacementServer, which replaces the unavailable backend for tests and the start.
 */
package com.galvitro.stub;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns maps, lists and scalars into JSON text by walking them recursively into one StringBuilder;
 * obj keeps pairs in insertion order, and every key and non-numeric scalar goes through string for
 * escaping.
 */
final class Json {

	private Json() {
	}

	/** An ordered JSON object from key/value pairs. */
	static Map<String, Object> obj(Object... keyValues) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < keyValues.length; i += 2) {
			map.put((String) keyValues[i], keyValues[i + 1]);
		}
		return map;
	}

	/**
	 * Writes maps, lists, strings, numbers, booleans and null as JSON. With asciiOnly every
	 * character above 0x7E is written as a \\uXXXX escape, so the text reads the same in any
	 * charset.
	 */
	static String write(Object value, boolean asciiOnly) {
		StringBuilder sb = new StringBuilder();
		write(sb, value, asciiOnly);
		return sb.toString();
	}

	private static void write(StringBuilder sb, Object value, boolean asciiOnly) {
		if (value == null) {
			sb.append("null");
		} else if (value instanceof Map) {
			sb.append('{');
			boolean first = true;
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
				if (!first) {
					sb.append(',');
				}
				first = false;
				string(sb, String.valueOf(e.getKey()), asciiOnly);
				sb.append(':');
				write(sb, e.getValue(), asciiOnly);
			}
			sb.append('}');
		} else if (value instanceof List) {
			sb.append('[');
			boolean first = true;
			for (Object o : (List<?>) value) {
				if (!first) {
					sb.append(',');
				}
				first = false;
				write(sb, o, asciiOnly);
			}
			sb.append(']');
		} else if (value instanceof Number || value instanceof Boolean) {
			sb.append(value);
		} else {
			string(sb, value.toString(), asciiOnly);
		}
	}

	private static void string(StringBuilder sb, String s, boolean asciiOnly) {
		sb.append('"');
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '"':
				sb.append("\\\"");
				break;
			case '\\':
				sb.append("\\\\");
				break;
			case '\n':
				sb.append("\\n");
				break;
			case '\r':
				sb.append("\\r");
				break;
			case '\t':
				sb.append("\\t");
				break;
			default:
				if (c < 0x20 || (asciiOnly && c > 0x7e)) {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
		}
		sb.append('"');
	}
}
