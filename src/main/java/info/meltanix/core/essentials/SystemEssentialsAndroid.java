/*
 * Reads facts about the running device and app from Build and the PackageManager.
 */
package info.meltanix.core.essentials;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class SystemEssentialsAndroid {
	/**
	 * The device's API level.
	 */
	public static final int ANDROID_API_CODE = Build.VERSION.SDK_INT;

	/**
	 * The application's label from the manifest.
	 */
	public static String getApplicationName(final Context context) {
		// loadLabel gives the label resource in the current language, or the package name when no
		// label is set.
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	/**
	 * True only when the ad-free unlock key is installed: a package named after the app's own
	 * package plus ".adfree".
	 */
	public static boolean isAdFree(final Context context) {
		try {
			// Flag 0 asks for no extra details; only whether the lookup throws matters. App "a.b"
			// looks for "a.b.adfree".
			context.getPackageManager().getPackageInfo(context.getPackageName() + ".adfree", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
