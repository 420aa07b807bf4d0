package fenronia.util;

import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This is a format used to display memory usage in a user-friendly form.
 * It follows the <code>DecimalFormat</code> pattern convention with an
 * extension introduced by "U" characters on the right to indicate the units
 * (size) of memory.
 * <p>
 * Example:<br>
 * The following code will convert a <code>bytes</code> value into a more user
 * friendly string scaled to an appropriate magnitude.
 * <pre>
 *      MemoryFormat memoryFormat = new MemoryFormat("0.0#UUUU");
 *      long value = 2551124280L;
 *      String memory = memoryFormat.format(value);
 * </pre>
 * The <code>memory</code> variable will contain "2.38gibibytes".
 * </p>
 * <p>
 * Whitespace placed right before the units in the pattern separates the value
 * from the units.  For example the pattern "0.# UU" displays "20 KiB", while the
 * pattern "0.#UU" displays "20KiB".
 * </p>
 * <p>
 * In addition to the formatting, there is a parser.  Simply call one of the
 * parse methods to extract a long value from a given string.
 * </p>
 *
 * @version   7.0
 */
public class MemoryFormat extends DecimalFormat {
  //-- Write out Constants
  public static final String            classVersion   = "7.0";
  /** For Serializable */
  public static final long serialVersionUID = -3175104194286876601L;


  //-- Units
  /** Basic units in bytes. */
  public static final Units BYTES      = new Units("",   "",    "byte",           1);
  /** Base units in kibibytes (same as SI_KIB). */
  public static final Units KB;
  /** Base units in mebibytes (same as SI_MIB). */
  public static final Units MB;
  /** Base units in gibibytes (same as SI_GIB). */
  public static final Units GB;
  /** Base units in tebibytes (same as SI_TIB). */
  public static final Units TB;

  /** SI Units in kB, the decimal (ten-based) approach. */
  public static final Units SI_KB      = new Units("K",  "KB",  "kilobyte",       1000L);
  /** SI Units in KiB, the binary (two-based) approach. */
  public static final Units SI_KIB     = new Units("Ki", "KiB", "kibibyte",       1024L);
  /** SI Units in MB, the decimal (ten-based) approach. */
  public static final Units SI_MB      = new Units("M",  "MB",  "megabyte",       1000000L);
  /** SI Units in MiB, the binary (two-based) approach. */
  public static final Units SI_MIB     = new Units("Mi", "MiB", "mebibyte",       1048576L);
  /** SI Units in GB, the decimal (ten-based) approach. */
  public static final Units SI_GB      = new Units("G",  "GB",  "gigabyte",       1000000000L);
  /** SI Units in GiB, the binary (two-based) approach. */
  public static final Units SI_GIB     = new Units("Gi", "GiB", "gibibyte",       1073741824L);
  /** SI Units in TB, the decimal (ten-based) approach. */
  public static final Units SI_TB      = new Units("T",  "TB",  "terabyte",       1000000000000L);
  /** SI Units in TiB, the binary (two-based) approach. */
  public static final Units SI_TIB     = new Units("Ti", "TiB", "tebibyte",       1099511627776L);
  /** SI Units in PB, the decimal (ten-based) approach. */
  public static final Units SI_PB      = new Units("P",  "PB",  "petabyte",       1000000000000000L);
  /** SI Units in PiB, the binary (two-based) approach. */
  public static final Units SI_PIB     = new Units("Pi", "PiB", "pebibyte",       1125899906842624L);
  /** SI Units in EB, the decimal (ten-based) approach. */
  public static final Units SI_EB      = new Units("E",  "EB",  "exabyte",        1000000000000000000L);
  /** SI Units in EiB, the binary (two-based) approach. */
  public static final Units SI_EIB     = new Units("Ei", "EiB", "exbibyte",       1152921504606846976L);

  static {
    // These aliases hold the very same instances as the binary constants, so KB == SI_KIB holds by
    // reference as well as by equals().
    KB      = SI_KIB;
    MB      = SI_MIB;
    GB      = SI_GIB;
    TB      = SI_TIB;
  }

  /**
   * Both lists must stay in ascending multiplier order with BYTES first. getUnits scans upward and
   * returns the entry before the first threshold the size falls short of.
   */
  public static final List    BINARY_UNITS   = Collections.unmodifiableList( Arrays.asList( new Units[] {BYTES, SI_KIB, SI_MIB, SI_GIB, SI_TIB, SI_PIB, SI_EIB} ) );
  public static final List    DECIMAL_UNITS   = Collections.unmodifiableList( Arrays.asList( new Units[] {BYTES, SI_KB, SI_MB, SI_GB, SI_TB, SI_PB, SI_EB} ) );


