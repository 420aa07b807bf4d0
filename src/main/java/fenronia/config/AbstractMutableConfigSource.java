package fenronia.config;

import java.util.Iterator;
import java.util.Vector;

/**
 * A configuration source class whose key-value pairs can be added, removed
 * and updated.
 *
 */
public abstract class AbstractMutableConfigSource extends AbstractConfigSource
        implements MutableConfigSource
{
    /**
     * Class version.
     */
    public static final java.lang.String classVersion = "4.0";

    /**
     * Fixed serial id.
     */
    public static final long serialVersionUID = -7815425147280795923L;

    /**
     * Creates an instance of AbstractMutableConfigSource.
     *
     * @param name the name of this configuration source.
     */
    public AbstractMutableConfigSource(final java.lang.String name)
    {
        super(name);
    }

    /**
     * Primitives go through String.valueOf, so true is stored as "true" and 2.5 as "2.5".
     */
    public KeyValuePair add(final java.lang.String key, final boolean value)
    {
        return add(key, String.valueOf(value));
    }

    /**
     * Adds a key-value pair to this source.
     *
     * @param key the key of the pair.
     * @param value the value of the pair; nothing is added if <b>null</b>.
     *
     * @return the result of adding the pair, or <b>null</b> if the value was
     *      <b>null</b>.
     */
    public KeyValuePair add(final java.lang.String key, final Boolean value)
    {
        // A null wrapper adds nothing and returns null.
        return (value != null) ? add(key, String.valueOf(value)) : null;
    }

    public KeyValuePair add(final java.lang.String key, final double value)
    {
        return add(key, String.valueOf(value));
    }

    /**
     * Adds a key-value pair to this source.
     *
     * @param key the key of the pair.
     * @param value the value of the pair; nothing is added if <b>null</b>.
     *
     * @return the result of adding the pair, or <b>null</b> if the value was
     *      <b>null</b>.
     */
    public KeyValuePair add(final java.lang.String key, final Double value)
    {
        return (value != null) ? add(key, String.valueOf(value)) : null;
    }

    public KeyValuePair add(final java.lang.String key, final float value)
    {
        return add(key, String.valueOf(value));
    }

    /**
     * Adds a key-value pair to this source.
     *
     * @param key the key of the pair.
     * @param value the value of the pair; nothing is added if <b>null</b>.
     *
     * @return the result of adding the pair, or <b>null</b> if the value was
     *      <b>null</b>.
     */
    public KeyValuePair add(final java.lang.String key, final Float value)
    {
        return (value != null) ? add(key, String.valueOf(value)) : null;
    }

    public KeyValuePair add(final java.lang.String key, final int value)
    {
        return add(key, String.valueOf(value));
    }

    /**
     * Adds a key-value pair to this source.
     *
     * @param key the key of the pair.
     * @param value the value of the pair; nothing is added if <b>null</b>.
     *
     * @return the result of adding the pair, or <b>null</b> if the value was
     *      <b>null</b>.
     */
    public KeyValuePair add(final java.lang.String key, final Integer value)
    {
        return (value != null) ? add(key, String.valueOf(value)) : null;
    }

    public KeyValuePair add(final java.lang.String key, final long value)
    {
        return add(key, String.valueOf(value));
    }

    /**
     * Adds a key-value pair to this source.
     *
     * @param key the key of the pair.
     * @param value the value of the pair; nothing is added if <b>null</b>.
     *
     * @return the result of adding the pair, or <b>null</b> if the value was
     *      <b>null</b>.
     */
    public KeyValuePair add(final java.lang.String key, final Long value)
    {
        return (value != null) ? add(key, String.valueOf(value)) : null;
    }

    /**
     * Adds a key-value pair to this source.
     *
     * @param key the key of the pair.
     * @param value the value of the pair.
     *
     * @return the result of adding the pair.
     */
    public KeyValuePair add(
            final java.lang.String key, final java.lang.String value) throws IllegalArgumentException
    {
        // Wraps the key and value in a new pair for the subclass's add(KeyValuePair).
        return add(new KeyValuePair(key, value));
    }

    /**
     * Adds a key-value pair to this source.
     *
     * @param pair the pair to add.
     *
     * @return the result of adding the pair.
     */
    public abstract KeyValuePair add(KeyValuePair pair);

    public KeyValuePair removePair(final java.lang.String key)
    {
        // Removes only the first case-insensitive match, through the subclass iterator's remove.
        // No change event is fired, and the stored pair itself is returned.
        for (Iterator iter = keyValuePairIterator(); iter.hasNext();)
        {
            KeyValuePair pair = (KeyValuePair) iter.next();

            if (pair.getKey().equalsIgnoreCase(key))
            {
                // remove from the source, and return the removed pair
                iter.remove();

                return pair;
            }
        }

        return null; // no pair removed
    }

    public Vector removePairs(final Matcher matcher)
    {
        Vector removed = new Vector();

        // Removes every matching pair, and no change events are fired for the removals.
        for (Iterator iter = keyValuePairIterator(); iter.hasNext();)
        {
            KeyValuePair pair = (KeyValuePair) iter.next();

            if (matcher.matches(pair.getKey()))
            {
                // remove from the source, and collect the removed pair
                iter.remove();

                removed.add(pair);
            }
        }

        // return the removed pairs
        return removed;
    }

    public Vector removePairs(final java.lang.String exp)
    {
        return removePairs(new StringMatcher(exp));
    }

    public KeyValuePair updatePair(
            final java.lang.String key, final java.lang.String newValue)
    {
        // Only the first case-insensitive match is updated. When no key matches, null is returned
        // and nothing is added.
        for (Iterator iter = keyValuePairIterator(); iter.hasNext();)
        {
            KeyValuePair pair = (KeyValuePair) iter.next();

            if (pair.getKey().equalsIgnoreCase(key))
            {
                // remember the old value from the root before changing it
                java.lang.String oldValue = getValueFromRoot(key);
                // The old value must be read before this line. Read afterwards from this same
                // source, it would equal the new one and the event would be suppressed.
                pair.setValue(newValue);

                if (hasChangeListeners())
                {
                    // Passing true suppresses the event when the value did not change; a null old
                    // value is never suppressed.
                    firePropertyChange(this, pair.getKey(), oldValue, true);
                }

                // return a clone of the object
                return (KeyValuePair) pair.clone();
            }
        }

        return null;
    }

    public Vector updatePairs(
            final Matcher matcher, final java.lang.String newValue)
    {
        Vector updated = new Vector();

        for (Iterator iter = keyValuePairIterator(); iter.hasNext();)
        {
            KeyValuePair pair = (KeyValuePair) iter.next();

            if (matcher.matches(pair.getKey()))
            {
                // reuse the pair, as we have the actual config source copy here.
                java.lang.String oldValue = getValueFromRoot(pair.getKey());
                // Each match is changed in place and fires its own event. The returned pairs are
                // clones, so editing them does not touch the source.
                pair.setValue(newValue);

                // notify listeners of the change.
                if (hasChangeListeners())
                {
                    firePropertyChange(this, pair.getKey(), oldValue, true);
                }

                // add a cloned pair to the list.
                updated.add(pair.clone());
            }
        }

        // return clones of the updated pairs.
        return updated;
    }

    public Vector updatePairs(
            final java.lang.String exp, final java.lang.String newValue)
    {
        return updatePairs(new StringMatcher(exp), newValue);
    }

    /**
     * Prints the class version when run with <i>-version</i>.
     *
     * @param args the command line arguments.
     */
    public static void main(final java.lang.String[] args)
    {
        // Prints the class version when run with -version, otherwise a usage line.
        if ((args.length == 1) && args[0].equalsIgnoreCase("-version"))
        {
            System.out.println(
                AbstractMutableConfigSource.class.getName() + " version " +
                "\"" + AbstractMutableConfigSource.classVersion + "\"");
        }
        else
        {
            System.out.println("Usage: java " +
                AbstractMutableConfigSource.class.getName() + " -version");
        }
    }
}
