package fenronia.usage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;

/**
 * This class provides source Lines Of Code (LOC) counts.
 * It provides counts for both files and directories.
 * <p>
 * Run it from the command line the following way <p>
 * <pre>
 *      java fenronia.usage.LOC -version
 * </pre>
 * Or like this:
 * <pre>
 *      java fenronia.usage.LOC -recursive -listfiles -justtotals fenronia fenronia/fenronia
 * </pre>
 *
 */

public class LOC
{
    public final static String classVersion = "7.0";

    // various line counts
    protected static int blankLines = 0;
    protected static int codeLines = 0;
    protected static int commentLines = 0;
    protected static int files = 0;
    protected static int rawLines = 0;

    protected static boolean listfiles = false;

    // line counts of the most recent file processed
    protected static int curr_files = 0;
    protected static int curr_methods = 0;
    protected static int curr_codeLines = 0;
    protected static int curr_commentLines = 0;
    protected static int curr_blankLines = 0;
    protected static int curr_rawLines = 0;
    protected static int methods = 0;

    protected static boolean recursive = false;
    /**
     * This holds LOCStatsObject entries, and outputStats casts it to ArrayList.
     */
    protected static java.util.Collection dirStats = null;
    protected static String baseFilename = null;
    protected static String testDir = "test";
    protected static boolean skipinterfaces = false;
    protected static boolean justtotals = false;

    // this static inner class holds the line counts for a file or directory
    public static class LOCStatsObject
    {
        /**
         * path is the bare name and fullpath is the absolute path. outputStats matches and nests
         * entries by fullpath.
         */
        public String path;
        public String fullpath;
        public int files;
        public int code;
        public int comment;
        public int blank;
        public int raw;
        public int methods;

        public LOCStatsObject(String path, String fullpath, int files, int code,
                              int comment, int blank, int raw, int methods) {
            this.path = path;
            this.fullpath = fullpath;
            this.files = files;
            this.code = code;
            this.comment = comment;
            this.blank = blank;
            this.raw = raw;
            this.methods = methods;
        }
    }

