package fenronia.container;

import java.io.Serializable;

/**
 * An easy to use Implementation of an automatically resizing array
 * of primitive int values which implements the Cloneable
 * interface.
 *
 */
public class IntArray implements Cloneable, Serializable
{
	// Constants
	/** This is the static version string that specifies the
	 * verison of the class as a String.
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
	 * array should be contiguous allocated array of ints.
	 *
	 * @serial
	 */
	protected int[] contents;

	/**
	 * The length of this array.
	 *
	 * @serial
	 */
	protected int size;

	/**
	 * Constructs an empty dynamic array.
	 *
	 */
	public IntArray()
	{
		// With an empty backing array, the first add grows capacity to INITIAL_CAPACITY_INCREMENT
		// (16).
		contents = new int[0];
		size = 0;
	}

	/**
	 * Constructs a dynamic array of the specified size, with the underlying
	 * array sized to be equal to the size specified.
	 *
 	 * @param size The initial size of this dynamic array.
	 */
	public IntArray(int size)
	{
		// All size elements start at 0 and the backing array is full, so the next add grows it.
		contents = new int[size];
		this.size = size;
	}

	/**
	 * Adds an element to the end of this array.
	 *
	 * @param element The int element to append to the end of this array.
	 */
	public void add(int element)
	{
		// One increaseCapacity call is enough here, since it always adds at least
		// capacityIncrement slots.
		if(size == contents.length)
		{
			increaseCapacity();
		}
		contents[size] = element;
		size++;
	}

	/**
	 * Method to get at the value in the specified index of the underlying
	 * array.
	 *
	 * @param index The index of the element desired.
	 * @return The int element at the specified index of the underlying array.
	 * @exception java.lang.ArrayIndexOutOfBoundsException
	 */
	public int at(int index)
		throws ArrayIndexOutOfBoundsException
	{
		// Delegates to get, so at and get share the same bounds checks.
		return get(index);
	}

	/**
	 * Removes all elements from the array.
	 *
	 */
	public void clear()
	{
		size = 0;
	}

