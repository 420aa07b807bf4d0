package fenronia.util;

import java.io.Serializable;
import java.text.ParseException;

/**
 * A class for dealing with memory (as in main memory, not disk space) objectively.
 * <p>
 * Class Memory nicely encapsulates memory calculations, automatically converting
 * to the most appropriate type when constructed from strings like <code>16 MB</code>,
 * and formatting output (values <b>shown</b> in the upper case variant of the
 * above memory solution - so if you give it <code>16 mb</code>you will see
 * back <code>16 MB</code>).
 * </p>
 * <p>
 * By default, numbers are rounded to the nearest whole unit.  That is,
 * 17.753 MB became 18 MB.
 * </p>
 * <p>
 * This class is immutable.
 * </p>
 * <p>
 * The methods {@link #difference} and {@link #subtract(Memory)} return the
 * absolute difference, so their results are never negative.
 * </p><p>
 * The package is using <a target="_blank" href="http://java.sun.com/javase/7/docs/api/java/text/DecimalFormat.html">java.text.DecimalFormat</a>
 * which parses based on the user's locale.  See the documentation for <code>DecimalFormat</code> so that
 * you can take advantage of other grouping or decimal separators for other locales.
 * </p>
 *
 * @version 7.0
 */
public class Memory implements Serializable {

	/** The bytes unit. */
	public static final MemoryFormat.Units BYTES = MemoryFormat.BYTES;

    /** The number of (traditional) bytes in a KB (<u>K</u>ilo<u>B</u>yte). */
	public static final MemoryFormat.Units KB = MemoryFormat.KB;

    /** The number of (traditional) bytes in a MB (<u>M</u>ega <u>B</u>yte). */
	public static final MemoryFormat.Units MB = MemoryFormat.MB;

    /** The number of (traditional) bytes in a GB (<u>G</u>iga <u>B</u>yte). */
	public static final MemoryFormat.Units GB = MemoryFormat.GB;

    /** The number of (traditional) bytes in a TB (<u>T</u>era <u>B</u>yte). */
	public static final MemoryFormat.Units TB = MemoryFormat.TB;

	/** The number of SI bytes in a EB (<u>E</u>xa <u>B</u>yte). */
	public static final MemoryFormat.Units SI_EB = MemoryFormat.SI_EB;

	/** The number of SI bytes in a EiB (<u>E</u>xbi <u>B</u>yte). */
	public static final MemoryFormat.Units SI_EIB = MemoryFormat.SI_EIB;

	/** The number of SI bytes in a GB (<u>G</u>iga <u>B</u>yte). */
	public static final MemoryFormat.Units SI_GB = MemoryFormat.SI_GB;

	/** The number of SI bytes in a GiB (<u>G</u>ibi <u>B</u>yte). */
	public static final MemoryFormat.Units SI_GIB = MemoryFormat.SI_GIB;

    /** The number of SI bytes in a KB (<u>K</u>ilo <u>B</u>yte). Note that 1 K = 1000 and not 1024. */
	public static final MemoryFormat.Units SI_KB = MemoryFormat.SI_KB;

    /** The number of SI bytes in a KiB (<u>K</u>ibi <u>B</u>yte). */
	public static final MemoryFormat.Units SI_KIB = MemoryFormat.SI_KIB;

    /** The number of SI bytes in a MB (<u>M</u>ega <u>B</u>yte). */
	public static final MemoryFormat.Units SI_MB = MemoryFormat.SI_MB;

    /** The number of SI bytes in a MiB (<u>M</u>ebi <u>B</u>yte). */
	public static final MemoryFormat.Units SI_MIB = MemoryFormat.SI_MIB;

	/** The number of SI bytes in a PB (<u>P</u>eta <u>B</u>yte). */
	public static final MemoryFormat.Units SI_PB = MemoryFormat.SI_PB;

	/** The number of SI bytes in a PiB (<u>P</u>ebi <u>B</u>yte). */
	public static final MemoryFormat.Units SI_PIB = MemoryFormat.SI_PIB;

	/** The number of SI bytes in a TB (<u>T</u>era <u>B</u>yte). */
	public static final MemoryFormat.Units SI_TB = MemoryFormat.SI_TB;

	/** The number of SI bytes in a TiB (<u>T</u>ebi <u>B</u>yte). */
	public static final MemoryFormat.Units SI_TIB = MemoryFormat.SI_TIB;