  //-- Members of Class
  /** The units part of the pattern, starting at the first "U". */
  protected String unitsPattern;
  /** The extra white space between the numbers and the unit which is kept for the display. */
  protected String whitespace    = "";
  /** The size for representing the units or the number of "U" characters. */
  protected int unitsSize;
  /** Whether to use the binary units for the display. Default is <code>true</code>. */
  protected boolean binaryUnits = true;


  /**
   * Default constructor of pattern "0.# UU" which means:<br>
   *    "0" will be at least one integer value<br>
   *    "." will have a period as the decimal point.<br>
   *    "#" is an optional decimal place (up to how ever many are specified)<br>
   *    "UU" are the units and is the memory format suffix or the size<br>
   * This is the same as specifying:
   * <pre>
   * MemoryFormat f = new MemoryFormat("0.# UU");
   * </pre>
   */
  public MemoryFormat()
  {
    this( "0.# UU" );
  }

  /**
   * Specify the memory format pattern for all the conversions.  For instance:
   * <pre>
   * MemoryFormat f = new MemoryFormat("0.##UUUU");
   * </pre>
   * will create a format where any value will show up to two (possibly zero)
   * decimals and the units will display as "kibibytes", "mebibytes", etc.  Note
   * that whitespace right before the units is kept between the value and the
   * units.  You have to put the space in the pattern to have space between the
   * value and the units.
   * <p>
   * The following defines the number of units or the size of the units:<br>
   *    1 - abbreviation (K, Ki, etc.)<br>
   *    2 - medium name (KB, KiB, etc.)<br>
   *    3+ - full name (kilobyte, kibibyte, etc.)<br>
   * </p>
   * @param pattern The pattern for the decimal and the units.
   */
  public MemoryFormat( String pattern )
  {
    super();
    applyPattern( pattern );
  }


  /**
   * @see java.text.DecimalFormat#applyPattern(java.lang.String)
   */
  public void applyPattern( String pattern )
  {
    super.applyPattern( extractUnitsPattern( pattern ) );
  }


  /**
   * @see java.text.DecimalFormat#applyLocalizedPattern(java.lang.String)
   */
  public void applyLocalizedPattern( String pattern )
  {
    super.applyLocalizedPattern( extractUnitsPattern( pattern ) );
  }


  /**
   * Splits a pattern at its first 'U' and sets the unit fields as a side effect, which is why both
   * apply methods go through here. For "0.# UU" the result is "0.#", with whitespace " " and
   * unitsSize 2. Without a 'U' the units are cleared and the whole pattern goes to DecimalFormat.
   */
  protected String extractUnitsPattern( String pattern )
  {
    if ( pattern == null ) throw new NullPointerException( "Pattern cannot be null!" );
    // The whole pattern is upper-cased, so a lowercase 'u' also marks units and the numeric part
    // reaches DecimalFormat upper-cased.
    pattern = pattern.toUpperCase();

    int index = pattern.indexOf( 'U' );
    if ( index != -1 ) {
      // Only the run of consecutive 'U's sets the width. Anything after that run stays in
      // unitsPattern but does not change unitsSize.
      unitsSize = 1;
      while( (index + unitsSize < pattern.length() ) && (pattern.charAt(index + unitsSize) == 'U') ) unitsSize++;
      unitsPattern = pattern.substring( index );
      // Whitespace directly before the first 'U' is moved out of the numeric pattern into
      // whitespace. DecimalFormat never sees it, and format can drop it when a unit prints as
      // empty.
      final int endWhiteSpace = index;
      // extract out the whitespace and keep it
      while( (index > 0) && Character.isWhitespace( pattern.charAt(index - 1) ) ) index--;
      whitespace = pattern.substring( index, endWhiteSpace );
      pattern = pattern.substring( 0, index );
    } else {
      unitsPattern = "";
      whitespace = "";
      unitsSize = 0;
    }
    return pattern;
  }


  /**
   * Checks whether this formatter uses binary (two-based) units such as KiB,
   * or decimal (ten-based) units such as KB.  The default is binary units.
   *
   * @return <code>true</code> if binary units (2 based) or <code>false</code> if decimal units (10 based) are to be used.
   */
  public boolean isBinaryUnits()
  {
    return binaryUnits;
  }


