package fenronia.config;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * A utility class provides access to values from a global, in-memory configuration.
 */
public class Config implements Serializable
{
	public static final String classVersion = "4.0";
	
	public static final String NAME = "Config";
	public static final long serialVersionUID = 6770451615761120701L;
	
	/** The global configuration object. */
	protected static ConfigValues config= new ConfigValues(NAME);
	
	/**
	 * All access goes through the static methods and the single shared config instance, so the
	 * class is never instantiated.
	 */
	private Config() {}
	
	/**
	 * Adds a new name-value pair to the configuration.
	 * 
	 * @param addItem The name-value pair to be added.
	 * @return The name-value pair that was added to the configuration.
	 */
	public static KeyValuePair add(KeyValuePair addItem)
	{
		// ConfigValues inserts new pairs at the front. An added pair therefore shadows any
		// existing pair with the same key, compared case-insensitively.
		return config.add(addItem);
	}
	
	/**
	 * Adds a new name-value pair to the configuration.
	 * 
	 * @param key The name of the value that was added.
	 * @param value The value that was added.
	 * @return The name-value pair that was added to the configuration.
	 * @throws IllegalArgumentException If the specified key does not match any
	 *             value
	 */
	public static KeyValuePair add(String key, String value) throws IllegalArgumentException
	{
		return config.add(key, value);
	}
	
	/**
	 * Gets a boolean object value from the configuration.
	 * 
	 * @param key The configuration key of the value to be read.
	 * @return The value of the configuration option.
	 * @throws NoSuchElementException If no value is associated with the given key.
	 */
	public static Boolean getBooleanObject(String key) throws NoSuchElementException
	{
		return config.getBooleanObject(key);
	}
	
	/**
	 * Gets a boolean object value from the configuration.
	 * 
	 * @param key The configuration key of the value to be read.
	 * @param defaultVal The default value to return if no value is found for the key.
	 * @return The value of the configuration option.
	 */
	public static Boolean getBooleanObject(String key, Boolean defaultVal)
	{
		return config.getBooleanObject(key, defaultVal);
	}
	
	/**
	 * Gets a boolean primitive value from the configuration.
	 * 
	 * @param key The configuration key of the value to be read.
	 * @return The value of the configuration option.
	 * @throws NoSuchElementException If no value is associated with the given key.
	 */
	public static boolean getBooleanValue(String key) throws NoSuchElementException
	{
		return config.getBooleanValue(key);
	}
	
	/**
	 * Gets a boolean primitive value from the configuration.
	 * 
	 * @param key The configuration key of the value to be read.
	 * @param defaultVal The default value to return if no value is found for the key.
	 * @return The value of the configuration option.
	 */
	public static boolean getBooleanValue(String key, boolean defaultVal)
	{
		return config.getBooleanValue(key, defaultVal);
	}
	
	/**
	 * Gets the global configuration as a ConfigValues object instance.
	 * 
	 * @return The global configuration as a ConfigValues object instance.
	 */
	public static ConfigValues getConfigValues()
	{
		// This returns the live global object, not a copy. Changes made through it are seen by
		// every caller of Config.
		return config;
	}
	
	/**
	 * Gets a double object value from the configuration.
	 * 
	 * @param key The configuration key of the value to be read.
	 * @return The value of the configuration option.
	 * @throws NoSuchElementException If no value is associated with the given key.
	 */
	public static Double getDoubleObject(String key) throws NoSuchElementException
	{
		return config.getDoubleObject(key);
	}
	
	/**
	 * Gets a double object value from the configuration.
	 * 
	 * @param key The configuration key of the value to be read.
	 * @param defaultVal The default value to return if no value is found for the key.
	 * @return The value of the configuration option.
	 */
	public static Double getDoubleObject(String key, Double defaultVal)
	{
		return config.getDoubleObject(key, defaultVal);
	}
	
	/**
	 * Gets a double primitive value from the configuration.
	 * 
	 * @param key The configuration key of the value to be read.
	 * @return The value of the configuration option.
	 * @throws NoSuchElementException If no value is associated with the given key.
	 */
	public static double getDoubleValue(String key) throws NoSuchElementException
	{
		return config.getDoubleValue(key);
	}
	
