package fenronia.util;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Arrays;

/*--------------------------------------------------------------------------+
| A ByteArray is a structure that can hold a section of bytes, support     |
| about a gazillion conversions, and hopefully make byte management a bit |
| easier.                                                                   |
+--------------------------------------------------------------------------*/

public class ByteArray
    implements Cloneable, Serializable
{
    /**
     * Version id
     */
    public final static String classVersion = "5.5";

    /**
     * Because this Class implements Serializable, it needs this auto-generated
     * SUID (Serializable Unique IDentifier).
     */
    public static final long serialVersionUID = -8373424156849105230L;

    /*--------------------------------------------------------------------------+
    |                                  Constants                                |
    +--------------------------------------------------------------------------*/

    /*--------------------------------------------------------------------------+
    | The default pad for the ByteArray (in case none is specified).            |
    +--------------------------------------------------------------------------*/
    public final static byte DEFAULT_PAD = ' ';

    /*--------------------------------------------------------------------------+
    |                               Static members                              |
    +--------------------------------------------------------------------------*/

    /*--------------------------------------------------------------------------+
    | Arrays of the minimum and maximum signed values that fit in 0 to 8        |
    | bytes, indexed by the number of bytes.                                   |
    +--------------------------------------------------------------------------*/
    protected static final long[] maxValue = { 0L, Byte.MAX_VALUE,
        Short.MAX_VALUE, 8388607L, Integer.MAX_VALUE, 549755813887L,
        140737488355327L, 36028797018963967L, Long.MAX_VALUE };

    /**
     * Entry n of maxValue is 2^(8n-1)-1 and entry n of minValue is -2^(8n-1). For n = 3 that gives
     * 8388607 and -8388608. Index 0 allows only zero.
     */
    protected static final long[] minValue = { 0L, Byte.MIN_VALUE,
        Short.MIN_VALUE, -8388608L, Integer.MIN_VALUE, -549755813888L,
        -140737488355328L, -36028797018963968L, Long.MIN_VALUE };

    /*--------------------------------------------------------------------------+
    | If fastClearEnabled is set to true, then an internal buffer is used to    |
    | clear the bytes in the ByteArray.  This provides faster clearing of the  |
    | byte array, but can allocate quite a lot of space.                        |
    +--------------------------------------------------------------------------*/
    protected static boolean fastClearEnabled = false;

    /*--------------------------------------------------------------------------+
    | The default clearBuffer size, used for fast clearing.                    |
    +--------------------------------------------------------------------------*/
    protected static int defaultClearBufferSize = 16;

    /*--------------------------------------------------------------------------+
    |                                  Members                                  |
    +--------------------------------------------------------------------------*/

    /*--------------------------------------------------------------------------+
    | The actual ByteArray.                                                     |
    +--------------------------------------------------------------------------*/
    protected byte[] bytes;

    /*--------------------------------------------------------------------------+
    | Used for fast clearing, if enabled.                                      |
    +--------------------------------------------------------------------------*/
    protected byte[] clearBuffer;

    /*--------------------------------------------------------------------------+
    | What to pad the array when/if needed (default is ' ').                    |
    +--------------------------------------------------------------------------*/
    protected byte pad;

    /*--------------------------------------------------------------------------+
    | The length of this ByteArray.                                            |
    +--------------------------------------------------------------------------*/
    protected int size;

    /*--------------------------------------------------------------------------+
    |                                Constructors                               |
    +--------------------------------------------------------------------------*/

    /*--------------------------------------------------------------------------+
    | Protected constructor for subclasses.                                    |
    +--------------------------------------------------------------------------*/
    protected ByteArray() { }

    /*--------------------------------------------------------------------------+
    | Constructor creates a ByteArray of the specified size, and pads with the |
    | specified pad.                                                            |
    +--------------------------------------------------------------------------*/
    public ByteArray( int size, byte pad ) {
        bytes = new byte[size];
        // size must be set before setPad, because setPad sizes a new clearBuffer from size.
        this.size = bytes.length;
        setPad(pad);
        // clear runs after setPad so that it sees the pad and any clearBuffer just allocated.
        clear();
    }

    /*--------------------------------------------------------------------------+
    | Constructor creates a ByteArray of the specified size, and pads with the |
    | specified pad.                                                            |
    +--------------------------------------------------------------------------*/
    public ByteArray( int size, char pad ) { this(size, (byte)pad); }

    /*--------------------------------------------------------------------------+
    | Constructor creates a ByteArray of the specified size, and pads with a ' |
    | '.                                                                        |
    +--------------------------------------------------------------------------*/
    public ByteArray( int size ) { this(size, (byte)DEFAULT_PAD); }

    /*--------------------------------------------------------------------------+
    | Constructor creates a ByteArray of the specified byte array, and pads    |
    | with the specified pad.  This is set up such that the ByteArray refers   |
    | directly to a section of bytes, so be sure you really want to do that.   |
    +--------------------------------------------------------------------------*/
    public ByteArray( byte[] bytes, byte pad ) {
        // The caller's array is kept, not copied, so writes through either reference are seen by
        // both. No clear is done here, so the existing contents stay. A null array throws
        // NullPointerException on bytes.length.
        this.bytes = bytes;
        // size comes before setPad for the same reason as in the sized constructor.
        this.size = bytes.length;
        setPad(pad);
    }

    public ByteArray( byte[] bytes, char pad ) {
        this(bytes, (byte)pad);
    }

    public ByteArray( String s, byte pad ) {
        // String.getBytes uses the platform default charset, so non-ASCII text can give different
        // bytes on different systems.
        this(s.getBytes(), pad);
    }

    public ByteArray( String s, char pad ) {
        this(s.getBytes(), (byte)pad);
    }

    public ByteArray( byte[] bytes ) {
        this(bytes, DEFAULT_PAD);
    }

    public ByteArray( String s ) {
        this(s.getBytes(), DEFAULT_PAD);
    }

    /**
     * Returns exactly length big-endian bytes for bigInt and throws if the value needs more than
     * that. A negative length is rejected before any work.
     */
    protected byte[] bigIntegerBytes(BigInteger bigInt, int length)
        throws IllegalArgumentException {
        if (length < 0)
            throw new IllegalArgumentException("Invalid length: " + length
            + " < 0");
        byte[] valueBytes = bigInt.toByteArray();
        // toByteArray adds a leading 0x00 sign byte when a positive value has its top bit set. For
        // example, 255 gives {0x00, 0xFF}, which is trimmed here to {0xFF}. The length > 1 test
        // keeps zero as {0x00}.
        if (valueBytes.length > 1 && valueBytes[0] == 0) {
            //--- It's 1 larger than it should be because of the leading zero
            //    sign byte: cut it off.
            byte[] newValueBytes = new byte[valueBytes.length - 1];
            for (int i = 0; i < newValueBytes.length; i++) {
                newValueBytes[i] = valueBytes[i + 1];
            }
            valueBytes = newValueBytes;
        }
        // The check comes after the trim, so 255 fits in one byte.
        if (valueBytes.length > length) {
            throw new IllegalArgumentException("Not enough room!");
        }
        // The left padding is zero bytes whatever the sign. For example, 255 with length 3 gives
        // 00 00 FF.
        if (valueBytes.length < length) {
            byte[] b = new byte[length];
            for (int i = 0; i < length - valueBytes.length; i++) {
                b[i] = 0;
            }
            for (int i = 0; i < valueBytes.length; i++) {
                b[i + length - valueBytes.length] = valueBytes[i];
            }
            valueBytes = b;
        }
        return valueBytes;
    }

    /*--------------------------------------------------------------------------+
    | Clears the ByteArray with the pad value.                                 |
    +--------------------------------------------------------------------------*/
    public void clear() {
        //--- We have to do it differently for fast clear and regular clear:
        if (clearBuffer != null) {
            // The buffer is used whenever one exists, even after setFastClearEnabled(false). Whole
            // buffer-sized chunks are copied while more than one chunk is left, then the
            // remainder. For example, 40 bytes with a 16-byte buffer are copied as 16, 16 and 8.
            // This covers the whole backing array, not just size.
            int offset = 0;
            int remainder;
            for (remainder = bytes.length; remainder > clearBuffer.length;
                remainder -= clearBuffer.length) {
                System.arraycopy(clearBuffer, 0, bytes, offset, clearBuffer.length);
                offset += clearBuffer.length;
            }
            if (remainder > 0) {
                System.arraycopy(clearBuffer, 0, bytes, offset, remainder);
            }
        }
        else {
            // This also fills the whole backing array, including bytes past size.
            Arrays.fill(bytes, pad);
        }
    }

    /*--------------------------------------------------------------------------+
    | Returns a deep clone of the ByteArray.                                    |
    +--------------------------------------------------------------------------*/
    public Object clone() {
        try {
            // super.clone copies pad and size. Both arrays are then copied so the clone shares no
            // storage. A null clearBuffer stays null.
            ByteArray copy = (ByteArray)super.clone();
            copy.bytes = copy(bytes);
            copy.clearBuffer = copy(clearBuffer);
            return copy;
        }
        catch (CloneNotSupportedException cnse) {
            //-- but we ARE Cloneable
            throw new InternalError(getClass().getName()
                + ".clone() caught a CloneNotSupportedException even though "
                + "it is Cloneable!");
        }
    }

    /*--------------------------------------------------------------------------+
    | Returns a new copy of the byte array passed in.                          |
    +--------------------------------------------------------------------------*/
    public static byte[] copy( byte[] src ) {
        // Null in gives null out.
        return src != null ? copy(src, 0, src.length) : null;
    }

    /*--------------------------------------------------------------------------+
    | Returns a new copy of the byte array passed in.                          |
    +--------------------------------------------------------------------------*/
    public static byte[] copy( byte[] src, int offset, int length ) {
        // An offset or length outside src throws from System.arraycopy.
        if (src == null)
            return null;
        byte[] dest = new byte[length];
        System.arraycopy(src, offset, dest, 0, length);
        return dest;
    }

    /*--------------------------------------------------------------------------+
    | Compares the contents of the two ByteArrays.  It returns true if the      |
    | ByteArrays are of the same size, and have the same individual bytes.     |
    | Otherwise, it returns false.  Note that the pads will probably be         |
    | different also (which makes no difference in determining the equality of |
    | two ByteArrays).                                                          |
    +--------------------------------------------------------------------------*/
    public boolean equals( Object obj ) {
        // Only size and the first size bytes count. Pad, clearBuffer and bytes past size are
        // ignored. hashCode returns size, so equal objects always have equal hashes.
        if (obj == null || !(obj instanceof ByteArray))
            return false;
        ByteArray other = (ByteArray)obj;
        if (other.size != this.size)
            return false;
        for (int i = 0; i < size; i++) {
            if (other.bytes[i] != this.bytes[i])
                return false;
        }
        return true;
    }

    /*--------------------------------------------------------------------------+
    | Gets a BigInteger from the ByteArray.                                    |
    +--------------------------------------------------------------------------*/
    public BigInteger getBigInteger( int offset, int length ) {
        // The bytes are read as big-endian two's complement, so FF FE gives -2. A length of 0
        // makes this BigInteger constructor throw NumberFormatException.
        return new BigInteger(getBytes(offset, length));
    }

    /*--------------------------------------------------------------------------+
    | Pulls a byte from the ByteArray at the specified offset.                 |
    +--------------------------------------------------------------------------*/
    public byte getByte( int offset )
        throws IllegalArgumentException {
        validate(offset, 1);
        return bytes[offset];
    }

    /*--------------------------------------------------------------------------+
    | Returns the bytes of the ByteArray.                                      |
    +--------------------------------------------------------------------------*/
    public byte[] getBytes() {
        // Only the first size bytes are copied, so callers cannot change this array through the
        // result.
        return copy(bytes, 0, size);
    }

    /*--------------------------------------------------------------------------+
    | Returns a specified segment of bytes as a new byte [].                    |
    +--------------------------------------------------------------------------*/
    public byte[] getBytes( int offset, int length ) {
        // There is no validate call here. The range is checked only by System.arraycopy, against
        // the backing array, which can be longer than size after setSize or removeBytes.
        return copy(bytes, offset, length);
    }

    /*--------------------------------------------------------------------------+
    | Copies a specified segment of bytes into the target byte [].             |
    +--------------------------------------------------------------------------*/
    public void getBytes( byte[] target, int offset, int length )
        throws IllegalArgumentException {
        // The bytes land at index 0 of target, not at offset.
        validate(offset, length);
        if (target.length < length)
            throw new IllegalArgumentException("Target byte [] too small: "
            + target.length + " < " + length);
        System.arraycopy(bytes, offset, target, 0, length);
    }

    /*--------------------------------------------------------------------------+
    | Pulls a byte from the ByteArray as a char.                               |
    +--------------------------------------------------------------------------*/
    public char getChar( int offset )
        throws IllegalArgumentException {
        validate(offset, 1);
        return (char)bytes[offset];
    }

    /*--------------------------------------------------------------------------+
    | Gets a signed int (or short or byte if the int is not big enough) from |
    | the ByteArray.                                                            |
    +--------------------------------------------------------------------------*/
    public int getInt( int offset, int length )
        throws IllegalArgumentException {
        // intValue keeps only the low 32 bits, so with a length over 4 the leading bytes are
        // dropped.
        return getBigInteger(offset, length).intValue();
    }

    /*--------------------------------------------------------------------------+
    | Gets a signed long (or int if the long is not big enough) from the |
    | ByteArray.                                                       |
    +--------------------------------------------------------------------------*/
    public long getLong( int offset, int length )
        throws IllegalArgumentException {
        return getBigInteger(offset, length).longValue();
    }

    /*--------------------------------------------------------------------------+
    | Returns the pad of the ByteArray.                                        |
    +--------------------------------------------------------------------------*/
    public byte getPad() { return pad; }

    /*--------------------------------------------------------------------------+
    | Returns the size of the ByteArray.                                       |
    +--------------------------------------------------------------------------*/
    public int getSize() { return size; }

    /*--------------------------------------------------------------------------+
    | Returns the (trimmed) String value of the bytes at the specified offset  |
    | with the specified length.                                                |
    +--------------------------------------------------------------------------*/
    public String getString( int offset, int length )
        throws IllegalArgumentException {
        // This decodes with the platform default charset. trim then drops leading and trailing
        // characters up to ' ', which includes a space pad.
        String s = new String(getBytes(offset, length));
        return s.trim();
    }

    /*--------------------------------------------------------------------------+
    | Gets an unsigned BigInteger from the ByteArray.                          |
    +--------------------------------------------------------------------------*/
    public BigInteger getUnsignedBigInteger( int offset, int length ) {
        // Signum 1 reads the bytes as a magnitude, so FF FE gives 65534. An empty range gives zero
        // instead of throwing.
        return new BigInteger(1, getBytes(offset, length));
    }

    /*--------------------------------------------------------------------------+
    | Gets an unsigned int (or short or byte if the int is not big enough) from |
    | the ByteArray.                                                            |
    +--------------------------------------------------------------------------*/
    public int getUnsignedInt( int offset, int length )
        throws IllegalArgumentException {
        // Only the low 32 bits are kept, so FF FF FF FF with length 4 comes back as -1.
        return getUnsignedBigInteger(offset, length).intValue();
    }

    /*--------------------------------------------------------------------------+
    | Gets an unsigned long (or int if the long is not big enough) from the |
    | ByteArray.                                                       |
    +--------------------------------------------------------------------------*/
    public long getUnsignedLong( int offset, int length )
        throws IllegalArgumentException {
        return getUnsignedBigInteger(offset, length).longValue();
    }

    /*--------------------------------------------------------------------------+
    | Returns a hash code for the ByteArray (the size).                        |
    +--------------------------------------------------------------------------*/
    public int hashCode() { return size; }

    /*--------------------------------------------------------------------------+
    | Inserts the specified number of bytes into the ByteArray at the specifie |
    | d offset.                                                                 |
    +--------------------------------------------------------------------------*/
    public void insertBytes( int offset, int numBytes ) {
        // There is no validate call, so offset is expected to be within 0..size. Growth is to
        // exactly neededSize, with no spare capacity.
        int neededSize = size + numBytes;
        if (bytes.length < neededSize) {
            //-- Not enough room: copy into a larger array.
            byte[] oldBytes = bytes;
            bytes = new byte[neededSize];
            for (int i = 0; i < offset; i++)
                bytes[i] = oldBytes[i];
            // Both branches shift the tail right by numBytes, working from the top down so the
            // in-place shift never reads a byte it has already overwritten. For example, with size
            // 5 and 2 bytes inserted at offset 1, old [4] moves to [6] first and old [1] moves to
            // [3] last.
            for (int i = size - 1; i >= offset; i--)
                bytes[i + numBytes] = oldBytes[i];
        }
        else {
            //-- Enough room: shift in place.
            for (int i = size - 1; i >= offset; i--)
                bytes[i + numBytes] = bytes[i];
        }
        //-- Pad
        for (int i = offset; i < offset + numBytes; i++)
            bytes[i] = pad;
        // size is updated only after the loops, because they use the old size to find the tail.
        size = neededSize;
    }

    /*--------------------------------------------------------------------------+
    | Gets the value of the static fastClearEnabled variable.  If it's set to |
    | true, then fast clear is enabled.                                         |
    +--------------------------------------------------------------------------*/
    public static boolean isFastClearEnabled() { return fastClearEnabled; }

    /*--------------------------------------------------------------------------+
    | Sets the specified byte [] at the specified offset in the ByteArray.     |
    +--------------------------------------------------------------------------*/
    public void put( byte[] b, int offset )
        throws IllegalArgumentException {
        // The whole array must fit. Unlike put(Object, ...), there is no truncation here.
        validate(offset, b.length);
        for (int i = 0; i < b.length; i++)
            bytes[offset + i] = b[i];
    }

    /*--------------------------------------------------------------------------+
    | Puts an object (by converting it) at the specified offset in the
    | ByteArray.  Can handle a BigInteger, byte [], String or null.  Pads   |
    | with the pad or truncates as necessary/appropriately.                    |
    +--------------------------------------------------------------------------*/
    public void put( Object obj, int offset, int length )
        throws IllegalArgumentException {
        // A zero length returns before validate, so any offset is accepted in that case.
        if (length == 0)
            return;
        // A BigInteger is handed to its own overload before validate, because that overload
        // validates for itself.
        if (obj instanceof BigInteger) {
            put((BigInteger)obj, offset, length);
            return;
        }
        validate(offset, length);
        byte[] b = null;
        // null writes the pad across the whole field: one pad byte here, and the fill loop below
        // does the rest.
        if (obj == null) {
            b = new byte[1];
            b[0] = pad;
        }
        else if (obj instanceof String) {
            String str = (String)obj;
            // This uses the platform default charset, as the String constructors do.
            b = str.getBytes();
        }
        else if (obj instanceof byte[]) {
            // The caller's array is only read, never kept.
            b = (byte[])obj;
        }
        else {
            throw new IllegalArgumentException("Invalid class for "
                + "put( Object, ...)!");
        }
        int numBytes = b.length;
        // Longer input is cut at length, keeping its leading bytes. Shorter input is padded on the
        // right with pad, so "AB" into 4 bytes gives A B pad pad.
        if (numBytes > length)
            numBytes = length;
        for (int i = 0; i < numBytes; i++)
            bytes[offset + i] = b[i];
        for (int i = numBytes; i < length; i++)
            bytes[offset + i] = pad;
    }

    /*--------------------------------------------------------------------------+
    | Puts a BigInteger at the specified offset in the ByteArray.  Pads/trun |
    | cates appropriately.                                                      |
    +--------------------------------------------------------------------------*/
    public void put( BigInteger value, int offset, int length )
        throws IllegalArgumentException {
        validate(offset, length);
        // toByteArray gives the minimal big-endian two's complement form, sign byte included. For
        // example, 128 gives 00 80 and -2 gives FE.
        byte[] valueBytes = value.toByteArray();
        int sign = value.signum();
        // The field is filled on the left with the sign, so -2 in 3 bytes becomes FF FF FE and 1
        // becomes 00 00 01.
        if (valueBytes.length < length) {
            int diff = length - valueBytes.length;
            //-- Need to know the sign in order to figure out what to pad with.
            if (sign < 0) {
                //-- negative
                for (int i = 0; i < diff; i++)
                    bytes[offset + i] = (byte)0xFF;
            }
            else {
                //-- positive or zero
                for (int i = 0; i < diff; i++)
                    bytes[offset + i] = 0;
            }
            // length - diff equals valueBytes.length, so the value ends at the last byte of the
            // field.
            System.arraycopy(valueBytes, 0, bytes, offset + diff, length - diff);
        }
        else if (valueBytes.length == length) {
            //-- Exactly correct number of columns.
            System.arraycopy(valueBytes, 0, bytes, offset, length);
        }
        else {
            //-- Chop off the beginning bytes (hopefully they are only 0s or 
            //   0xFFs and the values will be correct).
            int minSize = valueBytes.length;
            if (sign < 0) {
                while (valueBytes[valueBytes.length - minSize] == 0xFF && 
                    minSize > 1) {
                    minSize--;
                }
            }
            else if (sign > 0) {
                while (valueBytes[valueBytes.length - minSize] == 0 && 
                    minSize > 1) {
                    minSize--;
                }
            }
            else {
                // Zero needs one byte, so a zero-length field throws below.
                minSize = 1;
            }
            // Otherwise the low-order length bytes are kept. For example, 128 (00 80) put into one
            // byte stores 80.
            if (minSize > length) {
                throw new IllegalArgumentException("Not enough room!");
            }
            System.arraycopy(valueBytes, valueBytes.length - length, bytes, offset, length);
        }
    }

    /*--------------------------------------------------------------------------+
    | Puts a byte at the specified offset in the ByteArray.                    |
    +--------------------------------------------------------------------------*/
    public void put( byte b, int offset )
        throws IllegalArgumentException {
        validate(offset, 1);
        bytes[offset] = b;
    }

    /*--------------------------------------------------------------------------+
    | Puts a char (as a byte) at the specified offset in the ByteArray.        |
    +--------------------------------------------------------------------------*/
    public void put( char c, int offset )
        throws IllegalArgumentException {
        validate(offset, 1);
        bytes[offset] = (byte)c;
    }

    /*--------------------------------------------------------------------------+
    | Puts an int at the specified offset in the ByteArray.                    |
    +--------------------------------------------------------------------------*/
    public void put( int value, int offset, int length )
        throws IllegalArgumentException {
        validate(offset, length);
        // The range is checked only below 4 bytes. From 4 bytes up every int fits, and
        // put(BigInteger) sign-extends it. Length 0 passes only 0, which put(BigInteger) then
        // rejects.
        if (length < 4 && (value < minValue[length] || value > maxValue[length])) {
            throw new IllegalArgumentException("Not enough room: " + value
                + " will not fit in " + length + " byte(s)!");
        }
        // For example, -2 in 3 bytes passes the check (range -8388608..8388607) and is stored as
        // FF FF FE.
        this.put(BigInteger.valueOf(value), offset, length);
    }

    /*--------------------------------------------------------------------------+
    | Puts a long at the specified offset in the ByteArray.                    |
    +--------------------------------------------------------------------------*/
    public void put( long value, int offset, int length )
        throws IllegalArgumentException {
        validate(offset, length);
        // length < 8 also guards the table index. Lengths over 8 skip the check and are
        // sign-extended.
        if (length < 8 && (value < minValue[length] || value > maxValue[length])) {
            throw new IllegalArgumentException("Not enough room: " + value
                + " will not fit in " + length + " byte(s)!");
        }
        this.put(BigInteger.valueOf(value), offset, length);
    }

    /*--------------------------------------------------------------------------+
    | Puts a String (in bytes) at the specified offset in the ByteArray.     |
    +--------------------------------------------------------------------------*/
    public void put( String s, int offset )
        throws IllegalArgumentException {
        // The whole string must fit. A string that is too long is rejected by validate, not cut.
        put(s.getBytes(), offset);
    }

    /*--------------------------------------------------------------------------+
    | Removes the specified number of bytes from the given offset to keep the |
    | ByteArray packed.                                                         |
    +--------------------------------------------------------------------------*/
    public void removeBytes( int offset, int length )
        throws IllegalArgumentException {
        // The tail is shifted left over the removed range, lowest index first, so no unread byte
        // is overwritten. Capacity is kept.
        validate(offset, length);
        for (int i = offset + length; i < size; i++)
            bytes[i - length] = bytes[i];
        // size shrinks before the loop below, so its bounds size..size+length cover the old tail.
        // That tail is zeroed, not padded.
        size -= length;
        //-- Null out the bytes at the end
        for (int i = size; i < size + length; i++)
            bytes[i] = 0;
    }

    /*--------------------------------------------------------------------------+
    | Resizes the section at the specified offset in the byte array.           |
    +--------------------------------------------------------------------------*/
    public void resizeSection( int offset, int currentLength, int newLength ) {
        if (newLength < currentLength) {
            // Shrinking trims the end of the section. For example, at offset 10 going from 6 to 4
            // removes bytes 14 and 15.
            removeBytes(offset + newLength, currentLength - newLength);
        }
        else if (newLength > currentLength) {
            // Growing inserts pad bytes at the end of the section. For example, at offset 10 going
            // from 4 to 6 inserts 2 bytes at 14.
            insertBytes(offset + currentLength, newLength - currentLength);
        }
    }

    /*--------------------------------------------------------------------------+
    | Sets the value of the static fastClearEnabled variable.  If it's set to
    | true, then fast clear is enabled.                                         |
    +--------------------------------------------------------------------------*/
    public static void setFastClearEnabled( boolean enable ) {
        // This is static and only affects ByteArrays whose setPad runs afterwards. Existing
        // clearBuffers are kept either way.
        fastClearEnabled = enable;
    }

    /*--------------------------------------------------------------------------+
    | Sets the pad for this ByteArray.  Does not clear it.                  |
    +--------------------------------------------------------------------------*/
    public void setPad( byte pad ) {
        this.pad = pad;
        if (fastClearEnabled)  {
            // The buffer is allocated once, at least defaultClearBufferSize and at least size. It
            // is never resized when the array grows, because clear copies it in chunks.
            if (clearBuffer == null) {
                //-- Only allocate the clear buffer if there isn't one yet.
                if (size > defaultClearBufferSize) {
                    clearBuffer = new byte[size];
                }
                else {
                    clearBuffer = new byte[defaultClearBufferSize];
                }
            }
        }
        //-- Refill the clear buffer with the new pad.
        if (clearBuffer != null) {
            // This runs even with fast clear off, so an existing buffer stays in step with pad.
            Arrays.fill(clearBuffer, pad);
        }
    }

    /*--------------------------------------------------------------------------+
    | Sets the pad for this ByteArray.  Does not clear it.                  |
    +--------------------------------------------------------------------------*/
    public void setPad( char pad ) { setPad((byte)pad); }

    /*--------------------------------------------------------------------------+
    | Sets the size of the ByteArray.  If the size is greater than the current |
    | size, then the pad is set.  If the size is smaller than the current size |
    | , then the ByteArray is truncated.                                       |
    +--------------------------------------------------------------------------*/
    public void setSize( int newSize ) {
        if (newSize < size) {
            // Shrinking only lowers size. The dropped bytes stay in the backing array.
            size = newSize;
        }
        else if (newSize > size) {
            // Growing appends pad bytes at the end.
            insertBytes(size, newSize - size);
        }
    }

    /*--------------------------------------------------------------------------+
    | Gets the hex string representation of the ByteArray (16 bytes per line). |
    +--------------------------------------------------------------------------*/
    public String toString() { return ByteUtils.dump(bytes, 16, 16, 0, size); }

    /*--------------------------------------------------------------------------+
    | Gets the hex string representation of the ByteArray (16 bytes per line). |
    +--------------------------------------------------------------------------*/
    public String toString( int length ) {
        // The second argument to dump is the radix, as toString(radix, ...) below shows. These
        // forms use hex at 16 bytes per line, and length is not checked against size.
        return ByteUtils.dump(bytes, 16, 16, 0, length);
    }

    /*--------------------------------------------------------------------------+
    | Gets the hex string representation of the ByteArray (16 bytes per line). |
    +--------------------------------------------------------------------------*/
    public String toString( int offset, int length ) {
        return ByteUtils.dump(bytes, 16, 16, offset, length);
    }

    /*--------------------------------------------------------------------------+
    | Gets the hex string representation of the ByteArray.                     |
    +--------------------------------------------------------------------------*/
    public String toString( int perLine, int offset, int length ) {
        return ByteUtils.dump(bytes, 16, perLine, offset, length);
    }

    /*--------------------------------------------------------------------------+
    | Gets the string representation of the ByteArray in the given radix.      |
    +--------------------------------------------------------------------------*/
    public String toString( int radix, int perLine, int offset, int length ) {
        return ByteUtils.dump(bytes, radix, perLine, offset, length);
    }

    /*--------------------------------------------------------------------------+
    | Validates the desired offset/length.                                     |
    +--------------------------------------------------------------------------*/
    protected void validate( int offset, int length ) {
        if (offset < 0)
            throw new IllegalArgumentException("Invalid offset: " + offset
            + " < 0");
        if (length < 0)
            throw new IllegalArgumentException("Invalid length: " + length
            + " < 0");
        if (offset > size)
            throw new IllegalArgumentException("Invalid offset: " + offset
            + " >= " + size);
        // This is written as offset > size - length rather than offset + length > size, so a large
        // length cannot overflow. For example, offset 10 with length Integer.MAX_VALUE fails here
        // instead of wrapping negative. offset == size passes only with length 0.
        if (offset > size - length)
            throw new IllegalArgumentException("Invalid offset/length: "
            + offset + " > (" + size + " - " + length + ")");
    }

    //=====================================
    // Version info
    //=====================================

    public static void main( String[] args ) {
        if ((args.length == 1) && args[0].equalsIgnoreCase("-version")) {
            // The Class is loaded on first use and cached in byteArrayClass.
            System.out.println((byteArrayClass == null
                ? (byteArrayClass = classForName("fenronia.util.ByteArray"))
                : byteArrayClass).getName() + " version \"" + classVersion + "\"");
        }
        else {
            System.out.println("Usage: java "
                + (byteArrayClass == null
                    ? (byteArrayClass = classForName("fenronia.util.ByteArray"))
                    : byteArrayClass).getName() + " -version");
        }
    }

    /*--------------------------------------------------------------*/
    /*--             Cached (non-initializing) Classes            --*/
    /*--------------------------------------------------------------*/

    /*--------------------------------------------------------------*/
    /*-- fenronia.util.ByteArray                                    --*/
    /*--------------------------------------------------------------*/
    static Class byteArrayClass;

    /*--------------------------------------------------------------*/
    /*--             Class Creation from Name                     --*/
    /*--                                                          --*/
    /*-- Requires: Class name                                     --*/
    /*-- Results:  Class                                          --*/
    /*-- Effects:  Returns class created from name.               --*/
    /*--------------------------------------------------------------*/
    static Class classForName(
        String className ) {

        try {
            // ClassNotFoundException is rethrown as NoClassDefFoundError, an Error, so callers
            // need no catch.
            return ( Class.forName(className) );
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
