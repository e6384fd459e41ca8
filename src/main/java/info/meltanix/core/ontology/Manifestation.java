/*
 * Names a fixed chain of cosmological levels, running from THE_FIRST_INTELLECT down to MAN.
 * getName returns a hand-written Turkish label for "tr". For any other language it builds an
 * English label from the constant's own name. toString calls getName with the library's default
 * language constant.
 */
package info.meltanix.core.ontology;

import info.meltanix.core.essentials.LocaleEssentials;
import info.meltanix.core.essentials.StringEssentials;

import java.util.Locale;

public enum Manifestation {
	THE_FIRST_INTELLECT, THE_PRESERVED_TABLET, THE_UNIVERSAL_NATURE,
	THE_PRIME_MATTER, THE_UNIVERSAL_BODY, THE_UNIVERSAL_FORM, THE_THRONE,
	THE_FOOTSTOOL, THE_ATLAS_SPHERE, THE_FIXED_STARS_SPHERE, THE_FIRST_HEAVEN,
	THE_SECOND_HEAVEN, THE_THIRD_HEAVEN, THE_FOURTH_HEAVEN, THE_FIFTH_HEAVEN,
	THE_SIXTH_HEAVEN, THE_SEVENTH_HEAVEN, FIRE, AIR, WATER, EARTH, MINERAL,
	PLANT, ANIMAL, ANGEL, JINN, MAN;

	/**
	 * lang must not be null, because equals is called on it. Only the exact code "tr" selects
	 * Turkish, so "TR" or "tr-TR" get the English label instead.
	 */
	public String getName(final String lang) {
		String out = null;

		if (lang.equals("tr")) {
			switch (this) {
			case THE_FIRST_INTELLECT:
				out = "İlk Akıl";

				break;
			case THE_PRESERVED_TABLET:
				out = "Levh-i Mahfuz";

				break;
			case THE_UNIVERSAL_NATURE:
				out = "Külli Tabiat";

				break;
			case THE_PRIME_MATTER:
				out = "Asıl Madde";

				break;
			case THE_UNIVERSAL_BODY:
				out = "Külli Cisim";

				break;
			case THE_UNIVERSAL_FORM:
				out = "Külli Şekil";

				break;
			case THE_THRONE:
				out = "Arş";

				break;
			case THE_FOOTSTOOL:
				out = "Kürsi";

				break;
			case THE_ATLAS_SPHERE:
				out = "Atlas Feleği";

				break;
			case THE_FIXED_STARS_SPHERE:
				out = "Sabit Yıldızlar Feleği";

				break;
			case THE_FIRST_HEAVEN:
				out = "Birinci Sema";

				break;
			case THE_SECOND_HEAVEN:
				out = "İkinci Sema";

				break;
			case THE_THIRD_HEAVEN:
				out = "Üçüncü Sema";

				break;
			case THE_FOURTH_HEAVEN:
				out = "Dördüncü Sema";

				break;
			case THE_FIFTH_HEAVEN:
				out = "Beşinci Sema";

				break;
			case THE_SIXTH_HEAVEN:
				out = "Altıncı Sema";

				break;
			case THE_SEVENTH_HEAVEN:
				out = "Yedinci Sema";

				break;
			case FIRE:
				out = "Ateş";

				break;
			case AIR:
				out = "Hava";

				break;
			case WATER:
				out = "Su";

				break;
			case EARTH:
				out = "Toprak";

				break;
			case MINERAL:
				out = "Maden";

				break;
			case PLANT:
				out = "Bitki";

				break;
			case ANIMAL:
				out = "Hayvan";

				break;
			case ANGEL:
				out = "Melek";

				break;
			case JINN:
				out = "Cin";

				break;
			case MAN:
				out = "İnsan";

				break;
			// Each constant has its own case above. This branch runs only for a constant that has
			// no Turkish case, and then null is returned.
			default:
				break;
			}
		} else {
			// Locale.ENGLISH keeps the result the same on every device. Under a Turkish default
			// locale, a plain toLowerCase would turn FIRE into "fıre" with a dotless i. Here
			// THE_FIXED_STARS_SPHERE becomes "the fixed stars sphere" and is then passed to
			// capitalizeWords.
			out = name().toLowerCase(Locale.ENGLISH).replace("_",
					" ");
			out = StringEssentials.capitalizeWords(out,
					Locale.ENGLISH);
		}

		return out;
	}

	@Override
	public String toString() {
		return getName(LocaleEssentials.LANGUAGE_DEFAULT);
	}
}
