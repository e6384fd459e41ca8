/*
 * Pins the names that Manifestation constants give for the language codes "tr" and "en".
 */
package info.meltanix.core.ontology;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ManifestationTest {
	@Test
	public void namesAreTurkishForTrAndCapitalisedWordsOtherwise() {
		assertEquals("Ateş", Manifestation.FIRE.getName("tr"));
		assertEquals("The First Intellect", Manifestation.THE_FIRST_INTELLECT.getName("en"));
	}
}
