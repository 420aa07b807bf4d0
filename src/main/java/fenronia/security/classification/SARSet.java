package fenronia.security.classification;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * A set of SAR markings that have been applied to a document.
 *
 */
public class SARSet implements AndMarkings, Markings, Cloneable
{
    public static final String classVersion = "7.0.4";

    /**
     * Shared by every instance and thread. setParser replaces it for all later parse calls.
     */
    private static MarkingParser parser = new Parser();

    public static final long serialVersionUID = -7388136942134512982L;

    // Cached title (0), abbreviation (1) and portion (2) markings.
    private transient String[] markingCache = new String[3];

    /**
     * SARs currently applied to the document.
     */
    protected SortedSet sarMarkings = new TreeSet();

    /**
     * No-arg constructor.
     */
    public SARSet()
    {
        clearMarkings();
    }

    /**
     * Adds a marking to the set of SAR markings
     */
    public void add(Marking marking)
    {
        // Each branch casts so the call binds to the specific overload. Without the cast the call
        // would resolve back to this method.
        if (marking instanceof SARMarking) {
            add((SARMarking) marking);
        }
        else if (marking instanceof SARSet) {
            add((SARSet) marking);
        }
        else {
            // A null marking matches neither test and fails here with NullPointerException rather
            // than IllegalArgumentException.
            String message = marking.getClass().getName() +
                                " markings cannot be added to a SARSet!";
            throw new IllegalArgumentException(message);
        }
    }

    public void add(SARMarking marking)
    {
        // Every change to the set must drop the cached strings, since they are built from its
        // contents. A duplicate leaves the set unchanged but still clears the cache.
        sarMarkings.add(marking);
        clearMarkings();
    }

    public void add(SARSet set)
    {
        sarMarkings.addAll(set.sarMarkings);
        clearMarkings();
    }

    /**
     * Clears the Title, Portion, and Abbreviation caches.
     */
    protected synchronized void clearMarkings()
    {
        // Slot 0 holds the title, 1 the abbreviation and 2 the portion marking, matching the type
        // index given to getMarking.
        markingCache[0] = null;
        markingCache[1] = null;
        markingCache[2] = null;
    }

    public Object clone()
    {
        try {
            // super.clone() copies field references, so the copy would share this set and the
            // cache array. Both are replaced below so later changes to one instance never show in
            // the other. The SARMarking objects themselves are shared.
            SARSet copy = (SARSet) super.clone();
            copy.sarMarkings = new TreeSet();
            copy.sarMarkings.addAll(sarMarkings);

            /*
             * We can reuse the same Strings since they are immutable.
             */
            copy.markingCache =
                new String[] { markingCache[0],
                               markingCache[1],
                               markingCache[2] };

            return copy;
        }
        catch (CloneNotSupportedException cnse) {
            throw new InternalError(
                getClass().getName() + ".clone() caught a " +
                "CloneNotSupportedException even though it is Cloneable!");
        }
    }

    /**
     * Combines this SAR set with the other SAR set.
     * This method changes the state of this SAR set instance.
     *
     * @param other the SAR set to combine with this one
     *
     * @return this SAR set after combining it with other
     *
     * @see #combine(SARSet,SARSet)
     */
    SARSet combine(SARSet other)
    {
        // Changes this instance. Callers that must keep their arguments intact use the static
        // combine, which works on a new or cloned set.
        sarMarkings.addAll(other.sarMarkings);
        clearMarkings();
        return this; 
    }

    /** Combines two SAR sets. */
    static SARSet combine(SARSet level1, SARSet level2)
    {
        // Returns null only when both are null. Otherwise the result is always a new instance and
        // neither argument is modified.
        if ((level1 == null) && (level2 == null)) {
            return null;
        }
        else if (level1 == null) {
            return new SARSet().combine(level2);
        }
        else {
            if (level2 == null) {
                level2 = new SARSet();
            }

            return ((SARSet) level1.clone()).combine(level2);
        }
    }