    /**
    * Output a formatted set of statistics showing hierarchy of files and directories including cumulative LOC sums.
    * Running the program with the -listfiles option causes each file in the directory to appear in the report.
    */
    public static void outputStats() {

        long current = System.currentTimeMillis();
        Date dateNow = new Date(current);

        System.out.println("Current date is " + dateNow);
        System.out.println();
        System.out.println("Directory: " + baseFilename);

        String strHeader = "Directory" + "\t" + "Files" + "\t" + "CumFiles" + "\t" +
            "Methods" + "\t" + "CumMethods" + "\t" +
            "LOC/Meth" +
            "\t" + "Code" + "\t" + "%Code" + "\t" + "CumCode" + "\t" + "%CumCode" +
            "\t" + "Comment" + "\t" + "CumComm" + "\t" + "Total" + "\t" + "CumTotal";
        System.out.println(strHeader);

        int indexSub = new File(baseFilename).getAbsolutePath().length();
        
        int test_files    = 0;
        int test_code     = 0;
        int test_comment  = 0;
        int test_total    = 0;
        int test_methods  = 0;
        
        java.util.ArrayList al = (java.util.ArrayList) dirStats;

        for (int j = 0; j < al.size(); j++) {

            LOCStatsObject dobj = (LOCStatsObject) al.get(j);
            // Blank lines are left out of every total in this report.
            int total     = dobj.code + dobj.comment;

            // calcs
            int cum_files = 0;
            int cum_code = 0;
            int cum_comment = 0;
            int cum_total = 0;
            int longLen = 0;
            int cum_methods = 0;
            int per_code = 0;
            int per_cumcode = 0;
            String strMethods = "0";

            // File rows under -listfiles skip the cumulative pass, and their cumulative values are
            // set further down.
            if (!(listfiles) || (!dobj.fullpath.endsWith(".java"))) {

                // The dirStats collection contains the object stats when processing occurs.
                // Now iterate thru the dirStats again and get the stats for this object,
                // including gathering the cumulative object stats from nested objects.

                for (int k = 0; k < al.size(); k++) {

                    LOCStatsObject robj = (LOCStatsObject) al.get(k);

                    // get the length of the longest path names
                    if (robj.fullpath.length() > longLen)
                        longLen = robj.fullpath.length();

                    // gather cumulative stats from nested directories and files
                    if (robj.fullpath.startsWith(dobj.fullpath, 0)) {
                        if (!robj.fullpath.endsWith(".java")) {
                            cum_files += robj.files;
                            cum_code += robj.code;
                            cum_comment += robj.comment;
                            cum_total += (robj.code + robj.comment);
                            cum_methods += robj.methods;
                        }
                    }

                }
            }

            // This is a suffix test on the absolute path. Only that directory's own counts are
            // added, not those of directories nested inside it.
            if (dobj.fullpath.endsWith(testDir))  {

                test_files    += dobj.files;
                test_code     += dobj.code;
                test_comment  += dobj.comment;
                test_total    += total;
                test_methods  += dobj.methods;
            }

            // interpret path name
            String shortName;
            // This strips as many leading characters as the first path argument has once made
            // absolute. A path no longer than that is shown whole.
            if (dobj.fullpath.length() <= indexSub)
                shortName = dobj.fullpath;
            else
                shortName = dobj.fullpath.substring(indexSub);

            String strPer = "%";

            if (shortName.endsWith(".java")) {
                // For a single file the cumulative code column is zeroed and the cumulative
                // comment equals its own comment count.
                cum_code = 0;
                cum_comment = dobj.comment;

                if (total > 0) {
                    // The percentage is an integer and truncated: 2 code lines and 1 comment line
                    // give 200 / 3 = 66%.
                    per_code = (100 * dobj.code / total);
                    per_cumcode = 0;

                    if (dobj.methods > 0) {
                        // Integer division truncates first, then dividing by 10.0 keeps one
                        // decimal. For example, 25 code lines over 4 methods gives 250 / 4 = 62,
                        // printed as 6.2.
                        strMethods = "" + (10 * dobj.code / dobj.methods / 10.0);
                    } else {
                        // With no methods, the whole code count is shown in place of the ratio.
                        strMethods = "" + dobj.code;
                    }
                }
            } else {
                if (total > 0)
                    per_code = (100 * dobj.code / total);

                if (cum_total > 0)
                    per_cumcode = (100 * cum_code / cum_total);

                if (cum_methods > 0)
                    strMethods = "" + (10 * cum_code / cum_methods / 10.0);
                else
                    strMethods = "" + cum_methods;
            }

            System.out.println(shortName + "\t" + dobj.files + "\t" +
                cum_files + "\t" + dobj.methods + "\t" + cum_methods + "\t" +
                strMethods + "\t" + dobj.code + "\t" + per_code + strPer + "\t" + cum_code + "\t" +
                per_cumcode + strPer + "\t" + dobj.comment + "\t" + cum_comment +
                "\t" + total + "\t" + cum_total);
        }

        System.out.println();

        String strHeaderTotal = "TOTALS" + "\t" + "-" + "\t" + "Files" + "\t" + "%Files" +
            "\t" + "Methods" + "\t" + "LOC/Meth" + "\t" + "Code" + "\t" + "%Code" +
            "\t" + "Comment" + "\t" + "%Comm" + "\t" + "Total" + "\t" + "%Total";
        System.out.println(strHeaderTotal);

        int totalFiles = files;
        int totalCode = codeLines;
        int totalComment = commentLines;
        int totalCodeComm = totalCode + totalComment;
        int totalMethods = methods;
        int totalTestMethods = test_methods;
        // Development figures are the overall counts minus those of rows whose path ends with
        // testDir.
        int totalDev = codeLines + commentLines - test_total;
        int totalDevMeth = totalMethods - test_methods;
        int totalTest = test_total;

        // trap divide by zeroes if no java files found
        if (totalFiles == 0)
           totalFiles = 1;
        if (totalCode == 0)
           totalCode = 1;
        if (totalComment == 0)
           totalComment = 1;
        if (totalCodeComm == 0)
           totalCodeComm = 1;
        if (totalMethods == 0)
           totalMethods = 1;
        if (totalTestMethods == 0)
           totalTestMethods = 1;
        if (totalDev == 0)
           totalDev = 1;
        if (totalDevMeth == 0)
           totalDevMeth = 1;
        if (totalTest == 0)
           totalTest = 1;
           
        // Each ratio truncates to one decimal as in the per-row LOC/Meth column.
        System.out.println("Develop_Code" + "\t" + "-" + "\t" + (files - test_files) +
            "\t" + "-" + "\t" + (methods - test_methods) + "\t" +
            (10 * (codeLines - test_code) / totalDevMeth / 10.0) + "\t" + (codeLines - test_code) + "\t" +
            (100 * (codeLines - test_code) / totalDev) + "%" + "\t" +
            (commentLines - test_comment) + "\t" +
            (100 * (commentLines - test_comment) / totalDev) + "%" + "\t" + totalDev + "\t" +
            (100 * totalDev / totalCodeComm) + "%");

        System.out.println("Test_Code" + "\t" + "-" + "\t" + test_files +
            "\t" + "-" + "\t" + test_methods + "\t" +
            (10 * test_code / totalTestMethods / 10.0) + "\t" + test_code + "\t" +
            (100 * test_code / totalTest) + "%" + "\t" + test_comment +
            "\t" + (100 * test_comment / totalTest) + "%" + "\t" + test_total + "\t" +
            (100 * test_total / totalCodeComm) + "%");

        System.out.println("TOTAL_Code" + "\t" + "-" + "\t" + files +
            "\t" + "-" + "\t" + methods + "\t" +
            (10 * codeLines / totalMethods / 10.0) + "\t" + codeLines + "\t" +
            (100 * codeLines / totalCodeComm) + "%" + "\t" +
            commentLines + "\t" + (100 * commentLines / totalCodeComm) + "%" +
            "\t" + (codeLines + commentLines) + "\t" + "100%");
    }

