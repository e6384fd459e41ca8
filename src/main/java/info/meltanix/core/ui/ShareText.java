/*
 * A text view whose text can be sent to the system share chooser. Each constructor calls init,
 * which builds a plain-text send intent and picks a mode by API level. From Honeycomb on, the text
 * is selectable, and onTextContextMenuItem shares the selection after cut, copy or select-all. On
 * older versions, a long press copies the whole text to the clipboard and shares it. share fills
 * the intent and opens the chooser in both modes.
 */
package info.meltanix.core.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.ClipboardManager;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import info.meltanix.core.R;
import info.meltanix.core.essentials.SystemEssentialsAndroid;
import info.meltanix.core.essentials.UIEssentialsAndroid;

/**
 * <p>
 * Share text selection supported TextView that allows the user to share the
 * selected text on pre-honeycomb devices as well.
 * </p>
 * 
 */
public class ShareText extends TextView {
	/**
	 * Used for toasts, the clipboard service and starting the chooser.
	 */
	private final Context context;
	/**
	 * One intent is reused for every share, and its extras are replaced each time.
	 */
	private Intent shareIntent;
	private String appName;
	/**
	 * Set to false only below Honeycomb, where text selection is not available.
	 */
	private boolean supported;

	public ShareText(Context context) {
		super(context);
		this.context = context;

		init();
	}

	public ShareText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		init();
	}

	public ShareText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		init();
	}

	public boolean isSupported() {
		return supported;
	}

	private void init() {
		supported = true;
		shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		appName = SystemEssentialsAndroid.getApplicationName(context);

		// Selectable text needs Honeycomb (API 11). Older devices get scrolling plus a long-press
		// copy-and-share of the whole text instead.
		if (SystemEssentialsAndroid.ANDROID_API_CODE < Build.VERSION_CODES.HONEYCOMB) {
			supported = false;
			setMovementMethod(new ScrollingMovementMethod());

			@SuppressWarnings("deprecation")
			final ClipboardManager clipboard = (ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);

			setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					clipboard.setText(getText().toString());
					Toast.makeText(context,
							getResources()
									.getString(R.string.COPIED_TO_CLIPBOARD),
							Toast.LENGTH_SHORT).show();
					share(getText().toString());

					return true;
				}
			});
		} else {
			setTextIsSelectable(true);
		}
	}
	
	private void share(String txt) {
		Toast.makeText(context,
				getResources().getString(R.string.COPIED_TO_CLIPBOARD),
				Toast.LENGTH_SHORT).show();

		// Empty text opens no chooser, though the toast above is still shown.
		if (!txt.equals("")) {
			shareIntent.putExtra(Intent.EXTRA_TEXT, txt);
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, appName);
			context.startActivity(Intent.createChooser(shareIntent,
					getResources().getString(R.string.SHARE)));
		}
	}

	@Override
	public boolean onTextContextMenuItem(int id) {
		// Read before super runs, because cut removes the selected text from the view.
		String s = UIEssentialsAndroid.getSelectedText(this);
		boolean consumed = super.onTextContextMenuItem(id);

		switch (id) {
		case android.R.id.cut:
			share(s);

			break;
		case android.R.id.selectAll:
			// Read after super so it sees the selection that select-all has just made.
			share(UIEssentialsAndroid.getSelectedText(this));

			break;
		case android.R.id.copy:
			share(s);

			break;
		default:
			break;
		}

		// The framework's result is returned unchanged, so sharing never affects whether the item
		// counts as handled.
		return consumed;
	}
}
