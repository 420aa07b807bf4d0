package fenronia.usage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import fenronia.util.StringUtils;

/**
 * This class provides information about a set of java classes by analyzing
 * their source code. It returns information such as: <dl>
 * <dt>number of directories</dt>
 * <dd>number of directories analyzed</dd>
 * <dt>number of source files</dt>
 * <dd>number of java source files analyzed</dd>
 * <dt>number of lines</dt>
 * <dd>the total number of lines in all java source files analyzed,
 * including blanks and comments</dd>
 * <dt>number of code lines</dt>
 * <dd>the number of "code" lines analyzed (i.e., lines not blank and
 * not a comment</dd>
 * <dt>number of comment lines</dt>
 * <dd>the number of comment lines encountered</dd>
 * <dt>number of blank lines</dt>
 * <dd>the number of blank lines encountered</dd>
 * <dt>number of methods</dt>
 * <dd>the number of methods declared in the java source files analyzed</dd>
 * </dl>
 */
public class JavaParser
{
    public static final String classVersion = "7.0";

    /** Format for displaying percentages. */
    protected DecimalFormat percentFormat = new DecimalFormat("###'%' ");
    /** Format for displaying numbers for info. */
    protected DecimalFormat countFormat = new DecimalFormat("########## ");
    /** Format for displaying ints */
    protected DecimalFormat numFormat = new DecimalFormat("##### ");
    /** Filter for selecting java files when scanning a directory for files. */
    protected FilenameFilter filter =
    new FilenameFilter() {
        public boolean accept(File dir, String name) {
            File file = new File(dir, name);
            if (file.isDirectory()) {
                // Reads the outer field at call time, so setRecursive takes effect on later scans.
                return recursive;
            }
            return StringUtils.endsWithIgnoreCase(name, ".java");
        }
    };
    /** Display statistics in html format */
    protected boolean htmlOutput = false;
    /** Display statistics for every processed diretory */
    protected boolean showDirectoryStatistics = false;
    /** Display statistics for every processed file */
    protected boolean showFileStatistics = false;
    /** Recurse to subdirectories */
    protected boolean recursive = false;
    /** Pattern to identify files that should be skipped */
    protected Pattern skipPattern = null;


    /**
     * Display statistics for a specific file.
     *
     @param stats statistics for a single file */
    protected void displayFileStatistics(File file, Statistics stats)
    {
        displayStatistics(stats, file.getName());
    }


    /**
     * Display statistics for a specific directory.
     *
     @param stats statistics for a single directory */
    protected void displayDirectoryStatistics(File dir, Statistics stats)
    {
        displayStatistics(stats, dir.getPath());
    }


    /**
     * Display statistics.
     *
     @param stats statistics for a specific file or dir */
    protected void displayStatistics(Statistics stats, String label)
    {
        StringBuffer sb = new StringBuffer();
        // Field widths match the header columns: "%4d " under "Dirs ", "%5d " under "Files ". A
        // percentage of 100 is one character wider than "Pct ".
        sb.append(StringUtils.valueOf("%4d ", stats.numDirs));
        sb.append(StringUtils.valueOf("%5d ", stats.numFiles));
        sb.append(StringUtils.valueOf("%5d ", stats.numMethods));
        sb.append(StringUtils.valueOf("%8d ", stats.numLines));
        sb.append(StringUtils.valueOf("%8d ", stats.numCodeLines));
        sb.append(StringUtils.valueOf("%2d%% ", stats.getCodePercent()));
        sb.append(StringUtils.valueOf("%8d ", stats.numCommentLines));
        sb.append(StringUtils.valueOf("%2d%% ", stats.getCommentPercent()));
        sb.append(label);
        System.out.println(sb);
    }


