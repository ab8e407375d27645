/*
 * Extracts a zip stream into a folder, entry by entry, reusing one buffer for every file.
 */
package com.norvatra.bible;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

	/**
	 * Writes every entry of the zip into the folder, creating the folder. The stream is closed.
	 */
	public static void unzip(InputStream inputStream, File folder) throws IOException {
		ZipInputStream zip = new ZipInputStream(inputStream);
		try {
			byte[] buffer = new byte[8192];
			ZipEntry entry;
			while ((entry = zip.getNextEntry()) != null) {
				File file = new File(folder, entry.getName());
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				// Parent folders are made for each file because a zip need not list its directory
				// entries first, or at all.
				file.getParentFile().mkdirs();
				OutputStream output = new FileOutputStream(file);
				try {
					int count;
					// read returns -1 at the end of the current entry, not of the whole archive,
					// so each loop copies exactly one file.
					while ((count = zip.read(buffer)) != -1) {
						output.write(buffer, 0, count);
					}
				} finally {
					output.close();
				}
			}
		} finally {
			// Closing the ZipInputStream also closes the stream passed in.
			zip.close();
		}
	}
}
