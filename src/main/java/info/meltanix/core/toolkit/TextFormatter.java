/*
 * Turns input text into output one line at a time: the text is split on newlines, the enabled
 * steps run in a fixed order (diacritics, fix, enclose, indent), and the lines are joined again
 * with newlines. TextFormatSpecs is a set of switches plus the locale used for capitals, and
 * format only reads it.
 */
package info.meltanix.core.toolkit;

import java.text.Normalizer;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Formats text line by line: diacritics removed, then each line fixed, enclosed and indented, as
 * the specs say.
 */
public final class TextFormatter {
	private static final Pattern MARKS = Pattern.compile("\\p{M}+");
	private static final Pattern SENTENCE_START = Pattern.compile("(?:^\\P{L}*|[.!?] )(\\p{L})");

	public static class TextFormatSpecs {
		private final boolean fix;
		private final boolean indent;
		private final boolean enclose;
		private final boolean diacritic;
		private final Locale locale;

		public TextFormatSpecs(boolean fix, boolean indent, boolean enclose, boolean diacritic,
				Locale locale) {
			this.fix = fix;
			this.indent = indent;
			this.enclose = enclose;
			this.diacritic = diacritic;
			this.locale = locale;
		}
	}

	public static String format(final String text, final TextFormatSpecs specs) {
		StringBuilder out = new StringBuilder(text.length());
		// Limit -1 keeps trailing empty strings, so "x\n" gives two lines and the final newline
		// survives.
		String[] lines = text.split("\n", -1);

		for (int i = 0; i < lines.length; i++) {
			String line = lines[i];

			if (specs.diacritic) {
				// NFD splits ç into c plus a mark, MARKS removes the mark and NFC recomposes what
				// is left. Dotless ı has no mark, so it is mapped to i by hand.
				line = Normalizer.normalize(line, Normalizer.Form.NFD);
				line = MARKS.matcher(line).replaceAll("").replace('ı', 'i');
				line = Normalizer.normalize(line, Normalizer.Form.NFC);
			}
			if (specs.fix) {
				line = fix(line, specs.locale);
			}
			// Empty lines get no quotes and no tab, so blank lines stay blank.
			if (specs.enclose && line.length() > 0) {
				line = "\u201C" + line + "\u201D";
			}
			if (specs.indent && line.length() > 0) {
				line = "\t" + line;
			}

			out.append(i == 0 ? "" : "\n").append(line);
		}

		return out.toString();
	}

	/**
	 * One space between words and after , . ; : ! ? when a letter follows, none before them, and
	 * a capital at the start of the line and of each sentence.
	 */
	private static String fix(String line, final Locale locale) {
		// Order matters: "a .b" becomes "a.b", then "a. b", and the sentence pass then gives "A.
		// B".
		line = line.replaceAll("[ \t]+", " ").trim();
		line = line.replaceAll(" ([,.;:!?])", "$1");
		line = line.replaceAll("([,.;:!?])(\\p{L})", "$1 $2");

		StringBuffer out = new StringBuffer(line.length());
		Matcher m = SENTENCE_START.matcher(line);
		while (m.find()) {
			// An empty replacement copies only the text before the match, so $ or \ in the line is
			// never read as replacement syntax.
			m.appendReplacement(out, "");
			out.append(line, m.start(), m.start(1)).append(m.group(1).toUpperCase(locale));
		}
		m.appendTail(out);

		return out.toString();
	}
}
