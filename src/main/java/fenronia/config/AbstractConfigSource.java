package fenronia.config;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.Vector;

/**
 * The base class for most classes implementing the <code>ConfigSource</code>
 * interface.
 *
 */
public abstract class AbstractConfigSource implements ConfigSource
{
    /**
     * Class version.
     */
    public static final java.lang.String classVersion = "4.0.3";

    /**
     * The default name of a configuration source.
     */
    public static final java.lang.String DEFAULT_NAME = "Unnamed";

    /**
     * Fixed serialization id.
     */
    public static final long serialVersionUID = -2510009070644306942L;

    /**
   * Characters that need to be escaped when exporting to a file.
   */
    public static final java.lang.String SPECIAL_SAVE_CHARS = "=: \t\r\n\f#!";

    /**
   * Hexadecimal digits used to escape Unicode characters when saving data.
   */
    final protected static char[] HEX_DIGIT =
        { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D',
            'E', 'F' };

    /**
     * Controls whether the ConfigSources can perform variable substitution if
     * values are found in other properties.<ul>
     * <li><code>false</code> disallows variable substitution.
     * <li><code>true</code> (default) allows variable substitution.
     * </ul>
     *
     * <br> The <code>substitutionEnabled</code> variable is a static variable,
     * meaning all instances of any subclass of <code>ConfigSource</code> (or
     * not, if the implementation overrides the default behavior), will all have
     * the same results with respect to variable substitution.
     */
    protected static boolean substitutionEnabled = true;

    /**
     * The keys whose dependents this thread is notifying, lowercased, so that keys that reference
     * themselves or each other are not notified again without end.
     */
    private static final ThreadLocal notifying = new ThreadLocal()
    {
        protected Object initialValue()
        {
            return new HashSet();
        }
    };

    /**
     * The pairs this thread is substituting, so that a variable that references itself, directly
     * or through others, is dropped like an unknown one instead of substituted without end.
     */
    private static final ThreadLocal substituting = new ThreadLocal()
    {
        protected Object initialValue()
        {
            return new HashSet();
        }
    };

    /**
     * Stores all of the listeners on this source so that they can be notified
     *  of a change.
     */
    protected Vector changeListeners = new Vector();

    /**
     * Indicates the name of this configuration source.
     */
    protected java.lang.String name;

    /**
     * If the source has a parent, then variable substitution will be made by
     * the parent, instead of the child.
     */
    protected ConfigSource parent;

    /**
     * Creates an instance of AbstractConfigSource.
     *
     * @param name the name of this configuration source.
     */
    public AbstractConfigSource(final java.lang.String name)
    {
        this.name = name;
    }

    /**
     * Removing first keeps each listener registered once; re-adding an existing listener moves it
     * to the end of the notification order.
     */
    public synchronized void addPropertyChangeListener(final PropertyChangeListener listener)
    {
        changeListeners.remove(listener); // make sure not in the list yet

        changeListeners.add(listener);
    }

