package fenronia.config;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Represents an in-memory, modifiable configuration source that is composed of
 * several separate configuration sources. The object can be saved and reloaded
 * to persist changes locally.
 */
public class ConfigValues extends AbstractMutableConfigSource implements CompositeConfigSource
{
	public static final String classVersion = "4.0";
	public static final long serialVersionUID = -6544388866131614713L;
	
	/** The proxy used to propagate property change events. */
	protected PropertyChangeProxy changeProxy= null;
	
	/** The list of sources and pairs in this configuration, most recently added first. */
	protected List sources= new ArrayList();
	
	/**
	 * Creates a new ConfigValues object with the default name "Unnamed".
	 */
	public ConfigValues()
	{
		this("Unnamed");
	}
	
	/**
	 * Creates a new ConfigValues object with the given name.
	 * 
	 * @param name The name to assign to this source.
	 */
	public ConfigValues(String name)
	{
		super(name);
	}
	
	/**
	 * Adds a new name-value pair to the configuration.
	 * <p>
	 * Notifies all registered PropertyChangeListener objects of the change
	 * to the pair's key.
	 * 
	 * @param newItem The name-value pair to be added.
	 * @return The name-value pair that was added to the configuration.
	 */
	public KeyValuePair add(KeyValuePair newItem)
	{
		if (newItem == null)
			return null;
		
		// The old effective value is looked up only when someone is listening, so adding a pair
		// costs nothing extra otherwise.
		if (!hasChangeListeners())
		{
			// Index 0 keeps the list newest-first, which is what makes a later add override an
			// earlier pair with the same key.
			sources.add(0, newItem);
			return newItem;
		}
		else
		{
			// The old value must be read before inserting. Once the new pair is at the front, the
			// lookup would return the new value.
			String oldValue= getValueFromRoot(newItem.getKey());
			sources.add(0, newItem);
			firePropertyChange(this, newItem.getKey(), oldValue, true);
			return newItem;
		}
	}
	
	/**
	 * Adds a configuration source to this collection of sources.
	 * <p>
	 * Notifies all registered PropertyChangeListener objects for each of the
	 * KeyValuePair objects in the source's collection.
	 * 
	 * @param source The source to be added to this collection of sources.
	 * @return The configuration source added to this collection.
	 */
	public ConfigSource add(ConfigSource source)
	{
		if (source == null)
			return null;
		
		if (!hasChangeListeners())
		{
			sources.add(0, source);
			source.setParent(this);
			return source;
		}
		else
		{
			// Old values are keyed by lower-cased key to match the case-insensitive lookup.
			// Duplicate keys within the added source collapse to one entry.
			Map oldPairs= new HashMap();
			Iterator iter= source.keyValuePairIterator();
			
			while (iter.hasNext())
			{
				KeyValuePair temp= (KeyValuePair)iter.next();
				String value= getValueFromRoot(temp.getKey());
				
				if (value != null)
					oldPairs.put(temp.getKey().toLowerCase(), new KeyValuePair(temp.getKey(), value));
			}
			
			sources.add(0, source);
			source.setParent(this);
			// The proxy is attached only while this object has listeners.
			// addPropertyChangeListener attaches it to sources added earlier without one.
			source.addPropertyChangeListener(getChangeProxy());
			
			iter= source.keyValuePairIterator();
			
			while (iter.hasNext())
			{
				KeyValuePair temp= (KeyValuePair)iter.next();
				KeyValuePair oldValue= (KeyValuePair)oldPairs.get(temp.getKey().toLowerCase());
				
				// One event fires for every pair in the added source, even when the effective
				// value did not change. New keys report a null old value.
				if (oldValue != null)
					firePropertyChange(this, temp.getKey(), oldValue.getValue(), true);
				else
					firePropertyChange(this, temp.getKey(), null, true);
			}
			
			return source;
		}
	}
	
