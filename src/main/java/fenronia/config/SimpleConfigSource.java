package fenronia.config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * A short but useful abstract config source.
 * A concrete subclass must define a load(boolean) method
 * which populates the list of KeyValuePair's (the member
 * field pairs).
 */
public abstract class SimpleConfigSource extends AbstractMutableConfigSource
    implements ReloadableConfigSource
{
  protected List pairs;

  /**
   * The constructor.
   */
  public SimpleConfigSource(String name)
  {
    super(name);

    // Created here so a subclass constructor can call load once its own fields are set.
    pairs = new ArrayList();
  }

  /**
   * Adds a key/value pair to front of the internal pairs list.
   * This is the only way to put anything into this config source.
   */
  public KeyValuePair add(KeyValuePair pair)
  {
    return add(pair, true);
  }

  /**
   * @param fireEvent If the ConfigSourceChangeListeners
   * should be firePropertyChange'd
   */
  protected KeyValuePair add(KeyValuePair pair, boolean fireEvent)
  {
    // A null pair is ignored: nothing is stored, no event fires and null is returned.
    if (pair == null)
      return null;

    if (fireEvent && hasChangeListeners()) {
      // read the old value before the pair is added
      String oldValue= getValueFromRoot(pair.getKey());
      // Inserting at index 0 makes the newest pair shadow older ones with the same key, because
      // getPair and containsKey return the first match.
      pairs.add(0, pair);
      firePropertyChange(this, pair.getKey(), oldValue, true);
    } else {
      pairs.add(0, pair);
    }
    return pair;
  }

  public boolean containsKey(String key)
  {
    for (Iterator iter= pairs.iterator(); iter.hasNext(); ) {
      KeyValuePair pair= (KeyValuePair) iter.next();
      // Keys compare case-insensitively; a null key throws NullPointerException.
      if (key.equalsIgnoreCase(pair.getKey())) return true;
    }
    return false;
  }

  /**
   * Get the object for the index given.
   */
  public Object getChild(int index)
  {
    return pairs.get(index);
  }

  /**
   * Get the number of children.
   */
  public int getChildCount()
  {
    return pairs.size();
  }

  public KeyValuePair getPair(String key)
  {
    for (Iterator iter= pairs.iterator(); iter.hasNext(); ) {
      KeyValuePair pair= (KeyValuePair) iter.next();
      if (key.equalsIgnoreCase(pair.getKey())) return pair;
    }
    return null;
  }

  public boolean isEmpty()
  {
    return pairs.isEmpty();
  }

  public Iterator keyValuePairIterator()
  {
    return new SimpleConfigSourceIterator();
  }

  /**
   * Populates the pairs list.
   * You must call it from your constructor!
   * Implemented by subclasses
   */
  protected abstract void load(boolean fireEvents) throws IOException;

  /**
   * Reloads.
   * Takes a temp copy of pairs, clears the pairs and reloads them
   * fresh, then fires events if there was a change.
   *
   * @see ReloadableConfigSource#reload()
   */
  public synchronized boolean reload() throws IOException
  {
    boolean changeOccurred= false;
    List oldPairs= new ArrayList(pairs);
    // Keys are lower-cased to match the case-insensitive lookups, so pairs differing only in case
    // share one entry.
    HashMap oldValueMap= new HashMap(pairs.size()*2);
    for (Iterator iter= oldPairs.iterator(); iter.hasNext(); ) {
      KeyValuePair pair= (KeyValuePair) iter.next();
      // Old values must be captured before pairs is cleared, since afterwards the lookup no longer
      // sees these pairs.
      oldValueMap.put(pair.getKey().toLowerCase(), getValueFromRoot(
          pair.getKey()));
    }

    pairs.clear();
    // Events are suppressed while loading. They are fired below only for keys whose value actually
    // differs.
    load(false);

    // fire events if any
    // - start with removed and changed keys (new keys will be fired later)
    for (Iterator iter= oldPairs.iterator(); iter.hasNext(); ) {
      KeyValuePair oldPair= (KeyValuePair) iter.next();
      String oldValue= (String) oldValueMap.get(oldPair.getKey().
                                                toLowerCase());
      KeyValuePair pair= this.getPair(oldPair.getKey());
      if (pair == null) {
        changeOccurred= true;
        if (hasChangeListeners()) {
          firePropertyChange(this, oldPair.getKey(), oldValue, true);
        } else {
          // Without listeners the first difference already decides the result, so the scan stops
          // here.
          return changeOccurred;
        }
      } else if (!oldValue.equals(pair.getValue())) {
        if (hasChangeListeners()) {
          changeOccurred= true;
          firePropertyChange(this, pair.getKey(), oldValue, true);
        } else {
          return true;
        }
      }
    }
    // Keys absent before the reload are handled last, after the removed and changed ones.
    for (Iterator iter= pairs.iterator(); iter.hasNext(); ) {
      KeyValuePair pair= (KeyValuePair) iter.next();
      if (!oldValueMap.containsKey(pair.getKey().toLowerCase())) {
        if (hasChangeListeners()) {
          changeOccurred= true;
          String oldValue= getValueFromRoot(pair.getKey());
          // When the lookup already yields the new value, the event carries a null old value.
          if (!oldValue.equals(pair.getValue()))
              firePropertyChange(this, pair.getKey(), oldValue, true);
          else
              firePropertyChange(this, pair.getKey(), null, true);
        } else {
          return true;
        }
      }
    }

    return changeOccurred;
  }

  /**
   * SimpleConfigSourceIterator
   * An iterator for this class whose remove operation removes the pair
   * from this config source and fires a change event.
   */
  protected class SimpleConfigSourceIterator
      implements Iterator
  {
    protected Iterator pairIterator;
    /**
     * Index into pairs of the element last returned by next, so remove can fetch it. It starts at
     * -1, so calling remove before next fails in pairs.get.
     */
    protected int lastReturned= -1;

    /**
     * Constructor for the SimpleConfigSourceIterator object
     */
    protected SimpleConfigSourceIterator()
    {
      pairIterator= pairs.iterator();
    }

    /**
     * Returns <tt>true</tt> if the iteration has more elements.
     * (In other words, returns <tt>true</tt> if <tt>next</tt> would return
     * an element rather than throwing an exception.)
     *
     * @return boolean
     */
    public boolean hasNext()
    {
      return pairIterator.hasNext();
    }

    /**
     * Returns the next element in the iteration.
     * Calling this method repeatedly until the
     * <tt>hasNext()</tt>
     * method returns false
     * will return each element in the underlying collection exactly
     * <i>once</i>.
     *
     * @return the next element in the iteration.
     */
    public Object next()
    {
      KeyValuePair obj= (KeyValuePair) pairIterator.next();
      lastReturned++;
      return obj;
    }

    /**
     * Remove the last key value pair (from next).  It won't work if you remove
     * an element another way!
     */
    public void remove()
    {
      KeyValuePair pair= (KeyValuePair) pairs.get(lastReturned);
      // Read before removal so the event reports the value being dropped.
      String oldValue= getValueFromRoot(pair.getKey());
      pairIterator.remove();
      // Stepped back because the following elements shift left by one.
      lastReturned--;

      if (hasChangeListeners())
        firePropertyChange(SimpleConfigSource.this, pair.getKey(), oldValue,
                           true);
    }

  } // class SimpleConfigSourceIterator

  public static final String classVersion= "4.0";
  public static void main(String args[])
  {
    // If -version was on the commandline, print the version.
    if (args.length == 1 && args[0].equalsIgnoreCase("-version")) {
      System.out.println(SimpleConfigSource.class.getName() + " version " +
                         '"' + classVersion + '"');
    } else {
      System.out.println("Usage: java " + SimpleConfigSource.class.getName() +
                         " -version");
    }
  }

  public static final long serialVersionUID= -4622114296278945392L;
}
