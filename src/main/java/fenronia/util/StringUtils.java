package fenronia.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * A set of String utilities.
 *
 * @version 7.0
 */
public class StringUtils {

    private StringUtils() {
    }

    /** Returns true if <code>str</code> ends with <code>suffix</code>, ignoring case. */
    public static boolean endsWithIgnoreCase(String str, String suffix) {
        return str.regionMatches(true, str.length() - suffix.length(), suffix, 0, suffix.length());
    }

    /** Returns true if <code>str</code> starts with <code>prefix</code>, ignoring case. */
    public static boolean startsWithIgnoreCase(String str, String prefix) {
        return str.regionMatches(true, 0, prefix, 0, prefix.length());
    }

    /** Returns the index of the first occurrence of <code>search</code> in <code>str</code>, ignoring case, or -1. */
    public static int indexOfIgnoreCase(String str, String search) {
        return indexOf(str, search, 0, true, false);
    }

    /**
     * Returns the index of the first occurrence of <code>search</code> in <code>str</code> at or
     * after <code>fromIndex</code>, or -1.
     *
     * @param ignoreCase true to ignore case.
     * @param wholeWords true to accept only matches not bordered by a letter or digit.
     */
    public static int indexOf(String str, String search, int fromIndex, boolean ignoreCase, boolean wholeWords) {
        for (int i = Math.max(fromIndex, 0); i + search.length() <= str.length(); i++) {
            if (str.regionMatches(ignoreCase, i, search, 0, search.length())
                    && (!wholeWords || ((i == 0 || !Character.isLetterOrDigit(str.charAt(i - 1)))
                        && (i + search.length() == str.length()
                            || !Character.isLetterOrDigit(str.charAt(i + search.length())))))) {
                return i;
            }
        }
        return -1;
    }

    /** Returns the smallest index in <code>str</code> of any character of <code>chars</code>, or -1. */
    public static int indexOfCharacter(String str, String chars) {
        for (int i = 0; i < str.length(); i++) {
            if (chars.indexOf(str.charAt(i)) != -1) {
                return i;
            }
        }
        return -1;
    }

    /** Returns the number of occurrences of <code>ch</code> in <code>str</code>. */
    public static int count(String str, char ch) {
        int count = 0;
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) == ch) {
                count++;
            }
        }
        return count;
    }

    /** Returns a copy of <code>str</code> with every occurrence of <code>target</code> literally replaced. */
    public static String replaceAll(String str, String target, String replacement) {
        StringBuffer buf = new StringBuffer(str);
        replaceAll(buf, target, replacement);
        return buf.toString();
    }

    /** Replaces, in place, every occurrence of <code>target</code> in <code>buf</code> literally. */
    public static void replaceAll(StringBuffer buf, String target, String replacement) {
        int index = buf.indexOf(target);
        while (index != -1) {
            buf.replace(index, index + target.length(), replacement);
            index = buf.indexOf(target, index + replacement.length());
        }
    }

    /** Returns the stack trace of <code>t</code> as text. */
    public static String valueOf(Throwable t) {
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    /** Returns <code>value</code> formatted as <code>format</code> (see {@link String#format}). */
    public static String valueOf(String format, int value) {
        return String.format(format, value);
    }

    /** Returns true if every character of <code>str</code> is a letter. */
    public static boolean containsOnlyLetters(String str) {
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isLetter(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** Returns true if every character of <code>str</code> is a letter or a digit. */
    public static boolean containsOnlyAlphaNumerics(String str) {
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isLetterOrDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** Returns true if any character of <code>str</code> is lower case. */
    public static boolean containsLowerCase(String str) {
        for (int i = 0; i < str.length(); i++) {
            if (Character.isLowerCase(str.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** Returns true if any character of <code>str</code> is whitespace. */
    public static boolean containsWhitespace(String str) {
        for (int i = 0; i < str.length(); i++) {
            if (Character.isWhitespace(str.charAt(i))) {
                return true;
            }
        }
        return false;
    }
}
