package fenronia.config;

import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.Iterator;

/**
 * Represents an in-memory configuration source. Provides support for
 * property change events.
 */
public interface ConfigSource extends Serializable
{
	/**
	 * Adds the specified PropertyChangeListener to this object's list of
	 * listeners.
	 * 
	 * @param listener The PropertyChangeListener to add.
	 */
	void addPropertyChangeListener(PropertyChangeListener listener);
	
	/**
	 * Returns the child element of this configuration source as a ConfigSource or KeyValuePair object.
	 * 
	 * @param index The index of a child element of this configuration source to be returned.
	 * @return The Object contained at the specified index of this configuration source.
	 */
	Object getChild(int index);
	
	/**
	 * Gets the number of child elements in this configuration source.
	 * 
	 * @return The number of child elements in this configuration source.
	 */
	int getChildCount();
	
	/**
	 * Gets the name of this configuration source.
	 * 
	 * @return The name of this configuration source.
	 */
	String getName();
	
	/**
	 * Returns the KeyValuePair whose key matches the given key, or
	 * <code>null</code> if no key matches.
	 * 
	 * @param key The key used to find the KeyValuePair instance.
	 * @return The first KeyValuePair whose key matches the given key,
	 *         or <code>null</code> if no key matches.
	 */
	KeyValuePair getPair(String key);
	
	/**
	 * Gets the parent configuration source that contains this object.
	 * 
	 * @return The parent configuration source that contains this object.
	 */
	ConfigSource getParent();
	
	/**
	 * Determines if there are any key-value pairs in this configuration source.
	 * 
	 * @return True if there are no key-value pairs in this configuration source, otherwise, false.
	 */
	boolean isEmpty();
	
	/**
	 * Returns an iterator over the KeyValuePair elements of this configuration source.
	 * 
	 * @return an iterator over the KeyValuePair elements of this configuration source.
	 */
	Iterator keyValuePairIterator();
	
	/**
	 * Removes the specified PropertyChangeListener from this object's list of
	 * listeners.
	 * 
	 * @param listener The PropertyChangeListener to remove.
	 */
	void removePropertyChangeListener(PropertyChangeListener listener);
	
	/**
	 * Replaces embedded references to substitution variables in the input string
	 * with their values.
	 * 
	 * @param string The string whose variables are to be substituted.
	 * @return A string containing any substitution variables replaced with their values.
	 */
	String substituteVariables(String string);
	
	/**
	 * Associates this configuration source to a given parent configuration source.
	 * 
	 * @param parent The parent configuration source that this source is associated with.
	 */
	void setParent(ConfigSource parent);
}
