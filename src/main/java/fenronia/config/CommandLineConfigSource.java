package fenronia.config;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Tokenizes keys and values passed in on the command line.
 * <p>
 * Accepts values in the format "-key" or "-key=value".
 */
public class CommandLineConfigSource extends AbstractConfigSource
{
	public static final String classVersion = "5.0.1";
	
	public static final String DEFAULT_NAME = "CommandLine";
	public static final long serialVersionUID = 1623838713957032833L;
	
	/** The set of arguments passed on the command line. */
	protected String[] args;
	
	/** The cached list of parsed key-value pairs. */
	protected List pairs= new ArrayList();
	
	/**
	 * Creates a new CommandLineConfigSource with the given command line arguments.
	 * 
	 * @param args The command line arguments to be parsed.
	 */
	public CommandLineConfigSource(String[] args)
	{
		this(args, DEFAULT_NAME);
	}
	
	/**
	 * Creates a new CommandLineConfigSource with the given command line arguments.
	 * 
	 * @param args The command line arguments to be parsed.
	 * @param name The name of this source.
	 */
	public CommandLineConfigSource(String[] args, String name)
	{
		super(name);
		this.args= args;
		
		// Parsing happens once, here. Later changes to the args array are not reflected in pairs.
		parse();
	}
	
	/**
	 * Returns the arguments that were passed on the command line.
	 * 
	 * @return The arguments that were passed on the command line.
	 */
	public String[] getArgs()
	{
		return args;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public Object getChild(int index)
	{
		return pairs.get(index);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public int getChildCount()
	{
		return pairs.size();
	}
	
	/**
	 * {@inheritDoc}
	 */
	public Iterator keyValuePairIterator()
	{
		return pairs.iterator();
	}
	
	protected void parse()
	{
		// A null argument array leaves the source with no pairs instead of failing.
		if (args == null)
			return;
		
		for (int i= 0; i < args.length; i++)
		{
			KeyValuePair value= parseElement(args[i]);
			if (value != null)
			{
				pairs.add(value);
			}
		}
	}
	
	protected KeyValuePair parseElement(String element)
	{
		KeyValuePair pair;
		
		// Arguments without a leading '-' are skipped. parse drops the null returned here, so
		// positional arguments never become pairs.
		if (!element.startsWith("-"))
		{
			return null;
		}
		else
		{
			String key, value= "";
			// The split is at the first '=' only. "-a=b=c" gives key "a" and value "b=c".
			int equals= element.indexOf('=');
			
			// A bare flag keeps everything after the dash as its key with an empty value. "-debug"
			// gives key "debug" and value "".
			key= element.substring(1);
			
			if (equals != -1)
			{
				key= element.substring(1, equals);
				
				// A trailing '=' leaves the value empty rather than failing. "-name=" gives key
				// "name" and value "", and "-=x" gives key "" and value "x".
				if (equals < element.length() - 1)
				{
					value= element.substring(equals + 1);
				}
			}
			
			pair= new KeyValuePair(key, value);
		}
		
		return pair;
	}
	
	/**
	 * Main method for command line invokation.
	 * @param args Arguments passed on the command line.
	 */
	public static void main(String[] args)
	{
		if (args.length == 1 && args[0].equalsIgnoreCase("-version"))
		{
			System.out.println(CommandLineConfigSource.class.getName() + " version \"" + classVersion + "\"");
		}
		else
		{
			System.out.println("Usage: java " + CommandLineConfigSource.class.getName() + " -version");
		}
	}
}
