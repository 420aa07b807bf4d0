package fenronia.config;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;

/**
 * Abstract base class for configuration source classes that provides
 * character-oriented stream-based access to the underlying configuration
 * resource.
 * 
 */

public abstract class ParsedConfigSource
    extends
    SimpleConfigSource
    implements
    Serializable
{
    /**
    * Class version information
    */
    public static final String classVersion = "4.0";

    public static final long serialVersionUID = -7414769443741467205L;

    /** Singleton instance the default parser */
    protected static LineParser defaultLineParser = new DefaultLineParser();

    /** Parser to use when reading from the string-oriented storage layer */
    protected LineParser lineParser;

    /**
     * Main constructor for derived classes.
     * 
     * @param name
     *            name of the configuration source
     * @param lineParser
     *            data parser to use when loading configuration values
     * 
     * @exception IOException
     *                if the input stream cannot be created successfully
     */
    public ParsedConfigSource(String name, LineParser lineParser)
        throws IOException
    {
        // Does not load. Subclasses call load once the fields their getInputStream needs are set,
        // as FileConfigSource does.
        super(name);
        this.lineParser = lineParser;
    }

    /**
     * Returns the default parser used when none is specified. The default is
     * DefaultLineParser.
     */
    public static LineParser getDefaultLineParser()
    {
        // One instance is shared by every source built with the default. DefaultLineParser keeps
        // its settings in static fields as well.
        return defaultLineParser;
    }

    public abstract InputStream getInputStream()
        throws IOException;

    /**
     * Returns the string parser for this configuration source.
     */
    public LineParser getLineParser()
    {
        return lineParser;
    }

    /**
     * Actually performs the load of the configuration resource.
     * 
     * @param fireEvents
     *            if set to true, events are generated as each value is loaded.
     *            Using this, and other flags can help seperate the act of
     *            loading and providing events.
     */
    protected synchronized void load(boolean fireEvents)
        throws IOException
    {
        // An IOException from opening the stream propagates. Only errors on closing are ignored.
        InputStream in = null;
        try {
            in = getInputStream();
            BufferedInputStream bis = new BufferedInputStream(in);
            // InputStreamReader without a charset decodes with the platform default charset.
            BufferedReader reader = new BufferedReader(new InputStreamReader(bis));
            String line = null;
            if (!(lineParser instanceof MultiLineParser)) {
                while (( line = reader.readLine() ) != null) {
                    // Lines go to the parser untrimmed here, while the multi-line branch trims
                    // them.
                    KeyValuePair pair = lineParser.parse(line);
                    if (pair != null) {
                        add(pair, fireEvents);
                    }
                }
            } else {
                MultiLineParser parser = (MultiLineParser) lineParser;
                String loppedLine;
                while (( line = reader.readLine() ) != null) {
                    // Empty and comment lines are dropped before the continuation check, so they
                    // cannot start a continued line.
                    if (line.length() > 0 && !parser.isComment(line)) {
                        while (parser.isContinued(line)) {
                            String nextLine = reader.readLine();
                            if (nextLine == null) {
                                nextLine = "";
                            }
                            // The last character, taken as the continuation marker, is dropped
                            // before the next line is appended. At end of file an empty line is
                            // appended, so each further pass only shortens the line.
                            loppedLine = line.substring(0, line.length() - 1);
                            line = loppedLine + parser.getContinued(nextLine);
                        }
                        KeyValuePair pair = parser.parse(line.trim());
                        if (pair != null) {
                            add(pair, fireEvents);
                        }
                    }
                }
            }
        } finally {
            if (in != null) {
                try {
                    // Closing the underlying stream is enough, since the readers only wrap it. A
                    // close error is ignored so it cannot replace an exception from reading.
                    in.close();
                } catch (IOException e) {
                // Ignored
                }
            }
        }
    }

    /**
     * Sets the default parser called parser.
     * 
     * @param parser
     *            default string parser instance to use
     */
    public static void setDefaultLineParser(LineParser parser)
    {
        // Affects only sources built afterwards. Existing ones keep the parser they were given.
        defaultLineParser = parser;
    }

	/**
	 * Output version and help message and exit
	 * @param args commandline arguments
	 */
	public static void main(String[] args)
	{
		if ((args.length == 1) && (args[0].equalsIgnoreCase("-version")))
		{
		   System.out.println(ParsedConfigSource.class.getName() +
							  " version \"" +
							  classVersion +
							  "\"");
		}
		else
		{
		   System.out.println("Usage: java " +
			  ParsedConfigSource.class.getName() +
							  " -version");
		}
	}
}
