package fenronia.config;

import java.io.IOException;
import java.io.Serializable;

/**
 * Represents an in-memory, modifiable configuration source that is composed of
 * several separate configuration sources. The object can be saved and reloaded
 * to persist changes locally.
 */
public interface CompositeConfigSource extends ConfigSource, Serializable
{
	/**
	 * Adds a configuration source to this collection of sources.
	 * 
	 * @param source The source to be added to this collection of sources.
	 * @return The configuration source added to this collection.
	 */
	ConfigSource add(ConfigSource source);
	
	/**
	 * Reloads configuration values from the source it was loaded from.
	 * 
	 * @return <code>true</code> if the reload operation resulted in a set of
	 *         different values.
	 * @throws IOException If an I/O error occurs reloading the configuration
	 *             values.
	 */
	boolean reload() throws IOException;
	
	/**
	 * Persists configuration values to the source it was loaded from.
	 * 
	 * @throws IOException If an I/O error occurs saving the configuration
	 *             values.
	 */
	void save() throws IOException;
}
