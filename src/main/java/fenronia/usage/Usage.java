package fenronia.usage;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

/**
 * Simple usage statistics for projects using FenroNia.
 */
public class Usage extends JavaParser
{
	/**
	* The version of this class.
	*/
	public static final String classVersion = "7.0";

	/**
	* The cost for a single line of code.
	*/
	public static final double costPerLine = 20.0;

	/**
	* The relative cost of reusing a single line of code.
	*/
	public static final double reuseCost = 0.2;

	/**
	* The cost for a single defect in production software.
	*/
	public static final double costPerError = 10000.0;

	/**
	* The average defect rate for software.
	*/
	public static final double errorRate = 0.5;

	/**
	* The cost for writing a line of reusable code.
	*/
	public static final double reuseWritingCost = 1.5;

	/**
	* FenroNia LOC data.
	*/
	protected Properties locData = null;

	/**
	* The number of lines of code written by the author.
	*/
	protected int numAuthorLines = 0;

	/**
	* The number of lines of code reused from FenroNia.
	*/
	protected int numReuseLines = 0;

	/**
	* The set of package names for classes used from FenroNia.
	*/
	protected Set packageNames = new TreeSet();

	/**
	* The name of the project under development.
	*/
	protected String projectName = null;

	/**
	* Creates a usage parser for the named project with the FenroNia
	* LOC data at the specified locFile.
	*/
	public Usage(String projectName,
		String locFile)
	{
		// Calls the parser's default constructor before loading LOC data. If the file cannot be
		// read, locData is left empty.
		super();

		this.projectName = projectName;
		setLOCData(locFile);
	}

	/**
	* Displays the total statistics for all directories and files
	* processed.
	*/
	protected void displayTotalStatistics(Statistics stats)
	{
		// Prints the report only when code lines were counted. The report loop is what fills
		// numAuthorLines and numReuseLines, so calculateMetrics should run after this call.
		if (stats.numCodeLines > 0)
			writeReport(stats,
				System.out);
		else
			System.err.println("No source code found!");
	}

	/**
	* Returns the LOC for the specified package, or 0 if the
	* LOC could not be determined (and writes a warning to
	* the error stream).
	*/
	protected int getLOC(String packageName)
	{
		String loc =
			locData.getProperty(packageName +
				"-loc");

		// A package with no "<package>-loc" entry counts as 0 lines, with a warning.
		if (loc == null) {
			System.err.println("WARNING: Missing LOC value for " +
				packageName);
			return 0;
		}

		int locVal = 0;
		try {
			locVal = Integer.parseInt(loc);
		} catch (NumberFormatException nfe) {
			// A non-numeric value also counts as 0, e.g. "12a" gives 0 plus an error line.
			System.err.println("ERROR: Invalid LOC value for " +
				packageName + ": " +
				loc);
		}

		return locVal;
	}

	/**
	* Returns true if the named package is written by the
	* author of this project.  Otherwise, false is returned.
	*/
	protected boolean isAuthor(String packageName)
	{
		String author =
			locData.getProperty(packageName +
				"-author");

		if (author == null) {
			System.err.println("WARNING: Missing author " +
				"information: " +
				packageName);
			return false;
		}

		// The comparison ignores case. If projectName is null, equalsIgnoreCase returns false, so
		// every package counts as reused.
		return author.equalsIgnoreCase(projectName);
	}

	/**
	* A callback used to process data found in a line.
	*/
	protected void processLine(String line)
	{
		int index = line.indexOf("fenronia.");
		if (index != -1) {
			// Matches that isQuoted reports as quoted are not recorded.
			if (isQuoted(line,
				index))
				return;

			int length = line.length();
			int lastIndex;
			// Extends the match over lowercase letters and periods. For "import
			// fenronia.io.FileUtils;" the scan stops at 'F' and yields "fenronia.io.". The loop
			// starts on the 'j' of "fenronia.", so lastIndex is always at least index + 8.
			for (lastIndex = index;
				lastIndex < length;
				lastIndex++) {
				char ch = line.charAt(lastIndex);
				if (!Character.isLowerCase(ch) &&
					(ch != '.'))
					break;
			}

			// adjust index if the last character
			// was a period
			if (line.charAt(lastIndex - 1) == '.')
				lastIndex--;

			// The TreeSet drops duplicate names and keeps them sorted, so the report lists each
			// package once, in alphabetical order.
			packageNames
				.add(line.substring(index,
					lastIndex));
		}
	}