    public boolean contains(Markings markings)
    {
        // The order of these tests matters: an argument implementing several of these interfaces
        // is handled by the first branch that matches. A null argument matches none and fails with
        // NullPointerException in the final branch.
        if (markings instanceof Marking) {
            return sarMarkings.contains(markings);
        }
        else if (markings instanceof Extension) {
            return false;
        }
        else if (markings instanceof AndMarkings) {
            if (markings instanceof SARSet) {
                SARSet other = (SARSet) markings;
                // True when every marking the other set holds is also here, so an empty argument
                // is always contained.
                return sarMarkings.containsAll(other.sarMarkings);
            }
            else {
                return MarkingAndSet.contains(this, (AndMarkings) markings);
            }
        }
        else if (markings instanceof OrMarkings) {
            return MarkingOrSet.contains(this, (OrMarkings) markings);
        }
        else if (markings instanceof MarkingType) {
            // Containing a type means holding at least one marking. An empty set contains no type.
            if (SARMarking.TYPE.equals(markings)) {
                return (! isEmpty());
            }
            return false;
        }
        else {
            String message = "SARSet.contains() unexpected class: " +
                                        markings.getClass().getName();
            throw new InternalError(message);
        }
    }

    /**
     * Equality method that compares two SARSets.  The result will be true if,
     * and only if, both SARSets have the same SAR markings.
     */
    public boolean equals(Object obj)
    {
        if ((obj != null) && (obj instanceof SARSet)) {
            return sarMarkings.equals(((SARSet) obj).sarMarkings);
        }
        return false;
    }

    public int hashCode()
    {
        return sarMarkings.hashCode();
    }

    /**
     * Equality method that compares two SARSets.  The result will be true if,
     * and only if, both SARSets have the same SAR markings.
     */
    public static boolean equals(SARSet set1, SARSet set2)
    {
        // Two nulls are equal. A null and a non-null set never are.
        if (set1 == null) {
            return (set2 == null);
        }
        return set1.equals(set2);
    }

    public final String getAbbreviation()
    {
        return getAbbreviation(null);
    }

    public final String getAbbreviation(Classification docClassification)
    {
        return getMarking(1, docClassification);
    }

    public String getMarking(int type)
    {
        return getMarking(type, null);
    }

    /**
     * Synchronized together with clearMarkings so a reader never sees a cache slot while it is
     * being reset. type must be 0, 1 or 2. Other values throw ArrayIndexOutOfBoundsException.
     */
    public synchronized String getMarking(int type,
                                          Classification docClassification)
    {
        String marking;

        // The empty string is a valid cached result, so the test is against null, not emptiness.
        if (markingCache[type] != null) {
            return markingCache[type];
        }

        if (sarMarkings.size() == 0) {
            marking = "";
        }
        else {
            if (sarMarkings.size() == 1) {
                SARMarking sarMarking = (SARMarking) sarMarkings.first();
                marking = sarMarking.getMarking(type);
            }
            else {
                // Joins in the set's sort order with '/' between items and none after the last.
                // For example, abbreviations A and B give "A/B".
                StringBuffer buffer = new StringBuffer();
                Iterator it = sarMarkings.iterator();
                while (it.hasNext()) {
                    SARMarking sarMarking = (SARMarking) it.next();
                    buffer.append(sarMarking.getMarking(type));

                    if (it.hasNext()) {
                        buffer.append("/");
                    }
                }

                marking = buffer.toString();
            }
        }

        markingCache[type] = marking;
        return markingCache[type];
    }

    public List getMarkings()
    {
        return getMarkings(new ArrayList());
    }

    public List getMarkings(List markings)
    {
        // Appends to the caller's list without clearing it, so existing entries are kept. The same
        // list is returned.
        markings.addAll(sarMarkings);
        return markings;
    }

    public final String getPortionMarking()
    {
        return getPortionMarking(null);
    }

    public final String getPortionMarking(Classification docClassification)
    {
        return getMarking(2, docClassification);
    }

    public static MarkingParser getParser()
    {
        return parser;
    }

    public final String getTitle()
    {
        return getTitle(null);
    }

