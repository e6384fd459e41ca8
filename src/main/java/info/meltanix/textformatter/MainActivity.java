/*
 * Edits text in an EditText and shows a formatted rendering of it in a TextView. The rendering is
 * rebuilt on every text change through TextFormatter.format, using specs built from shared
 * preferences. The text, the format options, a resume counter and the last interstitial time all
 * live in the default SharedPreferences. They are written through one shared editor that onCreate
 * sets up before onResume or any text change uses it. Text can also arrive from a shared or viewed
 * plain-text intent or from a file picked in FileExplore, and Save writes the formatted output to
 * the last file opened. SettingsDialog reports chosen options through onSettingsSet, which stores
 * them and re-renders, and when ads are enabled a banner shifts the layout as it loads.
 */
package info.meltanix.textformatter;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import info.meltanix.core.essentials.IOEssentials;
import info.meltanix.core.essentials.LocaleEssentials;
import info.meltanix.core.essentials.SystemEssentialsAndroid;
import info.meltanix.core.toolkit.TextFormatter;
import info.meltanix.core.ui.FileExplore;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

public class MainActivity extends FragmentActivity implements SettingsDialog.SettingsDialogListener {
	private EditText editText;
	private TextView textView;
	/**
	 * Rebuilt by setTextFormatSpecs from preferences; onResume sets it before its first setText,
	 * because the TextWatcher formats with it on every change.
	 */
	private TextFormatter.TextFormatSpecs textFormatSpecs;
	private int counter = 0;
	/**
	 * Mirror of the editor's content, kept up to date by the TextWatcher and re-rendered by
	 * onSettingsSet.
	 */
	private String text = "";
	/**
	 * Holds the content removed by the last Clear, so a Clear on an empty editor can put it back.
	 */
	private String previousText = "";
	private SharedPreferences pref;
	private SharedPreferences.Editor editor;
	/**
	 * Counts resumes across launches; it is incremented and saved in each onResume and gates both
	 * the rating prompt and the interstitial.
	 */
	private int runCount;
	private ClipboardManager clipboard;
	private Intent shareIntent;
	private Context context;
	/**
	 * The file last opened through a view intent or the picker; Save writes to it and refuses
	 * while it is still null.
	 */
	private File file;
	private InterstitialAd interstitial = null;
	private PublisherAdView adview;
	/**
	 * Carries the delayed rating prompt, so onDestroy can drop it from the queue.
	 */
	private final Handler handler = new Handler();

	@Override
	public void onDestroy() {
		destroyAd();
		// A rating prompt still pending would show on a window that is gone.
		handler.removeCallbacksAndMessages(null);
		// The interstitial shows only after more than 3 resumes, once it has loaded, and at most
		// once a day.
		if (runCount > 3 && interstitial != null && interstitial.isLoaded() &&
				System.currentTimeMillis() - pref.getLong("InterstitialLastRun",0)>= DateUtils.DAY_IN_MILLIS) { 
			// The timestamp is stored before showing, so the next day-long window is counted from
			// this moment.
			editor.putLong("InterstitialLastRun", System.currentTimeMillis());
			editor.commit();
			interstitial.show();
		}

		super.onDestroy();
	}
	

	/**
	 * Detaches the banner from its parent before destroying it; nothing happens when ads are off
	 * and no banner was made.
	 */
	private void destroyAd() {
		if (adview!=null) {
			ViewGroup viewGroup = (ViewGroup)adview.getParent(); 
			if (viewGroup != null) {
				viewGroup.removeView(adview);
			}
			adview.destroy();
		}
	}

