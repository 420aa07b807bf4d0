package fenronia.config;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Tokenizes keys and values from a properties file loaded from the ClassLoader.
 */
public class ClassLoaderConfigSource extends ParsedConfigSource implements ReloadableConfigSource
{
	public static final String classVersion = "7.0.1";
	public static final long serialVersionUID = 6282553995396530562L;
	
	/** The path of the file to load from the CLASSPATH. */
	protected String file;
	
	/**
	 * Creates a ClassLoaderConfigSource from a file on the ClassLoader.
	 * 
	 * @param file The path to the file to be loaded from the ClassLoader.
	 * @throws IOException If an I/O error occurs reading the source.
	 * @throws NullPointerException If <code>file</code> is null.
	 */
	public ClassLoaderConfigSource(String file) throws IOException
	{
		this(file, null, getDefaultLineParser());
	}
	
	/**
	 * Creates a ClassLoaderConfigSource from a file on the ClassLoader.
	 * 
	 * @param file The path to the file to be loaded from the ClassLoader.
	 * @param parser The line parser to use to parse the file into key-value pairs.
	 * @throws IOException If an I/O error occurs reading the source.
	 * @throws NullPointerException If <code>file</code> is null.
	 */
	public ClassLoaderConfigSource(String file, LineParser parser) throws IOException
	{
		this(file, null, parser);
	}
	
	/**
	 * Creates a ClassLoaderConfigSource from a file on the ClassLoader.
	 * 
	 * @param file The path to the file to be loaded from the ClassLoader.
	 * @param name The name of this source.
	 * @throws IOException If an I/O error occurs reading the source.
	 * @throws NullPointerException If <code>file</code> is null.
	 */
	public ClassLoaderConfigSource(String file, String name) throws IOException
	{
		this(file, name, getDefaultLineParser());
	}
	
	/**
	 * Creates a ClassLoaderConfigSource from a file on the ClassLoader.
	 * 
	 * @param file The path to the file to be loaded from the ClassLoader.
	 * @param name The name of this source.
	 * @param parser The line parser to use to parse the file into key-value pairs.
	 * @throws IOException If an I/O error occurs reading the source.
	 * @throws NullPointerException If <code>file</code> is null.
	 */
	public ClassLoaderConfigSource(String file, String name, LineParser parser) throws IOException
	{
		// The default name is built from the path, so "app.properties" with no name gives
		// "ClassLoader: app.properties".
		super(name != null ? name : "ClassLoader: " + file, parser);
		this.file = file;
		// The resource is read during construction. That is why file must be assigned before this
		// call, and why a missing resource makes the constructor itself throw.
		load(true);
	}
	
	/**
	 * Returns an InputStream for reading a file on the ClassLoader.
	 * 
	 * @return An InputStream for reading a file on the ClassLoader.
	 * @throws IOException If an I/O error occurs obtaining the InputStream.
	 */
	public InputStream getInputStream() throws IOException
	{
		// Resolution uses the calling thread's context class loader, not the loader of this class.
		// The same path can therefore find different resources depending on which thread builds or
		// reloads the source.
		ClassLoader loader= Thread.currentThread().getContextClassLoader();
		URL resource= loader.getResource(file);
		
		// getResource returns null when nothing matches. That case is reported as
		// FileNotFoundException, an IOException, so callers handle "not found" and "unreadable"
		// through the same throws clause.
		if (resource != null)
			return resource.openStream();
		else
			throw new FileNotFoundException("Could not find file on CLASSPATH: " + file);
	}
	
	/**
	 * Returns the path of the file to be loaded from the ClassLoader.
	 * 
	 * @return The path of the file to be loaded from the ClassLoader.
	 */
	public String getFile()
	{
		return file;
	}
	
	/**
	 * Main method for command line invocation.
	 * @param args Arguments passed on the command line.
	 */
	public static void main(String[] args)
	{
		// Only exactly one argument equal to "-version", in any letter case, prints the version.
		// Anything else, including no arguments, prints usage.
		if (args.length == 1 && args[0].equalsIgnoreCase("-version"))
		{
			System.out.println(ClassLoaderConfigSource.class.getName() + " version \"" + classVersion + "\"");
		}
		else
		{
			System.out.println("Usage: java " + ClassLoaderConfigSource.class.getName() + " -version");
		}
	}
}
