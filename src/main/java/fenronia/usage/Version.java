package fenronia.usage;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import fenronia.io.ClasspathFilter;
import fenronia.io.ClasspathHandler;
import fenronia.io.FileIterator;
import fenronia.io.FileUtils;

/**
 * Searches for all versions of FenroNia on the CLASSPATH.
 *
 */
public class Version
{
	/**
	* The version of this class.
	*/
	public static final String classVersion = "7.0";

	/**
	* Determines the number of version.txt files.
	*/
	protected static class VersionSearcher implements ClasspathFilter
	{
		/**
		 * Counts every accepted entry, from both files and zip entries. main reads the count after
		 * the search to detect an empty result.
		 */
		private int numFiles = 0;

		/**
		* Returns true if the file should be processed.  Otherwise,
		* false should be returned.
		*/
		public boolean accept(File file)
		{
			// Matches any name ending in "version.txt", including longer names such as
			// "myversion.txt".
			boolean accept = file.getName().endsWith("version.txt");
			if (accept)
				numFiles++;

			return accept;
		}

		/**
		* Returns true if the zip entry should be processed.
		* Otherwise, false should be returned.
		*/
		public boolean accept(ZipEntry entry)
		{
			boolean accept = entry.getName().endsWith("version.txt");
			if (accept)
				numFiles++;

			return accept;
		}

		/**
		* Returns the number of version.txt files found.
		*/
		protected int getNumFiles()
		{
			return numFiles;
		}
	}

	/**
	* Prints the FenroNia version information contained in a
	* version.txt file.
	*/
	protected static class VersionPrinter implements ClasspathHandler {
		/**
		* Handles a successfully filtered file.
		* Returns true if processing should continue.
		*/
		public boolean handleFile(File file)
		{
			// Prints only the first line of the file.
			FileIterator it = new FileIterator(file);
			if (it.hasNext())
				System.out.println(it.next());

			it.close();

			return true;
		}

		/**
		* Handles a successfully filtered zip entry.
		* Returns true if processing should continue.
		*/
		public boolean handleZipEntry(ZipFile zipFile,
			ZipEntry zipEntry)
		{
			try {
				FileIterator it =
					new FileIterator(zipFile
						.getInputStream(zipEntry));
				if (it.hasNext())
					System.out.println(it.next());

				it.close();

				return true;
			} catch (IOException ioe) {
				ioe.printStackTrace(System.err);
				// Returning false here reports that processing should not continue.
				return false;
			}
		}
	}

	/**
	* Searches for all JBlock libraries available on the
	* CLASSPATH.
	*/
	public static void main(String[] args)
	{
		// Any argument only adds a usage line; the search still runs.
		if (args.length != 0)
			System.out.println("Usage: java " +
				classForName("fenronia.usage.Version")
					.getName());

		VersionSearcher searcher = new VersionSearcher();
		// The searcher counts the matches and the printer outputs each match's first line.
		FileUtils.recurseClasspath(searcher,
			new VersionPrinter());

		if (searcher.getNumFiles() == 0)
			System.out.println("No FenroNia libraries found on CLASSPATH!");
	}

	/**
	* Looks up a class by name, turning a missing class into an error.
	*/
	static Class classForName(String cls)
	{
		try {
			return Class.forName(cls);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
