package fenronia.security.classification;

import java.io.Serializable;

/**
 * Representation of a matched portion marking.
 */
public class ParseMatch implements Serializable {
    public final static String classVersion = "7.0.3";

    public final static long serialVersionUID = 1L;


    protected Marking marking = null;
    protected String sourceText = null;
    protected String matchedText = null;
    protected int start;
    protected int end;


    /**
     * Constructor for the ParseMatch object
     *
     * @param  marking    the matched marking
     * @param  sourceText the text that was searched
     * @param  matchedText the part of the source text that matched
     */
    public ParseMatch(Marking marking, String sourceText, String matchedText) {
        this.marking = marking;
        this.sourceText = sourceText;
        this.matchedText = matchedText;
        // Offsets come from the first occurrence of matchedText in sourceText, so repeated match
        // text always resolves to its earliest position. If the text is absent, start is -1. Null
        // text throws NullPointerException.
        this.start = this.sourceText.indexOf(this.matchedText);
        // End is exclusive. Example: source "ab xyz" with matched "xyz" gives start 3 and end 6.
        this.end = this.start + this.matchedText.length();
    }


    /**
     * Gets the end attribute of the ParseMatch object
     *
     * @return    The end value
     */
    public int getEnd() {
        return end;
    }


    /**
     * Gets the marking attribute of the ParseMatch object
     *
     * @return    The marking value
     */
    public Marking getMarking() {
        return marking;
    }


    /**
     * Gets the matchedText attribute of the ParseMatch object
     *
     * @return    The matchedText value
     */
    public String getMatchedText() {
        return matchedText;
    }


    /**
     * Gets the sourceText attribute of the ParseMatch object
     *
     * @return    The sourceText value
     */
    public String getSourceText() {
        return sourceText;
    }


    /**
     * Gets the start attribute of the ParseMatch object
     *
     * @return    The start value
     */
    public int getStart() {
        return start;
    }


    /**
     * Prints the class version when called with <code>-version</code>.
     *
     * @param  args command line arguments
     */
    public static void main(final String[] args) {
        if ((args.length == 1) && (args[0].equalsIgnoreCase("-version"))) {
            System.out.println(ParseMatch.class.getName() + " version \"" + classVersion + "\"");
        } else {
            System.out.println("Usage: java " + ParseMatch.class.getName() + " { -version }");
        }
    }
}
