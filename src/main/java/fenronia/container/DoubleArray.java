package fenronia.container;

import java.io.Serializable;

/**
 * Easy to use Implementation of an automatically resizing array
 * of primitive double values.
 *
 */
public class DoubleArray implements Cloneable, Serializable
{
	// Constants
	/** This is the static version string that specifies the verison
	 * of the class as a String.
	 *
	 */
	public static final String classVersion = "7.1";

	/**
	 * Constant specifying the default initial amount of elements added to
	 * the underlying array when the capacity of the array must be increased.
	 *
	 */
	public static final int INITIAL_CAPACITY_INCREMENT = 16;

	/**
	 * A constant specifying the default maximum increment in capacity that
	 * this array can achieve.
	 */
	public static final int MAX_CAPACITY_INCREMENT = 1024;

	// Default value to decide when 'equality' of two double primitives
	// is within tolerance given remainders of the value stored and the
	// value given.  Used by contains and equals.
	public static final double EPSILON = 1e-13;

	// Instance Variables
	/**
	 * The increment in size that this array uses when the capacity
	 * of the array needs to be increased.
	 *
	 * @serial
	 */
	protected int capacityIncrement = INITIAL_CAPACITY_INCREMENT;

	/**
	 * The array of elements that backs this dynamic array - this
	 * array should be contiguous allocated array of doubles.
	 *
	 * @serial
	 */
	protected double[] contents;

	/**
	 * The length of this array.
	 *
	 * @serial
	 */
	protected int length;

	/**
	 * Constructs an empty dynamic array.
	 *
	 */
	public DoubleArray()
	{
		// With an empty backing array, the first add grows capacity to INITIAL_CAPACITY_INCREMENT
		// (16).
		contents = new double[0];
		length = 0;
	}

	/**
	 * Constructs a dynamic array of the specified size, with the underlying
	 * array sized to be equal to the size specified.
	 *
 	 * @param size The inital size of this dynamic array.
	 */
	public DoubleArray(int size)
	{
		// All size elements start at 0.0 and the backing array is full, so the next add grows it.
		contents = new double[size];
		length = size;
	}

	/**
	 * Adds an element to the end of this array.
	 *
	 * @param element The element to append to the array.
	 */
	public void add(double element)
	{
		// One increaseCapacity call is enough here, since it always adds at least
		// capacityIncrement slots.
		if(length == contents.length)
		{
			increaseCapacity();
		}
		contents[length] = element;
		length++;
	}

	/**
	 * Method to get at the value in the specified index of the underlying
	 * array.
	 *
	 * @return The value of the element at the specified index.
	 * @param index The index in the array for which an element is desired.
	 * @exception java.lang.ArrayIndexOutOfBoundsException
	 */
	public final double at(int index)
		throws ArrayIndexOutOfBoundsException
	{
		if(index < 0)
		{
			throw new ArrayIndexOutOfBoundsException("Index cannot be negative!");
		}
		if(index >= length)
		{
			throw new ArrayIndexOutOfBoundsException(
				"Index cannot be greater than number of doubles in array!");
		}
		return contents[index];
	}

	/**
	 * Removes all elements from the array.
	 *
	 */
	public void clear()
	{
		length = 0;
	}

	/**
	 * Clone method required by the Cloneable interface.
	 *
	 * @return A clone of this object.
	 */
	public Object clone()
	{
		DoubleArray newobj = null;
		try
		{
			// super.clone copies fields shallowly, so the clone shares contents until that is
			// replaced below.
			newobj = (DoubleArray)super.clone();
		}
		catch(CloneNotSupportedException e)
		{
			throw new InternalError();
		}

		// To duplicate this array, copy the elements in the
		// length into the new array.
		newobj.capacityIncrement = capacityIncrement;
		newobj.length = length;
		// The clone keeps the same capacity. Only the first length slots are copied; the rest stay
		// 0.0.
		newobj.contents = new double[contents.length];
		for(int i = 0; i < length; i++)
		{
			newobj.contents[i] = contents[i];
		}
		return newobj;
	}