  /**
   * Whether the formatter will use the binary or decimal units for it's calculations.
   *
   * @param binaryUnits Set to <code>true</code> or <code>false</code> for binary units
   */
  public void setBinaryUnits( boolean binaryUnits )
  {
    this.binaryUnits = binaryUnits;
  }


  /**
   * Gets the appropriate units based on a memory size in bytes.  Without units
   * in the pattern this is always <code>BYTES</code>.
   *
   * @param numBytes The size in bytes (1 based).
   *
   * @return The most appropriate units for displaying the given size.
   */
  public Units getUnits( long numBytes )
  {
    // Without units in the pattern every size is shown as plain bytes.
    if ( unitsSize == 0 ) return BYTES;

    // Thresholds depend on how many decimals may show, because rounding decides when a value would
    // print as 1000 of the smaller unit.
    final int numDecimalPlaces = getMaximumFractionDigits();
    final List availableUnits = (isBinaryUnits()==true) ? BINARY_UNITS : DECIMAL_UNITS;
    final int numUnits = availableUnits.size();
    // Starts at index 1. BYTES at index 0 has no threshold of its own and is the result for zero,
    // negative and small sizes.
    for ( int i = 1, c = numUnits; i < c; i++ ) {
      Units units = (Units)availableUnits.get(i);
      if ( numBytes < units.getThreshold(numDecimalPlaces) ) {
        return (Units)availableUnits.get(i-1);
      }
    }
    // Sizes at or past the largest threshold stay in exbibytes or exabytes, however large they
    // are.
    return (Units)availableUnits.get( numUnits - 1 );
  }


  /**
   * The cast truncates to whole bytes. Fractions are lost, NaN becomes 0, and values beyond the
   * long range saturate.
   */
  public StringBuffer format( double numBytes, StringBuffer toAppendTo, FieldPosition pos )
  {
    return format( (long)numBytes, toAppendTo, pos );
  };

  public StringBuffer format( long numBytes, StringBuffer toAppendTo, FieldPosition pos )
  {
    final Units units = getUnits( numBytes );
    return format( numBytes, toAppendTo, pos, units );
  };


  /**
   * This a a way to scale the units based on the known scale.  This does
   * not inspect the value to find the most appropriate unit (<i>so be
   * careful!</i>).  The value is always scaled by the multiplier of the
   * given units, even if the result is very small or very large.
   *
   * @param numBytes The memory size in bytes
   * @param units The absolute units to use for the size of the labeled units
   *
   * @return The formmated memory size scaled by the units
   */
  public StringBuffer format( long numBytes, StringBuffer toAppendTo, FieldPosition pos, Units units )
  {
    // The division is done in double: 2551124280 bytes in GiB gives about 2.376, which the pattern
    // then rounds.
    double value = (double)numBytes / (double)units.getMultiplier();
    // Remembered so that only the text this call appends is read back, not what toAppendTo already
    // held.
    final int start = toAppendTo.length();
    StringBuffer buffer = super.format( value, toAppendTo, pos );
    // read back only the number just written, using this format's own symbols
    final Number shown = super.parse( buffer.substring( start ), new ParsePosition( 0 ) );
    // Singular is decided on the printed value, not the raw one. 1.02 KiB shown through "0.#" as
    // "1" counts as singular, while "0" is plural. super.parse keeps the unit-scanning parse of
    // this class out of it.
    final boolean singular = (shown != null) && (shown.doubleValue() == 1);
    buffer.append( whitespace );
    if ( unitsSize > 0 ) {
      final String unitsString = units.toString( unitsSize, singular );
      // Only BYTES at width 1 or 2 has an empty name. So 500 bytes with "0.# UU" prints "500",
      // without a trailing space.
      if ( unitsString.length() > 0 ) {
        buffer.append( unitsString );
      } else {
        // Backup and remove any white space since we don't have a units suffix
        int index = buffer.length() - 1;
        while( (index >= 0) && Character.isWhitespace(buffer.charAt(index)) ) {
          buffer.setLength( index-- );
        }
      }
    }
    return buffer;
  };


  /**
   * Formats the memory according to the pattern in this object and adjusts
   * the value retured so that it matches on the given units.  This is used
   * in practice like:
   * <pre>
   * MemoryFormat f = new MemoryFormat("###.# UUUU");
   * ...
   * f.format( Runtime.getRuntime().freeMemory(), MemoryFormat.MB )
   * </pre>
   *
   * @param numBytes The memory size in bytes
   * @param units The absolute units to use for the size of the labeled units
   *
   * @return The formmated memory size scaled by the units
   */
  public String format( long numBytes, Units units )
  {
    return format( numBytes, new StringBuffer(), new FieldPosition(0), units ).toString();
  }