    /**
     * Display statistics column headers.
     */
    protected void displayStatisticsHeader()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("Dirs ");
        sb.append("Files ");
        sb.append("Meths ");
        sb.append("Lines    ");
        sb.append("Code     ");
        sb.append("Pct ");
        sb.append("Comment  ");
        sb.append("Pct ");
        sb.append(System.getProperty("line.separator"));
        sb.append("---- ");
        sb.append("----- ");
        sb.append("----- ");
        sb.append("-------- ");
        sb.append("-------- ");
        sb.append("--- ");
        sb.append("-------- ");
        sb.append("--- ");
        System.out.println(sb);
    }


    /**
     * Display overall statistics.
     *
     @param stats statistics for a specific file or dir */
    protected void displayTotalStatistics(Statistics stats)
    {
        System.out.println("Totals: ");
        System.out.println("Num dirs:    " +stats.numDirs);
        if (stats.numSkippedDirs > 0) {
            System.out.println("    Skipped: " +stats.numSkippedDirs);
        }
        System.out.println("Num files:   " +stats.numFiles);
        if (stats.numSkippedFiles > 0) {
            System.out.println("    Skipped: " +stats.numSkippedFiles);
        }
        System.out.println("Num methods: " +stats.numMethods);
        System.out.println("Num lines:   " +stats.numLines);
        System.out.println("    Code:    " +stats.numCodeLines+" ("
                           +stats.getCodePercent() +"%)");
        System.out.println("    Comment: " +stats.numCommentLines+" ("
                           +stats.getCommentPercent() +"%)");
        System.out.println("    Blank:   " +stats.numBlankLines+" ("
                           +stats.getBlankPercent() +"%)");
    }


    /**
     * Display statistics.
     *
     @param stats statistics for a specific file or dir */
    protected void htmlStatistics(Statistics stats, String label)
    {
        StringBuffer sb = new StringBuffer();
        // Same layout as displayStatistics plus a blank-line column, matching
        // htmlStatisticsHeader.
        sb.append(StringUtils.valueOf("%4d ", stats.numDirs));
        sb.append(StringUtils.valueOf("%5d ", stats.numFiles));
        sb.append(StringUtils.valueOf("%5d ", stats.numMethods));
        sb.append(StringUtils.valueOf("%8d ", stats.numLines));
        sb.append(StringUtils.valueOf("%8d ", stats.numCodeLines));
        sb.append(StringUtils.valueOf("%2d%% ", stats.getCodePercent()));
        sb.append(StringUtils.valueOf("%8d ", stats.numCommentLines));
        sb.append(StringUtils.valueOf("%2d%% ", stats.getCommentPercent()));
        sb.append(StringUtils.valueOf("%8d ", stats.numBlankLines));
        sb.append(StringUtils.valueOf("%2d%% ", stats.getBlankPercent()));
        sb.append(label);
        System.out.println(sb);
    }


    /**
     * Display statistics column headers.
     */
    protected void htmlStatisticsHeader()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("Dirs ");
        sb.append("Files ");
        sb.append("Meths ");
        sb.append("Lines    ");
        sb.append("Code     ");
        sb.append("Pct ");
        sb.append("Comment  ");
        sb.append("Pct ");
        sb.append("Blank    ");
        sb.append("Pct ");
        sb.append(System.getProperty("line.separator"));
        sb.append("---- ");
        sb.append("----- ");
        sb.append("----- ");
        sb.append("-------- ");
        sb.append("-------- ");
        sb.append("--- ");
        sb.append("-------- ");
        sb.append("--- ");
        sb.append("-------- ");
        sb.append("--- ");
        System.out.println(sb);
    }


    /**
     * Determine if the specified index in the specified string is inside
     * a quoted string.
     *
     @param source the string to investigate
     @param index the index position in the string to check
     @return <b>true</b> if the position is inside a quoted string
     or <b>false</b> otherwise */
    public static boolean isQuoted(String source, int index)
    {
        boolean quoted = false;
        boolean escaped = false;
        // Only characters before index are scanned, and only double quotes open or close a string.
        // For `x = "{";` the '{' at index 5 has one quote before it, so the result is true.
        for (int i = 0 ; i < index; i++) {
            char ch = source.charAt(i);
            if (ch == '\\') {
                // A backslash toggles rather than sets the flag, so a pair of backslashes cancels
                // out. In `"\"{"` the second quote is escaped and the '{' at index 3 still counts
                // as quoted.
                escaped = !escaped;
            } else if (!escaped && ch == '"') {
                quoted = !quoted;
            } else {
                escaped = false;
            }
        }
        return quoted;
    }


    /**
     * Set the flag that determines whether subdirectories will be recursed into
     * during the directory scan.
     *
     @param recursive set to <b>true</b> if subdirectories should be recursed into */
    public void setRecursive(boolean recursive)
    {
        this.recursive = recursive;
    }


    /**
     * Set the flag that determines whether directory statistics should be displayed.
     *
     @param show set to <b>true</b> if directory statistics should be displayed */
    public void setShowDirectoryStatistics(boolean show)
    {
        this.showDirectoryStatistics = show;
    }


    /**
     * Set the pattern used to identify files that should be skipped.
     *
     @param regex pattern to use as a file name filter */
    public void setSkipPattern(String regex)
    {
        if (regex != null) {
            this.skipPattern = Pattern.compile(regex);
        } else {
            this.skipPattern = null;
        }
    }


    /**
     * Set the flag that determines whether statistics for each file should
     * be displayed.
     *
     @param show set to <b>true</b> if file statistics should be displayed */
    public void setShowFileStatistics(boolean show)
    {
        this.showFileStatistics = show;
    }


    /**
     * Process a directory. If {@link #recursive} is set to <b>true</b>, the
     * process will recurse to sub-directories.
     *
     @param dir directory to process
     @return statistics for the analyzed directory */
    public Statistics processDirectory(File dir)
    {
        Statistics stats = new Statistics();
        Statistics dirStats = new Statistics();

        // A skipped directory is not listed at all, so nothing below it is counted.
        if (skipPattern != null) {
            Matcher matcher = skipPattern.matcher(dir.getAbsolutePath());
            if (matcher.matches()) {
                stats.numSkippedDirs++;
                return stats;
            }
        }
        // Only counts a directory once it passes the skip check.
        stats.numDirs = 1;

        // The filter only yields subdirectories when recursive is set, plus names ending in
        // ".java" in any case.
        String[] files = dir.list(filter);
        if (files != null && files.length > 0) {
            for (int i=0; i < files.length; i++) {

                File file = new File(dir, files[i]);
                if (file.isDirectory()) {
                    if (this.recursive) {
                        dirStats.add(processDirectory(file));
                    }
                } else {
                    stats.add(processFile(file));
                }
            }
        }
        // Subdirectory totals are kept in dirStats and merged only after this, so the
        // per-directory line covers files directly inside dir. The returned value includes the
        // whole subtree.
        if (showDirectoryStatistics) {
            displayDirectoryStatistics(dir, stats);
        }
        stats.add(dirStats);
        return stats;
    }


    /**
     * Process an individual file, returning the statistics for the file.
     *
     @param file file to process
     @return file's statistics */
    public Statistics processFile(File file)
    {
        Statistics fileStats = new Statistics();

        // matches() needs the whole absolute path to match, not just a part of it.
        if (skipPattern != null) {
            Matcher matcher = skipPattern.matcher(file.getAbsolutePath());
            if (matcher.matches()) {
                fileStats.numSkippedFiles++;
                return fileStats;
            }
        }

        // Set after the skip check, so a skipped file adds to numSkippedFiles but never to
        // numFiles.
        fileStats.numFiles = 1;
        int bracketCount   = 0;
        int i              = 0;

        BufferedReader in = null;
        try {
            FileInputStream fis = new FileInputStream(file);
            InputStreamReader isr = new InputStreamReader(fis);
            in = new BufferedReader(isr);
            String line;
            boolean inBlockComment = false;
            boolean isInterface = false;

            while ((line = in.readLine()) != null) {
                // Lines are trimmed first, so indentation never affects the prefix and suffix
                // tests below.
                line = line.trim();

                fileStats.numLines++;

                if (line.length() == 0) {
                    fileStats.numBlankLines++;
                    // blank lines are not passed on to processLine
                    continue;

                } else if (inBlockComment) {
                    fileStats.numCommentLines++;

                } else if (line.startsWith("/*")) {
                    fileStats.numCommentLines++;
                    inBlockComment = true;

                } else if (line.startsWith("//")) {
                    fileStats.numCommentLines++;

                } else if (line.equals("{")  ||  line.equals("}")) {
                    // Method counting assumes the class body is depth 1, so a closing brace that
                    // returns to 1 ends a method. A nested type's closing brace counts as a method
                    // too.
                    if (line.equals("{")) {
                        bracketCount++;

                    } else {
                        // count methods -- the bracket count will be 1 upon end
                        // of method
                        if (--bracketCount == 1) {
                            fileStats.numMethods++;
                        }
                    }
                    // Lines holding a single brace are tallied as blank, not code, though their
                    // brackets still count.
                    fileStats.numBlankLines++;

                } else {
                    fileStats.numCodeLines++;
                    // A space is put before the line so that " interface " matches as the first
                    // word too, as in a package-private interface. The check only applies at depth
                    // 0, and once set the flag stays on for the rest of the file.
                    if (bracketCount == 0  &&  (" " + line).indexOf(" interface ") >= 0) {
                        isInterface = true;
                    }

                    // Only the first '{' and the first '}' on a code line change the depth. "}
                    // else {" is a net zero.
                    int pindex = line.indexOf("{");
                    if (pindex >= 0 && !isQuoted(line, pindex)) {
                        bracketCount++;
                    }

                    pindex = line.indexOf("}");
                    if (pindex >= 0 && !isQuoted(line, pindex)) {
                        bracketCount--;
                    }

                    // In an interface, methods have no bodies, so each '(' and ')' is counted like
                    // a brace. At depth 1, "void f(int a);" goes 1→2→1, and that drop back to 1
                    // counts one method.
                    if (isInterface) {
                        i = 0;
                        while ((i = line.indexOf("(", i)) >= 0) {
                            bracketCount++;
                            i++;
                        }

                        i = 0;
                        while ((i = line.indexOf(")", i)) >= 0) {
                            // count methods -- the bracket count will be 1 upon end
                            // of method
                            if (--bracketCount == 1) {
                                fileStats.numMethods++;
                            }
                            i++;
                        }
                    }
                }
                if (line.endsWith("*/")) {
                    inBlockComment = false;
                }
                // Receives every trimmed non-blank line, including comments and brace-only lines.
                processLine(line);
            }
        }
        catch (IOException ioe) {
            // Counts gathered before the read failed are still displayed and returned.
            System.out.println("Error reading file: " +file);
            System.out.println(ioe.toString());
            System.out.println();
        }
        finally {
            // clean up, also after a read error; closing the reader closes the streams under it
            try {
                if (in != null) {
                    in.close();
                }
            }
            catch (IOException ioe) {
            }
        }
        if (showFileStatistics) {
            displayFileStatistics(file, fileStats);
        }
        return fileStats;
    }


    /**
    * Process a line of source. This method is called for each non-blank line
    * of source that is encountered during the analysis.
    *
    * <p><b>Note:</b> This method intentionally does nothing. It is meant to
    * be overridden by a subclass that is analyzing a file on a per line basis.
    * <p>
    *
    @param line line of source code */
    protected void processLine(String line)
    {

    }



    ///////////////////////////////////////////////////////////////////////////
    //  Inner Classes
    ///////////////////////////////////////////////////////////////////////////


    public static class Statistics
    {
        /** Number of directories */
        public int numDirs = 0;
        /** Number of files */
        public int numFiles = 0;
        /** Number of methods */
        public int numMethods = 0;
        /** Number of lines */
        public int numLines = 0;
        /** Number of code lines */
        public int numCodeLines = 0;
        /** Number of comment lines */
        public int numCommentLines = 0;
        /** Number of blank lines */
        public int numBlankLines = 0;
        /** Number of skipped directories */
        public int numSkippedDirs = 0;
        /** Number of skipped files */
        public int numSkippedFiles = 0;


        /**
         * Combine this set of statistics with another set of statistics.
         * This method simply adds together each of the individual statistic
         * values.
         *
         @param other set of statistics to combine with this set
         */
        public void add(Statistics other)
        {
            // Every counter is summed, including the skipped counts, so totals for a tree carry
            // its skips upward.
            numDirs += other.numDirs;
            numFiles += other.numFiles;
            numCodeLines += other.numCodeLines;
            numCommentLines += other.numCommentLines;
            numBlankLines += other.numBlankLines;
            numLines += other.numLines;
            numMethods += other.numMethods;
            numSkippedDirs += other.numSkippedDirs;
            numSkippedFiles += other.numSkippedFiles;
        }


        /**
         * Return the percentage of blank lines compared to the total
         * number of lines.
         *
         @return percentage of blank lines
         */
        public int getBlankPercent()
        {
            // Double arithmetic keeps numBlankLines * 100 from overflowing int. With zero lines, 0
            // / 0.0 is NaN, which casts to 0.
            return (int)(numBlankLines * 100.0d / numLines);
        }


        /**
         * Return the percentage of code lines compared to the total
         * number of lines.
         *
         @return percentage of code lines
         */
        public int getCodePercent()
        {
            // Truncates toward zero: 45 code lines of 120 gives 37.5, reported as 37.
            return (int)(numCodeLines * 100.0d / numLines);
        }


        /**
         * Return the percentage of comment lines compared to the total
         * number of lines.
         *
         @return percentage of comment lines
         */
        public int getCommentPercent()
        {
            // Like the other percentages, this gives 0 when numLines is 0.
            return (int)(numCommentLines * 100.0d / numLines);
        }

    }

    ///////////////////////////////////////////////////////////////////////////
    //  Main Driver
    ///////////////////////////////////////////////////////////////////////////

    public static void main(String[] args)
    {
        JavaParser parser = new JavaParser();
        boolean showUsage = true;
        boolean showHeader = false;

        // Options only apply to paths that come after them, since each path is processed as soon
        // as it is read.
        for (int i=0; i < args.length; i++) {
            if (args[i].equalsIgnoreCase("-version")) {
                System.out.println(JavaParser.class.getName()
                    +" version \"" +JavaParser.classVersion +"\"");
                // Exits at once, and later arguments are ignored.
                System.exit(0);
            } else if (args[i].equalsIgnoreCase("-recursive")) {
                // Sets the field directly. The setter does the same.
                parser.recursive = true;
                continue;
            } else if (args[i].equalsIgnoreCase("-dirstats")) {
                parser.setShowDirectoryStatistics(true);
                showHeader = true;
                continue;
            } else if (args[i].equalsIgnoreCase("-filestats")) {
                parser.setShowFileStatistics(true);
                showHeader = true;
                continue;
            } else if (args[i].equalsIgnoreCase("-skip")) {
                if (args.length > i + 1) {
                    // Consumes the next argument as the pattern. An invalid regex throws from
                    // Pattern.compile here.
                    parser.setSkipPattern(args[++i]);
                } else {
                    System.err.println("-skip argument must be followed by a pattern");
                    System.err.println();
                }
                continue;
            }

            File file = new File(args[i]);
            if (!file.exists()) {
                System.err.println("File does not exist: " +file);
                System.err.println();
                continue;
            }

            // The header is printed again before every path once a stats option has been seen.
            if (showHeader) {
                parser.displayStatisticsHeader();
            }

            Statistics stats = null;
            if (file.isDirectory()) {
                stats = parser.processDirectory(file);
            } else {
                stats = parser.processFile(file);
            }
            parser.displayTotalStatistics(stats);
            // Usage is printed only when no existing path was processed.
            showUsage = false;
        }
        if (showUsage) {
            System.out.println("Usage: java " +JavaParser.class.getName()
                               +" [-version] [-recursive] [-dirstats] [-filestats] [-skip <pattern>]");
            System.out.println("    [{<dir> | < file>}]...");
            System.out.println(" where: ");
            System.out.println("    -version        provide version of this class");
            System.out.println("    -recursive      recurse to subdirectories (default is off)");
            System.out.println("    -dirstats       output stats for every directory (default is off)");
            System.out.println("    -filestats      output stats for every file (default is off)");
            System.out.println("    -skip <pattern> define files/dirs that should be skipped");
        }
    }
}