	@Override
	public void onPause() {
		if (adview!=null) {
			adview.pause();
		}
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();

		// Counted on every resume, not only on fresh launches, so returning from the picker or the
		// share chooser also increments it.
		runCount++;
		editor.putInt("runCount", runCount);		
		editor.commit();

		if (text.equals("")) {
			// this is a new run
			text = pref.getString("text", "");
		}
		// Specs must be rebuilt before setText, because setText fires the TextWatcher, which
		// formats with them.
		setTextFormatSpecs();
		// Setting even unchanged text fires onTextChanged with count equal to the full length, so
		// the output is re-rendered and scrolled to the end.
		editText.setText(text);

		// handle incoming intents
		Intent intent = getIntent();
		String action = intent.getAction();
		String type = intent.getType();

		// Shared text replaces the editor content; the TextWatcher then saves it as the current
		// text.
		if (Intent.ACTION_SEND.equals(action) && type != null) {
			if ("text/plain".equals(type)) {
				String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
				if (sharedText != null) {
					editText.setText(sharedText);
				}
			}
		}
		else if (Intent.ACTION_VIEW.equals(action) && type != null) {
			if ("text/plain".equals(type)) {
				// The Uri path is used directly as a local file path, and the file becomes the
				// Save target only when it lies outside the app's data directory.
				String name = intent.getData().getPath();
				if (name != null) {
					File viewed = new File(name);
					if (!isInAppDataDir(viewed)) {
						file = viewed;
						editText.setText(IOEssentials.readString(file));
					}
				}
			}
		}
		// An incoming intent is applied once, so later resumes keep the user's edits.
		setIntent(new Intent());

		// The keyboard is requested 500 ms after the resume, on the editor after it takes focus.
		editText.postDelayed(new Runnable() {
			public void run() {
				//Bring up the soft keyboard
				editText.requestFocus();
				InputMethodManager inputManager=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(editText, 0);
			}	
		}, 500);	

		if (adview!=null) {
			adview.resume();
		}

		// Called on every resume; rateApp decides from runCount whether to act.
		rateApp();
	}