    public final String getTitle(Classification docClassification)
    {
        return getMarking(0, docClassification);
    }

    public MarkingType getType()
    {
        return SARMarking.TYPE;
    }

    public boolean isEmpty()
    {
        return sarMarkings.isEmpty();
    }

    /* Methods from Markings (non-Javadoc) */

    /**
     * Test to see if the markings describe these markings.
     *
     * @param markings The markings to test against these markings
     *
     * @return true iff this markings approximately describe the markings,
     *              otherwise false.
     */
    public boolean describes(Markings markings)
    {
        // Same dispatch order as contains. An Extension or a bare MarkingType never counts as
        // described.
        if (markings instanceof Marking) {
            return sarMarkings.contains(markings);
        }
        else if (markings instanceof AndMarkings) {
            return MarkingAndSet.describes(this, (AndMarkings) markings);
        }
        else if (markings instanceof OrMarkings) {
            return MarkingOrSet.describes(this, (OrMarkings) markings);
        }
        else if (markings instanceof Extension) {
            return false;
        }
        else if (markings instanceof MarkingType) {
            return false;
        }
        else {
            String message = "SARSet.describes() unexpected class: " +
                                        markings.getClass().getName();
            throw new InternalError(message);
        }
    }

    public Iterator iterator()
    {
        return sarMarkings.iterator();
    }

    public boolean remove(MarkingType markingType)
    {
        boolean removed = false;
        Iterator it = sarMarkings.iterator();
        while (it.hasNext()) {
            it.next();
            if (SARMarking.TYPE.equals(markingType)) {
                it.remove();
                removed = true;
            }
        }

        if (removed) {
            clearMarkings();
        }

        return removed;
    }

    public boolean remove(Markings markings)
    {
        boolean removed = false;
        // Any other kind of Markings is ignored and reports false.
        if (markings instanceof SARMarking) {
            removed = remove((SARMarking) markings);
        }
        else if (markings instanceof MarkingType) {
            removed = remove((MarkingType) markings);
        }

        if (removed) {
            clearMarkings();
        }

        return removed;
    }

    public boolean remove(SARMarking marking)
    {
        boolean removed = sarMarkings.remove(marking);

        if (removed) {
            clearMarkings();
        }
        return removed;
    }

    /**
     * Check to see if the marking would be valid to add to this set.
     *
     * @param marking The marking to test
     *
     * @return true iff the marking would be valid; false if it would be
     *              invalid
     */
    public boolean mayContain(Markings marking)
    {
        // Kinds this set does not govern are allowed.
        if (marking instanceof SARMarking) {
            return mayContain((SARMarking) marking);
        }
        else if (marking instanceof SARSet) {
            return mayContain((SARSet) marking);
        }
        else if (marking instanceof MarkingType) {
            return mayContain((MarkingType) marking);
        }
        else {
            return true;
        }
    }

    public boolean mayContain(SARMarking marking)
    {
        if (marking == null) {
            return true;
        }
        return contains(marking);
    }