    /**
    * Output LOC totals
    */
    public static void outputTotals() {

        // Blank lines are excluded from the percentage base.
        int totalCodeComm = codeLines + commentLines;
        int totalMethods = methods;

        // trap divide by zeroes if no java files found
        if (totalCodeComm == 0)
           totalCodeComm = 1;
        if (totalMethods == 0)
           totalMethods = 1;

        System.out.println(baseFilename + "\n"
            + "  Files: " + files + "\n"
            + "  CodeLines: " + codeLines + " (" + (100 * codeLines / totalCodeComm) +
                "%)\n"
            + "  CommentLines: " + commentLines + " (" + (100 * commentLines / totalCodeComm) +
                "%)\n"
            + "  BlankLines: " + blankLines + "\n"
            + "  RawLines: " + rawLines + "\n"
            + "  Methods: " + methods + "\n"
            + "  Code/Method: " + (10 * codeLines / totalMethods / 10.0)
            );
    }

    /**
    * Iterate through a given directory and process all files and subdirectories.
    * @param dir File describing a directory
    */
    public static void processDirectory(File dir) {

        // Setup filter to match files in this directory
        FilenameFilter filter = new FilenameFilter()
        {
            // Subdirectories are kept whatever their name so recursion can reach Java files below
            // them. Only names ending in .java are accepted as files.
            public boolean accept(File directory, String name) {
                File file = new File(directory, name);
                return file.isDirectory() || name.endsWith(".java");
            }
        };

        // Apply filter to this directory
        String[] files = dir.list(filter);

        // Process file structure
        if (files != null && files.length > 0) {

            // Local Lines of Code counts
            int local_files = 0;
            int local_codeLines = 0;
            int local_commentLines = 0;
            int local_blankLines = 0;
            int local_rawLines = 0;
            int local_methods = 0;

            // Loop thru all subdirectories and files in each folder
            for (int i = 0; i < files.length; i++) {

                File file = new File(dir, files[i]);

                // Process subdirectories
                if (file.isDirectory()) {
                    // Without -recursive, subdirectories are passed over, yet a directory holding
                    // only subdirectories still gets an entry with zero counts. A directory's own
                    // entry is added after its subdirectories are processed, so nested entries
                    // precede their parent in dirStats.
                    if (recursive == true) {
                        // This line makes this method recurse
                        processDirectory(file);
                    }
                } else {

                    // Process this file
                    processFile(file);

                    // Aggregate statistics from Java source file(s) in this directory
                    local_files++;
                    // processFile has just set the curr_ fields, so they must be read here before
                    // the next file is processed.
                    local_codeLines += curr_codeLines;
                    local_commentLines += curr_commentLines;
                    local_blankLines += curr_blankLines;
                    local_rawLines += curr_rawLines;
                    local_methods += curr_methods;
                }
            }

            // Store Lines of Code counts for this directory
            dirStats.add(new LOCStatsObject(dir.getName(), dir.getAbsolutePath(), local_files,
                local_codeLines, local_commentLines,
                local_blankLines, local_rawLines, local_methods));

        } else {
            System.err.println("Directory has no Java source files: " + dir);
            System.err.println();
        }
    }