	/**
	 * Clone method required by the Cloneable interface.
	 *
	 * @return Clone of this object
	 */
	public Object clone()
	{
		IntArray newobj = null;
		try
		{
			// super.clone copies fields shallowly, so the clone shares contents until that is
			// replaced below.
			newobj = (IntArray)super.clone();
		}
		catch(CloneNotSupportedException e)
		{
			throw new InternalError();
		}
		// To duplicate this array, copy the elements in the
		// size into the new array.
		newobj.capacityIncrement = capacityIncrement;
		newobj.size = size;
		// The clone keeps the same capacity. Only the first size slots are copied; the rest stay
		// 0.
		newobj.contents = new int[contents.length];
		for(int i = 0; i < size; i++)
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
	public boolean contains(int element)
	{
		for(int i = 0; i < size; i++)
		{
			// Ints compare exactly, so this finds a value only if an element holds that same
			// value.
			if(contents[i] == element)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Tests to see if this array is equal to another intArray.  Only
	 * the size of this array and the equality of the objects in
	 * it are used to determine the equality of arrays.
	 *
	 * @return true if this array is contains all of the same elements in our array.
	 * @param obj Object to compare this array equality against
	 */
	public boolean equals(Object obj)
	{
		if(obj == null || !(obj instanceof IntArray))
		{
			return false;
		}
		IntArray compare = (IntArray)obj;
		if (size != compare.size)
		{
			return false;
		}
		for (int i = 0; i < size; i++)
		{
			// The comparison stops at size, so slots beyond it never affect equality.
			if (contents[i] != compare.contents[i])
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns the array element at the specified location.  If
	 * the location is greater than the array size an exception
	 * will be thrown.
	 *
	 * @return The int element at the specified index of the underlying array.
	 * @param index Index in the underlying array for which the element is desired.
	 * @exception java.lang.ArrayIndexOutOfBoundsException Thrown if the index is greater than the array size.
	 */
	public int get(int index)
		throws ArrayIndexOutOfBoundsException
	{
		if(index < 0)
		{
			throw new ArrayIndexOutOfBoundsException("Index cannot be negative!");
		}
		if(index >= size)
		{
			throw new ArrayIndexOutOfBoundsException(
				"Index cannot be greater than number of integers in array!");
		}
		return contents[index];
	}

	/**
	 * Returns the hashcode for this array
	 *
	 * @return The hashcode for this array
	 */
	public int hashCode()
	{
		// Hashing only the size stays consistent with equals, since equal arrays always have equal
		// sizes.
		return size;
	}

	/**
	 * Inserts an element at the specified index.
	 *
	 * @param element The element to insert.
	 * @param index The index to position the element at.
	 * @exception java.lang.ArrayIndexOutOfBoundsException
	 */
	public void insert(int element, int index)
		throws ArrayIndexOutOfBoundsException
	{
		if(index < 0)
		{
			throw new ArrayIndexOutOfBoundsException("Index cannot be negative!");
		}
		if(index > size)
		{
			throw new ArrayIndexOutOfBoundsException(
				"Index cannot be greater than number of integers in array!");
		}
		// Growth must come first because the shift below writes contents[size].
		if(size == contents.length)
		{
			increaseCapacity();
		}
		// We will move the element from last one found
		// to before the specified index down by one element,
		// until we reach the index that we are inserting at,
		// adding the last entry to the end of the array.
		for(int i = size; i > index; i--)
		{
			// Shifting from the end backward moves each value before it is overwritten. For {a, b,
			// c} and index 1 the result is {a, x, b, c}.
			contents[i] = contents[i - 1];
		}
		contents[index] = element;
		size++;
	}

	/**
	 * Increases the capacity of this array when full by the
	 * amount of the capacity increment.
	 *
	 */
	protected void increaseCapacity()
	{
		// Create the new array to hold old elements.
		int capacity = contents.length +
			capacityIncrement;
		// Starting empty, capacities run 16, 48, 112, 240, 496, 1008, 2032, 3056, and so on. This
		// method is not final, so add, insert and setSize use any override.
		int[] newelements = new int[capacity];

		// Copy the elements of the old array into the new array.
		System.arraycopy(contents, 0, newelements, 0, contents.length);
		// The whole old backing array is copied, including slots beyond size, so their values
		// carry over into the new one.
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
	 * Returns the index of the value in the array - if it exists in the array.
	 *
	 * @return The index of this element or -1 if the element is not in the array.
	 * @param element The element to find the index of.
	 */
	public int indexOf(int element)
	{
		for(int i = 0; i < size; i++)
		{
			if(contents[i] == element)
			{
				// Returns the first match, so later duplicates are not reported.
				return i;
			}
		}
		// An empty array also yields -1.
		return -1;
	}

	/**
	 * Returns true if the array is empty, false otherwise.
	 *
	 * @return true if the length of the array is 0, false otherwise.
	 */
	public boolean isEmpty()
	{
		return (size == 0);
	}

	/**
	 * Removes an element at the specified index.
	 *
	 * @param index The index in the underlying array to remove the element from.
	 * @exception java.lang.ArrayIndexOutOfBoundsException Thrown if the index is greater than the size of this array.
	 */
	public void remove(int index)
		throws ArrayIndexOutOfBoundsException
	{
		if(index < 0)
		{
			throw new ArrayIndexOutOfBoundsException("Index cannot be negative!");
		}
		if(index >= size)
		{
			throw new ArrayIndexOutOfBoundsException(
				"Index cannot be greater than number of integers in array!");
		}
		// Remove an element by shifting elements to the left of them
		// from the location of the element to the right of them.  Then
		// decrement the size.  This should only ever take place
		// between 'size' and 'location'.
		for(int i = index; i < (size - 1); i++)
		{
			// The last slot keeps its old value after the shift; it lies beyond size once size is
			// decremented.
			contents[i] = contents[i + 1];
		}

		// Decrement the size
		size--;
	}

	/**
	 * Sets the array element at the specified location to
	 * the value specified.
	 *
	 * @param index Index of the array element to set with value.
	 * @param value New element value to set at array index.
	 * @exception java.lang.ArrayIndexOutOfBoundsException Thrown if the index is greater than the length.
	 */
	public void set(int index, int value)
		throws ArrayIndexOutOfBoundsException
	{
		if(index < 0)
		{
			throw new ArrayIndexOutOfBoundsException("Index cannot be negative!");
		}
		if(index >= size)
		{
			throw new ArrayIndexOutOfBoundsException(
				"Index cannot be greater than number of integers in array!");
		}
		// set writes a slot in place and never grows the backing array or changes size.
		contents[index] = value;
	}

	/**
	 * Changes the size of the array to the size specified.
	 * If the size of the underlying array is too small
	 * to achieve the given size, the underlying array's
	 * capacity will be increased until sufficient space
	 * is allocated for the array to grow the specified
	 * size.  The length for this array is then set to
	 * the size specified.
	 *
	 * @param size The size to set the array to.
	 */
	public void setSize(int size)
	{
		// If the array is empty, then allocate
		// the underlying array to the new size.
		if(this.size <= 0)
		{
			// Only an empty array is reallocated to exactly size. Otherwise the existing backing
			// array is kept and grown below.
			contents = new int[size];
		}
		for(int i = this.size; i < size && i < contents.length; i++)
		{
			contents[i] = 0;
		}
		this.size = size;
		// Loop until the underlying array has enough capacity to meet
		// the size requirement.
		while(contents.length < this.size)
		{
			// Each call adds the current increment, so several may be needed. With capacity 16 and
			// increment 32, size 100 grows to 48 and then to 112.
			increaseCapacity();
		}
	}

	/**
	 * Returns the size of the array (i.e. the number of
	 * elements in it)
	 *
	 * @return The size of this dynamic array.
	 */
	public int size()
	{
		return size;
	}

	/**
	 * Returns the string representation of this array of ints.
	 *
	 * @return The string representation of values in this array.
	 */
	public String toString()
	{
		if(size == 0)
		{
			// An empty array prints as an empty string, not "{}".
			return new String("");
		}
		StringBuffer buffer = new StringBuffer();
		buffer.append('{');
		// Build a comma separated list of objects
		// with a bracket { } around it.
		for(int i = 0; i < size; i++)
		{
			buffer.append(contents[i]);
			if(i != (size - 1))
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
			// The Class object is looked up once and cached in intArrayClass.
			System.out.println((intArrayClass == null ?
					(intArrayClass = classForName("fenronia.container.IntArray")) :
					intArrayClass).getName() + " version \"" + classVersion + "\"");
		}
		else
		{
			System.out.println("Usage: java " +
					(intArrayClass == null ?
					(intArrayClass = classForName("fenronia.container.IntArray")).getName() :
					intArrayClass.getName()) + " -version");
		}
	}

	private static Class intArrayClass;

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
		= 3893962964267332137L;
}