    /**
     * Keys match case-insensitively by scanning every pair; a null key throws NullPointerException
     * once any pair exists.
     */
    public boolean containsKey(final java.lang.String key)
    {
        for (Iterator it = keyValuePairIterator(); it.hasNext();)
        {
            if (key.equalsIgnoreCase(((KeyValuePair) it.next()).getKey()))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Used by subclasses to implement changeListeners.
     *
     * @param source    the object firing the event
     * @param key       the entry key that was changed.
     * @param oldValue  the entry's old value.
     * @param suppress  if no event is fired when the value is unchanged.
     */
    protected void firePropertyChange(final Object source,
        final java.lang.String key, final java.lang.String oldValue,
        final boolean suppress)
    {
        // if interested, do stuff
        if (!hasChangeListeners())
        {
            // Without listeners nothing is fired, not even for the variables that reference this
            // key.
            return;
        }

        // get the current value
        KeyValuePair pair = getPair(key);

        // A missing pair means the key was removed, so the event carries a null new value and
        // suppression does not apply.
        if (pair == null)
        {
            // can't give any details, as the pair was removed
            this.firePropertyChange(source, key, oldValue, (String) null);
        }
        else
        {
            // Suppression needs a non-null old value equal to the stored raw value. Returning here
            // also skips notifying the variables that reference this key.
            if (suppress && (oldValue != null) && oldValue.equals(pair.getValue()))
            {
                // is a no event to signal
                return;
            }

            this.firePropertyChange(source, pair.getKey(), oldValue,
                pair.getValue());
        }

        // Dependents are notified only from a source without a parent and with substitution on,
        // since such a source resolves variables itself.
        if ((getParent() == null) && isSubstitutionEnabled())
        {
            // notify variable substitutions to be notified dependent on variable
            // value
            Iterator it = keyValuePairIterator();
            // Both sides are lowercased so references match in any case; key Host matches ${host}
            // and ${HOST}.
            java.lang.String variable = "${" + key.toLowerCase() + "}";
            // A dependent whose own dependents are already being notified further up is skipped.
            Set keys = (Set) notifying.get();
            boolean added = keys.add(key.toLowerCase());

            try
            {
                while (it.hasNext())
                {
                    pair = (KeyValuePair) it.next();

                    if (pair.getValue() != null)
                    {
                        java.lang.String value = pair.getValue().toLowerCase();

                        if (value.indexOf(variable) != -1 && !keys.contains(pair.getKey().toLowerCase()))
                        {
                            // Each dependent pair is fired again with its own raw value as old
                            // value and no suppression. The recursive call in turn notifies the
                            // pairs that reference it.
                            this.firePropertyChange(source, pair.getKey(),
                                pair.getValue(), false);
                        }
                    }
                }
            }
            finally
            {
                if (added)
                {
                    keys.remove(key.toLowerCase());
                }
            }
        }
    }

    /**
     * Used by subclasses to implement changeListeners.
     *
     * @param source    the object firing the event
     * @param key       the entry key that was changed.
     * @param oldValue  the entry's old value.
     * @param newValue  the entry's new value.
     */
    protected synchronized void firePropertyChange(final Object source,
        final java.lang.String key, final java.lang.String oldValue,
        final java.lang.String newValue)
    {
        // Listeners are called while this source's monitor is held.
        if (hasChangeListeners())
        {
            PropertyChangeEvent event = new PropertyChangeEvent(source, key,
                    oldValue, newValue);

            for (Iterator it = changeListeners.iterator(); it.hasNext();)
            {
                ((PropertyChangeListener) it.next()).propertyChange(event);
            }
        }
    }

    /**
     * Returns the boolean value of a configuration key.<br>The key must point
     * to a boolean value, such as <i>"true"</i> or <i>"false"</i>, parsable by
     * <code>java.lang.Boolean.valueOf(java.lang.String)</code>.
     *
     * @param key       the case-insensitive key that is mapped to a value
     *                  representing a boolean.
     *
     * @return the boolean value associated with the key.
     *
     * @throws NoSuchElementException if the <code>key</code> cannot be found.
     */
    public Boolean getBooleanObject(final java.lang.String key)
        throws NoSuchElementException
    {
        // Boolean.valueOf gives true only for "true" in any case; any other text gives false
        // rather than an error.
        return Boolean.valueOf(getValue(key)); // throws NoSuchElementException
    }

    /**
     * Returns the boolean value of a configuration key, or the specified default
     * value if the key is not found.<br>The key must point to a boolean value,
     *  such as <i>"true"</i> or <i>"false"</i>, parsable by
     * <code>java.lang.Boolean.valueOf(java.lang.String)</code>.
     *
     * @param key       the case-insensitive key that is mapped to a
     *                  value representing a boolean.
     * @param defaultValue  the boolean value to be returned if the <code>key</code>
     *                  could not be found.
     *
     * @return the boolean value associated with the key, or the default value
     *         specified.
     */
    public Boolean getBooleanObject(final java.lang.String key, final Boolean defaultValue)
    {
        Boolean value;

        try
        {
            value = Boolean.valueOf(getValue(key)); // throws NoSuchElementException
        }
        catch (NoSuchElementException nsee)
        {
            value = defaultValue;
        }

        return value;
    }

    public boolean getBooleanValue(final java.lang.String key)
        throws NoSuchElementException
    {
        return this.getBooleanObject(key).booleanValue(); // may throw NoSuchElementException
    }

    public boolean getBooleanValue(final java.lang.String key,
        final boolean defaultValue)
    {
        boolean value;

        try
        {
            value = Boolean.valueOf(getValue(key)).booleanValue(); // throws NoSuchElementException
        }
        catch (NoSuchElementException nsee)
        {
            value = defaultValue;
        }

        return value;
    }

    /**
     * Returns the double value of a configuration key.<br>The key must point to
     * a double value, such as <i>"1.234"</i>, parsable by
     * <code>java.lang.Double.valueOf(java.lang.String)</code>.
     *
     * @param key       the case-insensitive key that is mapped to a value
     *                  representing a double.
     *
     * @return the double value associated with the key.
     *
     * @throws NoSuchElementException if the <code>key</code> cannot be found.
     */
    public Double getDoubleObject(final java.lang.String key)
        throws NoSuchElementException
    {
        return Double.valueOf(getValue(key));
    }

    /**
     * Returns the double value of a configuration key, or the specified default
     * value if the key is not found.<br>The key must point to a double value,
     *  such as <i>"1.234"</i>, parsable by
     * <code>java.lang.Double.valueOf(java.lang.String)</code>.
     *
     * @param key          the case-insensitive key that is mapped to a value
     *                     representing a double.
     * @param defaultValue  the double value to be returned if the <code>key</code>
     *                     could not be found.
     *
     * @return the double value associated with the key, or the default value
     *         specified.
     */
    public Double getDoubleObject(final java.lang.String key,
        final Double defaultValue)
    {
        Double value;

        try
        {
            // A value that does not parse throws NumberFormatException. Only
            // NoSuchElementException is caught, so a malformed value is not replaced by the
            // default.
            value = Double.valueOf(getValue(key));
        }
        catch (NoSuchElementException nsee)
        {
            value = defaultValue;
        }

        return value;
    }

    public double getDoubleValue(final java.lang.String key)
        throws NoSuchElementException
    {
        return this.getDoubleObject(key).doubleValue(); // may throw NoSuchElementException
    }

    public double getDoubleValue(final java.lang.String key,
        final double defaultDouble)
    {
        double value;

        try
        {
            value = Double.valueOf(getValue(key)).doubleValue(); // throws NoSuchElementException
        }
        catch (NoSuchElementException nsee)
        {
            value = defaultDouble;
        }

        return value;
    }

    /**
     * One leading dash is stripped, then both key and -key are checked, so -v and v behave alike.
     * A flag counts as set when the substituted value is empty or "true" in any case, so "yes" or
     * "1" do not set it.
     */
    public boolean getFlag(java.lang.String key)
    {
        // a flag is set if the key, with or without a leading dash, is empty or true
        if (key.startsWith("-"))
        {
            key = key.substring(1, key.length());
        }

        // A stored null value comes back as null here and counts as unset.
        java.lang.String value = getValue(key, null);

        if (value != null)
        {
            if (value.equals("") || Boolean.valueOf(value).booleanValue())
            {
                return true;
            }
        }

        value = getValue("-" + key, null);

        if (value != null)
        {
            if (value.equals("") || Boolean.valueOf(value).booleanValue())
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the float value of a configuration key.<br>The key must point to
     * a float value, such as <i>"1.234f"</i>, parsable by
     * <code>java.lang.Float.valueOf(java.lang.String)</code>.
     *
     * @param key       the case-insensitive key that is mapped to a value
     *                  representing a float.
     *
     * @return the float value associated with the key.
     *
     * @throws NoSuchElementException if the <code>key</code> cannot be found.
     */
    public Float getFloatObject(final java.lang.String key)
        throws NoSuchElementException
    {
        return Float.valueOf(getValue(key));
    }

    /**
     * Returns the value of a configuration key, or the specified default value
     * if the key is not found.<br>The key must point to a float value, such as
     * <i>"1.234f"</i>, parsable by
     * <code>java.lang.Float.valueOf(java.lang.String)</code>.
     *
     * @param key      the case-insensitive key that is mapped to a value
     *                 representing a float.
     * @param defaultFloat  the float value to be returned if the
     *                 <code>key</code> could not be found.
     *
     * @return the float value associated with the key, or the default value
     *         specified.
     */
    public Float getFloatObject(final java.lang.String key, final Float defaultFloat)
    {
        Float value;

        try
        {
            value = Float.valueOf(getValue(key));
        }
        catch (NoSuchElementException nsee)
        {
            value = defaultFloat;
        }

        return value;
    }

    public float getFloatValue(final java.lang.String key)
        throws NoSuchElementException
    {
        return this.getFloatObject(key).floatValue(); // may throw NoSuchElementException
    }

    /**
     * Returns the float value of a configuration key, or the specified default
     * value if the key is not found.<br>The key must point to a float value,
     * such as <i>"1.234f"</i>, parsable by
     * <code>java.lang.Float.valueOf(java.lang.String)</code>.
     *
     * @param key       the case-insensitive key that is mapped to a value
     *                  representing a float.
     * @param defaultFloat  the float value to be returned if the <code>key</code>
     *                  could not be found.
     *
     * @return the float value associated with the key, or the default value
     *         specified.
     */
    public float getFloatValue(final java.lang.String key,
        final float defaultFloat)
    {
        float value;

        try
        {
            value = Float.valueOf(getValue(key)).floatValue(); // throws NoSuchElementException
        }
        catch (NoSuchElementException nsee)
        {
            value = defaultFloat;
        }

        return value;
    }

    /**
     * Returns the hierarchical value of a configuration key.<br>The key must
     * point to a string, appended by a period <i>"."</i> and a sequence number
     * starting at 0.<br> For example, if a range of values are stored as
     * follows:<br><ul> <li><i>rangeParameter.0=1</i> <br> <li><i>rangeParameter.1=2</i>
     * <br> <li><i>rangeParameter.2=3</i> </ul>The sequence number used for the
     * request of the value would be:<br> <blockquote><pre>
     * String value = getHierarchical("rangeParameter");</pre>
     * </blockquote><p> This could be used also as <code>getHierarchical("rangeParameter.0")</code>,
     * but as parameters which are set to the default are not stored, the
     * results could be something unintended.
     *
     * @param hkey     the case-insensitive hierarchical key that is mapped to a
     *                 block of values.
     * @param defaultValue  the string value to be returned if the hierarchical
     *                 <code>key</code> could not be found.
     *
     * @return the string value associated with the key.
     */
    public java.lang.String getHierarchical(
            final java.lang.String hkey, final java.lang.String defaultValue)
    {
        // getPairs lists matches in reverse iteration order, so this returns the last matching
        // pair the iterator yields, with variables substituted.
        List pairs = getPairs(new HierarchicalMatcher(hkey));

        if (pairs.isEmpty())
        {
            return defaultValue;
        }

        return ((KeyValuePair) pairs.get(0)).getValue();
    }

    /**
     * Returns the hierarchical value of a configuration key.<br>The key must
     * point to a string, appended by a period <i>"."</i> and a sequence number
     * starting at 0.<br> For example, if a range of values are stored as
     * follows:<br><ul> <li><i>rangeParameter.0=1</i> <br> <li><i>rangeParameter.1=2</i>
     * <br> <li><i>rangeParameter.2=3</i> </ul>The sequence number used for the
     * request of the value would be:<br> <blockquote><pre>
     * String value = getHierarchical("rangeParameter");</pre>
     * </blockquote><p> This could be used also as <code>getHierarchical("rangeParameter.0")</code>,
     * but as parameters which are set to the default are not stored, the
     * results could be something unintended.
     *
     * @param key the case-insensitive hierarchical key that is mapped to a block
     *      of values.
     *
     * @return the string value associated with the key.
     *
     * @throws java.util.NoSuchElementException if the <code>key</code> cannot be
     *      found.
     */
    public java.lang.String getHierarchical(final java.lang.String key)
        throws NoSuchElementException
    {
        // Null doubles as "not found", so a matching pair whose value is null also throws here.
        java.lang.String value = getHierarchical(key, null);

        if (value == null)
        {
            throw new NoSuchElementException("No such key: " + key);
        }

        return value;
    }

    /**
     * Returns the Integer value of a configuration key.<br>The key must point
     * to a Integer value, such as <i>"12"</i>, parsable by
     * <code>java.lang.Integer.valueOf(java.lang.String)</code>.
     *
     * @param key       the case-insensitive key that is mapped to a value
     *                  representing an Integer.
     *
     * @return the Integer value associated with the key.
     *
     * @throws NoSuchElementException if the <code>key</code> cannot be found.
     */
    public Integer getIntegerObject(final java.lang.String key)
        throws NoSuchElementException
    {
        return Integer.valueOf(getValue(key));
    }

    /**
     * Returns the Integer value of a configuration key, or the specified default
     *  value if the key is not found.<br>The key must point to a Integer value,
     *  such as <i>"1234"</i>, parsable by
     * <code>java.lang.Integer.valueOf(java.lang.String)</code>.
     *
     * @param key       the case-insensitive key that is mapped to a value
     *                  representing a Integer.
     * @param defaultInteger  the Integer value to be returned if the
     *                  <code>key</code> could not be found.
     *
     * @return the Integer value associated with the key, or the default value
     *         specified.
     */
    public Integer getIntegerObject(final java.lang.String key,
        final Integer defaultInteger)
    {
        Integer value;

        try
        {
            value = Integer.valueOf(getValue(key));
        }
        catch (NoSuchElementException nsee)
        {
            value = defaultInteger;
        }

        return value;
    }

    public int getIntValue(final java.lang.String key)
        throws NoSuchElementException
    {
        return getIntegerObject(key).intValue(); // may throw NoSuchElementException
    }

    /**
     * Only a missing key yields defaultInt; text that does not parse still throws
     * NumberFormatException.
     */
    public int getIntValue(final java.lang.String key, final int defaultInt)
    {
        int value;

        try
        {
            value = Integer.parseInt(getValue(key));
        }
        catch (NoSuchElementException nsee)
        {
            value = defaultInt;
        }

        return value;
    }

    /**
     * Returns the long value of a configuration key.<br>The key must point to
     * a long value, such as <i>"1234567"</i>, parsable by
     * <code>java.lang.Long.valueOf(java.lang.String)</code>.
     *
     * @param key       the case-insensitive key that is mapped to a value
     *                  representing a long.
     *
     * @return the long value associated with the key.
     *
     * @throws NoSuchElementException if the <code>key</code> cannot be found.
     */
    public Long getLongObject(final java.lang.String key)
        throws NoSuchElementException
    {
        return Long.valueOf(getValue(key));
    }

    /**
     * Returns the long value of a configuration key, or the specified default
     * value if the key is not found.<br>The key must point to a long value, such
     *  as <i>"1234567"</i>, parsable by
     * <code>java.lang.Long.valueOf(java.lang.String)</code>.
     *
     * @param key       the case-insensitive key that is mapped to a value
     *                  representing a long.
     * @param defaultLong  the long value to be returned if the <code>key</code>
     *                  could not be found.
     *
     * @return the long value associated with the key, or the default value
     *         specified.
     */
    public Long getLongObject(final java.lang.String key, final Long defaultLong)
    {
        Long value;

        try
        {
            value = Long.valueOf(getValue(key));
        }
        catch (NoSuchElementException nsee)
        {
            value = defaultLong;
        }

        return value;
    }

    public long getLongValue(final java.lang.String key)
        throws NoSuchElementException
    {
        return this.getLongObject(key).longValue(); // may throw NoSuchElementException
    }

    /**
     * Returns the long value of a configuration key, or the specified default
     * value if the key is not found.<br>The key must point to a long value,
     * such as <i>"1234567"</i>, parsable by
     * <code>java.lang.Long.valueOf(java.lang.String)</code>.
     *
     * @param key         the case-insensitive key that is mapped to a value
     *                    representing a long.
     * @param defaultLong  the long value to be returned if the <code>key</code>
     *                    could not be found.
     *
     * @return the long value associated with the key, or the default value
     *         specified.
     */
    public long getLongValue(final java.lang.String key, final long defaultLong)
    {
        long value;

        try
        {
            value = Long.valueOf(getValue(key)).longValue(); // throws NoSuchElementException
        }
        catch (NoSuchElementException nsee)
        {
            value = defaultLong;
        }

        return value;
    }

    /**
     * Retrieve the latest value from the root.
     *
     *
     * @param key       the key of the value to retrieve.
     *
     * @return The value of the key from the root config source
     */
    protected java.lang.String getValueFromRoot(final java.lang.String key)
    {
        // Old values come from the top of the parent chain, the source that resolves variables.
        // The chain must end, or this loop never does. The value returned is raw, not substituted,
        // and is null when the root lacks the key.
        ConfigSource source = this;
        
        // retrieve the top-level parent
        while (source.getParent() != null)
        {
            source = source.getParent();
        }
        
        KeyValuePair pair = source.getPair(key);
        
        return (pair != null ? pair.getValue() : null);
    }

    public java.lang.String getName()
    {
        return name;
    }

    /**
     * Returns the key-value pair associated with a configuration key.
     *
     * @param key      the case-insensitive key that is mapped to a value.
     * @return  the key-value pair associated with the <code>key</code>, or
     *         <b>null</b> if the key is not found.
     */
    public KeyValuePair getPair(final java.lang.String key)
    {
        for (Iterator iter = keyValuePairIterator(); iter.hasNext();)
        {
            KeyValuePair pair = (KeyValuePair) iter.next();

            // The first case-insensitive match wins, and the stored pair is returned as is, with
            // its raw value.
            if (key.equalsIgnoreCase(pair.getKey()))
            {
                return pair;
            }
        }

        return null;
    }

    public Vector getPairs()
    {
        // Inserting at index 0 reverses iteration order. The stored pairs themselves are returned,
        // not substituted.
        Vector pairs = new Vector();

        for (Iterator iter = keyValuePairIterator(); iter.hasNext();)
        {
            // add each pair in reverse order
            pairs.add(0, iter.next());
        }

        return pairs;
    }

    public Vector getPairs(final Matcher matcher)
    {
        Vector pairs = new Vector();

        for (Iterator iter = keyValuePairIterator(); iter.hasNext();)
        {
            KeyValuePair pair = (KeyValuePair) iter.next();

            if (matcher.matches(pair.getKey()))
            {
                // add a copy of each matching pair, with substitutions from the variables
                KeyValuePair match = (KeyValuePair) pair.clone();
                // Matches are cloned so substitution never changes the stored value; they are also
                // listed in reverse order.
                match.setValue(substituteVariables(match.getValue()));

                pairs.add(0, match);
            }
        }

        return pairs;
    }

    public Vector getPairs(final java.lang.String exp)
    {
        return getPairs(new StringMatcher(exp));
    }

    /**
     * Retrieves the <code>ConfigSource</code> object that this source deferrs to
     * for the variable substitution work.
     *
     * @return the <code>ConfigSource</code> that is used for processing any
     *      ${variable} input, or <b>null</b> if the instance processes its own.
     */
    public ConfigSource getParent()
    {
        return parent;
    }

    public java.lang.String getValue(
            final java.lang.String key)
        throws NoSuchElementException
    {
        KeyValuePair pair = getPair(key);

        if (pair == null)
        {
            throw new NoSuchElementException("No such key: " + key);
        }

        // Values are substituted on every read, so a changed variable shows up without rewriting
        // this pair.
        return substituteVariables(pair.getValue());
    }

    public java.lang.String getValue(
            final java.lang.String key, final java.lang.String defaultValue)
    {
        KeyValuePair pair = getPair(key);

        if (pair != null)
        {
            return substituteVariables(pair.getValue());
        }

        return defaultValue;
    }

    /**
     * Returns if any property change listeners are registered.
     *
     * @return <b>true</b> if at least one listener is registered.
     */
    protected synchronized boolean hasChangeListeners()
    {
        return !changeListeners.isEmpty();
    }

    public boolean isEmpty()
    {
        return !keyValuePairIterator().hasNext();
    }

    /**
     * Retrieves the current state of whether variable substitution is enabled.
     *
     * @return If variable substitution is enabled.
     */
    public static boolean isSubstitutionEnabled()
    {
        return substitutionEnabled;
    }

    public Iterator iterator()
    {
        return new ConfigSourceIterator();
    }

    /**
     * Process any variable meta information in the field <i>value</i>.  This
     *  loops through all values and replaces any variables with their stored
     *  values.<br>
     *  <b>NOTE: This method cleans up invalid sequences.  Any variable with
     *  no stored value is removed.</b>
     *
     * @param value  a string expression to be processed for ${} variables.
     *
     * @return The string without the variable input, substituted for any of a
     *        variable pair that was found.
     */
    public java.lang.String substituteVariables(
            final java.lang.String value)
    {
        // if a parent exists, use its object.
        if (parent != null)
        {
            // With a parent, variables resolve against the parent's pairs and the parent's
            // settings, not against this source.
            return parent.substituteVariables(value); // let the parent handle it
        }

        // if substitution is disabled keep as is.
        if ((value == null) || (!substitutionEnabled))
        {
            // Null passes through unchanged; with substitution off, ${...} text is kept literally.
            return value;
        }

        // Each pass rescans from the front, so "${" text brought in by a replacement value is
        // expanded as well.
        java.lang.String result = value;

        // start search at 0, just in case a variable is the first item
        int index = value.indexOf("${");

        // see if they are trying to enable variable expansion, and process any variables found.
        while (index != -1)
        {
            // Only the first "}" after "${" closes the name. With no closing brace, processing
            // stops and the rest is kept as is.
            int endIndex = result.indexOf("}", index);

            // if we don't find the ending tag, bail
            if (endIndex == -1)
            {
                break;
            }

            java.lang.String variable = result.substring(index + 2, endIndex);

            // retrieve any variable replacement, and emit if found.
            KeyValuePair pair = getPair(variable);
            Set pairs = (Set) substituting.get();

            // The replacement is expanded recursively before insertion, so with x=1, "a${x}b"
            // becomes "a1b". An unknown name is dropped together with its braces, so "a${y}b"
            // becomes "ab", and so is a name met again inside its own replacement.
            if (pair != null && pairs.add(pair))
            {
                try
                {
                    // now do a string substitution variable
                    result = result.substring(0, index) +
                        substituteVariables(pair.getValue()) +
                        result.substring(endIndex + 1);
                }
                finally
                {
                    pairs.remove(pair);
                }
            }
            else
            {
                // since no such variable was found, or it is being substituted already, just
                // strip the offending invalid characters and continue
                result = result.substring(0, index) +
                    result.substring(endIndex + 1);
            }

            // search for the next substitution variable except go back
            // to the beginning, as the value replaced may be the first item.
            index = result.indexOf("${");
        }

        return result;
    }

    public synchronized void removePropertyChangeListener(
            final PropertyChangeListener listener)
    {
        changeListeners.remove(listener);
    }

    public void save(final File file) throws java.io.IOException
    {
        // Defaults to "=" as separator and no escaping.
        save(file, "=", false);
    }

    public void save(final File file, final java.lang.String sepChar)
        throws java.io.IOException
    {
        save(file, sepChar, false);
    }

    public synchronized void save(final File file, final boolean encode)
        throws java.io.IOException
    {
        save(file, "=", encode);
    }

    public synchronized void save(final File file, final java.lang.String sepChar,
        final boolean encode)
        throws java.io.IOException
    {
        PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(
            file)));

        // Pairs come from getPairs(), so lines are written in reverse iteration order with raw,
        // unsubstituted values.
        for (Iterator it = getPairs().iterator(); it.hasNext();)
        {
            KeyValuePair pair = (KeyValuePair) it.next();
            java.lang.String key = pair.getKey();
            java.lang.String value = pair.getValue();

            if (encode)
            {
                // Keys escape every space, values only a leading one; sepChar itself is written
                // unescaped.
                out.print(saveConvert(key, true));
            }
            else
            {
                out.print(key);
            }

            out.print(sepChar);

            if (pair.getValue() != null)
            {
                if (encode)
                {
                    out.print(saveConvert(pair.getValue(), false));
                }
                else
                {
                    out.print(pair.getValue());
                }
            }
            else
            {
                // A null value is written as the text true.
                out.print("true");
            }

            out.println();
        }

        out.close();

        // PrintWriter keeps write errors to itself, so they are asked for here.
        if (out.checkError())
        {
            throw new java.io.IOException("Cannot write " + file);
        }
    }

    public void save(final java.lang.String name) throws java.io.IOException
    {
        save(new File(name), "=", false);
    }

    public void save(final java.lang.String name, final boolean encode)
        throws java.io.IOException
    {
        save(new File(name), "=", encode);
    }

    public void save(final java.lang.String name, final java.lang.String sepChar)
        throws java.io.IOException
    {
        save(new File(name), sepChar, false);
    }

    public void save(final java.lang.String name, final java.lang.String sepChar,
        final boolean encode)
        throws java.io.IOException
    {
        save(new File(name), sepChar, encode);
    }

    /**
     * Stringify control characters so they can be stored, seperated
     *
     * @param s            value string to stringify control chars for storage
     * @param escapeSpace  should every space be escaped, not only a leading one
     *
     * @return The encoded value of the original character
     */
    protected java.lang.String saveConvert(java.lang.String s, boolean escapeSpace)
    {
        int length = s.length();
        StringBuffer outBuffer = new StringBuffer(length * 2);

        for (int i = 0; i < length; i++)
        {
            char ch = s.charAt(i);

            // These escapes use the forms java.util.Properties.load understands.
            switch (ch)
            {
            case '\\':
                outBuffer.append('\\');
                outBuffer.append('\\');

                break;

            case '\t':
                outBuffer.append('\\');
                outBuffer.append('t');

                break;

            case '\n':
                outBuffer.append('\\');
                outBuffer.append('n');

                break;

            case '\r':
                outBuffer.append('\\');
                outBuffer.append('r');

                break;

            case '\f':
                outBuffer.append('\\');
                outBuffer.append('f');

                break;

            // Example: the key "a b" becomes "a\ b", while the value " a b" becomes "\ a b".
            case ' ':
                // put in an escape character for leading spaces or for escape enabled
                // spaces
                if ((i == 0) || escapeSpace)
                {
                    outBuffer.append('\\');
                }

                outBuffer.append(' ');

                break;

            default:
            {
                if ((ch < 0x0020) || (ch > 126))
                {
                    outBuffer.append('\\');
                    outBuffer.append('u');
                    outBuffer.append(toHex((ch >> 12) & 0xF));
                    outBuffer.append(toHex((ch >> 8) & 0xF));
                    outBuffer.append(toHex((ch >> 4) & 0xF));
                    outBuffer.append(toHex(ch & 0xF));
                }
                else
                {
                    // The specials still reachable here are = : # and !, each prefixed with a
                    // backslash, so "a=b" becomes "a\=b".
                    if (SPECIAL_SAVE_CHARS.indexOf(ch) != -1)
                    {
                        outBuffer.append('\\');
                    }

                    outBuffer.append(ch);
                }
            }
            }
        }

        return outBuffer.toString();
    }

    /**
     * Changes the <code>ConfigSource</code> object that this source defers to for
     * the variable substitution work.
     *
     * @param parent  a configuration source that will handle any variable
     *                substitution requests, or <b>null</b> if this instance
     *                should handle requests for itself.
     */
    public void setParent(final ConfigSource parent)
    {
        this.parent = parent;
    }

    /**
     * Enables or disables automatic variable substitutions on all instances of
     * the <code>ConfigSource</code>.
     *
     * @param enabled true to enable substitutions, false to disable.
     */
    public static void setSubstitutionEnabled(final boolean enabled)
    {
        // The flag is static, so this changes substitution for every source at once, not just one
        // instance.
        substitutionEnabled = enabled;
    }

    /**
     * Convert a nibble to a hex character
     *
     * @param nibble   the nibble to convert.
     */
    protected static char toHex(int nibble)
    {
        // Masking keeps the index within 0 to 15 for any int argument.
        return HEX_DIGIT[(nibble & 0xF)];
    }

    /**
     * Does the internal work of returning the key-value pairs for the source.
     *
     *
     * @return An iterator set up for iterating the key-value pairs of the
     *         configuration source
     */
    public abstract Iterator keyValuePairIterator();

    /**
     * Yields substituted clones, so values seen during iteration never change the stored pairs;
     * remove deletes the stored pair underneath.
     */
    protected class ConfigSourceIterator implements Iterator
    {
        /**
       * The iterator over the source's own key-value pairs.
       */
        protected Iterator keyValuePairIterator;

        protected ConfigSourceIterator()
        {
            keyValuePairIterator = AbstractConfigSource.this.keyValuePairIterator();
        }

        public boolean hasNext()
        {
            return keyValuePairIterator.hasNext();
        }

        public Object next()
        {
            // get the next pair of the source.
            KeyValuePair pair = (KeyValuePair) keyValuePairIterator.next();

            // get a clone of the pair, to do replacements
            pair = (KeyValuePair) pair.clone();
            pair.setValue(substituteVariables(pair.getValue()));

            return pair;
        }

        public void remove()
        {
            keyValuePairIterator.remove();
        }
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
                AbstractConfigSource.class.getName() + " version " + "\"" +
                AbstractConfigSource.classVersion + "\"");
        }
        else
        {
            System.out.println("Usage: java " +
                AbstractConfigSource.class.getName() + " -version");
        }
    }

    /**
     * Retrieve the number of children.
     *
     *
     * @return A count of all the children
     */
    public abstract int getChildCount();

    /**
     * Retrieve a particular child
     *
     *
     * @param idx  The index of the sub-element of this config source
     *
     * @return The child at the given index
     */
    public abstract Object getChild(int idx);
}