    /**
    * Process a source code file and record its LOC counts
    * @param file File describing a file
    */
    public static void processFile(File file) {

        BufferedReader in = null;
        InputStreamReader isr = null;
        FileInputStream fis = null;
        String line;
        int blankLines = 0;
        // These locals shadow the static totals, which are updated through LOC. below.
        int codeLines = 0;
        int commentLines = 0;
        int rawLines = 0;
        int methods = 0;
        // This is the brace nesting depth across the whole file, where 1 means inside the
        // top-level class body. In interface mode it also counts parentheses.
        int parenCount = 0;
        int i = 0;

        // These are reset first, so an early return or a read error leaves zeros for the caller
        // rather than the previous file's counts.
        curr_blankLines = 0;
        curr_codeLines = 0;
        curr_commentLines = 0;
        curr_rawLines = 0;
        curr_methods = 0;

        try {

            fis = new FileInputStream(file);
            isr = new InputStreamReader(fis);
            in = new BufferedReader(isr);
            // The file is counted as soon as it opens. After a read error, the lines read so far
            // are still recorded below.
            files++;

            boolean inBlockComment = false;
            boolean isInterface = false;

            while ((line = in.readLine()) != null) {

                line = line.trim();
                rawLines++;

                if (line.length() == 0) {
                    blankLines++;
                } else {

                    // This is tested first, so braces inside a block comment never change the
                    // depth.
                    if (inBlockComment) {
                        commentLines++;
                    } else if (line.startsWith("/*")) {
                        commentLines++;
                        inBlockComment = true;
                    } else if (line.startsWith("//")) {
                        commentLines++;
                    } else if (line.equals("{") || line.equals("}")) {

                        if (line.equals("{")) {
                            parenCount++;
                        } else {
                            // A lone closing brace that brings the depth back to 1 ends a member
                            // block and counts as one method.
                            if (--parenCount == 1)
                                methods++;
                        }

                        // Lone braces are tallied as blank lines, not code, so they never change
                        // the code counts or LOC/Meth.
                        blankLines++;
                    } else {

                        codeLines++;
                        // The depth before this line's braces, so "public interface I {" is seen at 0
                        int lineDepth = parenCount;

                        // Process braces in this line by iterating on position index of balanced pairs
                        // Note the logic is to skip braces inside string literals for balanced brace checking

                        // left brace - Adjust brace counter after skipping braces as literal strings
                        int pindex = line.indexOf("{");
                        if (pindex >= 0) {
                            int p1 = 0;
                            int p2 = -1;
                            boolean countMe = true;
                            while (p1 >= 0) {
                                p1 = line.indexOf("\"", p2 + 1);
                                if (p1 >= 0)
                                    p2 = line.indexOf("\"", p1 + 1);
                                // A brace is left uncounted when a quote pair surrounds it. For s
                                // = "{"; the quotes sit at 4 and 6 around the brace at 5, so the
                                // depth stays the same. Only the first brace of each kind on a
                                // line is examined, so a line changes the depth by at most one in
                                // each direction.
                                if (p2 > pindex && p1 < pindex) {
                                    countMe = false;
                                    break;
                                }
                                if (p2 == -1)   // no matching quote: continue searching after the lone quote
                                    p2 = p1;
                            }
                            if (countMe) {
                                parenCount++;
                            }
                        }

                        // right brace - Adjust brace counter after skipping braces as literal strings
                        pindex = line.indexOf("}");
                        if (pindex >= 0) {
                            int p1 = 0;
                            int p2 = -1;
                            boolean countMe = true;
                            while (p1 >= 0) {
                                p1 = line.indexOf("\"", p2 + 1);
                                if (p1 >= 0)
                                    p2 = line.indexOf("\"", p1 + 1);
                                if (p2 > pindex && p1 < pindex) {
                                    countMe = false;
                                    break;
                                }
                                if (p2 == -1)   // no matching quote: continue searching after the lone quote
                                    p2 = p1;
                            }

                            if (countMe) {
                                parenCount--;
                            }

                            if (parenCount == 1) {
                                methods++;
                            }
                        }

                        // Java syntax: count method declarations in interface blocks
                        // A properly formatted interface method declaration terminates with a ';' (no body)
                        // So when 'interface' text encountered outside of braces indicates an interface block
                        // Interface blocks may contain any number of method declarations below
                        if ((lineDepth == 0) && ((" " + line).indexOf(" interface ") >= 0)) {
                            if (skipinterfaces) {
                                // skipped interface files are not added to the stats
                                fis.close();
                                // This return leaves the curr_ counts at the zeros set above and
                                // skips the global totals. The files count was already
                                // incremented, and the caller still adds one to its directory's
                                // file count.
                                return;
                            } else {
                                isInterface = true;
                            }
                        }
                        // isInterface is never cleared, so every later line of the file is scanned
                        // for parentheses. Inside the body at depth 1, "void run();" goes to 2 and
                        // back to 1, which counts one method.
                        if (isInterface) {  // for interface block, count parens (not braces)

                            i = 0;
                            while ((i = line.indexOf("(", i)) >= 0) {
                                parenCount++;
                                i++;    // move char pointer forward in line
                            }

                            i = 0;
                            while ((i = line.indexOf(")", i)) >= 0) {
                                if (--parenCount == 1) {
                                    methods++;
                                }
                                i++;    // move char pointer forward in line
                            }
                        }
                    }

                    // Handle end of comment block
                    if (line.endsWith("*/"))
                        inBlockComment = false;
                }
            }

        } catch (IOException ioe) {
            System.out.println("Error reading file: " + file);
            System.out.println(ioe.toString());
            System.out.println();
        } finally {
            try {
                if (in != null)
                    in.close();
                if (isr != null)
                    isr.close();
                if (isr != null)
                    fis.close();
            } catch (Exception ioe) {
            }
        }

        // Store Lines of Code counts for this file
        curr_blankLines = blankLines;
        curr_codeLines = codeLines;
        curr_commentLines = commentLines;
        curr_rawLines = rawLines;
        curr_methods = methods;

        // Update global counts
        LOC.blankLines += blankLines;
        LOC.codeLines += codeLines;
        LOC.commentLines += commentLines;
        LOC.rawLines += rawLines;
        LOC.methods += methods;

        // Store line counts for this file so they can be displayed in the statistics report
        if (listfiles == true) {
            // Per-file entries go into the same list as directory entries, ahead of their
            // directory's entry.
            dirStats.add(new LOCStatsObject(file.getName(), file.getAbsolutePath(), 1, curr_codeLines,
                curr_commentLines, curr_blankLines, curr_rawLines, curr_methods));
        }
    }