	/**
	 * Gets a double primitive value from the configuration.
	 * 
	 * @param key The configuration key of the value to be read.
	 * @param defaultVal The default value to return if no value is found for the key.
	 * @return The value of the configuration option.
	 */
	public static double getDoubleValue(String key, double defaultVal)
	{
		return config.getDoubleValue(key, defaultVal);
	}
	
	/**
	 * Parses a command-line flag using the global configuration object.
	 * 
	 * @param flag The flag to be parsed.
	 * @return <code>true</code> if the flag was passed to the application,
	 *         otherwise, <code>false</code>.
	 */
	public static boolean getFlag(String flag)
	{
		return config.getFlag(flag);
	}
	
	/**
	 * Gets a float object value from the configuration.
	 * 
	 * @param key The configuration key of the value to be read.
	 * @return The value of the configuration option.
	 * @throws NoSuchElementException If no value is associated with the given key.
	 */
	public static Float getFloatObject(String key) throws NoSuchElementException
	{
		return config.getFloatObject(key);
	}
	
	/**
	 * Gets a float object value from the configuration.
	 * 
	 * @param key The configuration key of the value to be read.
	 * @param defaultVal The default value to return if no value is found for the key.
	 * @return The value of the configuration option.
	 */
	public static Float getFloatObject(String key, Float defaultVal)
	{
		return config.getFloatObject(key, defaultVal);
	}
	
	/**
	 * Gets a float primitive value from the configuration.
	 * 
	 * @param key The configuration key of the value to be read.
	 * @return The value of the configuration option.
	 * @throws NoSuchElementException If no value is associated with the given key.
	 */
	public static float getFloatValue(String key) throws NoSuchElementException
	{
		return config.getFloatValue(key);
	}
	
	/**
	 * Gets a float primitive value from the configuration.
	 * 
	 * @param key The configuration key of the value to be read.
	 * @param defaultVal The default value to return if no value is found for the key.
	 * @return The value of the configuration option.
	 */
	public static float getFloatValue(String key, float defaultVal)
	{
		return config.getFloatValue(key, defaultVal);
	}
	
	/**
	 * Gets an integer object value from the configuration.
	 * 
	 * @param key The configuration key of the value to be read.
	 * @return The value of the configuration option.
	 * @throws NoSuchElementException If no value is associated with the given key.
	 */
	public static Integer getIntegerObject(String key) throws NoSuchElementException
	{
		return config.getIntegerObject(key);
	}
	
	/**
	 * Gets an integer object value from the configuration.
	 * 
	 * @param key The configuration key of the value to be read.
	 * @param defaultVal The default value to return if no value is found for the key.
	 * @return The value of the configuration option.
	 */
	public static Integer getIntegerObject(String key, Integer defaultVal)
	{
		return config.getIntegerObject(key, defaultVal);
	}
	
	/**
	 * Gets an integer primitive value from the configuration.
	 * 
	 * @param key The configuration key of the value to be read.
	 * @return The value of the configuration option.
	 * @throws NoSuchElementException If no value is associated with the given key.
	 */
	public static int getIntValue(String key) throws NoSuchElementException
	{
		return config.getIntValue(key);
	}
	
	/**
	 * Gets an integer primitive value from the configuration.
	 * 
	 * @param key The configuration key of the value to be read.
	 * @param defaultVal The default value to return if no value is found for the key.
	 * @return The value of the configuration option.
	 */
	public static int getIntValue(String key, int defaultVal)
	{
		return config.getIntValue(key, defaultVal);
	}
	
	/**
	 * Gets a long object value from the configuration.
	 * 
	 * @param key The configuration key of the value to be read.
	 * @return The value of the configuration option.
	 * @throws NoSuchElementException If no value is associated with the given key.
	 */
	public static Long getLongObject(String key) throws NoSuchElementException
	{
		return config.getLongObject(key);
	}
	
	/**
	 * Gets a long object value from the configuration.
	 * 
	 * @param key The configuration key of the value to be read.
	 * @param defaultVal The default value to return if no value is found for the key.
	 * @return The value of the configuration option.
	 */
	public static Long getLongObject(String key, Long defaultVal)
	{
		return config.getLongObject(key, defaultVal);
	}
	
	/**
	 * Gets a long primitive value from the configuration.
	 * 
	 * @param key The configuration key of the value to be read.
	 * @return The value of the configuration option.
	 * @throws NoSuchElementException If no value is associated with the given key.
	 */
	public static long getLongValue(String key) throws NoSuchElementException
	{
		return config.getLongValue(key);
	}
	
