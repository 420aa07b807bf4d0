package fenronia.util;

/**
 * A set of byte utilities.
 *
 * @version 7.0
 */
public class ByteUtils {

    private ByteUtils() {
    }

    /**
     * Returns a text dump of <code>length</code> bytes of <code>bytes</code> from <code>offset</code>:
     * each byte as its unsigned value in <code>radix</code>, zero-padded, <code>perLine</code> bytes a line.
     */
    public static String dump(byte[] bytes, int radix, int perLine, int offset, int length) {
        int width = Integer.toString(0xFF, radix).length();
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < length; i++) {
            if (i > 0) {
                buf.append(i % perLine == 0 ? '\n' : ' ');
            }
            String value = Integer.toString(bytes[offset + i] & 0xFF, radix);
            for (int pad = value.length(); pad < width; pad++) {
                buf.append('0');
            }
            buf.append(value);
        }
        return buf.toString();
    }

    /** Returns a hex dump of a byte range, 16 bytes per line. */
    public static String dumpHex(byte[] bytes, int offset, int length) {
        return dump(bytes, 16, 16, offset, length);
    }

    /** Appends the two lower-case hex digits of <code>b</code> to <code>buf</code>. */
    public static void appendHexString(byte b, StringBuffer buf) {
        buf.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
    }
}