	/** The default format for a nicely formatted memory value. */
	protected static final MemoryFormat defaultFormat = new MemoryFormat("###U");
	/** The format for a nicely formatted memory value, without units. */
	protected static final MemoryFormat noUnitsFormat = new MemoryFormat("###");

	/** The number of bytes. */
	protected long numBytes;

	/** ID used during serialization for version control. */
	public static final long serialVersionUID = -7242691963562967938L;

	/**
	 * Returns a new Memory representing the absolute difference between the two given other Memory objects,
	 * i.e. <code>|m1 - m2|</code>.
	 *
	 * @param m1 A Memory object.
	 * @param m2 Another Memory object.
	 *
	 * @return A new Memory representing the difference between the two given other Memory object.
	 */
	public static Memory difference( Memory m1, Memory m2 ) {
		// Math.abs makes the result independent of argument order.
		return new Memory(Math.abs(m1.numBytes - m2.numBytes));
	}

	/**
	 * Returns what percentage <code>m1</code> is of <code>m2</code>.
	 *
	 * @param m1 A Memory object.
	 * @param m2 Another Memory object.
	 *
	 * @return What percentage <code>m1</code> is of <code>m2</code>.
	 */
	public static double percentage( Memory m1, Memory m2 ) {
		// A percentage isn't measured in Memory, so a plain double is returned.
		return ( 100.0 * m1.numBytes ) / m2.numBytes;
	}

	/**
	 * Returns a new Memory representing the sum of the two given other Memory objects.
	 *
	 * @param m1 A Memory object.
	 * @param m2 Another Memory object.
	 *
	 * @return A new Memory representing the sum of the two given other Memory objects.
	 */
	public static Memory sum( Memory m1, Memory m2 ) {
		// long addition; overflow wraps without an exception.
		return new Memory(m1.numBytes + m2.numBytes);
	}

	/**
	 * Constructor using number of bytes directly.
	 *
	 * @param bytes The number of bytes of memory.
	 */
	public Memory( long bytes ) {
		// The value is taken as given; negative counts are accepted.
		this.numBytes = bytes;
	}

	/**
	 * Constructor using the number of units in the given units.
	 * Use static final Memory.KB, etc. variables to specify units.
	 *
	 * @param amount The amount of memory in the given units.
	 * @param units The units.
	 */
	public Memory( long amount, MemoryFormat.Units units ) {
		long multiplier = units.getMultiplier();
		// The multiplication is done in long and wraps silently on overflow; for example, 16 with
		// a multiplier of 1024 gives 16384.
		this.numBytes = (multiplier == 1) ? amount : (amount * multiplier);
	}

	/**
	 * Constructor using another Memory as template.
	 *
	 * @param other Another Memory object.
	 */
	public Memory( Memory other ) {
		numBytes = other.numBytes;
	}

	/**
	 * Constructor using a nicely formatted memory String, as described in {@link MemoryFormat#parseMemory(String)}.
	 *
	 * @param memory A nicely formatted memory String, as described in {@link MemoryFormat#parseMemory(String)}.
	 *
	 * @throws ParseException If the given memory String can't be parsed.
	 */
	public Memory( String memory ) throws ParseException {
		// Parsed with the shared default format, so the units in the string set the scale. A
		// ParseException is passed on to the caller.
		numBytes = defaultFormat.parseMemory(memory);
	}

	/**
	 * Returns a new Memory representing the sum of this instance and the given number of bytes.
	 *
	 * @param bytes The number of bytes to add to this instance.
	 *
	 * @return A new Memory representing the sum of this instance and the given number of bytes.
	 */
	public Memory add( long bytes ) {
		return new Memory(this.numBytes + bytes);
	}

	/**
	 * Returns a new Memory representing the sum of this instance and the given number of units.
	 *
	 * @param amount The amount of memory to add, in the specified units.
	 * @param units The units of memory.
	 *
	 * @return A new Memory representing the sum of this instance and the given number of units.
	 */
	public Memory add( long amount, MemoryFormat.Units units ) {
		long multiplier = units.getMultiplier();
		// Uses the same unit conversion as the constructor, and also wraps silently on overflow.
		return (multiplier == 1) ? new Memory(this.numBytes + amount) : new Memory(this.numBytes + (amount * multiplier));
	}

	/**
	 * Returns a new Memory representing the sum of this instance and the given other Memory object.
	 *
	 * @param other The other Memory object to add to this instance.
	 *
	 * @return A new Memory representing the sum of this instance and the given other Memory object.
	 */
	public Memory add( Memory other ) {
		return new Memory(this.numBytes + other.numBytes);
	}