	/**
	 * Gets a long primitive value from the configuration.
	 * 
	 * @param key The configuration key of the value to be read.
	 * @param defaultVal The default value to return if no value is found for the key.
	 * @return The value of the configuration option.
	 */
	public static long getLongValue(String key, long defaultVal)
	{
		return config.getLongValue(key, defaultVal);
	}
	
	/**
	 * Gets the key-value pair associated with the given key.
	 * 
	 * @param key The configuration key of the value to be read.
	 * @return The KeyValuePair associated with the given key.
	 */
	public static KeyValuePair getPair(String key)
	{
		// Returns null when the key is missing. The value getters that take no default throw
		// NoSuchElementException instead.
		return config.getPair(key);
	}
	
	/**
	 * Gets all of the name-value pairs accepted by the given matcher.
	 * 
	 * @param matcher The matcher to use to find the pairs to be matched.
	 * @return All of the name-value pairs accepted by the given matcher.
	 */
	public static Vector getPairs(Matcher matcher)
	{
		return config.getPairs(matcher);
	}
	
	/**
	 * Gets all of the name-value pairs that match the given regular expression.
	 * 
	 * @param exp The regular expression to use to find the pairs to be matched.
	 * @return All of the name-value pairs that match the given regular expression.
	 */
	public static Vector getPairs(String exp)
	{
		return config.getPairs(exp);
	}
	
	/**
	 * Gets the value associated with the given key.
	 * 
	 * @param key The configuration key of the value to be read.
	 * @return The String values associated with the given key.
	 * @throws NoSuchElementException If no value is associated with the given key.
	 */
	public static String getValue(String key) throws NoSuchElementException
	{
		return config.getValue(key);
	}
	
	/**
	 * Gets the value associated with the given key.
	 * 
	 * @param key The configuration key of the value to be read.
	 * @param defaultVal The default value to return if no value is found for the key.
	 * @return The String values associated with the given key.
	 */
	public static String getValue(String key, String defaultVal)
	{
		return config.getValue(key, defaultVal);
	}
	
	/**
	 * Gets the String values associated with the given key.
	 * 
	 * @param key The configuration key of the value to be read.
	 * @return An array of String values associated with the given key.
	 * @throws NoSuchElementException If no value is associated with the given key.
	 */
	public static String[] getStringValues(String key) throws NoSuchElementException
	{
		String[] value;
		// getPair searches the most recently added entries first, including nested sources, so the
		// newest matching pair supplies the values.
		KeyValuePair pair= config.getPair(key);
		
		// A missing key is turned into NoSuchElementException here, because getPair only returns
		// null.
		if (pair != null)
		{
			value= pair.getStringValues();
		}
		else
		{
			throw new NoSuchElementException("No such key: " + key);
		}
		
		return value;
	}
	
	/**
	 * Gets the value associated with the given hierarchical key.
	 * 
	 * @param hkey The hierarchical key to be used to retrieve the value, with
	 *            each level separated by a period.
	 * @return The value of the configuration option associated with the given key.
	 * @throws NoSuchElementException If no value is associated with the given key.
	 */
	public static String getHierarchical(String hkey) throws NoSuchElementException
	{
		return config.getHierarchical(hkey);
	}
	
	/**
	 * Gets the value associated with the given hierarchical key.
	 * 
	 * @param hkey The hierarchical key to be used to retrieve the value, with
	 *            each level separated by a period.
	 * @param defaultVal The default value to return if no value is found for the key.
	 * @return The value of the configuration option associated with the given key.
	 */
	public static String getHierarchical(String hkey, String defaultVal)
	{
		return config.getHierarchical(hkey, defaultVal);
	}
	
	/**
	 * Adds and installs values of the specified configuration to override
	 * existing values of the same name in the global configuration.
	 * 
	 * @param newConfig The configuration to be installed into the global,
	 *            in-memory configuration.
	 */
	public static synchronized void install(ConfigValues newConfig)
	{
		// The explicit check is needed because ConfigValues.add silently returns null for a null
		// source, which would hide the mistake.
		if (newConfig == null)
		{
			throw new NullPointerException("Can't install a null configuration!");
		}
		
		// newConfig is added as a whole source at the front of the global list. Its keys override
		// older ones without copying its pairs, and later changes to newConfig remain visible
		// through Config.
		config.add(newConfig);
	}
	