	@SuppressWarnings({
		"deprecation",
		"unchecked"
	})
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature has to be requested before setContentView, so this call comes before
		// the layout is set.
		boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		if ( customTitleSupported ) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_bar);

			// look up the internal title container id via reflection
			int titleId = -1000;
			try {
				titleId = (Integer) Class.forName("com.android.internal.R$id").getField("title_container").get(null);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// -1000 is the value set before the lookup and survives only when reflection threw; in
			// that case the title container keeps its padding.
			if(titleId != -1000) {
				ViewGroup title =  (ViewGroup)getWindow().findViewById(titleId);
				if (title != null) {
					title.setPadding(0, 0, 0, 0);
				} 	            
			}
		}

		// The application context is kept for the toasts shown from click handlers.
		context = getApplicationContext();

		pref = PreferenceManager.getDefaultSharedPreferences(this);
		// One editor is shared by every write in the activity, and each write is followed by
		// commit, so values are saved at once.
		editor = pref.edit();
		runCount = pref.getInt("runCount", 0);

		clipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
		shareIntent = new Intent(Intent.ACTION_SEND); 
		shareIntent.setType("text/plain");

		editText = (EditText)findViewById(R.id.EditText);	
		textView = (TextView)findViewById(R.id.TextView);
		// Lets the editor grow with its content instead of stopping at a height limit; scrolling
		// is left to the surrounding ScrollView.
		editText.setMaxHeight(Integer.MAX_VALUE);

		editText.addTextChangedListener(new TextWatcher(){
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each change stores the whole text in preferences and re-renders the formatted
				// view, so the output always follows the input.
				if (editor != null) {
					text = editText.getText().toString();
					editor.putString("text", text);
					editor.commit();
					textView.setText(TextFormatter.format(text, textFormatSpecs));

					// count equal to the new length means the change inserted the entire text, as
					// with setText or a paste into an empty editor; for example, setting 40
					// characters gives start 0 and count 40.
					if (count == text.length()) {
						// the whole text was replaced at once
						((ScrollView) findViewById(R.id.SCROLLER)).post(new Runnable() { 
							public void run() { 
								((ScrollView) findViewById(R.id.SCROLLER)).fullScroll(View.FOCUS_DOWN);        
								editText.requestFocus();
							} 
						});      
						// Puts the caret after the last character, so typing continues at the end.
						editText.setSelection(text.length());
					}
				}
			}  

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}  

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		ImageButton tb = (ImageButton) findViewById(R.id.title_icon);
		tb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens this app's store page through the market scheme; with no app to handle it,
				// the click does nothing.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id=" + getPackageName()));
				try {
					startActivity(intent); 
				} 
				catch (android.content.ActivityNotFoundException anf) {
					// Couldn't get the Market, do nothing
				}
			}
		});		

		TextView tw = (TextView)findViewById(R.id.title_bar_website);
		tw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://search?q=pub:sample_publisher"));
				try {
					startActivity(intent); 
				} 
				catch (android.content.ActivityNotFoundException anf) {
					// Couldn't get the Market, do nothing
				}
			}
		});

		Button button = (Button)findViewById(R.id.Settings);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SettingsDialog newFragment = new SettingsDialog();
				// A Turkish device language makes 1 the default input type, otherwise 0, matching
				// the fresh-install locale chosen in setTextFormatSpecs.
				int defaultInputType = (LocaleEssentials.LANGUAGE_DEFAULT.equals("tr")) ? 1 : 0;
				// The dialog starts from the saved options, with the same defaults
				// setTextFormatSpecs uses.
				newFragment.fixSelected = pref.getBoolean("fixSelected", true);
				newFragment.indentSelected = pref.getBoolean("indentSelected", false);
				newFragment.encloseSelected = pref.getBoolean("encloseSelected", false);
				newFragment.diacriticSelected = pref.getBoolean("diacriticSelected", false);
				newFragment.inputType = pref.getInt("inputType", defaultInputType);
				newFragment.show(getSupportFragmentManager(), "settings");
			}
		});

		button = (Button)findViewById(R.id.Share);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String output=textView.getText().toString();
				// Presses alternate: the first copies the output to the clipboard, and a later
				// press, when the clipboard already holds that exact output, empties it and opens
				// the share chooser. An empty output does nothing.
				if (!output.equals("")) {
					CharSequence s = clipboard.getText();
					if (s==null || !s.toString().equals(output)) {
						clipboard.setText(textView.getText().toString());
						Toast.makeText(context, getResources().getString(R.string.Copied), Toast.LENGTH_SHORT).show();
					}
					else {
						// clear the clipboard if the content of the clipboard
						// & the textview is same
						clipboard.setText("");
						shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
						shareIntent.putExtra(Intent.EXTRA_TEXT, textView.getText().toString());
						startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.SHARE)));
					}
				}
			}
		});

		button = (Button)findViewById(R.id.Clear);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clear toggles: on non-empty text it saves the text to previousText and empties
				// the editor; pressed on an empty editor it restores that text with the caret at
				// the end.
				if (editText.getText().toString().equals("")) {
					counter = 0;
					editText.setText(previousText);
					editText.setSelection(previousText.length());
				}
				else {
					counter = 5;
					previousText = editText.getText().toString();
					editText.setText("");
					Toast.makeText(context, getResources().getString(R.string.Cleared), Toast.LENGTH_LONG).show();
				}
			}
		});

		button = (Button)findViewById(R.id.ReadFromFile);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens FileExplore for txt files with request code 1, which onActivityResult
				// matches to load the chosen file.
				Intent intent = new Intent(MainActivity.this, FileExplore.class);
				intent.putExtra("info.meltanix.core.ui.FileExplore.action", getResources().getString(R.string.READ_FROM_FILE));
				intent.putExtra("info.meltanix.core.ui.FileExplore.fileExtension", "txt");
				startActivityForResult(intent, 1);
			}
		});

		button = (Button)findViewById(R.id.Save);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (file==null) {
					Toast.makeText(context, getResources().getString(R.string.NoFileOpened), Toast.LENGTH_LONG).show();
				}
				else {
					// Writes the formatted output, not the raw input, over the opened file.
					IOEssentials.write(textView.getText().toString(), file);
				}
			}
		});


		if (!SystemEssentialsAndroid.isAdFree(context)) {
			RelativeLayout layout =(RelativeLayout) findViewById(R.id.DfpAD);
			adview = new PublisherAdView(this);
			adview.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			adview.setAdSizes(AdSize.BANNER);
			adview.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					// Pushes the main layout down by 53 dp so the banner does not cover it;
					// applyDimension converts to pixels for the screen density, so 53 dp at
					// density 1.5 gives 79 px after the int cast.
					LinearLayout l=(LinearLayout) findViewById(R.id.LL1);
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) l.getLayoutParams();
					params.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 53, getResources().getDisplayMetrics()), 0, 0);
					l.setLayoutParams(params);
				}

				@Override
				public void onAdFailedToLoad (int errorCode) {
					LinearLayout l=(LinearLayout) findViewById(R.id.LL1);
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) l.getLayoutParams();
					// With no banner loaded, the margin returns to zero so no empty gap remains.
					params.setMargins(0, 0, 0, 0);
					l.setLayoutParams(params);
				}

			});
			layout.addView(adview);
			adview.loadAd(new PublisherAdRequest.Builder().build());

			// The interstitial is loaded here but is shown only from onDestroy, when the
			// conditions there hold.
			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
			interstitial.loadAd(new AdRequest.Builder().build());

		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The picked file's text goes into the editor, whose TextWatcher saves and renders it.
		if (data != null) {
			String fName = data.getStringExtra("info.meltanix.core.ui.FileExplore.onFileSelect");
			if (fName != null) { 
				// Only request code 1, the picker started by the Read button, is handled; other
				// codes are ignored.
				switch(requestCode) {
				case 1: {
					// The picked file becomes the Save target.
					file = new File(fName);
					counter = 0;
					editText.setText(IOEssentials.readString(file));
					counter = -10;
					break;
				}
				default: 
					break;         
				} 
			} 
		}
	}

	/**
	 * Canonical paths resolve symlinks and .. segments before comparing, and the separator suffix
	 * keeps a sibling from matching. With base /a/b, /a/b/x matches but /a/bc/x does not, and a
	 * path that cannot be resolved counts as inside.
	 */
	private boolean isInAppDataDir(File f) {
		try {
			String base = new File(getApplicationInfo().dataDir).getCanonicalPath();
			String path = f.getCanonicalPath();
			return path.equals(base) || path.startsWith(base + File.separator);
		} catch (IOException e) {
			return true;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu){
		// Returning false keeps the menu from being shown, even though onCreateOptionsMenu
		// inflates it.
		return false;
	} 

	/**
	 * Maps inputType to a locale: 0 gives English, 1 Turkish, any other value Arabic, and only 2
	 * aligns both views right. -1, the default when nothing was saved, picks the locale from the
	 * device language and leaves alignment alone.
	 */
	private void setTextFormatSpecs() {
		Locale locale = null;
		int inputType = pref.getInt("inputType",-1);

		if (inputType != -1) {
			locale = (inputType == 0) ? Locale.ENGLISH : (( inputType == 1) ? new Locale("tr") : new Locale("ar")) ;

			if (inputType != 2) {
				editText.setGravity(Gravity.LEFT);
				textView.setGravity(Gravity.LEFT);
			}
			else {
				editText.setGravity(Gravity.RIGHT);
				textView.setGravity(Gravity.RIGHT);
			} 
		}
		else {
			// we have a fresh install
			// get default locale from the device
			locale = (LocaleEssentials.LANGUAGE_DEFAULT.equals("tr")) ? new Locale("tr") : Locale.ENGLISH;
		}
		// Option defaults match those the Settings button passes to the dialog.
		textFormatSpecs = new TextFormatter.TextFormatSpecs(
				pref.getBoolean("fixSelected", true),
				pref.getBoolean("indentSelected", false),
				pref.getBoolean("encloseSelected", false),
				pref.getBoolean("diacriticSelected", false),
				locale);
	}

	@Override
	public void onSettingsSet(DialogFragment dialog) {
		SettingsDialog sd = (SettingsDialog) dialog;
		editor.putBoolean("fixSelected", sd.fixSelected);
		editor.putBoolean("indentSelected", sd.indentSelected);
		editor.putBoolean("encloseSelected", sd.encloseSelected);
		editor.putBoolean("diacriticSelected", sd.diacriticSelected);
		editor.putInt("inputType", sd.inputType);
		editor.commit();
		setTextFormatSpecs();
		textView.setText(TextFormatter.format(text, textFormatSpecs));

		((ScrollView) findViewById(R.id.SCROLLER)).post(new Runnable() { 
			public void run() { 
				((ScrollView) findViewById(R.id.SCROLLER)).fullScroll(View.FOCUS_DOWN);        
				editText.requestFocus(); 
			}
		}); 
	}


	
	private void rateApp() {
		// Fires only on the 11th resume. The dialog appears after 3.5 s, unless the activity is
		// destroyed first, and cannot be dismissed with back.
		if (runCount ==11) {
			handler.postDelayed(new Runnable() {
				public void run() {
					AlertDialog dialog = new AlertDialog.Builder(MainActivity.this)
					.setMessage(getResources().getString(R.string.RATEAPP))
					.setIcon(android.R.drawable.ic_dialog_info)
					.setCancelable(false)
					.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse("market://details?id=" + getPackageName()));
							try {
								startActivity(intent); 
							} 
							catch (android.content.ActivityNotFoundException anf) {
								// Couldn't get the market app, do nothing
							}
						}
					})
					.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					})
					.show();

					// The message view is looked up after show, so that its text can be centred.
					TextView textView = (TextView) dialog.findViewById(android.R.id.message);
					textView.setGravity(Gravity.CENTER);

					if (dialog != null && !dialog.isShowing()) {
						dialog.show();
					} 
				}
			}, 3500);
		}
	}

}