	/**
	 * Returns whether the given Object is a Memory and represents the same number of bytes
	 * as this instance.
	 *
	 * @param obj The object whose equality is to be tested.
	 *
	 * @return Whether the given Object is a Memory and represents the same number of bytes
	 *         as this instance.
	 *
	 * @see java.lang.Object#equals
	 */
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (! (obj instanceof Memory)) {
			return false;
		}
		Memory other = (Memory) obj;
		// Equality depends only on the byte count, whatever units were used to build the object.
		return this.numBytes == other.numBytes;
	}

	/**
	 * Returns the value of this object as amount of units of memory in the given units.
	 *
	 * @param units The units of memory in which to return this instance.
	 *
	 * @return The value of this object as amount of units of memory in the given units.
	 */
	public double getDouble(MemoryFormat.Units units) {
		long multiplier = units.getMultiplier();
		// Not rounded; 1536 bytes with a multiplier of 1024 gives 1.5.
		return (multiplier == 1) ? numBytes : ((double) numBytes) / multiplier;
	}

	/**
	 * Gets the value of this object as number of bytes.
	 *
	 * @return The value of this object as number of bytes.
	 */
	public long getLong() {
		return numBytes;
	}

	/**
	 * Returns the value of this object as amount of units of memory in the given units,
	 * rounded to the nearest whole unit.
	 *
	 * @param units The units to report.
	 *
	 * @return The value of this object as amount of units of memory in the given units.
	 */
	public long getLong(MemoryFormat.Units units) {
		long multiplier = units.getMultiplier();
		// Math.round rounds halves up. For example, 1536 bytes with a multiplier of 1024 gives
		// 1.5, which rounds to 2; 1535 bytes gives 1.
		return (multiplier == 1) ? numBytes : Math.round( numBytes / (double) multiplier);
	}

	/**
	 * Returns the hashcode which is in this case the number of bytes truncated to an int.
	 *
	 * @return The number of bytes which corresponds to this object's value.
	 *
	 * @see java.lang.Object#hashCode
	 */
	public int hashCode() {
    	// Only the low 32 bits are kept, so 4294967296 bytes hashes the same as 0 bytes. Equal
    	// objects still always hash alike.
    	return (int) numBytes;
    }

	/**
	 * Returns a new Memory representing the result of subtracting the given number
	 * of bytes from this instance.
	 *
	 * @param bytes The number of bytes to subtract from this Memory.
	 *
	 * @return A new Memory representing the result of subtracting the given number
	 *         of bytes from this instance.
	 */
	public Memory subtract( long bytes ) {
		// Unlike subtract(Memory), this is a signed subtraction and can give a negative result.
		return new Memory(this.numBytes - bytes);
	}

	/**
	 * Returns a new Memory representing the absolute difference between this instance
	 * and the given other Memory.
	 *
	 * @param other Another Memory object.
	 *
	 * @return A new Memory representing the absolute difference between this instance
	 *         and the given other Memory.
	 */
	public Memory subtract( Memory other ) {
		// Absolute difference, so the order of operands does not matter and the result matches
		// difference(this, other).
		return new Memory(Math.abs(this.numBytes - other.numBytes));
	}


	/**
	 * Returns the nicely formated memory String for the value of this instance.
	 *
	 * @return The nicely formated memory String for the value of this instance.
	 * @see #defaultFormat
	 */
	public String toString() {
		// Upper-cased, so units are always shown in capitals, for example "MB" even when parsed
		// from "mb".
		return defaultFormat.format(numBytes).toUpperCase();
	}

/**
 * The version of this class.
 */
public static final String classVersion = "7.0";

/**
 * Test method to obtain the version of this class.  Does not actually "run" the class.
 */
public static void main(String[] args) {
	if (args.length == 1 && args[0].equalsIgnoreCase("-version")) {
		System.out.println( (memoryClass == null ? memoryClass = classForName("fenronia.util.Memory") : memoryClass).getName() + " version \"" + classVersion + "\"" );
	} else {
		System.out.println( "Usage: java " + (memoryClass == null ? memoryClass = classForName("fenronia.util.Memory") : memoryClass).getName() + " -version" );
	}
}

static Class memoryClass;
static Class classForName(String className) {
	try {
		return Class.forName(className);
	} catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	}
}

}