	/**
	 * Gets the global configuration as a ConfigValues object instance.
	 * 
	 * @return The global configuration as a ConfigValues object instance.
	 */
	public static ConfigValues instance()
	{
		// Same object as getConfigValues; both names return the one global instance.
		return config;
	}
	
	/**
	 * Indicates whether variable substitution is enabled for this configuration.
	 * 
	 * @return <code>true</code> if substitution is enabled, otherwise, <code>false</code>.
	 */
	public static boolean isSubstitutionEnabled()
	{
		// The flag is held statically by AbstractConfigSource, so it applies to every
		// configuration source, not only the global one.
		return AbstractConfigSource.isSubstitutionEnabled();
	}
	
	/**
	 * Removes the name-value pair associated with the given key.
	 * 
	 * @param key The configuration key of the value to be removed.
	 * @return The name-value pair that was removed, or <code>null</code>
	 *         if no value was found that matched the given key.
	 */
	public static KeyValuePair removePair(String key)
	{
		return config.removePair(key);
	}
	
	/**
	 * Removes all of the name-value pairs accepted by the given matcher.
	 * 
	 * @param matcher The matcher to use to find the pairs to be removed.
	 * @return All of the name-value pairs that were removed.
	 */
	public static Vector removePairs(Matcher matcher)
	{
		return config.removePairs(matcher);
	}
	
	/**
	 * Removes all of the name-value pairs that match the given regular expression.
	 * 
	 * @param exp The regular expression to use to find the pairs to be removed.
	 * @return All of the name-value pairs that were removed.
	 */
	public static Vector removePairs(String exp)
	{
		return config.removePairs(exp);
	}
	
	/**
	 * Saves the global, in-memory configuration to the specified file.
	 * 
	 * @param file The file to which to save the configuration.
	 * @throws IOException If the specified file cannot be saved or created.
	 */
	public static void save(File file) throws IOException
	{
		// This writes the whole merged configuration to the given file. It is separate from
		// ConfigValues.save(), which saves each persistent child source in place.
		config.save(file);
	}
	
	/**
	 * Sets whether variable substitution is enabled for this configuration.
	 * 
	 * @param enableSubstitution <code>true</code> to enable variable substitution, otherwise, <code>false</code>.
	 */
	public static void setSubstitutionEnabled(boolean enableSubstitution)
	{
		// Changing this affects substitution in every source in the process, because the setting
		// is static.
		AbstractConfigSource.setSubstitutionEnabled(enableSubstitution);
	}
	
	/**
	 * Updates the name-value pair associated with the given key.
	 * 
	 * @param key The configuration key for the value to be updated.
	 * @param newValue The new value.
	 * @return The name-value pair that was updated, or <code>null</code> if
	 *         no value was found that matched the given key.
	 */
	public static KeyValuePair updatePair(String key, String newValue)
	{
		return config.updatePair(key, newValue);
	}
	
	/**
	 * Updates all of the name-value pairs accepted by the given matcher.
	 * 
	 * @param matcher The matcher to use to find the pairs to be updated.
	 * @param newValue The new value.
	 * @return The name-value pairs that were updated.
	 */
	public static Vector updatePairs(Matcher matcher, String newValue)
	{
		return config.updatePairs(matcher, newValue);
	}
	
	/**
	 * Updates all of the name-value pairs that match the given regular expression.
	 * 
	 * @param exp The regular expression to use to find the pairs to be updated.
	 * @param newValue The new value.
	 * @return The name-value pairs that were updated.
	 */
	public static Vector updatePairs(String exp, String newValue)
	{
		return config.updatePairs(exp, newValue);
	}
	
	/**
	 * Main method for command line invocation.
	 * @param args Arguments passed on the command line.
	 */
	public static void main(String[] args)
	{
		// Only exactly one argument equal to "-version", in any letter case, prints the version.
		// Anything else prints usage.
		if (args.length == 1 && args[0].equalsIgnoreCase("-version"))
		{
			System.out.println(Config.class.getName() + " version \"" + classVersion + "\"");
		}
		else
		{
			System.out.println("Usage: java " + Config.class.getName() + " -version");
		}
	}
}
