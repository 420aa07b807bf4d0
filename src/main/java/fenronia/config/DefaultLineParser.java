package fenronia.config;

/**
 * Standard configuration file parser that locates and parses a single line of
 * name value pairs. The default parsers format consists of a key name followed
 * by an optional separator character (default is '='), followed by optional
 * whitespace, followed by an optional value that is terminated with a new line
 * or optional comment character ('#'), followed by optional trailing whitespace
 * characters, all of which are removed.
 * 
 */

public class DefaultLineParser
    implements
    LineParser
{
    /**
    * Class version information
    */
    public static final String classVersion = "4.0.1";

    public static final long serialVersionUID = -7442376677013111185L;

    /**
     * These settings are static, so a change applies to every DefaultLineParser at once, including
     * the shared default parser.
     */
    protected static String commentChar = "#";

    protected static String separatorChar = "=";

    protected static boolean allowCommentAfterSeparator = true;

    /**
     * Returns the current comment character being used by the default parser.
     */
    public static String getCommentChar()
    {
        return commentChar;
    }

    /**
     * Returns the current separator character being used by the default parser.
     */
    @Override
    public String getSeparatorChar()
    {
        return separatorChar;
    }

    /**
     * Parses the specified line and attempts to locate a key value pair.
     * 
     * @param line
     *            line to parse
     * 
     */
    @Override
    public KeyValuePair parse(String line)
    {
        String key = null;
        String value = null;
        line = line.trim();
        // Blank and comment lines give null, which callers take as no pair. A trimmed line must
        // start with the whole comment string to count here.
        if (line.length() == 0 || line.startsWith(commentChar)) {
            return null;
        }
        // The key is the text before the first whole separator string. A line with no
        // separator yields the whole line as key and an empty value.
        int sepIndex = line.indexOf(separatorChar);
        key = (sepIndex < 0 ? line : line.substring(0, sepIndex)).trim();
        if (key.length() == 0) {
            return null;
        }

        value = "";

        // For a line like "key=", the rest is empty and the value stays empty.
        String rest = sepIndex < 0 ? "" : line.substring(sepIndex + separatorChar.length()); // Skip the separator
        if (allowCommentAfterSeparator) {
            // Only the first whole comment string ends the value, so later separators stay
            // in the value: "a=b=c # x" gives key a and value b=c.
            int commentIndex = rest.indexOf(commentChar);
            value = (commentIndex < 0 ? rest : rest.substring(0, commentIndex)).trim();
        } else {
            // Lines from readLine hold no newline, so the value runs to the end of the line.
            value = rest.trim();
        }

        return new KeyValuePair(key, value);
    }

    /**
     * Sets the standard character used to represent comments in the default
     * configuration file format. The default is '#'.
     * 
     * @param c
     *            comment string, may be multi-character
     */
    public static void setCommentChar(String c)
    {
        commentChar = c;
    }

    /**
     * Sets the standard separator character the for the default configuration
     * file format. The default is '='.
     * 
     * @param c
     *            the string used to separate the key from the value
     */
    public static void setSeparatorChar(String c)
    {
        separatorChar = c;
    }

    /**
     * Sets a flag which determines if a comment will be interpreted if it
     * follows the separator char. If not, the value runs to the end of the
     * line.
     * 
     * @param commentFlag
     *            true to end the value at the comment character
     * 
     */
    public static void setAllowCommentAfterSeparator(boolean commentFlag)
    {
        allowCommentAfterSeparator = commentFlag;
    }

	/**
	 * Output version and help message and exit
	 * @param args commandline arguments
	 */
	public static void main(String[] args)
	{
		if ((args.length == 1) && (args[0].equalsIgnoreCase("-version")))
		{
		   System.out.println(DefaultLineParser.class.getName() +
							  " version \"" +
							  classVersion +
							  "\"");
		}
		else
		{
		   System.out.println("Usage: java " +
			  DefaultLineParser.class.getName() +
							  " -version");
		}
	}
}
