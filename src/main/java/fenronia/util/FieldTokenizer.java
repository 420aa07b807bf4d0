package fenronia.util;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * A tokenizer that more closely follows <a target="_blank" href="http://java.sun.com/javase/7/docs/api/java/io/StreamTokenizer.html">java.io.StreamTokenizer</a>
 * than <a target="_blank" href="http://java.sun.com/javase/7/docs/api/java/util/StringTokenizer.html">java.util.StringTokenizer</a>.
 * That is, rather than lumping together multiple delimiters, it treats each occurrence of the
 * specified delimiter(s) separately.
 * <p>
 * For example, a <code>FieldTokenizer</code> using "-<font color="red">*</font>-" as a delimiter
 * would return "" (the null-string) <font color="red">*</font>two<font color="red">*</font> times
 * when tokenizing "foo<font color="red">*</font>-<font color="red">*</font>bar".
 * </p><p>
 * An iterator-style interface is similar to that of <code>StringTokenizer</code> when using the
 * {@link #hasMoreTokens} and {@link #nextToken()}.
 * </p>
 *
 * @version 6.0
 */
public class FieldTokenizer extends StringTokenizer {

	/**
     * The string to be tokenized.
     * <p>
     * This is kept separate from the tokenizer to avoid the kludge of
     * trying to figure out how much has been consumed by the tokenizer
     * which may or may not have been said by a {@link #nextToken} call.
     * </p>
     */
    protected String original;

    /** The delimiters. */
    protected String delimiters;
    /** Length of one delimiter: the whole delimiter string when treated as one, otherwise 1. */
    protected int delimiterLength;

    /** Number of tokens parsed. */
    protected int numParsedTokens;
    /** Number of this class's total tokens. */
    protected int numTokens;

    /**
     * Position in original up to which tokens have been consumed. Since delimiters come back as
     * tokens, the lengths of all tokens add up to this position.
     */
    protected int parseIndex;
    /**
     * The last token taken from the superclass, delimiter or not. It is used to detect adjacent
     * delimiters; null before the first call and after a trailing empty field.
     */
    protected String prevToken;

   	/** Whether delimiters changed and still need to be sent to super. */
    protected boolean delimitersChanged;

    /** Whether super.nextToken(String) is running and calls back into nextToken(). */
    private boolean inSuperDelimCall;

    /** Whether to treat the delimiters as one delimiter (like <code>String.indexOf</code>). */
    protected boolean oneDelimiter;

    /**
     * Constructor which allows delimiters to be treated by the
     * tokenizer as one (like <code>String.indexOf</code>) or use
     * each delimiter character.
     *
     * @param str The string to tokenize.
     * @param delims The delimiters.
     * @param oneDelimiter Same as 'treating the delimiters as one' described above.
     *
     * @see java.io.StreamTokenizer
     */
    public FieldTokenizer(String str, String delims, boolean oneDelimiter) {
    	// Delimiters are returned as tokens. Two delimiters in a row can then be detected and
    	// reported as an empty field between them.
    	super(str, delims, true);
        original = str;
        delimiters = delims;
        numParsedTokens = 0;
        parseIndex = 0;
        this.oneDelimiter = oneDelimiter;
        // Counts the tokens, then clears the flag, because the superclass already holds these
        // delimiters.
        delimitersChanged();
        delimitersChanged = false;
    }

    /**
     * Constructor treating each delimiter character as a separate delimiter.
     *
     * @param str The string to tokenize.
     * @param delims The delimiters.
     *
     * @see #FieldTokenizer(String,String,boolean)
     * @see java.io.StreamTokenizer
     */
    public FieldTokenizer(String str, String delims) {
    	this(str, delims, false);
    }
    /**
     * Simple constructor using a default set of delimiters.
     * The default delimiters are a space, tab, newline, carriage return, and form feed.
     *
     * @param str The string to tokenize.
     *
     * @see #FieldTokenizer(String,String,boolean)
     * @see #FieldTokenizer(String,String)
     * @see java.io.StreamTokenizer
     */
    public FieldTokenizer(String str) {
    	// The same default delimiter set as StringTokenizer.
    	this(str, " \t\n\r\f", false);
    }

    /**
     * Returns the number of tokens remaining.
     * <p>
     * <b>Note:</b>
     * Note that because the count returned may include empty fields, it may not
     * accurately represent the number of times {@link #nextToken} will be
     * successfully invoked <i>with an actual (nonempty) return value</i>.
     * To avoid a <code>NoSuchElementException</code>, use {@link #hasMoreTokens}.
     * </p>
     *
     * @return The number of tokens remaining.
     */
    public int countTokens() {
    	// Empty fields are included; for example "a,,b" with "," counts 3.
    	return numTokens - numParsedTokens;
    }

    /**
     * Called when the delimiters have changed on the super class and/or this class.
     * <p>
     * This method needs to find the number of tokens remaining.
     * </p>
     */
    protected void delimitersChanged() {
        delimitersChanged = true;

        if (original == null) {
        	// Nothing to count without a string.
            return;
        }
        // Only the unconsumed remainder is counted, and numParsedTokens is reset below. As a
        // result countTokens gives the tokens still remaining.
        String s = original.substring(parseIndex);

        // For example, "-*-" treated as one delimiter has length 3. A one-character delimiter
        // string turns oneDelimiter off, so hasOneDelimiter then returns false.
        delimiterLength = (oneDelimiter) ? delimiters.length() : 1;

        if (delimiterLength == 1) {
        	// There's really only one delimiter.
            oneDelimiter = false;
        }

        if (s == null || delimiters == null) {
        	if (s != null) {
            	numTokens = 1;
            } else {
            	numTokens = 0;
            }
        } else {
	        numParsedTokens = 0;
	    	// n delimiters separate n + 1 fields, so an empty remainder still counts one token.
	    	numTokens = 1;
	        int offset = 0;
	    	boolean moreDelims = true;
	        while (moreDelims) {
	        	// Find the first one out of the possible choices.
	            int nextDelim = -1;
	            if (oneDelimiter) {
	                nextDelim = s.indexOf(delimiters, offset);
	            } else {
	                // Takes the earliest occurrence among all the delimiter characters.
	                for (int i = 0; i < delimiters.length(); i++) {
	                	int thisDelim = s.indexOf(delimiters.charAt(i), offset);
	                    if (thisDelim >= 0 && (nextDelim < 0 || thisDelim < nextDelim)) {
	                    	nextDelim = thisDelim;
	                    }
	                }
	            }

	            if (nextDelim < 0) {
	            	moreDelims = false;
	            } else {
		            ++numTokens;
	                // Skips the whole delimiter, so matches in one-delimiter mode never overlap.
	                offset = nextDelim + delimiterLength;
	            }
	        }
        }
    }

    /**
     * Tests if there are more tokens available from this tokenizer's string.
     * <p>
     * This method is particularly useful because it with {@link #nextToken}
     * allows for iterating over the tokens.  This is in contrast to
     * {@link #countTokens}, where a decrementing counter isn't as readable.
     * </p>
     *
     * @return true if more tokens are available, false otherwise.
     *
     * @see #countTokens
     * @see #nextToken()
     */
    public boolean hasMoreTokens() {
    	return countTokens() > 0;
    }

    /**
     * Returns whether the delimiters are treated as one delimiter
     * (like <code>String.indexOf</code>).
     *
     * @return Whether the delimiters are treated as one delimiter.
     *
     * @see #setOneDelimiter
     */
    public boolean hasOneDelimiter() {
        return oneDelimiter;
    }

    /**
     * null is never a delimiter. In one-delimiter mode only the whole delimiter string matches;
     * otherwise a single character from the set matches.
     */
    protected boolean isDelimiter(String s) {
        if( oneDelimiter ) {
            return s != null && delimiters != null && delimiters.equals(s);
        }
        return s != null && delimiters != null && (s.length() == 1) && delimiters.indexOf(s) >= 0;
    }

    protected String getNextToken() {
        String nextTok = null;
        // Passes a changed delimiter set to the superclass exactly once; StringTokenizer then
        // keeps it for later calls.
        if( delimitersChanged ) {
            delimitersChanged = false;
            inSuperDelimCall = true;
            try {
                nextTok = super.nextToken(delimiters);
            } finally {
                inSuperDelimCall = false;
            }
        } else {
            nextTok = super.nextToken();
        }
        if( nextTok != null ) {
            parseIndex += nextTok.length();
        }
        return nextTok;
    }

    /**
     * Returns the next token from this string tokenizer.
     *
     * @return The next token from this string tokenizer.
     *
     * @throws NoSuchElementException if there are no more tokens in this string tokenizer's string.
     *
     * @see #hasMoreTokens
     * @see java.io.StreamTokenizer
     */
    public String nextToken() throws NoSuchElementException {
        if( inSuperDelimCall ) {
            // Called back by the superclass after it took the new delimiters.
            return super.nextToken();
        }

        boolean prevTokIsDelim = isDelimiter(prevToken);

        // A delimiter as the last token yields one final empty field; for example "a," gives "a"
        // and then "".
        if( prevTokIsDelim && ! super.hasMoreElements()) {
            // Means previous token was last token and last token was a delimiter.
            prevToken = null;
            numParsedTokens++;
            parseIndex = original.length();
            return "";
        }

        String nextTok = null;
        if( super.hasMoreTokens() ) {
            // Each superclass token is either a whole field or one delimiter.
            if( delimiterLength == 1 ) {
                nextTok = getNextToken();
            } else {
                // The superclass splits on every character of a multi-character delimiter, so the
                // pieces must be joined back together here.
                StringBuffer buff = new StringBuffer();
                // With no further whole delimiter, all remaining pieces, including stray delimiter
                // characters, form the last field.
                if( original.indexOf( delimiters, parseIndex ) < 0 ) {
                    // No more delimiters: the rest of the string is the last token.
                    prevToken = null;
                    numParsedTokens++;

                    while( super.hasMoreTokens() ) {
                        buff.append( super.nextToken() );
                    }
                    nextTok = buff.toString();
                    parseIndex = original.length();
                    return nextTok;

                } else if( original.indexOf( delimiters, parseIndex ) == parseIndex ) {
                    // Each character of the delimiter comes back as its own token, so
                    // delimiterLength reads rebuild exactly one delimiter.
                    for( int i = 0; i < delimiterLength; i++ ) {
                        buff.append( getNextToken() );
                    }
                } else {
                    // Read until the next delimiter...
                    while( original.indexOf( delimiters, parseIndex ) > parseIndex ) {
                        // Keeps reading until parseIndex reaches the next whole delimiter.
                        nextTok = getNextToken();
                        buff.append( nextTok );
                    }
                }
                nextTok = buff.toString();
            }
        }

        boolean nextTokIsDelim = isDelimiter(nextTok);

        // "Standardize" the situation for the first call...
        if( prevToken == null && nextTokIsDelim ) {
            // A leading delimiter is handled as if a delimiter came before it, so the first field
            // is "".
            prevTokIsDelim = true;
        }

        // Two delimiters in a row enclose an empty field. Storing this delimiter lets a third
        // delimiter yield another "".
        if( prevTokIsDelim && nextTokIsDelim ) {
            // Return empty string and make sure to keep track that one
            // token has been used up and didn't come from the super class.
            prevToken = nextTok;
            numParsedTokens++;
            return "";
        }

        if( ! nextTokIsDelim ) {
            if( nextTok == null && countTokens() <= 0 ) {
                throw new NoSuchElementException();
            }
            prevToken = nextTok;
            numParsedTokens++; // Keep track that one token has been used up.
            // null means the superclass had no more tokens; it is returned as an empty field.
            return (nextTok != null ? nextTok : "");
        }

        // A delimiter after a field is skipped. The recursive call then returns either "" or the
        // next field, so it goes only one level deep.
        prevToken = nextTok;
        // Skip the delimiter.
        return nextToken();
    }

    /**
     * Returns the next token from this string tokenizer.
     *
     * @return The next token from this string tokenizer.
     *
     * @throws NoSuchElementException if there are no more tokens in this string tokenizer's string.
     *
     * @see #hasMoreTokens
     * @see #nextToken()
     * @see java.io.StreamTokenizer
     */
    public String nextToken(String delim) throws NoSuchElementException {
        if (! delimiters.equals(delim)) {
            // Different delim, reset...
            delimiters = delim;
            delimitersChanged();
        }
        // Whatever was consumed inside nextToken(), this call counts as exactly one token.
        int tempNumTokens = numParsedTokens;
        int tempParseIndex = parseIndex;
        String nextToken = nextToken();
        numParsedTokens = tempNumTokens + 1;
        if (nextToken != null) {
            parseIndex = tempParseIndex;
            parseIndex += nextToken.length();
        }
    	return nextToken;
    }

    /**
     * Sets whether to treat the delimiters as one delimiter (like <code>String.indexOf</code>).
     *
     * @param oneDel Same as 'treating the delimiters as one' described above.
     *
     * @see #hasOneDelimiter
     */
    public void setOneDelimiter(boolean oneDel) {
        // The count is rebuilt only when the mode actually changes.
        if (oneDelimiter != oneDel) {
        	oneDelimiter = oneDel;
            delimitersChanged();
        }
    }

/**
 * The version of this class.
 */
public static final String classVersion = "6.0";

/**
 * Test method to obtain the version of this class.  Does not actually "run" the class.
 */
public static void main(String[] args) {
	if (args.length == 1 && args[0].equalsIgnoreCase("-version")) {
		System.out.println( (fieldTokenizerClass == null ? fieldTokenizerClass = classForName("fenronia.util.FieldTokenizer") : fieldTokenizerClass).getName() + " version \"" + classVersion + "\"" );
	} else {
		System.out.println( "Usage: java " + (fieldTokenizerClass == null ? fieldTokenizerClass = classForName("fenronia.util.FieldTokenizer") : fieldTokenizerClass).getName() + " -version" );
	}
}

static Class fieldTokenizerClass;
static Class classForName(String className) {
	try {
		return Class.forName(className);
	} catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	}
}

}
