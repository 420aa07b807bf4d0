package fenronia.config;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.StringTokenizer;

/**
 * A simple key value pair that represents a named string configuration value.
 * This class provides conversion of the value to integers, longs, floats,
 * doubles and booleans and performs validation according to the following
 * rules.
 * 
 * 
 * <pre>
 * Keys cannot be null
 * Keys cannot be the empty string
 * Keys can contain periods
 * Values cannot be null</pre>
 * 
 */
public class KeyValuePair
    implements
    Cloneable,
    Serializable
{
    /**
    * Class version information
    */
    public static final String classVersion = "7.0";

    public static final long serialVersionUID = 2L;

    /**
     * <p>
     * Default string-delimiting character used by the parsing methods. The
     * default is a single space.
     * </p>
     * 
     */
    public static final String DEFAULT_STRING_SEPARATOR = " ";

    /** name of this pair */
    protected String key;

    /** value of this key */
    protected String value;

    /** private default no-arg constructor. */
    private KeyValuePair()
    {
        // Leaves key and value null, outside the rules setKey and setValue keep. Only this class
        // can call it.
        ;
    }

    /**
     * Creates a new string-valued pair with the specified name. The initial
     * value is set to "".
     * 
     * @param name
     *            the nominal name of this configuration pair
     */
    public KeyValuePair(String name)
    {
        setKey(name);
        setValue("");
    }

    /**
     * Creates a new string-valued pair with the specified name and value.
     * 
     * @param key
     *            the nominal name of this configuration pair
     * @param value
     *            the initial value of the pair
     * 
     * @throws IllegalArgumentException
     *             if key is null or the empty string
     */
    public KeyValuePair(String key, String value)
        throws IllegalArgumentException
    {
        setKey(key);
        setValue(value);
    }

    /**
     * Returns a copy of this pair.
     */
    @Override
    public Object clone()
    {
        try {
            KeyValuePair pair = (KeyValuePair) super.clone();
            // Strings are immutable, so sharing them keeps the copy independent of this pair.
            pair.key = key;
            pair.value = value;
            return pair;
        } catch (CloneNotSupportedException cnse) {
            // Unreachable, since this class implements Cloneable.
            throw new InternalError();
        }
    }

    /**
     * Returns true if the key of the object passed in is equal to the key of
     * this object. This method equates to
     * "objectToCompare.getKey().equals(this.getKey())".
     * 
     * @param objectToCompare
     *            the object to compare to this object
     * 
     * @return true if equal, false otherwise
     */
    @Override
    public boolean equals(Object objectToCompare)
    {
        if (objectToCompare == null) {
            return false;
        }

        if (!(objectToCompare instanceof KeyValuePair)) {
            return false;
        }

        // Only keys are compared, with case. Pairs with the same key and different values are
        // equal, which keeps equals consistent with hashCode.
        return ((KeyValuePair) objectToCompare).getKey().equals(this.key);
    }

    /**
     * Returns a new Boolean instance with the value represented by this pair.
     * If this method is called and the value of this pair cannot be represented
     * as a Boolean, or if the value is "false", the returned object will be
     * false.
     * 
     * @return a Boolean object with the parsed value
     * 
     * @see java.lang.Boolean
     */
    public Boolean getBooleanObject()
    {
        // Only "true" in any case gives true. "yes", "1" and the empty default all give false.
        return Boolean.valueOf(value);
    }

    /**
     * Returns the value of this pair as a boolean primitive. If this method is
     * called and the value of this pair cannot be parsed, or if the value is
     * "false", the returned value will be false.
     * 
     * @return the parsed value, false for the default value
     */
    public boolean getBooleanValue()
    {
        return Boolean.valueOf(value).booleanValue();
    }

    /**
     * Returns a new Double instance with the value represented by this pair.
     * 
     * @return a Double object with the parsed value
     * 
     * @exception NumberFormatException
     *                if the value cannot be represented as a double primitive
     * 
     * @see java.lang.Double
     */
    public Double getDoubleObject()
        throws NumberFormatException
    {
        // Double.valueOf ignores leading and trailing whitespace. An empty value throws
        // NumberFormatException.
        return Double.valueOf(value);
    }

    /**
     * Returns the value of this pair as a double primitive.
     * 
     * @return the parsed value
     * 
     * @exception NumberFormatException
     *                if the string representation is not a parsable double
     */
    public double getDoubleValue()
        throws NumberFormatException
    {
        return Double.valueOf(value).doubleValue();
    }

    /**
     * Returns a new Float instance with the value represented by this pair.
     * 
     * @return a Float object with the parsed value
     * 
     * @exception NumberFormatException
     *                if the value cannot be represented as a float primitive
     * 
     * @see java.lang.Float
     */
    public Float getFloatObject()
        throws NumberFormatException
    {
        return Float.valueOf(value);
    }

    /**
     * Returns the value of this pair as a floating point primitive.
     * 
     * @return the parsed value
     * 
     * @exception NumberFormatException
     *                if the string representation is not a parsable float
     */
    public float getFloatValue()
        throws NumberFormatException
    {
        // Values beyond the float range give infinity rather than an exception: "1e40" gives
        // Infinity.
        return Float.valueOf(value).floatValue();
    }

    /**
     * Returns a new Integer instance with the value represented by this pair.
     * 
     * @return an int object with the parsed value
     * 
     * @exception NumberFormatException
     *                if the value cannot be represented as an int primitive
     * 
     * @see java.lang.Integer
     */
    public Integer getIntegerObject()
        throws NumberFormatException
    {
        // Integer parsing does not trim, so " 5" throws, and so does the empty default value.
        return Integer.valueOf(value);
    }

    /**
     * Returns the value of this pair as an integer.
     * 
     * @return the parsed value
     * 
     * @exception NumberFormatException
     *                if the string representation is not a parsable integer
     */
    public int getIntValue()
        throws NumberFormatException
    {
        return Integer.parseInt(value);
    }

    /**
     * Returns the name, or key, of this configuration pair.
     */
    public final String getKey()
    {
        return key;
    }

    /**
     * Returns a new Long instance with the value represented by this pair.
     * 
     * @return a long object with the parsed value
     * 
     * @exception NumberFormatException
     *                if the value cannot be represented as a long primitive
     * 
     * @see java.lang.Long
     */
    public Long getLongObject()
        throws NumberFormatException
    {
        return Long.valueOf(value);
    }

    /**
     * Returns the value of this pair as a long int.
     * 
     * @return the parsed value
     * 
     * @exception NumberFormatException
     *                if the string representation is not a parsable long
     */
    public long getLongValue()
        throws NumberFormatException
    {
        // Same rules as getIntValue over the long range. Values outside that range throw
        // NumberFormatException.
        return Long.parseLong(value);
    }

    /**
     * Returns the value of this pair formatted as a Java message. This format
     * is "value={0}" and is useful for standard java.text.MessageFormat
     * processing.
     */
    public String getMessageValue()
    {
        // The value is passed as an argument, not as part of the pattern, so quotes and braces in
        // it need no escaping: value 42 gives "value=42".
        MessageFormat mf = new MessageFormat("value={0}");
        Object[] objs =
            {
                value };
        return mf.format(objs);
    }

    /**
     * Parses this value as strings delimited by
     * KeyValuePair.DEFAULT_STRING_SEPARATOR.
     */
    public String[] getStringValues()
    {
        return getStringValues(DEFAULT_STRING_SEPARATOR);
    }

    /**
     * Parses this values as delimited strings. The returned array will always
     * be non-null if the string is non-null. If the value is null, this method
     * returns an empty String array.
     * 
     * @param delimiter
     *            the delimiter to use, default is
     *            KeyValuePair.DEFAULT_STRING_SEPARATOR
     */
    public String[] getStringValues(String delimiter)
    {
        // The setters never store null, so only the private constructor can reach this branch.
        if (value == null) {
            return new String[0];
        }
        // Each character of delimiter separates, and runs of them collapse: "a  b" split on a
        // space gives {"a","b"}. An empty value gives an empty array.
        StringTokenizer st = new StringTokenizer(value, delimiter);
        String[] values = new String[st.countTokens()];
        for (int i = 0; i < values.length; i++) {
            values[i] = st.nextToken();
        }
        return values;
    }

    /**
     * Returns the raw string value of this pair.
     */
    public final String getValue()
    {
        return value;
    }

    /**
     * Returns the hash code of the key.
     */
    @Override
    public int hashCode()
    {
        // Matches equals, which also uses only the key.
        return key.hashCode();
    }

    /**
     * Sets the name, or key, for this configuration value.
     * 
     * @param key
     *            the name of this pair
     */
    public final void setKey(String key)
        throws IllegalArgumentException
    {
        // Only null and empty keys are rejected. A key of spaces is accepted.
        if (key == null || key.length() == 0) {
            throw new IllegalArgumentException(
                "Keys must not be null or empty!");
        }
        this.key = key;
    }

    /**
     * Sets the value of this pair. A null value is stored as the empty
     * string.
     */
    public final void setValue(String value)
    {
        // Null becomes "", so getValue never returns null for a pair built by the public
        // constructors.
        if (value == null) {
            value = "";
        }

        this.value = value;
    }

    /**
     * The primitive setters store String.valueOf, which the matching getters read back:
     * setValue(1e10) stores "1.0E10".
     */
    public void setValue(boolean value)
    {
        this.value = String.valueOf(value);
    }

    public void setValue(double value)
    {
        this.value = String.valueOf(value);
    }

    public void setValue(float value)
    {
        this.value = String.valueOf(value);
    }

    public void setValue(int value)
    {
        this.value = String.valueOf(value);
    }

    public void setValue(long value)
    {
        this.value = String.valueOf(value);
    }

    /**
     * Returns a human-readable view of this pair: key=value
     */
    @Override
    public String toString()
    {
        // Always uses =, whatever separator a parser was set to.
        return key + "=" + value;
    }

	/**
	 * Output version and help message and exit
	 * @param args commandline arguments
	 */
	public static void main(String[] args)
	{
		if ((args.length == 1) && (args[0].equalsIgnoreCase("-version")))
		{
		   System.out.println(KeyValuePair.class.getName() +
							  " version \"" +
							  classVersion +
							  "\"");
		}
		else
		{
		   System.out.println("Usage: java " +
			  KeyValuePair.class.getName() +
							  " -version");
		}
	}
}