	/**
	 * Removes the specified PropertyChangeListener from this object's list of
	 * listeners.
	 * <p>
	 * If there are no more listeners for this source's property change events
	 * then the source no longer listens for property change events from any
	 * child sources.
	 * 
	 * @param listener The PropertyChangeListener to remove.
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
		super.removePropertyChangeListener(listener);
		
		// Children are detached only when the last listener is removed, so remaining listeners
		// still receive forwarded events.
		if (!hasChangeListeners())
		{
			Iterator iter= sources.iterator();
			
			while (iter.hasNext())
			{
				Object current= iter.next();
				
				if (current instanceof ConfigSource)
				{
					ConfigSource temp= (ConfigSource)current;
					temp.removePropertyChangeListener(getChangeProxy());
				}
			}
		}
	}
	
	/**
	 * Adds the specified PropertyChangeListener to this object's list of
	 * listeners.
	 * <p>
	 * The source then listens for property change events from its child
	 * sources and propagates them to its listeners.
	 * 
	 * @param listener The PropertyChangeListener to add.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		super.addPropertyChangeListener(listener);
		
		Iterator iter= sources.iterator();
		
		while (iter.hasNext())
		{
			Object current= iter.next();
			
			if (current instanceof ConfigSource)
			{
				ConfigSource temp= (ConfigSource)current;
				temp.addPropertyChangeListener(getChangeProxy());
			}
		}
	}
	
	/**
	 * Gets the property change proxy used to propagate this source's property
	 * change events.
	 * 
	 * @return The property change proxy used to propagate this source's property
	 *         change events.
	 */
	protected PropertyChangeProxy getChangeProxy()
	{
		// A single proxy instance is created lazily and reused, so the same listener object is
		// both attached to and removed from children.
		if (changeProxy == null)
			changeProxy= new PropertyChangeProxy();
		
		return changeProxy;
	}
	
	/**
	 * Returns the child element of this configuration as a ConfigSource object or name-value pair (KeyValuePair) object.
	 * 
	 * @param index The index of the child element of this configuration source to be returned.
	 * @return The Object contained at the specified index of this configuration.
	 * @throws IndexOutOfBoundsException If the specified <code>index</code> is out of range.
	 */
	public Object getChild(int index)
	{
		return sources.get(index);
	}
	
	/**
	 * Gets the number of child elements in this configuration.
	 * 
	 * @return The number of child elements in this configuration source.
	 */
	public int getChildCount()
	{
		return sources.size();
	}
	
	/**
	 * Returns the KeyValuePair whose key matches the given key, or
	 * <code>null</code> if no key matches.
	 * 
	 * @param key The key used to find the KeyValuePair instance.
	 * @return The first KeyValuePair whose key matches the given key,
	 *         or <code>null</code> if no key matches.
	 */
	public KeyValuePair getPair(String key)
	{
		Iterator iter= sources.iterator();
		Object curr;
		KeyValuePair pair;
		ConfigSource temp;
		
		while (iter.hasNext())
		{
			curr= iter.next();
			
			if (curr instanceof KeyValuePair)
			{
				pair= (KeyValuePair)curr;
				
				// Keys match case-insensitively. The first match in list order wins, and nested
				// sources are searched depth-first at their position.
				if (key.equalsIgnoreCase(pair.getKey()))
					return pair;
			}
			else
			{
				temp= (ConfigSource)curr;
				pair= temp.getPair(key);
				
				if (pair != null)
					return pair;
			}
		}
		
		return null;
	}
	
	/**
	 * Returns an iterator over the KeyValuePair elements of this configuration source.
	 * 
	 * @return an iterator over the KeyValuePair elements of this configuration source.
	 */
	public Iterator keyValuePairIterator()
	{
		return new ConfigValuesIterator();
	}
	
	/**
	 * Reloads configuration values from the sources it was loaded from.
	 * 
	 * @return <code>true</code> if the reload operation resulted in a set of different
	 *          values within at least one of the sources.
	 * @throws IOException If an I/O error occurs reloading the configuration sources.
	 */
	public synchronized boolean reload() throws IOException
	{
		Iterator iter= sources.iterator();
		Object curr;
		boolean changed= false;
		
		while (iter.hasNext())
		{
			curr= iter.next();
			
			// An object that is both reloadable and composite is reloaded only once, through
			// ReloadableConfigSource. There is no short-circuit, so every source is reloaded even
			// after one reports a change.
			if (curr instanceof ReloadableConfigSource)
			{
				ReloadableConfigSource source= (ReloadableConfigSource)curr;
				
				if (source.reload())
					changed= true;
			}
			else if (curr instanceof CompositeConfigSource)
			{
				CompositeConfigSource source= (CompositeConfigSource)curr;
				
				if (source.reload())
					changed= true;
			}
		}
		
		return changed;
	}
	
	/*
	 * (non-Javadoc)
	 * @see fenronia.config.CompositeConfigSource#save()
	 */
	public synchronized void save() throws IOException
	{
		Iterator iter= sources.iterator();
		Object curr;
		
		while (iter.hasNext())
		{
			curr= iter.next();
			
			// Only PersistentConfigSource children are saved. Pairs added directly to this object
			// are not written anywhere by this method.
			if (curr instanceof PersistentConfigSource)
			{
				PersistentConfigSource source= (PersistentConfigSource)curr;
				source.save();
			}
		}
	}
	
