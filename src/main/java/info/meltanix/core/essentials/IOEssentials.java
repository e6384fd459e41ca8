/*
 * Turns a whole file into one String and a String into a file's whole contents, decoding and
 * encoding UTF-8 and closing each stream through try-with-resources.
 */
package info.meltanix.core.essentials;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

/**
 * Reads and writes whole text files as UTF-8. An IOException is printed, not thrown.
 */
public final class IOEssentials {
	/**
	 * The file's whole text, or "" when it can't be read.
	 */
	public static String readString(final File file) {
		StringBuilder out = new StringBuilder();
		char[] buffer = new char[4096];

		try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
			int n;
			// Only the first n chars of the buffer are new on each pass, so only those are
			// appended; -1 marks the end of the stream.
			while ((n = reader.read(buffer)) != -1) {
				out.append(buffer, 0, n);
			}
		} catch (IOException e) {
			e.printStackTrace();
			// Text read before a failure is dropped, so a failed read looks the same as an empty
			// file.
			return "";
		}

		return out.toString();
	}

	/**
	 * Replaces what the file held with the text.
	 */
	public static void write(final String text, final File file) {
		// Opening the FileOutputStream creates the file or empties it, so a write that fails after
		// that leaves the old text gone.
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
			writer.write(text);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