    public boolean mayContain(SARSet set)
    {
        // A null or empty set is always allowed. The scan stops at the first marking that is
        // refused.
        if (set != null) {
            Iterator it = set.sarMarkings.iterator();
            while (it.hasNext()) {
                SARMarking marking = (SARMarking) it.next();
                if (! mayContain(marking)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Static method for parsing a string of SAR markings.
     *
     * Parses markings based on the currently configured
     * {@link fenronia.security.classification.MarkingLoader MarkingLoader}.
     *
     * @param marking String markings to be parsed
     *
     * @return SAR markings
     *
     * @throws InvalidClassificationException if the input string contained an
     *                                        unknown or invalid SAR marking
     */
    public static SARSet parse(String marking)
        throws InvalidClassificationException
    {
        return parse(marking, null, null, null);
    }

    /**
     * Static method for parsing a string of SAR markings.
     *
     * @param marking String markings to be parsed
     * @param container container that the marking to be parsed.
     *            Can be null
     * @param ml MarkingLoader used to validate the input
     * @param options options to be observed during the parse
     *
     * @return the parsed SAR markings
     *
     * @throws InvalidClassificationException if the input string contained an
     *                                        unknown or invalid SAR marking
     */
    public static SARSet parse(String marking,
                               Classifiable container,
                               MarkingLoader ml,
                               ParseOptions options)
        throws InvalidClassificationException
    {
        // The cast requires any parser installed through setParser to return a SARSet. Anything
        // else fails with ClassCastException.
        return (SARSet) parser.parse(marking, container, ml, options);
    }

    /**
     * Sets the parser used by parse methods.
     *
     * @param parser The parser to use
     */
    public static void setParser(MarkingParser parser)
    {
        SARSet.parser = parser;
    }

    public String toString()
    {
        return getAbbreviation();
    }

    /**
     * Default marking parser used by the parse methods.
     *
     */
    public static class Parser extends AbstractMarkingParser
    {
        public Markings parse(String marking,
                              Classifiable container,
                              MarkingLoader ml,
                              ParseOptions options)
            throws InvalidClassificationException
        {
            // Missing loader and options fall back to the default loader and its default options.
            if (ml == null) 
            {
                ml = MarkingLoader.getInstance();
            }

            if (options == null)
            {
                options = ml.getDefaultParseOptions();
            }

            // Synonyms are resolved on the whole input before it is split. If a synonym expands to
            // several '/'-separated markings, each of them is parsed.
            marking = MarkingLoader.resolveSynonym(marking);
            SARSet sarSet = null;

            String thisMarking;
            String remainingMarkings = marking;

            // Splits on '/' from left to right, so "A/B" yields "A" then "B". An empty input skips
            // the loop and ends in InvalidClassificationException below. A trailing '/' adds no
            // extra item, while a leading or doubled '/' passes an empty item to SARMarking.parse.
            while (remainingMarkings.length() > 0) {
                int nextDelimIndex = remainingMarkings.indexOf('/');

                if (nextDelimIndex != -1) {
                    thisMarking = remainingMarkings.substring(0, nextDelimIndex);
                    remainingMarkings = remainingMarkings.substring(nextDelimIndex + 1);
                }
                else {
                    thisMarking = remainingMarkings;
                    remainingMarkings = "";
                }

                SARMarking sar = null;
                // An unknown item becomes null here and is rethrown below with the full input
                // string, not just the failing item.
                try {
                    sar = SARMarking.parse(thisMarking, container, ml, options);
                }
                catch (UnknownMarkingException ume) {
                }

                if (sar == null) {
                    // A failure after at least one good item carries an extra message and flag. A
                    // failure on the first item uses the plain form.
                    if (sarSet != null) {
                        String message = "Not a valid SAR marking: ";
                        throw new UnknownMarkingException(marking, message, true);
                    }
                    throw new UnknownMarkingException(marking);
                }
                else if (sarSet == null) {
                    sarSet = new SARSet();
                }
                sarSet.add(sar);
            }

            if (sarSet == null) {
                String message = "No SAR marking(s) to parse!";
                throw new InvalidClassificationException(message);
            }

            return sarSet;
        }
    } // End inner Parser class

    /**
     * Filled on first use by main and reused afterwards.
     */
    private static Class sarSetClass;

    public static void main(String[] args)
    {
        if ((args.length == 1) && args[0].equalsIgnoreCase("-version")) {
            System.out.println(
                ((sarSetClass == null) ?
                    (sarSetClass = loadClass("fenronia.security.classification.SARSet")) :
                    sarSetClass).getName() + " version \"" + classVersion + "\"");
        }
        else {
            System.out.println("Usage: java " +
                ((sarSetClass == null) ?
                    (sarSetClass = loadClass("fenronia.security.classification.SARSet")) :
                    sarSetClass).getName() + " -version");
        }
    }

/**
 * Turns the checked ClassNotFoundException into an unchecked error so the lookup can sit inside
 * expressions and field initializers.
 */
static Class loadClass(String ClassName)
    {
        try {
            return Class.forName(ClassName);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }


} // End SARSet class