	/**
	 * Allows children of this configuration source to listen for property
	 * change events and propagate them to the ConfigSource.
	 */
	protected class PropertyChangeProxy implements PropertyChangeListener
	{
		/**
		 * Handle a property change event from a child configuration source.
		 * 
		 * @param evt The property change event.
		 */
		public void propertyChange(PropertyChangeEvent evt)
		{
			if (hasChangeListeners())
			{
				// The child's event is re-fired with the original event source, so listeners can
				// tell which source changed.
				firePropertyChange(evt.getSource(), evt.getPropertyName(), (String)evt.getOldValue(), true);
			}
		}
	}
	
	/**
	 * An Iterator over the key-value pairs of this configuration, descending
	 * into nested configuration sources.
	 */
	protected class ConfigValuesIterator implements Iterator
	{
		/** The current index of the iterator in the list of sources. */
		protected int cursor= 0;
		/** The index of the most recently read item. */
		protected int lastRet= -1;
		/** The iterator object for nested configuration sources. */
		protected Iterator nestedIter= null;
		
		/**
		 * {@inheritDoc}
		 */
		public boolean hasNext()
		{
			// A copy of the cursor is used so that hasNext never moves the iterator. An exhausted
			// nested iterator means the source at cursor is finished.
			int tempCursor= cursor;
			
			if (nestedIter != null)
			{
				if (nestedIter.hasNext())
				{
					return true;
				}
				else
				{
					tempCursor++;
				}
			}
			
			for(; tempCursor < sources.size(); tempCursor++)
			{
				Object current= sources.get(tempCursor);
				
				if (current instanceof KeyValuePair)
					return true;
				else if (!((ConfigSource)current).isEmpty())
					return true;
			}
			
			return false;
		}
		
		/**
		 * {@inheritDoc}
		 */
		public Object next()
		{
			while (cursor < sources.size())
			{
				Object obj= sources.get(cursor);
				
				if (obj instanceof KeyValuePair)
				{
					KeyValuePair next= (KeyValuePair)obj;
					lastRet= cursor++;
					return next;
				}
				else
				{
					ConfigSource temp= (ConfigSource)obj;
					
					// nestedIter always belongs to the source at cursor. It is cleared and cursor
					// advanced only after that source runs out.
					if (nestedIter == null)
						nestedIter= temp.keyValuePairIterator();
					
					if (nestedIter.hasNext())
					{
						Object next= nestedIter.next();
						// cursor is not advanced here. A non-null nestedIter is how remove knows
						// the last element came from a nested source.
						lastRet= cursor;
						return next;
					}
					else
					{
						nestedIter= null;
						cursor++;
					}
				}
			}
			
			throw new NoSuchElementException();
		}
		
		/**
		 * {@inheritDoc}
		 */
		public void remove()
		{
			if (lastRet == -1)
				throw new IllegalStateException();
			
			// After the last nested element, nestedIter stays set until the next call to next, so
			// remove still reaches the right source.
			if (nestedIter != null)
			{
				nestedIter.remove();
				lastRet= -1;
			}
			else
			{
				try
				{
					KeyValuePair removed= (KeyValuePair)sources.get(lastRet);
					// The effective value is read before removal, so the event carries the value
					// that was in force.
					String oldValue= getValueFromRoot(removed.getKey());
					
					sources.remove(lastRet);
					
					// This keeps cursor on the next unread item. With [a,b,c], after next returns
					// a, cursor is 1 and lastRet is 0; after remove the list is [b,c] and cursor
					// is 0.
					if (lastRet < cursor)
						cursor--;
					
					if (hasChangeListeners())
					{
						firePropertyChange(ConfigValues.this, removed.getKey(), oldValue, true);
					}
					
					lastRet= -1;
				}
				catch (IndexOutOfBoundsException e)
				{
					// An out-of-range index means the list shrank behind this iterator, so it is
					// reported as concurrent modification.
					throw new ConcurrentModificationException();
				}
			}
		}
		
	}
	
	/**
	 * Main method for command line invocation.
	 * @param args Arguments passed on the command line.
	 */
	public static void main(String[] args)
	{
		if (args.length == 1 && args[0].equalsIgnoreCase("-version"))
		{
			System.out.println(ConfigValues.class.getName() + " version \"" + classVersion + "\"");
		}
		else
		{
			System.out.println("Usage: java " + ConfigValues.class.getName() + " -version");
		}
	}
}
