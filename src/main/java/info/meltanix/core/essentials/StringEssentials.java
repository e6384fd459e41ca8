/*
 * Title-cases text by upper-casing each character that starts the string or follows whitespace.
 */
package info.meltanix.core.essentials;

import java.util.Locale;

public final class StringEssentials {
	/**
	 * Upper-cases the first letter of each word with the given locale and leaves the rest as it
	 * is: "the first intellect" gives "The First Intellect".
	 */
	public static String capitalizeWords(final String s, final Locale locale) {
		StringBuilder out = new StringBuilder(s.length());
		boolean wordStart = true;

		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// Each char is upper-cased as a String, so locale rules apply: Turkish gives İ for i.
			out.append(wordStart ? String.valueOf(c).toUpperCase(locale) : String.valueOf(c));
			// Only whitespace starts a word, so "a-b" gives "A-b".
			wordStart = Character.isWhitespace(c);
		}

		return out.toString();
	}
}
