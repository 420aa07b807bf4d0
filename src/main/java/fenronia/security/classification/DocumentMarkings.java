package fenronia.security.classification;

import java.io.Serializable;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import fenronia.util.StringUtils;

/**
 * An object containing classification related document markings.
 * It may--but need not--be contained by some other object.
 * <p>
 * These classification related document markings consist of an overall
 * classification marking,
 * a <tt>"DERIVED FROM: "</tt> list,
 * a <tt>"DECLASSIFY ON: "</tt> list,
 * and a list of associated source markings.
 */
public class DocumentMarkings implements Classifiable, Cloneable, Serializable {
    /** Version string for this class */
    public static final String classVersion = "7.0.1";

    /** The string printed before a derived-from value */
    public static final String DERIVED_FROM = "DERIVED FROM: ";

    /** The abbreviated string printed before a derived-from value */
    public static final String DRV_FRM = "DRV FRM: ";

    /** The string printed before a declassify-on value */
    public static final String DECLASSIFY_ON = "DECLASSIFY ON: ";

    /** The abbreviated string printed before a declassify-on value */
    public static final String DECL_ON = "DECL ON: ";

    /** The initial substring used in a "Source marked ..." entry */
    public static final String SOURCE_MARKED = "Source marked ";

    /** Serial version UID: update whenever serialized form changes. */
    public static final long serialVersionUID = -5839402818413425725L;

    /** Placeholder in the declassify-on text that is replaced by the source markings */
    protected static final String SOURCE_MARKINGS = "<<source-markings>>";

    /** The declassify-on string */
    protected String declassifyOnText;

    /** The derived-from string */
    protected String derivedFromText;

    /** The overall classification */
    protected Classifiable overallClassification;

    /**
     * Stays null until the first source marking is added. A TreeSet drops duplicate titles and
     * keeps them in natural String order, so the rendered list is alphabetical.
     */
    protected SortedSet sourceMarkings = null;

    /**
     * Constructs a new, empty <tt>DocumentMarkings</tt> with a default
     * classification.
     */
    public DocumentMarkings() { this(new Classification()); }

    /**
     * Constructs a new <tt>DocumentMarkings</tt> with the specified
     * classification.
     *
     * @param classification the classification for this <tt>DocumentMarkings</tt>
     * object.
     */
    public DocumentMarkings(Classification classification) {
        overallClassification = classification;
        declassifyOnText = "";
        derivedFromText = "";
        sourceMarkings = null;
    }

    /**
     * Constructs a new <tt>DocumentMarkings</tt> from the specified text.
     *
     * <p>Note that the parsed document markings will only contain
     * information pertaining to the overall classification.  Explicit
     * "DERIVED FROM: " and "DECLASSIFY ON: " values will <em>not</em>
     * be set.
     *
     * @param text the text to be parsed.
     *
     * @throws InvalidClassificationException
     * if an invalid classification was specified.
     */
    public DocumentMarkings(String text)
    throws InvalidClassificationException {
        // Delegating first sets both texts to empty strings before this object is handed to the
        // parsed Classification.
        this(Classification.UNCLASSIFIED);
        overallClassification = new Classification(text, this);
    }

    /**
     * Treat the specified marking as yet another source document.
     * The specified marking is added to the -- initially empty -- list
     * of distinct source markings.  It is also appropriately reflected in
     * the "DECLASSIFY ON: " string.
     * <p>
     * Note that this method has the side-effect of updating the
     * "DECLASSIFY ON: " entry to include one or more "Source marked ..." values.
     *
     * @param sourceMarking the marking that was derived from.
     */
    public void addSourceMarking(Marking sourceMarking) {
        // Only the marking's title is stored, so the set holds strings and never Marking objects.
        addSourceMarking(sourceMarking.getTitle());
    }

    /**
     * Treat the specified source marking as yet another source document.
     * The specified marking is added to the -- initially empty -- list
     * of distinct source markings.  It is also appropriately reflected in
     * the "DECLASSIFY ON: " string.
     * <p>
     * Note that this method has the side-effect of updating the
     * "DECLASSIFY ON: " entry to include one or more "Source marked ..." values.
     *
     * @param sourceMarking the marking string that was derived from.
     */
    public void addSourceMarking(String sourceMarking) {
        // The placeholder is appended at most once. Later calls only grow the set, and the names
        // are filled in when getDeclassifyOnText() renders the text. For example, "25X1" plus
        // sources "B" then "A" is stored as "25X1, Source marked <<source-markings>>" and renders
        // as "25X1, Source marked A, B".
        if (sourceMarkings == null)
            sourceMarkings = new TreeSet();
        sourceMarkings.add(sourceMarking);
        // If the text already contains "Source marked " anywhere, even without the placeholder,
        // nothing is appended.
        if (declassifyOnText.indexOf(SOURCE_MARKED) == -1) {
            if (declassifyOnText.length() > 0)
                declassifyOnText = declassifyOnText + ", ";
            declassifyOnText += SOURCE_MARKED + SOURCE_MARKINGS;
        }
    }