  /**
   * This defines the memory units and the characteristics of each.  The
   * available units are the constants of <code>MemoryFormat</code>.
   *
   * @param shortString The abbreviated or short version of the unit size (<em>K, M, G, etc.</em>).
   * @param mediumString The medium size units (<em>KB, MB, TB, etc.</em>).
   * @param longString The long human-readable string which represents the units (<em>byte, kilobyte, etc.</em>).
   * @param multiplier The multiplier used to scale the default bytes into these units.
   */
  public static class Units {
    /**
     * Lookup table filled by every constructor, with upper-cased keys so lookups ignore case. The
     * constructor is private, so the table only holds the constants of MemoryFormat.
     */
    private static final Map validUnits = new HashMap();

    protected long[] threshold = new long[0];

    protected String shortString;
    protected String mediumString;
    protected String longString;
    protected long multiplier;

    private Units( String shortString, String mediumString, String longString, long multiplier )
    {
      this.shortString = shortString;
      this.mediumString = mediumString;
      this.longString = longString;
      this.multiplier = multiplier;

      // Each unit is found by its short, medium, long and plural long name. "K" and "KB" mean 1000
      // bytes, while "Ki" and "KiB" mean 1024.
      validUnits.put( shortString.toUpperCase(), this );
      validUnits.put( mediumString.toUpperCase(), this );
      validUnits.put( longString.toUpperCase(), this );
      validUnits.put( new StringBuffer().append( longString.toUpperCase() ).append('S').toString(), this );
    }

    /**
     * Units compare by multiplier alone. The constants all differ in both multiplier and long
     * name, so this agrees with hashCode.
     */
    public boolean equals( Object anObject )
    {
      if ( anObject == null ) return false;
      if ( !(anObject instanceof Units) ) return false;

      Units other = (Units)anObject;
      return this.multiplier == other.multiplier;
    }


    public static Units valueOf( String s )
        throws IllegalArgumentException
    {
      // An empty name yields null rather than BYTES, even though "" is a registered key; parse
      // relies on this to reject units it cut down to nothing. A null name throws
      // NullPointerException.
      if ( s.length() == 0 ) return null;

      final String key = s.toUpperCase();
      if ( validUnits.containsKey(key) ) {
        return (Units)validUnits.get( key );
      } else {
        // Any unrecognised name counts as plain bytes rather than failing.
        return BYTES;
      }
    }


    public long getMultiplier()
    {
      return multiplier;
    }


    /**
     * Obtain the number of bytes from which these units are used for the
     * given number of decimal places.  This value is about
     * multiplier*1000/1024.  The values are computed once and cached.
     */
    private synchronized long getThreshold( int numDecimalPlaces )
    {
      // The cache only grows; asking for more decimals rebuilds the whole array. Units are shared
      // constants, so every MemoryFormat shares this cache.
      if ( numDecimalPlaces >= threshold.length ) {
        threshold = new long[numDecimalPlaces + 1];
        for ( int i = 0; i <= numDecimalPlaces; i++ )
        {
          // delta is the smallest value that rounds to 1000 at i decimals, e.g. 999.95 for one
          // decimal. For KiB that gives ceil(1024*999.95/1024) = 1000 bytes. For MiB it gives
          // ceil(1048576*999.95/1024) = 1023949 bytes, i.e. 999.95 KiB, and for SI_KB ceil(976.5)
          // = 977 bytes. The product is a double, so even the EiB multiplier cannot overflow.
          double delta = 1000 - 0.5 / Math.pow( 10, i );
          threshold[i] = (long)Math.ceil( (multiplier*delta) / 1024 );
        }
      }
      return threshold[numDecimalPlaces];
    }


    public int hashCode()
    {
      return longString.hashCode();
    }

    /** @return The abbreviated (short) string (such as "K", "M", "Gi", etc.) */
    public String toString()
    {
      return shortString;
    }


    /**
     * Converts the units into the correct name.  A width of 1 gives the short
     * string, 2 the medium string and anything else the long string, which is
     * made plural unless <code>singular</code> is set.
     */
    public String toString( int numChars, boolean singular )
    {
      // Any width of 3 or more gives the long name, and only the long name has a plural form.
      switch( numChars )
      {
        case 1: return shortString;
        case 2: return mediumString;
        default: return (singular == true) ? longString : new StringBuffer().append( longString ).append( "s" ).toString(); //$NON-NLS-1$
      }
    }
  }


