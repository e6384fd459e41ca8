/*
 * Holds the default locale's language code, read once when the class loads.
 */
package info.meltanix.core.essentials;

import java.util.Locale;

public final class LocaleEssentials {
	/**
	 * The device's language code, "tr" on a Turkish device.
	 */
	public static final String LANGUAGE_DEFAULT = Locale.getDefault().getLanguage();
}
