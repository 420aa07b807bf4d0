/*
 * Static helpers for walking and changing the file system: counting a directory's direct children,
 * a depth-first walk that passes each accepted entry to a FileHandler, a flat walk over archive
 * entries, and a class path walk that reuses both. remove is the file walk with a deleting
 * handler, run so that children are deleted before their parent.
 */
package fenronia.io;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileUtils {
	public static final String classVersion = "7.0";

	public static final FileFilter DEFAULT_FILE_FILTER = new FileFilter() {
		@Override
		public boolean accept(File pathname) {
			return true;
		}
	};

	/**
	 * Deletes each entry it receives and returns whether the delete worked; remove relies on the
	 * walk handing over children before their parent.
	 */
	public static final FileHandler REMOVE_FILE_HANDLER = new FileHandler() {
		@Override
		public boolean handleFile(File pathname) {
			return pathname.delete();
		}
	};

	public static long countFiles(File directory) {
		return countFiles(directory, FileUtils.DEFAULT_FILE_FILTER);
	}

	/**
	 * Counts only direct children that pass the filter; listFiles returns null for a non-directory
	 * or unreadable path, which counts as 0.
	 */
	public static long countFiles(File directory, FileFilter filter) {
		if (directory == null) {
			throw new IllegalArgumentException("The directory cannot be null.");
		}

		File[] list = directory.listFiles(filter);

		return (list == null) ? 0 : list.length;
	}

	/**
	 * createTempFile reserves a unique name in directory, or the default temporary location when
	 * it is null, then that empty file is swapped for a directory of the same name.
	 */
	public static File createTempDirectory(String prefix, String suffix, File directory) throws IOException {
		File file = File.createTempFile(prefix, suffix, directory);

		file.delete();
		file.mkdir();

		return file;
	}

	public static boolean recurse(File directory, FileHandler handler) {
		return FileUtils.recurse(directory, FileUtils.DEFAULT_FILE_FILTER,
			handler);
	}

	public static boolean recurse(File directory, FileFilter filter, FileHandler handler) {
		return FileUtils.recurse(directory, filter, handler, true);
	}

	/**
	 * Post-order walk: a directory's contents are handled before the directory itself. The filter
	 * applies at every level, so a rejected directory is neither entered nor handled.
	 */
	public static boolean recurse(File directory, FileFilter filter, FileHandler handler, boolean recurseLinks) {
		if (directory == null) {
			throw new IllegalArgumentException("The directory cannot be null!");
		}

		boolean success = true;
		File[] files = directory.listFiles(filter);

		if (files != null) {

			for (int i = 0; i < files.length; i++) {

				try {

					// With recurseLinks false, a directory is entered only if its canonical form
					// is its name in the canonical parent, so symbolic links are not followed. If
					// canonicalisation throws, the entry is not entered but is still passed to the
					// handler.
					if ((files[i].isDirectory()) && (recurseLinks || files[i].getCanonicalFile().equals(new File(directory.getCanonicalFile(), files[i].getName())))) {
						FileUtils.recurse(files[i], filter, handler, recurseLinks);
					}
				}
				catch (IOException ioe) {
					// Ignore this exception
				}

				// The handler is called first in the expression so later entries are still handled
				// after a failure; success can only turn false.
				success = handler.handleFile(files[i]) && success;
			}
		}

		return success;
	}

	/**
	 * Visits archive entries in listed order, flat; rejected entries are skipped and don't affect
	 * the result.
	 */
	public static boolean recurse(ZipFile zipFile, ZipEntryFilter zipFilter,
			ZipEntryHandler zipHandler) {
		boolean success = true;

		for (Enumeration en = zipFile.entries(); en.hasMoreElements();) {
			ZipEntry zipEntry = (ZipEntry) en.nextElement();

			if (zipFilter.accept(zipEntry)) {
				success = zipHandler.handleZipEntry(zipFile, zipEntry) && success;
			}
		}

		return success;
	}

	public static boolean recurseClasspath(ClasspathFilter filter, ClasspathHandler handler) {

		boolean success = true;

		// The class path is split on the platform separator; missing entries are skipped, and
		// files not ending in .jar or .zip (case-sensitive) are ignored.
		String classpath = System.getProperty("java.class.path");
		StringTokenizer tokenizer = new StringTokenizer(classpath,
				File.pathSeparator);

		while (tokenizer.hasMoreTokens()) {
			File entry = new File(tokenizer.nextToken());

			if (entry.exists()) {

				if (entry.isDirectory()) {
					success = recurse(entry, filter, handler) && success;
				}
				else if (entry.getName().endsWith(".jar")
						|| entry.getName().endsWith(".zip")) {
					ZipFile zipFile;

					try {
						zipFile = new ZipFile(entry);
						try {
							success = recurse(zipFile, filter, handler) && success;
						}
						finally {
							// Closing in finally frees the archive even if a handler throws; an
							// IOException from opening or closing marks the whole walk failed.
							zipFile.close();
						}
					}
					catch (IOException ioe) {
						success = false;
					}
				}
			}
		}

		return success;
	}

	/**
	 * recurseLinks false means a linked directory is deleted as an entry without emptying its
	 * target; the emptied directory is deleted last, even if a child failed.
	 */
	public static boolean remove(File directory) {
		boolean success = FileUtils.recurse(directory, FileUtils.DEFAULT_FILE_FILTER,
			REMOVE_FILE_HANDLER, false);

		return (directory.delete() && success);
	}

	/**
	 * An existing path gets its modification time set to now; a missing one is created empty,
	 * which fails if its parent directory does not exist.
	 */
	public static void touch(File pathname) throws IOException {
		if (pathname == null) {
			throw new IllegalArgumentException("The pathname cannot be null!");
		}

		if (pathname.exists()) {
			pathname.setLastModified(new Date().getTime());
		}
		else {
			FileOutputStream out = new FileOutputStream(pathname);
			out.close();
		}
	}

	/**
	 * This is a convenience method to write a string directly to a file
	 *
	 * @param fileName - File to write to
	 * @param inputString - String to write to file
	 * @throws IOException - Unable to write to file
	 */
	public static void writeToFile(File fileName, String inputString)
			throws IOException {
		DataOutputStream output = null;

		try {
			output = new DataOutputStream(new FileOutputStream(fileName));
			// writeBytes keeps only the low eight bits of each char, so text outside ISO-8859-1
			// changes; an existing file is overwritten.
			output.writeBytes(inputString);
		}
		finally {
			if (output != null) {
				output.close();
				output = null;
			}
		}
	}

	public static void main(String args[]) {
		if ((args.length == 1) && (args[0].equalsIgnoreCase("-version"))) {
			System.out.println(fenronia.io.FileUtils.class.getName() + " version \"" + fenronia.io.FileUtils.classVersion + "\"");
		}
		else {

			System.out.println("Usage: java " + fenronia.io.FileUtils.class.getName() +
				" -version");
		}
	}

}