	/**
	 * Method to check to see if the specified element is contained
	 * by this collection.
	 *
	 * @return true, if this collection contains the specified element - false, otherwise.
	 * @param element element to check for existence in this collection.
	 */
	public final boolean contains(double element)
	{
		// Floating point values are compared within EPSILON tolerance.
		for(int i = 0; i < length; i++)
		{
			// The tolerance is absolute. 0.1 + 0.2 matches 0.3 (they differ by about 5.6e-17), but
			// near 1e20 adjacent doubles differ by 16384, so only identical large values match.
			// NaN never matches.
			if(Math.abs(contents[i] - element) < EPSILON)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Tests to see if this array is equal to another doubleArray.  Only
	 * the length of this array and the equality of the objects in
	 * it are used to determine the equality of arrays.
	 *
	 * @return true if this array is equivalent to the a given doubleArray.
	 * @param obj The object to determine this array's equality with.
	 */
	public boolean equals(Object obj)
	{
		if(obj == null || !(obj instanceof DoubleArray))
		{
			return false;
		}
		DoubleArray compare = (DoubleArray)obj;
		if (length != compare.length)
		{
			return false;
		}
		for (int i = 0; i < length; i++)
		{
        	// Floating point values are compared within EPSILON tolerance.
        	if(Math.abs(contents[i] - compare.contents[i])>= EPSILON)
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns the current array's length.
	 *
	 * @return The hash code for this array.
	 */
	public int hashCode()
	{
		// Hashing only the length stays consistent with equals. Arrays equal within EPSILON always
		// have the same length, while their elements may differ slightly.
		return length;
	}

	/**
	 * Inserts an element at the specified index into the array.
	 *
	 * @param element The element to insert.
	 * @param index The index in the array to insert at.
	 * @exception java.lang.ArrayIndexOutOfBoundsException
	 */
	public final void insert(double element, int index)
		throws ArrayIndexOutOfBoundsException
	{
		if(index < 0)
		{
			throw new ArrayIndexOutOfBoundsException("Index cannot be negative!");
		}
		if(index > length)
		{
			throw new ArrayIndexOutOfBoundsException(
				"Index cannot be greater than number of doubles in array!");
		}
		// Growth must come first because the shift below writes contents[length].
		if(length == contents.length)
		{
			increaseCapacity();
		}
		// We will move the element from last one found
		// to before the specified index down by one element,
		// until we reach the index that we are inserting at,
		// adding the last entry to the end of the array.
		for(int i = length; i > index; i--)
		{
			// Shifting from the end backward moves each value before it is overwritten. For {a, b,
			// c} and index 1 the result is {a, x, b, c}.
			contents[i] = contents[i - 1];
		}
		contents[index] = element;
		length++;
	}

	/**
	 * Increases the capacity of this array when full by the
	 * amount of the capacity increment.
	 *
	 */
	protected final void increaseCapacity()
	{
		// Create the new array to hold old elements.
		int capacity = contents.length +
			capacityIncrement;
		// Starting empty, capacities run 16, 48, 112, 240, 496, 1008, 2032, 3056, and so on.
		double[] newelements = new double[capacity];

		// Copy the elements of the old array into the new array.
		System.arraycopy(contents, 0, newelements, 0, length);
		contents = newelements;

		// Increase the capacity increment until it reaches MAX_CAPACITY_INCREMENT.
		if(capacityIncrement < MAX_CAPACITY_INCREMENT)
		{
			// The increment doubles from 16 up to 1024 and then stays fixed, so growth becomes
			// linear.
			capacityIncrement = capacityIncrement * 2;
		}
	}

	/**
	 * Returns true if the array is empty, false otherwise.
	 *
	 * @return true if the array is empty, false otherwise.
	 */
	public boolean isEmpty()
	{
		return (length == 0);
	}

	/**
	 * Removes an element at the specified index.
	 *
	 * @param index The index to remove the element from.
	 * @exception java.lang.ArrayIndexOutOfBoundsException
	 */
	public final void remove(int index)
		throws ArrayIndexOutOfBoundsException
	{
		if(index < 0)
		{
			throw new ArrayIndexOutOfBoundsException("Index cannot be negative!");
		}
		if(index >= length)
		{
			throw new ArrayIndexOutOfBoundsException(
				"Index cannot be greater than number of doubles in array!");
		}
		// Remove an element by shifting elements to the left of them
		// from the location of the element to the right of them.  Then
		// decrement the length.  This should only ever take place
		// between 'length' and 'location'.
		for(int i = index; i < (length - 1); i++)
		{
			// The last slot keeps its old value after the shift; it lies beyond length once length
			// is decremented.
			contents[i] = contents[i + 1];
		}

		// Decrement the length
		length--;
	}

	/**
	 * Changes the size of the array to the size specified.
	 * If the size of the underlying array is too small
	 * to achive the given size, the underlying array
	 * capacity will be increased until sufficient space
	 * is allocated for the array to grow to the specified
	 * size.
	 *
	 * @param size The new size for this array.
	 */
	public void setSize(int size)
	{
		// If the array is empty, then allocate
		// the underlying array to the new size.
		if(length <= 0)
		{
			// Only an empty array is reallocated to exactly size. Otherwise the existing backing
			// array is kept and grown below.
			contents = new double[size];
		}
		for(int i = length; i < size && i < contents.length; i++)
		{
			contents[i] = 0;
		}
		// Loop until the underlying array has enough capcity to meet
		// the size requirement.
		while(contents.length < size)
		{
			// Each call adds the current increment, so several may be needed. With capacity 16 and
			// increment 32, size 100 grows to 48 and then to 112.
			increaseCapacity();
		}
		length = size;
	}

	/**
	 * Returns the size of the array (i.e. the number of
	 * elements in it).
	 *
	 * @return The size of this array.
	 */
	public final int size()
	{
		return length;
	}

	/**
	 * Returns the string representation of this array of doubles.
	 *
	 * @return The string representation of this DoubleArray.
	 */
	public String toString()
	{
		if(length == 0)
		{
			// An empty array prints as an empty string, not "{}".
			return new String("");
		}
		StringBuffer buffer = new StringBuffer();
		buffer.append('{');
		// Build a comma separated list of objects
		// with a bracket { } around it.
		for(int i = 0; i < length; i++)
		{
			buffer.append(contents[i]);
			if(i != (length - 1))
			{
				buffer.append(", ");
			}
		}
		buffer.append('}');
		return buffer.toString();
	}

	/**
	 * Main method providing the version review.  The results are
	 * sent to System out as Strings.
	 *
	 */
	public static void main(String[] args)
	{
		if(args.length == 1 && args[0].equalsIgnoreCase("-version"))
		{
			// The Class object is looked up once and cached in doubleArrayClass.
			System.out.println((doubleArrayClass == null ?
					(doubleArrayClass = classForName("fenronia.container.DoubleArray")) :
					doubleArrayClass).getName() + " version \"" + classVersion + "\"");
		}
		else
		{
			System.out.println("Usage: java " +
					(doubleArrayClass == null ?
					(doubleArrayClass = classForName("fenronia.container.DoubleArray")).getName() :
					doubleArrayClass.getName()) + " -version");
		}
	}

	private static Class doubleArrayClass;

	static Class classForName(String name)
	{
		try
		{
			// forName throws an expected checked exception, transform the
			// checked exception into the unexpected error.
			return Class.forName(name);
		}
		catch(ClassNotFoundException cnfe)
		{
			// Only the message of the original exception is kept.
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}

	// Serialization version
	public static final long serialVersionUID
		= 2064463694203141545L;
}
