/*
 * Robolectric tests that start MainActivity with the launcher's MAIN intent and drive it through a
 * full setup. One test checks that the text stored under the "text" preference comes back into the
 * editor and appears formatted in the output pane. The other clicks the title bar's icon and
 * website views and checks the market links they start.
 */
package info.meltanix.textformatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app as Android does and writes a picture of its window to target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {
	private MainActivity launch() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("info.meltanix.textformatter", MainActivity.class.getName());
		// setup() runs create, start, postCreate, resume and visible, so the window is attached
		// before the test reads views or draws the decor view.
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	@Test
	public void launchRestoresTheSavedTextAndShowsTheTitleBar() throws Exception {
		// commit, unlike apply, stores the value before returning, so onCreate finds it.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("text", "saved ,text").commit();
		MainActivity activity = launch();

		assertNotNull(activity.findViewById(R.id.title_icon));
		assertEquals("saved ,text", ((TextView) activity.findViewById(R.id.EditText)).getText().toString());
		// The fix step moves the space after the comma and capitalises the first letter.
		assertEquals("Saved, text", ((TextView) activity.findViewById(R.id.TextView)).getText().toString());

		View decor = activity.getWindow().getDecorView();
		// createBitmap needs a non-zero width and height. PNG is lossless, so the quality of 100
		// is ignored.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void titleBarLinksOpenTheMarket() {
		MainActivity activity = launch();

		activity.findViewById(R.id.title_icon).performClick();
		assertEquals("market://details?id=info.meltanix.textformatter",
				shadowOf(activity).getNextStartedActivity().getDataString());
		activity.findViewById(R.id.title_bar_website).performClick();
		Intent website = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, website.getAction());
		assertEquals("market://search?q=pub:sample_publisher", website.getDataString());
	}
}