	/**
	* Loads the FenroNia LOC data from the specified file.
	*/
	protected void setLOCData(String fileName)
	{
		locData = new Properties();
		FileInputStream in = null;

		try {
			in = new FileInputStream(fileName);
			locData.load(in);
		} catch (IOException ioe) {
			System.err.println("Error loading FenroNia LOC data: ");
			ioe.printStackTrace(System.err);
			System.err.println();
			locData = new Properties();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException _e) {
				}
			}
		}
	}

	/**
	* Calculates the following metrics:
	*
	*   Reuse percentage.
	*   Development cost avoidance
	*   Service cost avoidance
	*   Reuse cost avoidance
	*   Additional development cost
	*   Return On Investment (ROI)
	*
	*/
	protected void calculateMetrics(Statistics stats,
		PrintStream out)
	{
		// Assumes: costPerLine = 20
		// reuseCost = 0.2
		// costPerError = 10,000
		// reuseWritingCost = 1.5
		// errorRate = 0.5 (defects per KLOC)

		int totalLines = 0;
		double reusePercent = 0.0;
		double develCostAvoidance = 0.0;
		double serviceCostAvoidance = 0.0;
		double reuseCostAvoidance = 0.0;
		double additionalDevelCost = 0.0;
		double returnOnInvestment = 0.0;

		// dev costs are reflected by number of source
		// lines in the official project source tree
		totalLines = stats.numCodeLines +

			// plus authoring costs
			numAuthorLines +

			// plus lines reused (but copied into the source
			// tree)
			numReuseLines;

		// Worked example: 4000 code lines, 0 authored and 1000 reused give 5000 total lines and
		// 20.0 percent.
		reusePercent = (100.0 *
			(double)numReuseLines) /
			totalLines;

		// Reused lines cost reuseCost of a new line. 1000 reused lines give 0.8 * 20 * 1000 =
		// 16000.
		develCostAvoidance =
			(1.0 - reuseCost) *
			(costPerLine *
				(double)numReuseLines);

		// Applies errorRate per thousand lines. 1000 lines give 1000 * 0.5 * 10000 / 1000 = 5000.
		serviceCostAvoidance =
			((double)numReuseLines *
				errorRate *
				costPerError) /
			1000.0;

		reuseCostAvoidance =
			develCostAvoidance +
			serviceCostAvoidance;

		// estimate 10x total cost for additional lines written
		// -- 1.5x up-front and 8.5x in maintenance
		additionalDevelCost =
			(reuseWritingCost + 8.5) *
			numAuthorLines;

		// With the numbers above, ROI is 16000 + 5000 - 1000 = 20000.
		returnOnInvestment =
			reuseCostAvoidance -
				additionalDevelCost;

		out.println("Standardized Reuse Metrics:");
		out.println("      Total LOC: " +
			totalLines);

		out.println("      Reuse Percentage: " +
			reusePercent);

		out.println("      Development Cost Avoidance: " +
			develCostAvoidance);

		out.println("      Service Cost Avoidance: " +
			serviceCostAvoidance);

		out.println("      Reuse Cost Avoidance: " +
			reuseCostAvoidance);

		out.println("      Additional Development Cost: " +
			additionalDevelCost);

		out.println("      Return On Investment (ROI): " +
			returnOnInvestment);
	}

	/**
	* Writes the FenroNia usage statistics report.
	*/
	protected void writeReport(Statistics stats,
		PrintStream out)
	{
		out.println("FenroNia Usage Report v" +
			classVersion);
		out.println();

		out.println("Project: " +
			projectName);
		out.println();

		out.println("Lines of code: " +
			stats.numCodeLines +
			" (" +
			stats.getCodePercent() +
			"% of total lines)");
		out.println("    Dirs:      " +
			stats.numDirs);
		if (stats.numSkippedDirs > 0)
			out.println("      Skipped: " +
				stats.numSkippedDirs);
		out.println("    Files:     " +
			stats.numFiles);
		if (stats.numSkippedFiles > 0)
			out.println("    Skipped: " +
				stats.numSkippedFiles);
		out.println();

		out.println("FenroNia packages used (loc): " +
			packageNames.size());
		for (Iterator it = packageNames.iterator();
			it.hasNext();) {
			String pkgName =
				(String)it.next();
			int loc = getLOC(pkgName);

			// Lines from packages authored by this project go to numAuthorLines; all other lines
			// go to numReuseLines.
			if (isAuthor(pkgName)) {
				out.println("    " +
					pkgName +
					" (AUTHOR: " +
					loc +
					")");
				numAuthorLines += loc;
			} else {
				out.println("    " +
					pkgName +
					" (" +
					loc +
					")");
				numReuseLines += loc;
			}
		}
		out.println();

		out.println("FenroNia Usage:");
		out.println("    LOC Reused:   " +
			numReuseLines);
		out.println("    LOC Authored: " +
			numAuthorLines);

		double percent = (100.0 * numReuseLines) /
			stats.numCodeLines;
		out.println();
	}

	/**
	* Parses the command line options and reports FenroNia usage
	* for each named file or directory.
	*/
	public static void main(String[] args)
	{
		String locFile = null;
		String projectName = null;
		boolean recursive = false;
		boolean showUsage = true;
		String skipPattern = null;
		Usage usage = null;

		for (int i = 0; i < args.length; i++) {
			if (args[i].equalsIgnoreCase("-project")) {
				if (args.length > i + 1)
					projectName = args[++i];
				else {
					System.err.println("-project " +
						"argument must be " +
						"followed by a " +
						"project name");
					System.err.println();
				}
			} else if (args[i].equalsIgnoreCase("-loc")) {
				if (args.length > i + 1)
					locFile = args[++i];
				else {
					System.err.println("-loc " +
						"argument must be " +
						"followed by a " +
						"file name");
					System.err.println();
				}
			} else if (args[i].equalsIgnoreCase("-recursive")) {
					recursive = true;
			} else if (args[i].equalsIgnoreCase("-skip")) {
				if (args.length > i + 1)
					skipPattern = args[++i];
				else {
					System.err.println("-skip " +
						"argument must be " +
						"followed by a " +
						"pattern");
					System.err.println();
				}
			} else if (args[i].startsWith("-")) {
				System.err.println("Unknown option: " +
					args[i]);
			} else {
				// The Usage object is built at the first path argument. Options given after that
				// path do not change project, LOC file, recursion or skip pattern.
				if (usage == null) {
					if (locFile == null) {
						// Without -loc, each path is skipped and the usage text still prints at
						// the end.
						System.err.println("You " +
							"must " +
							"specify " +
							"the " +
							"FenroNia " +
							"LOC " +
							"file " +
							"the " +
							"-loc " +
							"option!");
						continue;
					}

					usage =
						new Usage(projectName,
							locFile);

					if (recursive)
						usage.setRecursive(true);

					if (skipPattern != null)
						usage.setSkipPattern(skipPattern);
				}

				File file = new File(args[i]);
				if (!file.exists()) {
					System.err.println("File does not exist: " +
						file);
					System.err.println();
					// A missing path leaves showUsage unchanged.
					continue;
				}

				usage.packageNames.clear();
				usage.numAuthorLines = 0;
				usage.numReuseLines = 0;

				Statistics stats = null;
				if (file.isDirectory())
					stats = usage.processDirectory(file);
				else
					stats = usage.processFile(file);

				usage.displayTotalStatistics(stats);
				usage.calculateMetrics(stats,
					System.out);

				// The usage text is suppressed only after at least one path has been processed.
				showUsage = false;
			}
		}


		// The usage text also prints when no path was given at all.
		if (showUsage) {
			System.out.println("Usage: java " +
				classForName("fenronia.usage.Usage").getName() +
				" " +
				"-project <name> " +
				"-loc < file> " +
				"[-recursive] " +
				"[-skip <pattern>] " +
				"{<dir> | < file>}...");
			System.out.println("  where: ");
			System.out.println("    -project <name> " +
				"define the project name");
			System.out.println("    -recursive " +
				"     recurse to " +
				"subdirectories " +
				"(default is off)");
			System.out.println("    -skip <pattern> " +
				"define files/dirs " +
				"that should " +
				"be skipped");
		}
	}

	/**
	* Looks up a class by name, turning a missing class into an error.
	*/
	static Class classForName(String cls)
	{
		try {
			// Turns the checked ClassNotFoundException into an unchecked error, so callers need no
			// try block.
			return Class.forName(cls);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
