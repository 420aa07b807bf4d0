package fenronia.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

/**
 * Standard Java filesystem configuration source.
 * 
 */

public class FileConfigSource
    extends
    ParsedConfigSource
    implements
    ReloadableConfigSource,
    PersistentConfigSource,
    Serializable
{
    /**
    * Class version information
    */
    public static final String classVersion = "4.0.3";

    public static final long serialVersionUID = 8839584329035955188L;

    protected File file;

    /**
     * Creates a new file configuration source at the location specified
     * by the file path.
     * 
     * @param file
     *            filesystem path of the configuration source to load
     */
    public FileConfigSource(File file)
        throws IOException
    {
        // The shared default parser is read now, so a later setDefaultLineParser does not change
        // this source.
        this(file, null, getDefaultLineParser());
    }

    /**
     * Creates a new file configuration source at the location specified
     * by the string filename.
     * 
     * @param filename
     *            string path of the configuration source to load
     */
    public FileConfigSource(String filename)
        throws IOException
    {
        this(new File(filename), null, getDefaultLineParser());
    }

    /**
     * Creates a new file configuration source at the specified location
     * using the line parser specified.
     * 
     * @param file
     *            filesystem path of the configuration source to load
     * @param parser
     *            line parser to use when loading the file
     */
    public FileConfigSource(File file, LineParser parser)
        throws IOException
    {
        this(file, null, parser);
    }

    /**
     * Creates a new file configuration source at the location specified
     * by the string filename using the line parser specified.
     * 
     * @param filename
     *            string path of the configuration source to load
     * @param parser
     *            line parser to use when loading the file
     */
    public FileConfigSource(String filename, LineParser parser)
        throws IOException
    {
        this(new File(filename), null, parser);
    }

    /**
     * Creates a new file configuration source at the specified location
     * and gives it the name specified.
     * 
     * @param file
     *            filesystem path of the configuration source to load
     * @param name
     *            name to assign to this source
     */
    public FileConfigSource(File file, String name)
        throws IOException
    {
        this(file, name, getDefaultLineParser());
    }

    /**
     * Creates a new file configuration source at the location specified
     * by the string filename and gives it the name specified.
     * 
     * @param filename
     *            string path of the configuration source to load
     * @param name
     *            name to assign to this source
     */
    public FileConfigSource(String filename, String name)
        throws IOException
    {
        this(new File(filename), name, getDefaultLineParser());
    }

    /**
     * Constructor that allows the caller to specify all configuration
     * source behavior.
     * 
     * @param file
     *            filesystem resource to load
     * @param name
     *            name of the source or null to use the default name
     * @param parser
     *            line parser to use when loading the file
     */
    public FileConfigSource(File file, String name, LineParser parser)
        throws IOException
    {
        // The default name keeps only the last path element: /etc/app/app.cfg becomes "FILE:
        // app.cfg", so files with the same simple name share a default name. A null file throws
        // NullPointerException here.
        super(name == null ? "FILE: " + file.getName() : name, parser);
        // Must be set before load, because load reads through getInputStream, which opens this
        // field.
        this.file = file;
        // Loading happens in the constructor. A missing file makes construction fail with the
        // FileNotFoundException from FileInputStream, and events fire before the constructor
        // returns.
        load(true);
    }

    /**
     * Creates a new file configuration source at the location specified
     * by the string filename and gives it the name specified using
     * the line parser specified.
     * 
     * @param filename
     *            string path of the configuration source to load
     * @param name
     *            name to assign to this source
     * @param parser
     *            line parser to use when loading the file
     */
    public FileConfigSource(String filename, String name, LineParser parser)
        throws IOException
    {
        this(new File(filename), name, parser);
    }

    /**
     * Returns the filesystem file for this configuration source.
     */
    public File getFile()
    {
        return file;
    }
    
    /**
     * Returns the standard name associated with this configuration source.
     * This returns the full path name since the name given at construction
     * time may have included a prefix. If you need the configuration name,
     * use the ConfigSource.getName method.
     */
    public String getFilename()
    {
        // A relative file resolves against the working directory at the time of the call.
        return file.getAbsolutePath();
    }
    
    /**
     * Returns an input stream for the underlying resource.
     */
    public InputStream getInputStream()
        throws IOException
    {
        // Each call opens a new stream that the caller must close, as load does.
        return new FileInputStream(file);
    }

    /**
     * Saves the current configuration to the file of this source.
     */
    public void save()
        throws IOException
    {
        // Passes the separator of this source's own parser rather than a fixed one.
        save(file, lineParser.getSeparatorChar());
    }
    
	/**
	 * Output version and help message and exit
	 * @param args commandline arguments
	 */
	public static void main(String[] args)
	{
		if ((args.length == 1) && (args[0].equalsIgnoreCase("-version")))
		{
		   System.out.println(FileConfigSource.class.getName() +
							  " version \"" +
							  classVersion +
							  "\"");
		}
		else
		{
		   System.out.println("Usage: java " +
			  FileConfigSource.class.getName() +
							  " -version");
		}
	}
}
