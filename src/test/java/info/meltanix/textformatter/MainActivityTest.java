/*
 * Robolectric tests that drive MainActivity through its views and lifecycle and check what can be
 * seen from outside: the output pane, the default SharedPreferences keys, toasts, the clipboard,
 * started intents and files on emulated storage. The helpers make an explicit intent for
 * MainActivity and run setup, read TextViews by id, and drain the main looper so that posted work,
 * such as a dialog fragment being shown, actually runs. Preferences are set with commit so that
 * they are stored before the activity reads them.
 */
package info.meltanix.textformatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.text.Selection;
import android.text.Spannable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import info.meltanix.core.essentials.IOEssentials;
import info.meltanix.core.ui.FileExplore;
import info.meltanix.core.ui.ShareText;
import java.io.File;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Robolectric gives each test a fresh application, so preferences set in one test don't reach
	 * another.
	 */
	private final Context app = RuntimeEnvironment.getApplication();
	private final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(app);

	private ActivityController<MainActivity> controller(Intent intent) {
		// Setting the class name makes the intent explicit while keeping its action, data and
		// extras.
		intent.setClassName(app, MainActivity.class.getName());
		return Robolectric.buildActivity(MainActivity.class, intent).setup();
	}

	private MainActivity launch() {
		return controller(new Intent(Intent.ACTION_MAIN)).get();
	}

	private static TextView view(Activity activity, int id) {
		return (TextView) activity.findViewById(id);
	}

	private static String text(Activity activity, int id) {
		return view(activity, id).getText().toString();
	}

	private static void idle() {
		// Runs everything queued on the main looper now, such as a fragment transaction or a
		// spinner's selection callback.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String chosenText(Intent chooser) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The target send intent travels in the chooser's EXTRA_INTENT, and the shared text in its
		// EXTRA_TEXT.
		return chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
	}

	private File file(File folder, String name, String text) {
		// mkdirs creates any missing parent folders, and the file is then written as UTF-8.
		folder.mkdirs();
		File f = new File(folder, name);
		IOEssentials.write(text, f);
		return f;
	}

	@Test
	public void typingSavesTheTextAndShowsItFormatted() {
		MainActivity activity = launch();

		// No idle is needed: the output and the "text" preference are both updated straight after
		// setText.
		view(activity, R.id.EditText).setText("hello ,world");

		// Fix is on by default: " ,world" becomes ", world", and h is capitalised.
		assertEquals("Hello, world", text(activity, R.id.TextView));
		assertEquals("hello ,world", pref.getString("text", null));
	}

	@Test
	public void settingsAreShownSavedAndApplied() {
		// Diacritics is stored as on before launch to check that the dialog shows the saved value.
		pref.edit().putBoolean("diacriticSelected", true).commit();
		MainActivity activity = launch();
		view(activity, R.id.EditText).setText("a b");

		activity.findViewById(R.id.Settings).performClick();
		// The dialog fragment can only be found after its transaction runs on the looper.
		idle();
		DialogFragment settings = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("settings");
		CheckBox fix = (CheckBox) settings.getDialog().findViewById(R.id.CheckBox_Fix);
		CheckBox enclose = (CheckBox) settings.getDialog().findViewById(R.id.CheckBox_Enclose);
		assertTrue(fix.isChecked());
		assertTrue(((CheckBox) settings.getDialog().findViewById(R.id.CheckBox_Diacritics)).isChecked());
		((CheckBox) settings.getDialog().findViewById(R.id.CheckBox_Indent)).setChecked(true);
		enclose.setChecked(true);
		((Spinner) settings.getDialog().findViewById(R.id.Spinner_Input)).setSelection(2);
		idle();
		assertFalse(fix.isChecked() || fix.isEnabled() || enclose.isChecked() || enclose.isEnabled());
		settings.getDialog().dismiss();
		idle();

		assertTrue(pref.getBoolean("indentSelected", false));
		assertEquals(2, pref.getInt("inputType", 0));
		// Only indent remains on: no capital, no quotes, just the tab.
		assertEquals("\ta b", text(activity, R.id.TextView));
		// The mask keeps only the horizontal bits, so vertical gravity can't affect the check.
		assertEquals(Gravity.RIGHT, view(activity, R.id.EditText).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
		assertEquals(Gravity.RIGHT, view(activity, R.id.TextView).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
	}

	@Test
	public void shareCopiesFirstThenOpensTheChooser() {
		MainActivity activity = launch();
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		activity.findViewById(R.id.Share).performClick();
		// With an empty editor, Share shows no toast.
		assertNull(ShadowToast.getLatestToast());

		view(activity, R.id.EditText).setText("abc");
		// The first Share with text copies the formatted output and shows a toast without starting
		// anything. The second Share opens the chooser with the same output and leaves the
		// clipboard holding "".
		activity.findViewById(R.id.Share).performClick();
		assertEquals("Abc", clipboard.getText().toString());
		assertEquals(activity.getString(R.string.Copied), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		activity.findViewById(R.id.Share).performClick();
		assertEquals("Abc", chosenText(shadowOf(activity).getNextStartedActivity()));
		assertEquals("", clipboard.getText().toString());
	}

	@Test
	public void clearEmptiesTheEditorAndUndoes() {
		MainActivity activity = launch();
		view(activity, R.id.EditText).setText("keep me");

		// Clear works as a toggle: the first click empties the editor with a toast, and the second
		// brings the cleared text back.
		activity.findViewById(R.id.Clear).performClick();
		assertEquals("", text(activity, R.id.EditText));
		assertEquals(activity.getString(R.string.Cleared), ShadowToast.getTextOfLatestToast());

		activity.findViewById(R.id.Clear).performClick();
		assertEquals("keep me", text(activity, R.id.EditText));
	}

	@Test
	public void readFromFileShowsThePickedFile() {
		// The test takes notes/ to be the root's last row, so it relies on no folder sorting after
		// notes/ and no matching file at the root.
		File root = Environment.getExternalStorageDirectory();
		file(new File(root, "notes"), "a.txt", "from ,file");
		// b.md is left out by the extension filter, so notes/ shows only ".." and a.txt, which
		// makes two rows.
		file(new File(root, "notes"), "b.md", "not listed");
		ActivityController<MainActivity> controller = controller(new Intent(Intent.ACTION_MAIN));
		MainActivity activity = controller.get();
		view(activity, R.id.EditText).setText("old text");

		activity.findViewById(R.id.ReadFromFile).performClick();
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		// Pausing follows the real flow, where MainActivity leaves the foreground while the picker
		// runs.
		controller.pause();
		// Robolectric records started activities without launching them, so the picker is built
		// from the captured request.
		FileExplore explore = Robolectric.buildActivity(FileExplore.class, request).setup().get();
		assertEquals(activity.getString(R.string.READ_FROM_FILE), explore.getTitle().toString());
		ListView list = explore.getListView();
		int notes = list.getCount() - 1;
		assertEquals("notes/", list.getItemAtPosition(notes));
		// Clicking a folder lists it in place, so the same ListView now holds the folder's rows.
		shadowOf(list).performItemClick(notes);
		assertEquals(2, list.getCount());
		assertEquals("..", list.getItemAtPosition(0));
		shadowOf(list).performItemClick(1);

		assertEquals(Activity.RESULT_OK, shadowOf(explore).getResultCode());
		// The picker's result is delivered by hand, and resuming then shows the file's text in
		// place of "old text".
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, shadowOf(explore).getResultIntent());
		controller.resume();
		assertEquals("from ,file", text(activity, R.id.EditText));
		assertEquals("From, file", text(activity, R.id.TextView));
	}

	@Test
	public void saveWritesTheOutputToTheOpenedFile() {
		// Reading this file is what makes it the target that Save writes to later.
		File opened = file(app.getExternalFilesDir(null), "save.txt", "saved ,here");
		MainActivity activity = launch();
		activity.findViewById(R.id.Save).performClick();
		// Save before any file is read only shows a toast.
		assertEquals(activity.getString(R.string.NoFileOpened), ShadowToast.getTextOfLatestToast());

		activity.findViewById(R.id.ReadFromFile).performClick();
		// The request is answered directly with a result holding the path under the key
		// FileExplore uses.
		Intent picked = new Intent().putExtra("info.meltanix.core.ui.FileExplore.onFileSelect", opened.getPath());
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
				Activity.RESULT_OK, picked);
		activity.findViewById(R.id.Save).performClick();

		// Save writes the formatted output over the file, not the raw editor text.
		assertEquals("Saved, here", IOEssentials.readString(opened));
	}

	@Test
	public void sharedTextShowsAtOnceAndEditsSurvive() {
		ActivityController<MainActivity> controller = controller(new Intent(Intent.ACTION_SEND)
				.setType("text/plain").putExtra(Intent.EXTRA_TEXT, "shared"));
		MainActivity activity = controller.get();
		assertEquals("shared", text(activity, R.id.EditText));
		assertEquals("Shared", text(activity, R.id.TextView));

		view(activity, R.id.EditText).setText("edited");
		// Pausing and resuming must not reload the shared text over the user's edit.
		controller.pause().resume();
		assertEquals("edited", text(activity, R.id.EditText));
	}

	@Test
	public void viewedFileOpensUnlessItIsTheAppsOwn() {
		File viewed = file(app.getExternalFilesDir(null), "view.txt", "viewed ,text");
		Intent content = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("content://notes/view.txt"), "text/plain");
		// The manifest's view filter answers file URIs but not content URIs: no activity handles
		// the content intent, and exactly one handles the file intent.
		assertTrue(app.getPackageManager().queryIntentActivities(content, 0).isEmpty());
		assertEquals(1, app.getPackageManager().queryIntentActivities(content.setDataAndType(Uri.fromFile(viewed), "text/plain"), 0).size());
		MainActivity activity = controller(new Intent(Intent.ACTION_VIEW)
				.setDataAndType(Uri.fromFile(viewed), "text/plain")).get();
		assertEquals("viewed ,text", text(activity, R.id.EditText));
		activity.findViewById(R.id.Save).performClick();
		// A viewed file becomes the Save target, so the formatted text is written back into it.
		assertEquals("Viewed, text", IOEssentials.readString(viewed));

		// The new activity still shows the text saved by the first one, which shows that the file
		// in the app's own data folder was not loaded.
		File own = file(new File(app.getApplicationInfo().dataDir), "own.txt", "private");
		activity = controller(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(own), "text/plain")).get();
		assertEquals("viewed ,text", text(activity, R.id.EditText));
	}

	@Test
	public void eleventhResumeAsksForARating() {
		// Each launch starts from runCount 10. The first launch is destroyed before the looper
		// runs 3.5 seconds ahead, and no rating dialog appears.
		pref.edit().putInt("runCount", 10).commit();
		controller(new Intent(Intent.ACTION_MAIN)).pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		pref.edit().putInt("runCount", 10).commit();
		MainActivity activity = launch();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.RATEAPP), shadowOf(dialog).getMessage().toString());
		// The positive button opens the app's details page on the market.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("market://details?id=info.meltanix.textformatter",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void adsShowUnlessAdFree() {
		pref.edit().putInt("runCount", 3).commit();
		ActivityController<MainActivity> controller = controller(new Intent(Intent.ACTION_MAIN));
		MainActivity activity = controller.get();
		ViewGroup banner = (ViewGroup) activity.findViewById(R.id.DfpAD);
		// Without the ad-free package, the banner holds a PublisherAdView and the content is
		// pushed down by 53 dp: 53 px at density 1, and 106 px at density 2.
		assertTrue(banner.getChildAt(0) instanceof PublisherAdView);
		int margin = ((RelativeLayout.LayoutParams) activity.findViewById(R.id.LL1).getLayoutParams()).topMargin;
		assertEquals(Math.round(53 * activity.getResources().getDisplayMetrics().density), margin);
		// Destroying the activity after this run stores the time the interstitial was shown under
		// InterstitialLastRun.
		controller.pause().stop().destroy();
		long shown = pref.getLong("InterstitialLastRun", 0);
		assertNotEquals(0, shown);
		// With that time moved one second back, another run leaves it unchanged, so a second
		// interstitial is not shown this soon.
		pref.edit().putLong("InterstitialLastRun", shown - 1000).commit();
		controller(new Intent(Intent.ACTION_MAIN)).pause().stop().destroy();
		assertEquals(shown - 1000, pref.getLong("InterstitialLastRun", 0));

		PackageInfo key = new PackageInfo();
		key.packageName = "info.meltanix.textformatter.adfree";
		// Once the app's package name plus ".adfree" is installed, the banner stays empty and no
		// show time is stored.
		shadowOf(app.getPackageManager()).installPackage(key);
		pref.edit().remove("InterstitialLastRun").commit();
		controller = controller(new Intent(Intent.ACTION_MAIN));
		assertEquals(0, ((ViewGroup) controller.get().findViewById(R.id.DfpAD)).getChildCount());
		controller.pause().stop().destroy();
		assertEquals(0, pref.getLong("InterstitialLastRun", 0));
	}

	@Test
	public void selectionInTheOutputIsShared() {
		MainActivity activity = launch();
		view(activity, R.id.EditText).setText("hello world");
		ShareText output = (ShareText) activity.findViewById(R.id.TextView);

		// Selects characters 6 to 11, "world", which fix leaves unchanged.
		Selection.setSelection((Spannable) output.getText(), 6, 11);
		// Copy on the output pane shows a toast and opens a chooser with only the selected text
		// and the app name as the subject.
		output.onTextContextMenuItem(android.R.id.copy);
		assertEquals(activity.getString(info.meltanix.core.R.string.COPIED_TO_CLIPBOARD), ShadowToast.getTextOfLatestToast());
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals("world", chosenText(chooser));
		assertEquals(activity.getString(R.string.app_name),
				chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_SUBJECT));

		// Select all shares the whole formatted output.
		output.onTextContextMenuItem(android.R.id.selectAll);
		assertEquals("Hello world", chosenText(shadowOf(activity).getNextStartedActivity()));
	}
}
