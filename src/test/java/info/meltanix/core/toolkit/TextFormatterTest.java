/*
 * Drives TextFormatter.format through a helper that builds the specs from four switches and a
 * locale, checking the steps alone, all together and with none on.
 */
package info.meltanix.core.toolkit;

import static org.junit.Assert.assertEquals;

import java.util.Locale;
import org.junit.Test;

public class TextFormatterTest {
	private static String format(String text, boolean fix, boolean indent, boolean enclose, boolean diacritic,
			Locale locale) {
		return TextFormatter.format(text, new TextFormatter.TextFormatSpecs(fix, indent, enclose, diacritic, locale));
	}

	@Test
	public void allRulesApplyInOrderLineByLine() {
		// Trace: fix gives "A. B", enclose adds the quotes, and indent puts the tab before the
		// opening quote.
		assertEquals("\t\u201CA. B\u201D", format("a .b", true, true, true, true, Locale.ENGLISH));
		// The blank middle line gets neither quotes nor a tab.
		assertEquals("\t\u201Cx\u201D\n\n\t\u201Cy\u201D", format("x\n\ny", false, true, true, false, Locale.ENGLISH));
	}

	@Test
	public void noSwitchLeavesTheTextAsItIs() {
		String text = "  a ,b.c\n\n\tİş ?";
		// With every switch off, spaces, tabs, blank lines and İ all pass through unchanged.
		assertEquals(text, format(text, false, false, false, false, Locale.ENGLISH));
	}

	@Test
	public void diacriticsAreRemoved() {
		assertEquals("Sisli'de cay ictik\nIstanbul\nnaive cafe\nكتب",
				format("Şişli'de çay içtik\nİstanbul\nnaïve café\nكَتَبَ", false, false, false, true, Locale.ENGLISH));
	}

	@Test
	public void fixTidiesSpacesMarksAndCapitals() {
		assertEquals("Hello world, this is me. How are you? Fine",
				format("hello  world ,this is me.how are you ?fine", true, false, false, false, Locale.ENGLISH));
		assertEquals("Pi is 3.14; e: 2.71", format(" \tpi is 3.14 ;e : 2.71 ", true, false, false, false, Locale.ENGLISH));
	}

	@Test
	public void fixCapitalisesWithTheLocale() {
		// The Turkish locale upper-cases i to dotted İ at each sentence start.
		assertEquals("İstanbul. İyi misin", format("istanbul.iyi misin", true, false, false, false, new Locale("tr")));
	}
}
