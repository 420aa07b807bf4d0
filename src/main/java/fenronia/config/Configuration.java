package fenronia.config;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * <p>
 * A composite configuration source that combines system properties, command
 * line arguments and configuration files.
 * </p>
 * 
 * <p>
 * Entries whose key matches configPath (in any case) list directories,
 * separated by the <code>{@link fenronia.config.Configuration#PATH_SEPARATOR}</code>,
 * that are searched for configuration files. Entries whose key ends in config
 * name further configuration files, URLs or CLASSPATH resources to load.
 * </p>
 * 
 * <p>
 * Note that the configuration path provided on the command line (the args
 * parameter) and in the system properties is evaluated <em>before</em>
 * actually loading individual configuration files.
 * </p>
 *
 */

public class Configuration extends ConfigValues
{
    
    /**
    * Class version information
    */
    public static final String classVersion = "4.0";

    public static final long serialVersionUID = 7095346708499841614L;

    /** Standard name of this configuration source type */
    public static final String NAME = "Configuration";

    /** Standard character used to separate items in the config.path */
    public static final String PATH_SEPARATOR = ";";

    /** Raw command line passed to the constructor */
    protected String[] args;

    /** Load path for commmand line specified configs */
    protected List<File> configPath = new ArrayList<File>();
    
    /** List of files successfuly loaded as configuration sources */
    protected List loadedFiles = new ArrayList();

    /**
     * Loads standard configuration information contained in Java system
     * properties (the equivalent of the System.getProperties method).
     */
    public Configuration()
    {
        this(null, null, true);
    }

    /**
     * Loads the system properties and the named configuration file.
     * 
     * @param filename
     *            name of the configuration file to load
     */
    public Configuration(String filename)
    {
        this(null, filename, true);
    }

    /**
     * Constructs a standard configuration.
     * 
     * @param args
     *            command line arguments
     */
    public Configuration(String[] args)
    {
        this(args, null, true);
    }

    /**
     * @param args
     *            command line arguments
     * @param sysProps
     *            set to false to leave out the system properties
     * 
     */
    public Configuration(String[] args, boolean sysProps)
    {
        this(args, null, sysProps);
    }

    /**
     * Constructs a configuration using the command line specified, the
     * system properties and the named configuration file.
     * 
     * @param args
     *            command line arguments
     * 
     * @param defaultConfigFilename
     *            name of the configuration file to load, or null
     */
    public Configuration(String[] args, String defaultConfigFilename)
    {
        this(args, defaultConfigFilename, true);
    }

    /**
     * Standard constructor that allows the caller to specify all startup
     * information.
     * 
     * @param args
     *            command line arguments
     * 
     * @param defaultConfigFilename
     *            name of the configuration file to load, or null
     * @param sysProps
     *            if set to false, the system properties are left out
     */
    public Configuration(String[] args, String defaultConfigFilename, boolean sysProps)
    {
        // Sources are built first but attached last. Every config path entry is gathered before
        // any file is loaded, and all loaded files are added ahead of the property and command
        // line sources.
        super(NAME);
        this.args = args;
        ConfigSource propertySrc = null;
        ConfigSource commandLineSrc = null;
        
        if (sysProps) {
            propertySrc = new PropertiesConfigSource(System.getProperties());
        }
        if (args != null) {
            commandLineSrc = new CommandLineConfigSource(args);
        }

        if (commandLineSrc != null) {
            // Command line path entries are gathered before the system property ones, so findFile
            // searches their directories first.
            getConfigPath(commandLineSrc);
        }
        if (propertySrc != null) {
            getConfigPath(propertySrc);
        }

        // Nested files load only after both sources have added to the path, so a name from either
        // source can be found in a directory given by the other.
        if (commandLineSrc != null) {
            loadNestedFiles(commandLineSrc);
        }
        if (propertySrc != null) {
            loadNestedFiles(propertySrc);
        }

        // Loaded after the nested files. If it resolves to a file already loaded through a config
        // entry, it is skipped.
        if (defaultConfigFilename != null) {
            loadFile(defaultConfigFilename);
        }

        if (propertySrc != null) {
            super.add(propertySrc);
        }
        if (commandLineSrc != null) {
            super.add(commandLineSrc);
        }
    }
    
    
    /**
     * Every added source has its config entries loaded at once, which is how files named inside
     * loaded files are loaded in turn. Its configPath entries are not read here; only loadFile
     * reads them.
     */
    public ConfigSource add(ConfigSource src)
    {
        super.add(src);
        loadNestedFiles(src);
        return src;
    }


    /**
     * Returns an array containing all command line arguments passed in.
     */
    public String[] getArgs()
    {
        return args;
    }
    
    /**
     * Finds and parses configPath tokens in the source specified.  Directories
     * that exist and can be read are added to the current config path list.
     * Other entries are not added and a warning is printed instead.
     * @param source source to search for configPath entries
     */
    protected void getConfigPath(ConfigSource source)
    {
        Iterator it = source.keyValuePairIterator();
        // The bracketed letters make the match ignore case, so configPath, CONFIGPATH and
        // ConfigPath are all read.
        Matcher matcher = new StringMatcher("[Cc][Oo][Nn][Ff][Ii][Gg][Pp][Aa][Tt][Hh]");
        
        while(it.hasNext()) {
            KeyValuePair pair = (KeyValuePair) it.next();
            if (matcher.matches(pair.getKey())) {
                String path = pair.getValue();
                // StringTokenizer skips empty items, so "a;;b;" yields only the directories a and
                // b. Directories are appended in order, and duplicates are kept.
                StringTokenizer st = new StringTokenizer(path,PATH_SEPARATOR);
                int i = 0;
                while(st.hasMoreTokens())
                {
                    File file = new File(st.nextToken());
                    // A bad entry is reported on standard error and skipped. It never stops
                    // construction.
                    if (file.isDirectory() && file.canRead()){
                        configPath.add(file);
                    }else {
                        if(!file.isDirectory()){
                            System.err.println("ConfigPath warning: No such directory: "+file);
                        }
                        else{
                            System.err.println("ConfigPath warning: Directory not readable: "+file);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Returns the file found, or null if none was found.
     * @param filename name of the file to find, directly or on the config path
     * @return The file found, or null if none was found.
     */
    protected File findFile(String filename) throws IOException
    {
        // The name is tried as given first, relative to the working directory, before any config
        // path directory.
        File file = new File(filename);
        if (file.exists()) {
            if (file.canRead()) {
                return file;
            }
            // An existing but unreadable file throws here instead of falling through, so a later
            // directory is never tried for it.
            throw new IOException("Cannot read: " + file.getAbsolutePath());
        }
        Iterator it = configPath.iterator();
        while(it.hasNext()){
            File directory = (File) it.next();
            file = new File(directory, filename);
            if (file.exists()) {
                if (file.canRead()) {
                    return file;
                }
                throw new IOException("Cannot read: " + file.getAbsolutePath());
            }
        }
        // Null tells loadFile to try the name as a URL or CLASSPATH resource.
        return null;
    }
    
    /**
     * Finds and loads the file with the name given.  The file name can be an absolute
     * or relative path name, or part of a path on the config path.
     * Note: path configuration entries are enabled as files are loaded, so files found on the
     * path will all have access to the path as it was defined at the time the source was
     * added to this configuration source.
     * 
     * @param filename name of the file to load
     */
    protected void loadFile(String filename){
        // FileNotFoundException is caught before IOException, its superclass, so a missing source
        // gets its own message. Either failure is only printed, so one bad source does not stop
        // the others.
        try {
            File file = findFile(filename);
            if (file != null)
            {
                // Tracking absolute paths stops a file from loading twice and ends cycles of files
                // that name each other.
                if (!loadedFiles.contains(file.getAbsolutePath())){
                    loadedFiles.add(file.getAbsolutePath());
                    ConfigSource cs = new FileConfigSource(file);
                    // add loads this file's nested config entries before the next line reads its
                    // configPath. Those nested files cannot use directories this same file
                    // declares; only files loaded later can.
                    add(cs);
                    getConfigPath(cs);
                }
            } // if not local file see if it is a URL     
            else {
                ConfigSource cs = null;
                try {
                    // attempt to test for case where the string represents a URL or CLASSPATH resource
                    cs = new URLConfigSource(filename);
                } catch (MalformedURLException murle) {
                    // A name that is not a valid URL is taken as a CLASSPATH resource.
                    cs = new ClassLoaderConfigSource(filename);
                }
                // URLs and resources are tracked by the name as given, not by a resolved location.
                if (!loadedFiles.contains(filename)){
                    loadedFiles.add(filename);
                    add(cs);
                    getConfigPath(cs);
                }
            }
        } catch (FileNotFoundException fnfe) {
            System.err.println("Could not locate configuration file, URL, or CLASSPATH resource: " +
                    filename + "\n");
        } catch (IOException ioe){
            System.err.println("Error loading configuration source: " + filename + 
                "\n" + ioe + "\n" );
        }
    }
    
    /**
     * Loads every non-empty value of an entry whose key ends in config.
     * @param source source to search for config entries
     */
    protected void loadNestedFiles(ConfigSource source)
    {
        Iterator it = source.keyValuePairIterator();
        // The trailing $ limits this to keys ending in config, in any case, such as app.config. An
        // entry with an empty value loads nothing.
        StringMatcher matcher = new StringMatcher("[Cc][Oo][Nn][Ff][Ii][Gg]$");
        while(it.hasNext()) {
            KeyValuePair kvp = (KeyValuePair) it.next();
            if (matcher.matches(kvp.getKey()) && !kvp.getValue().equals("")) {
          
                loadFile(kvp.getValue());
            }
        }
    }

    /**
     * Output version and help message and exit
     * @param args commandline arguments
     */
    public static void main(String[] args)
    {
        // Prints the version only for exactly one argument, -version in any case. Anything else
        // prints the usage line.
        if ((args.length == 1) && (args[0].equalsIgnoreCase("-version")))
        {
            System.out.println(Configuration.class.getName() +
                               " version \"" +
                               classVersion +
                               "\"");
        }
        else
        {
            System.out.println("Usage: java " +
                Configuration.class.getName() +
                               " -version");
        }
    }
}
