/*
 * Shows the formatting options as four check boxes and an input-type spinner inside an
 * AlertDialog, and hands the chosen values back to the host activity. The caller sets the option
 * fields before show, and onCreateDialog copies them into the widgets. onPause copies the widgets
 * back into the fields and calls the listener, so the settings are reported however the dialog is
 * left. The host must implement SettingsDialogListener, which onAttach checks.
 */
package info.meltanix.textformatter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Spinner;

public class SettingsDialog extends DialogFragment {
	/**
	 * The host activity, set in onAttach; onPause reports the settings through it.
	 */
	SettingsDialogListener listener;

	public interface SettingsDialogListener {
		public void onSettingsSet(DialogFragment dialog);
	}

	/**
	 * Read by onCreateDialog as the initial widget state and overwritten in onPause with the
	 * user's choice.
	 */
	protected boolean fixSelected = true;
	protected boolean diacriticSelected = false;
	protected boolean indentSelected = false;
	protected boolean encloseSelected = false;

	/**
	 * The spinner position; position 2 turns the fix and enclose options off.
	 */
	protected int inputType = 0;

	private View view;
	private CheckBox fix;
	private CheckBox diacritics;
	private CheckBox indent;
	private CheckBox enclose;
	private Spinner input;

	
	@Override
	public void onAttach(Activity activity) { 
		super.onAttach(activity);
		try {
			listener = (SettingsDialogListener) activity;
		} 
		catch (ClassCastException e) { 
			// Rethrown with a message naming the host, so a wrong host fails at attach time rather
			// than at the first report.
			throw new ClassCastException(activity.toString()+ " must implement SettingsDialogListener");
		}
	}

	@Override
	public void onPause() {
		// The dialog has no buttons, so pausing is where the settings are collected, whether it
		// closes by back or by an outside touch.
		fixSelected = fix.isChecked();
		diacriticSelected = diacritics.isChecked();
		indentSelected = indent.isChecked();
		encloseSelected = enclose.isChecked();
		inputType = input.getSelectedItemPosition();

		listener.onSettingsSet(this);
		super.onPause(); 
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater =getActivity().getLayoutInflater();
		// Pass null as the parent view because its going in the dialog layout
		view =inflater.inflate(R.layout.settings, null);
		
		
		fix= (CheckBox) view.findViewById(R.id.CheckBox_Fix);
		diacritics = (CheckBox) view.findViewById(R.id.CheckBox_Diacritics);
		indent = (CheckBox) view.findViewById(R.id.CheckBox_Indent);
		enclose = (CheckBox) view.findViewById(R.id.CheckBox_Enclose);
		input = (Spinner) view.findViewById(R.id.Spinner_Input);
		
		// enclose and fix are unavailable for the third input type
		input.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				 // Position 2 clears and disables enclose and fix; other positions re-enable them
				 // but leave them unchecked, so the user must tick them again.
				 if (input.getSelectedItemPosition() == 2) {
					 enclose.setChecked(false);
					 enclose.setEnabled(false);
					 fix.setChecked(false);
					 fix.setEnabled(false);
				 }
				 else {
					 enclose.setEnabled(true);
					 fix.setEnabled(true);
				 }
			}

			public void onNothingSelected(AdapterView<?> parent) {} 
		});

		fix.setChecked(fixSelected);
		diacritics.setChecked(diacriticSelected);
		indent.setChecked(indentSelected);
		enclose.setChecked(encloseSelected);
		input.setSelection(inputType);
		
		// Disables enclose and fix at once for a saved position 2, without changing their checked
		// state.
		if (input.getSelectedItemPosition() == 2) {
			 enclose.setEnabled(false);
			 fix.setEnabled(false);
		 }

		// Set the layout for the dialog
		builder.setView(view);

		final AlertDialog res =builder.create();
		// An outside touch closes the dialog, which still passes through onPause and reports the
		// settings.
		res.setCanceledOnTouchOutside(true);
        
		
		return (res);
	}


}