    /**
    * LOC main gathers command line parameters, iterates thru files and directories and
    * eventually outputs the results of the Lines Of Code count
    * @param args a list of options, directories and files
    */
    public static void main(String[] args) {

        dirStats = new ArrayList();
        baseFilename = "";
        boolean firstTime = true;
        // Arguments are handled in order and each path is processed when it is met, so an option
        // only affects paths that follow it.
        for (int i = 0; i < args.length; i++) {
            if (args[i].equalsIgnoreCase("-version")) {
                System.out.println(LOC.class.getName() + " version " + "\"" + classVersion +
                    "\"");
            }
            // Recursively search for Java source files in subdirectories
            else if (args[i].equalsIgnoreCase("-recursive")) {
                recursive = true;
            }
            // List every file processed with stats output
            else if (args[i].equalsIgnoreCase("-listfiles")) {
                listfiles = true;
            }
            //  Directory name for test code
            else if (args[i].equalsIgnoreCase("-testdir")) {
                // This consumes the following argument as the directory name, so -testdir must not
                // be the last argument.
                testDir = args[++i];
            }
            //  Optionally not process java interface files
            else if (args[i].equalsIgnoreCase("-skipinterfaces")) {
                skipinterfaces = true;
            }
            //  Optionally generate total stats and do not iterate
            else if (args[i].equalsIgnoreCase("-justtotals")) {
                justtotals = true;
            }
            // Perform the Lines of Code (LOC) logic
            else {
                // Filter any errant directory or file
                File file = new File(args[i]);
                if (file.exists()) {
                    // The first existing path becomes the base for the report heading and for
                    // shortening the paths shown.
                    if (firstTime) {
                        baseFilename = args[i];
                        firstTime = false;
                    }
                    if (file.isDirectory()) {
                        processDirectory(file);
                    } else {
                        processFile(file);
                    }
                } else {
                    System.out.println("File does not exist: " + file);
                    System.out.println();
                }
            }
        }

        // Usage is printed whenever no Java file was counted, including when only -version was
        // given.
        if (files > 0) {
            if (justtotals) {
                outputTotals();
            } else {
                outputStats();
            }
        } else if (files == 0) {
            System.out.println("Usage: java " + LOC.class.getName() +
                " [-version] [-recursive] [-listfiles]");
            System.out.println(
                "    [-testdir <string>] [-skipinterfaces] [-justtotals] [{<dir> | < file>}]...");
            System.out.println(" where: ");
            System.out.println("    -version           provide version of this class");
            System.out.println(
                "    -recursive         recurse files in all subdirectories (default is off)");
            System.out.println(
                "    -listfiles         output stats for every file (default is directories only)");
            System.out.println(
                "    -testdir <string>  this directory name holds test code (default is 'test')");
            System.out.println(
                "    -skipinterfaces    do not count java Interface files in stats");
            System.out.println(
                "    -justtotals        provide total stats for top-level only (overrides -listfiles)");
        }
    }
}
