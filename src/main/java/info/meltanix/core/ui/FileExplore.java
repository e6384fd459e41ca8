/*
 * A list screen that starts at external storage and lets the user walk through folders. entries
 * keeps the File for each shown row at the same index, so list rebuilds it together with the
 * adapter's names, and onListItemClick looks a row up by its position. Clicking a folder or ".."
 * lists that folder in the same screen, and clicking a file ends the activity with its path.
 */
package info.meltanix.core.ui;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Browses folders from the external storage directory and returns the path of the picked file
 * whose name ends in the requested extension. The title is the requested action.
 */
public class FileExplore extends ListActivity {
	private final List<File> entries = new ArrayList<File>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("info.meltanix.core.ui.FileExplore.action"));
		list(Environment.getExternalStorageDirectory());
	}

	/**
	 * Shows ".." where the folder has a parent, then its sub-folders, then its files with the
	 * extension, each group sorted by name.
	 */
	private void list(File folder) {
		String suffix = "." + getIntent().getStringExtra("info.meltanix.core.ui.FileExplore.fileExtension");
		List<File> folders = new ArrayList<File>();
		List<File> files = new ArrayList<File>();
		// listFiles gives null for a folder that can't be read, which then shows only ".." when
		// there is a parent.
		File[] children = folder.listFiles();

		if (children != null) {
			for (File f : children) {
				if (f.isDirectory()) {
					folders.add(f);
				} else if (f.getName().endsWith(suffix)) {
					files.add(f);
				}
			}
		}
		// File.compareTo orders by path and, on Android's Unix-like system, case-sensitively, so
		// "B" sorts before "a".
		Collections.sort(folders);
		Collections.sort(files);

		List<String> names = new ArrayList<String>();
		entries.clear();
		// Each level up can be listed. Only the filesystem root has no parent and so no ".." row.
		if (folder.getParentFile() != null) {
			entries.add(folder.getParentFile());
			names.add("..");
		}
		for (File f : folders) {
			entries.add(f);
			names.add(f.getName() + "/");
		}
		for (File f : files) {
			entries.add(f);
			names.add(f.getName());
		}

		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The position indexes entries directly because rows and entries are built in the same
		// order.
		File f = entries.get(position);

		if (f.isDirectory()) {
			list(f);
		} else {
			setResult(RESULT_OK, new Intent().putExtra("info.meltanix.core.ui.FileExplore.onFileSelect",
					f.getAbsolutePath()));
			finish();
		}
	}
}