    /**
     * Returns a clone of this object.
     * <p>
     * An immutable overall classification is shared with the clone;
     * otherwise the overall classification is cloned.
     * The set of source markings is copied into the clone.
     *
     * @return a clone of this object.
     */
    public Object clone() {
        // super.clone() copies every field by reference. The strings are immutable, but the
        // classification and the set are replaced below.
        DocumentMarkings copy = null;
        try {
            copy = (DocumentMarkings)super.clone();
            if (overallClassification != null) {
                // The clone holds the Classification returned by getClassification(), not the
                // original Classifiable that wraps it.
                Classification myClassification = overallClassification.getClassification();
                if (myClassification.isImmutable()) {
                    copy.overallClassification = myClassification;
                } else {
                    copy.overallClassification = (Classification)myClassification.clone();
                }
            }
            // A separate set, so adding sources to the clone leaves this object's list unchanged.
            if (sourceMarkings != null)
                copy.sourceMarkings = new TreeSet(sourceMarkings);
        } catch (CloneNotSupportedException cnse) {
            // this should never happen because DocumentMarkings is Cloneable
            throw new InternalError("DocumentMarkings.clone() threw a "
                + "CloneNotSupportedException even though it is Cloneable!");
        }
        return copy;
    }

    /**
     * Compare two objects for equality.
     *
     * @param obj the object to be compared against.
     *
     * @return <tt>true</tt> iff the two objects are non-null, of type
     * <tt>DocumentMarkings</tt>, and their overall classifications,
     * declassify-on strings and derived-from strings are equal.
     */
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj != null && obj instanceof DocumentMarkings) {
            DocumentMarkings other = (DocumentMarkings)obj;
            // Both overall classifications must be non-null here, or getClassification() fails.
            if (! overallClassification.getClassification().equals(other.overallClassification.getClassification()))
                return false;
            // Source markings take part in equality only through the rendered declassify-on
            // string, and derived-from is compared with its heading.
            return equals(getDeclassifyOn(), other.getDeclassifyOn())
                && equals(getDerivedFrom(), other.getDerivedFrom());
        }
        return false;
    }

    /**
     * Null-tolerant equality, so two nulls count as equal.
     */
    protected static boolean equals(Object obj1, Object obj2) {
        return obj1 == obj2 || (obj1 == null ? obj2 == null : obj1.equals(obj2));
    }

    /**
     * Return the overall classification of this object.
     *
     * @return the overall classification <em>of</em> this <tt>DocumentMarkings</tt>
     * object.
     */
    public Classification getClassification() {
        return overallClassification.getClassification();
    }

    /**
     * Return the complete declassify string as <tt>"DECLASSIFY ON: "</tt>
     * followed by the declassify text.
     * If there is no declassify text, then the empty string is returned.
     * See <tt>getDeclassifyOn(String)</tt> to use an alternate prefix
     * text.
     *
     * @return the complete declassify string, or the empty string
     * if there is no declassify text.
     */
    public String getDeclassifyOn() {
        return getDeclassifyOn(DECLASSIFY_ON);
    }

    /**
     * Return the complete declassify string as the specified heading
     * followed by the declassify text.
     * If there is no declassify text, then the empty string is returned.
     *
     * @param heading the heading to print out before each declassify string.
     *
     * @return the complete declassify string, or the empty string
     * if there is no declassify text.
     */
    public String getDeclassifyOn(String heading) {
        // Emptiness is judged on the expanded text, after the placeholder has been replaced.
        String text = getDeclassifyOnText();
        if (text.length() != 0)
            return heading + text;
        return "";
    }

    /**
     * Returns the stored text with the source markings placeholder expanded. It never returns
     * null, since the setters and constructors store "" instead.
     */
    public String getDeclassifyOnText() {
        int index = declassifyOnText.indexOf(SOURCE_MARKINGS);

        // (common) special case: no source markings
        if (index == -1)
            return declassifyOnText;

        // Replace the placeholder with the sorted, comma-separated source markings
        StringBuffer text = new StringBuffer(declassifyOnText);
        // If the text holds the placeholder but no source was ever added, the placeholder is
        // returned literally.
        if (sourceMarkings != null) {
            StringBuffer markings = new StringBuffer();
            // Joins in set order, for example {"A", "B"} gives "A, B".
            Iterator it = sourceMarkings.iterator();
            while (it.hasNext()) {
                String next = (String)it.next();
                if (markings.length() > 0)
                    markings.append(", ");
                markings.append(next);
            }
            StringUtils.replaceAll(text, SOURCE_MARKINGS, markings.toString());
        }
        return text.toString();
    }

    /**
     * Return the complete derived-from string as <tt>"DERIVED FROM: "</tt>
     * followed by the derived-from text.
     * If there is no derived-from text, then the empty string is returned.
     * See <tt>getDerivedFrom(String)</tt> to use an alternate prefix text.
     *
     * @return the complete derived-from string, or the empty string
     * if there is no derived-from text.
     */
    public String getDerivedFrom() {
        return getDerivedFrom(DERIVED_FROM);
    }

    /**
     * Return the complete derived-from string as the specified heading
     * followed by the derived-from text.
     * If there is no derived-from text, then the empty string is returned.
     *
     * @param heading the heading text to print out before each derived-from string.
     *
     * @return the complete derived-from string, or the empty string
     * if there is no derived-from text.
     */
    public String getDerivedFrom(String heading) {
        // Derived-from has no placeholder, so the raw field decides emptiness.
        if (derivedFromText.length() == 0)
            return "";
        return heading + getDerivedFromText();
    }

    public String getDerivedFromText() { return derivedFromText; }

    /**
     * Return the overall classification of this object.
     *
     * @return the overall classification <em>of</em> this <tt>DocumentMarkings</tt>
     * object.
     */
    public Classifiable getOverallClassification() { return overallClassification; }

    /**
     * Before any source is added this returns null, not an empty set. Afterwards it is a read-only
     * view that reflects later additions.
     */
    public Set getSourceMarkings() {
        if (sourceMarkings == null)
            return null;
        return Collections.unmodifiableSet(sourceMarkings);
    }

    public int hashCode() { return overallClassification.hashCode(); }

    /**
     * Return <tt>true</tt> iff this document is considered to be valid.
     * True is returned iff the overall classification is non-null and
     * either the document is Unclassified with empty "DERIVED FROM: " and
     * "DECLASSIFY ON: " texts, or it is not Unclassified and both texts
     * are non-empty.
     */
    public boolean isValid() {
        if (overallClassification == null)
            return false;

        ClassificationMarking cm =
            overallClassification.getClassification().getClassificationMarking();
        if (cm.equals(USClassificationMarking.UNCLASSIFIED)) {
            return getDeclassifyOnText().length() == 0 &&
                getDerivedFromText().length() == 0;
        }
        return getDeclassifyOnText().length() != 0 &&
            getDerivedFromText().length() != 0;
    }

    /**
     * Returns <tt>true</tt> if these DocumentMarkings "may" contain information
     * classified at the specified level (or lower).
     * Specifically, true is returned iff: this object has a non-null
     * overall classification; AND the classification of this object "may
     * contain" the specified classification.
     *
     * @param classification the classification against which these DocumentMarkings will
     * be compared.
     *
     * @return <tt>true</tt> if and only if the specified classification
     * is "contained" (or "may be contained") by these DocumentMarkings.
     */
    public boolean mayContain(Classification classification) {
        // Unlike equals(), hashCode() and getClassification(), this tolerates a null overall
        // classification.
        if (overallClassification == null)
            return false;

        Classification docClassification = overallClassification.getClassification();
        return docClassification.mayContain(classification);
    }

    /**
     * Sets the overall classification of these document markings
     * to the specified overall classification.
     *
     * @param overallClassification the new overall classification.
     */
    public void setOverallClassification(Classifiable overallClassification) {
        // Null is accepted. Afterwards isValid() and mayContain() return false, while equals(),
        // hashCode() and getClassification() throw.
        this.overallClassification = overallClassification;
    }

    /**
     * Sets the declassify-on value to the specified text.
     *
     * @param text the declassify-on string; it may reference the
     * {@link #SOURCE_MARKINGS} placeholder.
     */
    public void setDeclassifyOnText(String text) {
        // Null is stored as "", so the field is never null.
        declassifyOnText = (text != null ? text : "");
    }

    /**
     * Sets the value of the "Derived from" text.
     *
     * @param text the derive-from string, or <tt>null</tt> if none.
     */
    public void setDerivedFromText(String text) {
        // Null is stored as "", so getDerivedFrom() then returns "".
        derivedFromText = (text != null ? text : "");
    }

    /**
     * Prints the class version string.
     *
     * @param args <tt>-version: print product version</tt>
     */
    public static void main(String args[]) {
        if (args.length == 1 && args[0].equalsIgnoreCase("-version"))
            System.out.println(DocumentMarkings.class.getName() +
                               " version \"" + classVersion + "\"");
        else
            System.out.println("Usage: java " + DocumentMarkings.class.getName() +
                               " { -version | -test }");
    }

}