  /**
   * The modified parsing routine that allows memory format (K, KB, KiB, kilobyte, etc) units.
   * <p>
   * The parser has the following rules:
   * <ul>
   *   <li>The value is everything before the first character which is a letter.</li>
   *   <li>The units are the letters starting there, up to the first non-letter or
   *       the first 's' or 'S'.</li>
   *   <li>The units are looked up with <code>Units.valueOf</code>; unknown units count as
   *       bytes, and if no units letters remain a null is returned.</li>
   *   <li>Convert the remining value and multiply the value by the size in bytes that the unit
   *       represents.</li>
   * </ul>
   * </p>
   *
   * @see java.text.Format#parseObject(java.lang.String, java.text.ParsePosition)
   */
  public Number parse( String text, ParsePosition pos )
  {
    // Everything before the first letter is the number. For "1.5 KiB" the text becomes "1.5 " and
    // the units "KiB".
    int index = pos.getIndex();
    // forget about the beginning
    while ( (index < text.length()) && (Character.isLetter( text.charAt(index) ) == false) ) index++;

    // now try to derive the units
    long multiplier = 1;
    if ( index < text.length() ) {
      String units = text.substring( index ).trim();
      text = text.substring( 0, index );

      // forget about the ending
      index = 0;
      // Units end at the first non-letter or at an 's', which strips plurals: "kibibytes" is
      // looked up as "kibibyte", and "20 MB free" as "MB".
      while ( (index < units.length()) &&
          (Character.isLetter( units.charAt(index) ) == true) &&
          (units.charAt(index) != 's' && units.charAt(index) != 'S') ) index++;

      if (index < units.length()) units = units.substring(0, index);

      // now just validate the first letters
      Units u = Units.valueOf( units );
      // A unit starting with 's', such as in "12 sec", is cut down to nothing and the whole parse
      // fails.
      if ( u == null ) return null;
      multiplier = u.getMultiplier();
    }

    // parse out the value by letting the number format handle it
    final Number value = super.parse( text, pos );
    // Only the text before the units reached DecimalFormat, so pos ends after the number. A null
    // leaves pos unmoved, which makes parse(String) and parseMemory throw ParseException.
    if ( value == null ) return null;

    // Fractional bytes are truncated: "1.5K" gives 1500, "1.5Ki" gives 1536 and "0.3KiB" gives
    // 307. Products beyond the long range saturate at Long.MAX_VALUE.
    return new Long((long)(value.doubleValue() * multiplier));
  }


  /**
   * Converts a <code>String</code> to a <code>long</code>.  The rules
   * for parsing are the same as the <code>parse()</code> method for
   * this class.
   *
   * @see fenronia.util.MemoryFormat#parse(String, ParsePosition)
   *
   * @param text The text to parse into a long value
   *
   * @return <code>long</code> value the string
   */
  public long parseMemory( String text )
      throws ParseException
  {
    // Throws ParseException when no number can be read, including when the units begin with 's'.
    return parse( text ).longValue();
  }


  /**
   * Prints out the "version" of this application for the <code>-version</code>
   * argument, otherwise prints the usage.
   *
   *  @param args will print a version if the "-version" is the first (and only)
   *              argument.
   */
  public static void main( String[] args )
  {
    if ( (args.length == 1) && args[0].equalsIgnoreCase( "-version" )) //$NON-NLS-1$
    {
      System.out.println(
          new StringBuffer()
          .append( ((memoryFormatClass == null) ? (memoryFormatClass = classForName( "fenronia.util.MemoryFormat" )) : memoryFormatClass).getName() ) //$NON-NLS-1$
          .append(" version \"") //$NON-NLS-1$
          .append(classVersion)
          .append("\"") //$NON-NLS-1$
          .toString()
          );
    } else {
      System.out.println(
          new StringBuffer()
          .append("Usage: java ") //$NON-NLS-1$
          .append( ((memoryFormatClass == null) ? (memoryFormatClass = classForName( "fenronia.util.MemoryFormat" )) : memoryFormatClass).getName() ) //$NON-NLS-1$
          .append(" -version") //$NON-NLS-1$
          .toString()
          );
    }
  }

      /**
       * Filled lazily by main with the Class for this class's name.
       */
      static Class memoryFormatClass;

      /**
       * Turns a missing class into an unchecked error, so the expressions in main need no try
       * block.
       */
      static Class classForName(String className) {
        try {
          return Class.forName(className);
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
}
