/*
 * Reads the current text selection from a TextView.
 */
package info.meltanix.core.essentials;

import android.widget.TextView;

public final class UIEssentialsAndroid {
	/**
	 * The text between the view's selection start and end, in either order, and "" when nothing
	 * is selected.
	 */
	public static String getSelectedText(final TextView view) {
		int start = view.getSelectionStart();
		int end = view.getSelectionEnd();

		// Both ends are -1 when the view has no selection.
		if (start < 0 || end < 0) {
			return "";
		}

		// A backwards selection, start 11 and end 6, gives the range 6 to 11.
		return view.getText().subSequence(Math.min(start, end), Math.max(start, end)).toString();
	}
}
