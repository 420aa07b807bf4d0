package fenronia.config;

import java.io.Serializable;
import java.util.Iterator;

/**
 * Interface for objects that want access to a configuration source's update
 * and iteration methods.
 * 
 */

public interface MutableConfigSource
    extends
    ConfigSource,
    Serializable
{
    /**
     * Adds a named value to this configuration source.
     * 
     * @param pair
     *            key value pair to add
     */
    public KeyValuePair add(final KeyValuePair pair);

    /**
     * Returns an iterator for the objects contained in this configuration
     * source.
     */
    public Iterator keyValuePairIterator();

    /**
     * Removes the key value pair provided.
     * 
     * @param key
     *            name to remove
     */
    public KeyValuePair removePair(String key);

    /**
     * Changes the value of the named key value pair to the new value provided.
     * 
     * @param key
     *            name to update
     * @param value
     *            value to assign key
     */
    public KeyValuePair updatePair(String key, String value);
}
