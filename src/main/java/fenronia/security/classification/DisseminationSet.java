package fenronia.security.classification;

import fenronia.util.StringUtils;

/**
 * Defines dissemination markings that can be attached to a document. 
 * These include 
 * {@link DisseminationMarking}, {@link EyesOnlyMarking} and 
 * {@link ReleaseToMarking}. 
 * <p>
 * 
 * To remove a {@link Marking} use {@link #remove(Marking) remove(Marking)}. 
 * To add markings use {@link #add(Marking) add(Marking)}.
 * <p>
 * 
 * To parse an input string use {@link #parse(String) parse(String)}.
 * 
 * @see CategorySet
 * @see DisseminationMarking
 * @see EyesOnlyMarking
 * @see ReleaseToMarking
 */
public class DisseminationSet extends CategorySet {
    /**
     * Version identifier for this class. 
     */
    public static final String    classVersion = "7.0.4";
    public static final long      serialVersionUID  = -6232243911898797810L;
    private static final DisseminationMarking RELIDO;
    private static final DisseminationMarking NOFORN;
    
    private static MarkingParser parser;
    
    static {
        MarkingLoader loader = MarkingLoader.getInstance();
        RELIDO = (DisseminationMarking) loader.loadMarking("relido", false); 
        NOFORN = (DisseminationMarking) loader.loadMarking("noforn", false);
        // Its constructor reads the current parsers of DisseminationMarking, EyesOnlyMarking and
        // ReleaseToMarking once; a later setParser on those classes does not reach this instance.
        parser = new Parser();
    }

    //////////////////////////////////////////////////////////////////////////

    /**
     * Instance variables:
     */
    protected EyesOnlyMarking        eyesOnlyMarking;
    /**
     * Kept apart from the superclass markings: a set holds at most one EyesOnly and one ReleaseTo
     * marking, and the count, emptiness, contains, remove and equals methods check these two
     * fields separately.
     */
    protected ReleaseToMarking       releaseToMarking;

    /**
     * New empty <code>DisseminationSet</code>.
     */
    public DisseminationSet() {
        super(DisseminationMarking.TYPE);
    }

    /**
     * Adds this marking to the set. An EyesOnly or ReleaseTo marking 
     * replaces the existing marking of that kind.
     *
     * @param  marking    marking to add
     */
    public void add(Marking marking) {
        // clearMarkings is called on every change to either slot, here and in both remove methods;
        // keep that pairing on any new path that sets these fields.
        if (marking instanceof EyesOnlyMarking) {
            eyesOnlyMarking = (EyesOnlyMarking) marking;
            clearMarkings();
        } else if (marking instanceof ReleaseToMarking) {
            releaseToMarking = (ReleaseToMarking) marking;
            clearMarkings();
        } else {
            super.add(marking);
        }
    }
    /**
     * Remove all of the {@link Marking}(s) from this set.
     */
    public void clear() {
        super.clear();
        eyesOnlyMarking = null;
        releaseToMarking = null;
    }
    /**
     * Returns a clone of this object.
     *
     * @return clone of this object.
     */
    public Object clone() {
        return super.clone();
    }
    /**
     * Adds the contents of the specified markings set to this set 
     * such that its contents are the union of the two sets.
     *
     * @param markingSet <code>DisseminationSet</code>(s) whose elements are 
     *        to be added to this set.
     * @return this set.
     */
    DisseminationSet combine(DisseminationSet markingSet) {
        super.combine(markingSet);
        return this;
    }
    /**
     * Returns a new <code>DisseminationSet</code> whose content is the union 
     * of the specified sets.
     * Either parameter may be <code>null</code>; 
     * combining two <code>null</code> sets returns <code>null</code>.
     * 
     * @param markingSet1 first <code>DisseminationSet</code> whose elements are 
     *        to be included in the returned set. 
     * This set is not modified by this method.
     * @param markingSet2 second <code>DisseminationSet</code> whose 
     * elements are to be included in the returned set. 
     * This set is not modified by this method.
     * @return a new <code>DisseminationSet</code> holding the union of both 
     * sets, or <code>null</code> if both are <code>null</code>.
     */
    static DisseminationSet combine(DisseminationSet markingSet1, 
            DisseminationSet markingSet2) {
        // Apart from the both-null case, the result is a new set, made by cloning the first
        // argument or starting empty, so neither argument is modified.
        if (markingSet1 == null && markingSet2 == null) {
            return null;
        }
        if (markingSet1 == null) {
            DisseminationSet newSet = new DisseminationSet();
            return newSet.combine(markingSet2);
        }
        if (markingSet2 == null) {
            // With an empty second set, the combine below leaves the clone's content unchanged.
            markingSet2 = new DisseminationSet();
        }
        DisseminationSet newSet =  
            (DisseminationSet) markingSet1.clone();
        return newSet.combine(markingSet2);
    }
    /**
     * Returns a boolean indicating if this dissemination marking set has 
     * the specified marking type.
     * 
     * @param markingType the marking type whose presence in this dissemination 
     *        marking set is to be tested.
     * @return <code>true</code> if this dissemination marking set contains at 
     * least one marking with the specified type (including the 
     * {@link ReleaseToMarking ReleaseTo} 
     * and {@link EyesOnlyMarking EyesOnly} markings); 
     * <code>false</code> otherwise.
     */
    protected boolean contains(MarkingType markingType) {
        if (markingType.equals(ReleaseToMarking.TYPE)) {
            return (releaseToMarking != null);
        }
        if (markingType.equals(EyesOnlyMarking.TYPE)) {
            return (eyesOnlyMarking != null);
        }
        return super.contains(markingType);
    }

    /**
     * Returns a boolean indicating if this dissemination marking set 
     * contains the specified marking.
     * 
     * @param marking marking whose presence in this dissemination marking 
     *        set is to be tested.
     * @return <code>true</code> if this dissemination marking set contains 
     * the specified marking (or matches the existing 
     * {@link ReleaseToMarking ReleaseTo} 
     * or {@link EyesOnlyMarking EyesOnly} marking); 
     * <code>false</code> otherwise.
     */
    protected boolean contains(Marking marking) {
        // A ReleaseTo or EyesOnly marking is compared only with its slot and is never searched for
        // among the superclass markings.
        if (marking instanceof ReleaseToMarking) {
            return marking.equals(releaseToMarking);
        }
        if (marking instanceof EyesOnlyMarking) {
            return marking.equals(eyesOnlyMarking);
        }
        return super.contains(marking);
    }
    /**
     * Returns a boolean indicating if this dissemination marking set contains 
     * the content of the specified markingSet.
     * The specified set's ReleaseTo and EyesOnly markings, if any, 
     * must equal this set's.
     *
     * @param markingSet markingSet whose presence in this dissemination 
     *        marking set is to be tested.
     * @return <code>true</code> if markingSet is a 
     * <code>DisseminationSet</code> contained in this set; 
     * <code>false</code> otherwise.
     */
    protected boolean contains(CategorySet markingSet) {
        if (!(markingSet instanceof DisseminationSet)) {
            return false;
        }
        if (super.contains(markingSet)) {
            DisseminationSet cSet = (DisseminationSet) markingSet;
            if (cSet.releaseToMarking != null
                    && !cSet.releaseToMarking.equals(releaseToMarking)) {
                return false;
            }
            if (cSet.eyesOnlyMarking != null) {
                return cSet.eyesOnlyMarking.equals(eyesOnlyMarking);
            }
            // When the argument has neither slot set, this set's own ReleaseTo and EyesOnly
            // markings do not affect the result.
            return true;
        }
        return false;
    }

    /**
     * Returns <code>true</code> if the specified Object is another 
     * DisseminationSet with the same markings, 
     * ReleaseTo marking and EyesOnly marking.
     * 
     * @param  other Object to compare to.
     * @return <code>true</code> if this {@link DisseminationSet} equals
     *         the other specified object.
     */
    public boolean equals(Object other) {
        if (other == null) return false;
        if (!(other instanceof DisseminationSet)) return false;
        
        if (super.equals(other)) {
            DisseminationSet cSet = (DisseminationSet) other;
            if (releaseToMarking == null) {
                if (cSet.releaseToMarking != null) {
                    return false;
                }
            } else {
                if (!releaseToMarking.equals(cSet.releaseToMarking)) {
                    return false;
                }
            }
            if (eyesOnlyMarking == null) {
                if (cSet.eyesOnlyMarking != null) {
                    return false;
                }
            } else {
                if (!eyesOnlyMarking.equals(cSet.eyesOnlyMarking)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Returns the {@link EyesOnlyMarking EyesOnly} marking.
     *
     * @return the {@link EyesOnlyMarking EyesOnly} marking or 
     *         <code>null</code> if none is set.
     */
    public EyesOnlyMarking getEyesOnlyMarking() {
        return eyesOnlyMarking;
    }

    /**
     * Returns an object representing the markings contained within 
     * this set of the specified markings type.
     * 
     * @param markingType Marking type, e.g. {@link DisseminationMarking#TYPE} 
     * or {@link ReleaseToMarking#TYPE}.
     * @return the markings of the specified markings type; 
     * <code>null</code> if the marking type is not supported by this set.
     */
    protected Object getMarkings(MarkingType markingType) {
        if (markingType.equals(DisseminationMarking.TYPE)) {
            // Plain dissemination markings are answered from the inherited unpublishedMarkings
            // field, and each slot type returns its single marking or null.
            return unpublishedMarkings;
        }
        if (markingType.equals(EyesOnlyMarking.TYPE)) {
            return eyesOnlyMarking;
        }
        if (markingType.equals(ReleaseToMarking.TYPE)) {
            return releaseToMarking;
        }
        return null;
    }
    /**
     * Returns the total number of {@link Marking}s in the set.
     *
     * @return the total number of {@link Marking}s in the set.
     */
    public int getNumMarkings() {
        // Each slot adds at most one: two plain markings plus an EyesOnly marking give 3.
        return super.getNumMarkings()
            + (eyesOnlyMarking == null ? 0 : 1) 
            + (releaseToMarking == null ? 0 : 1);
    }
    public static MarkingParser getParser() {
        return parser;
    }
    /**
     * Returns the {@link ReleaseToMarking ReleaseTo} marking.
     *
     * @return the {@link ReleaseToMarking ReleaseTo} marking or 
     *         <code>null</code> if none is set.
     */
    public ReleaseToMarking getReleaseToMarking() {
        return releaseToMarking;
    }

    /**
     * Returns a hash code value for this object.
     *
     * @return a hash code value for this object.
     */
    public int hashCode() {
        // Only the superclass part is hashed. Equal sets must already pass super.equals, so equal
        // objects keep equal hash codes while the superclass keeps its hashCode and equals in
        // step.
        return super.hashCode();
    }

    /**
     * Returns the index within source <code>String</code> of the <em>first</em> 
     * occurrence of any of the specified characters (charsToFind). 
     * If no such character occurs in source, then <code>-1</code> is returned.
     * 
     * @param charsToFind list of characters to search.
     * @param source source String to be searched for the specified characters.
     * @return index of the <em>first</em> occurrence of 
     * charsToFind within source; returns <code>-1</code> if no such character 
     * occurs in source.
     */
    public static int indexOfCharacter(String charsToFind, String source) {
        return indexOfCharacter(charsToFind, source, 0);
    }
    
    /**
     * Returns the index within source <code>String</code> of the <em>first</em> 
     * occurrence of any of the specified characters (charsToFind), starting at 
     * the specified index. 
     * If no such character occurs in source, then <code>-1</code> is returned.
     * 
     * @param charsToFind list of characters to search.
     * @param source source String to be searched for the specified characters.
     * @param fromIndex index to start the search from in the source.
     * @return index of the <em>first</em> occurrence of 
     * charsToFind within source; returns <code>-1</code> if no such character 
     * occurs in source.
     */
    public static int indexOfCharacter(String charsToFind, String source, 
        int fromIndex) { 
        // Keeps the smallest index found over all characters. Example: ",/" in "A/B,C" finds '/'
        // at 1 and ',' at 3 and returns 1. An empty charsToFind returns -1, and a negative
        // fromIndex searches from 0, as String.indexOf does.
        int indexFound = -1;
        
        char [] chars = charsToFind.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int index = source.indexOf(chars[i], fromIndex);
            if (index != -1 && (indexFound == -1 || index < indexFound)) { 
                indexFound = index;
            }
        }
        return indexFound;
    }

    /**
     * Returns <code>true</code> if this set has no elements.
     *
     * @return <code>true</code> if this set has no elements
     *         (including ReleaseTo and EyesOnly markings); 
     *         otherwise <code>false</code>.
     */
    public boolean isEmpty() {
        return super.isEmpty() && 
            eyesOnlyMarking == null && 
            releaseToMarking == null; 
    }
    /**
     * Convenience function. Same as {@link #parse(String, Classifiable, 
     * MarkingLoader, ParseOptions) parse(text, null, null, null)}.
     *
     * @param text String to parse into marking(s).
     * @return Markings object holding parsed markings.
     * @throws InvalidClassificationException if input String contains errors.
     */
    public static DisseminationSet parse(String text)
        throws InvalidClassificationException {
        return parse(text, null, null, null);
    }

    /**
     * Returns the parsed markings specified by parameter. An 
     * UnknownMarkingException will be thrown if a marking is unknown.
     * 
     * @param text String to parse into dissemination markings.
     * @param docMarkings document markings whose classification is used 
     *        when looking up markings; may be <code>null</code>.
     * @param loader the marking loader; if <code>null</code> the default 
     *        instance is used.
     * @param options whether to enforce things like matching case and spacing; 
     *        if <code>null</code> the loader's defaults are used.
     * @return parsed markings for the input string.
     * @throws InvalidClassificationException if input String contains errors.
     */
    public static DisseminationSet parse(String text, 
            Classifiable docMarkings, MarkingLoader loader, ParseOptions options)
            throws InvalidClassificationException {
        return (DisseminationSet) 
            parser.parse(text, docMarkings, loader, options);
    }
    /**
     * Removes the markings of the specified type from this set.
     * 
     * @param   markingType marking type, e.g., {@link DisseminationMarking#TYPE}.
     * @return  <code>true</code> if this set was changed as a result of the 
     *          call.
     */
    public boolean remove(MarkingType markingType) {
        boolean changed = false;
        if (markingType.equals(ReleaseToMarking.TYPE) &&
            releaseToMarking != null) {
            releaseToMarking = null;
            changed = true;
        } 
        if (markingType.equals(EyesOnlyMarking.TYPE) &&
            eyesOnlyMarking != null) {
            eyesOnlyMarking = null;
            changed = true;
        }
        // |= does not short-circuit, so super.remove still runs after a slot was cleared.
        changed |= super.remove(markingType);
        if (changed) {
            clearMarkings();
        }
        return changed;
    }
    /**
     * Removes the marking from this set. 
     * 
     * @param   marking marking to be removed from this set, if present.
     * @return  <code>true</code> if this set was changed as a result of the 
     *          call.
     */
    public boolean remove(Marking marking) {
        boolean changed = false;
        // Slots are checked first, and the else chain stops at the first match, so a marking equal
        // to a slot is not also removed from the superclass markings. A null marking throws
        // NullPointerException here.
        if (marking.equals(releaseToMarking)) {
            releaseToMarking = null;
            changed = true;
        } else if (marking.equals(eyesOnlyMarking)) {
            eyesOnlyMarking = null;
            changed = true;
        } else {
            changed = super.remove(marking);
        }
        if (changed) {
            clearMarkings();
        }
        return changed;
    }
    public static void setParser(MarkingParser parser1) {
        parser = parser1;
    }

    public static void main(String[] args) {
        if (args.length == 1 && args[0].equalsIgnoreCase("-version")) {
            System.out.println((disseminationSetClass == null ? (disseminationSetClass = classForName("fenronia.security.classification.DisseminationSet")) : disseminationSetClass).getName() + " version \"" + classVersion +
                                  "\"");
        } else {
            System.out.println("Usage: java " + (disseminationSetClass == null ? (disseminationSetClass = classForName("fenronia.security.classification.DisseminationSet")).getName() : disseminationSetClass.getName()) + " -version");
        }
    }
    static Class classForName(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException _ex) {
            throw new NoClassDefFoundError(_ex.getMessage());
        }
    }
    static Class disseminationSetClass;
    
    /**
     * Splits the text on ',' and '/' and parses each part with the 
     * first parser that recognizes it.
     */
    public static class Parser extends AbstractMarkingParser {
        private MarkingParser parentChildParser;
        /**
         * Order is priority: each token goes to the first parser that does not throw
         * UnknownMarkingException. ParentChildParser comes last, so a marking whose name contains
         * '-' is first tried whole.
         */
        MarkingParser parsers[] = new MarkingParser[4];
        
        public Parser() {
            parentChildParser = new ParentChildParser();
            parsers[0] = DisseminationMarking.getParser();
            parsers[1] = EyesOnlyMarking.getParser();
            parsers[2] = ReleaseToMarking.getParser();
            parsers[3] = parentChildParser;
        }
        protected int findEndOfEyesMarking(String text,
            int indexEndOfMarking, MarkingLoader loader) {
            
            // The search covers all of the remaining text, so "EYES ONLY" belonging to a later
            // token also counts.
            int indexOfEyesOnly = text.toUpperCase().indexOf("EYES ONLY");
            
            if (indexEndOfMarking != -1 && text.charAt(indexEndOfMarking) == '/' && 
                indexOfEyesOnly != -1) {
                // A '/' is taken as part of an EYES ONLY marking only when the text before it is
                // the required country's trigraph. Example: with trigraph XXX, "XXX/YYY EYES
                // ONLY/ZZ" first ends at 3; "EYES ONLY" starts at 8, so the search from 13 finds
                // '/' at 17 and the token is "XXX/YYY EYES ONLY". If no ',' or '/' follows, -1
                // makes the rest of the text one token.
                String requiredCountry = 
                    loader.getRequiredCountry().getTrigraph();
                String trigraph = 
                    text.substring(0, indexEndOfMarking);
                if (trigraph.equalsIgnoreCase(requiredCountry)) {
                    indexEndOfMarking = 
                        indexOfCharacter(",/", text, indexOfEyesOnly + 5);
                }
            }
            return indexEndOfMarking;
        }
        protected int findEndOfRelToMarking(String text,
                int indexEndOfMarking) {
            // indexEndOfMarking must not be -1, or charAt throws; parse calls this only after
            // checking that.
            boolean matchFound = false;
            
            // The long form counts only when its first separator is a comma; "REL TO" counts with
            // either separator.
            if (text.charAt(indexEndOfMarking) == ',' 
                    && text.toUpperCase().startsWith("AUTHORIZED FOR RELEASE TO")) {
                matchFound = true;
            } else if (text.toUpperCase().startsWith("REL TO")) {
                matchFound = true;
            }
            if (matchFound) {
                // "and" is matched anywhere and in any case, even inside a longer word. After it,
                // the marking ends at the next ',' or '/'. Without it, only '/' ends the marking,
                // so commas stay within the list. Example: "REL TO XXX, YYY/ZZ" has no "and", ends
                // at 15 and yields "REL TO XXX, YYY".
                int andIndex = 
                    StringUtils.indexOfIgnoreCase(text, "and");
                if (andIndex != -1) {
                    indexEndOfMarking = 
                        indexOfCharacter(",/", text, andIndex + 1);
                } else {
                    indexEndOfMarking = text.indexOf('/');
                }
            }
            return indexEndOfMarking;
        }
        public Markings parse(String text, 
            Classifiable docMarkings, MarkingLoader loader, ParseOptions options)
            throws InvalidClassificationException {
            
            if (loader == null) {
                loader = MarkingLoader.getInstance();
            }
            if (options == null) {
                options = loader.getDefaultParseOptions();
            }
            String remaining = text;
            // Synonyms are resolved once on the whole text before splitting, and each sub-parser
            // may resolve its own token again.
            remaining = MarkingLoader.resolveSynonym(remaining);
            int indexEndOfMarking;
            DisseminationSet markings = null;
            
            while (remaining.length() > 0) {
                // The first ',' or '/' ends a token unless the EYES ONLY or REL TO rules move the
                // end further on; -1 takes the rest of the text.
                indexEndOfMarking = indexOfCharacter(",/", remaining);
                if (indexEndOfMarking != -1) {
                    indexEndOfMarking = 
                        findEndOfEyesMarking(remaining, indexEndOfMarking, loader);
                    
                }
                if (indexEndOfMarking != -1) {
                    indexEndOfMarking = 
                        findEndOfRelToMarking(remaining, indexEndOfMarking);
                }
                
                String nextString;
                if (indexEndOfMarking != -1) {
                    nextString = remaining.substring(0, indexEndOfMarking);
                    // The separator is dropped. A trailing separator ends the loop, while a
                    // leading or doubled one passes an empty token to the parsers.
                    remaining = remaining.substring(indexEndOfMarking + 1);
                } else {
                    nextString = remaining;
                    remaining = "";
                }
                Markings marking = null;
                for (int i = 0; i < parsers.length; i++) {
                    try {
                        // Any other InvalidClassificationException, such as a case or spacing
                        // error, is not caught here. It ends the whole parse without trying the
                        // later parsers.
                        marking = parsers[i].parse(nextString, docMarkings, loader, options);
                        break;
                    } catch (UnknownMarkingException ume) {
                        // not recognized by this parser; try the next one
                    }
                }
                if (marking == null) {
                    // An unknown first token is reported plainly; a later one uses the message
                    // form for an invalid dissemination marking.
                    if (markings == null) {
                        throw new UnknownMarkingException(nextString);
                    }
                    throw new UnknownMarkingException(nextString,
                        "Not a valid dissemination marking: ", true);
                } 
                if (marking instanceof DisseminationMarking) {
                    if (markings == null) {
                        markings = new DisseminationSet();
                    }
                    markings.add((DisseminationMarking) marking);
                } else if (marking instanceof DisseminationSet) {
                    if (markings == null) {
                        // The first set returned by a sub-parser becomes the result itself, and
                        // later tokens are combined into it, so it is not copied.
                        markings = (DisseminationSet) marking;
                    } else {
                        markings.combine((DisseminationSet) marking);
                    }
                } else {
                    throw new InternalError(
                        "Unexpected marking(s): " + marking);
                }
            }
            // Reached only when the text is empty after synonym resolution, since every loop pass
            // either adds markings or throws.
            if (markings == null) {
                throw new InvalidClassificationException(
                    "No dissemination marking(s) to parse!");
            }
            return markings;
        }
    }    
    /**
     * Parses '-' separated dissemination markings.
     */
    public static class ParentChildParser extends AbstractMarkingParser {
        public Markings parse(String text,
                            Classifiable docMarkings, MarkingLoader loader, ParseOptions options)
                throws InvalidClassificationException {
                    
            // Text without '-' is declined with UnknownMarkingException so that the calling parser
            // moves on to the next one.
            if (text.indexOf('-') == -1) {
                throw new UnknownMarkingException(text);
            }
            String remaining = text;
            int indexEndOfMarking;
            DisseminationSet markings = null;
            
            while (remaining.length() > 0) {
                indexEndOfMarking = indexOfCharacter("-", remaining); 
                String nextString;
                if (indexEndOfMarking != -1) {
                    nextString = remaining.substring(0, indexEndOfMarking);
                    remaining = remaining.substring(indexEndOfMarking + 1);
                } else {
                    nextString = remaining;
                    remaining = "";
                }
                DisseminationMarking marking = null;
                try {
                    // Each piece goes through DisseminationMarking.parse and so uses whatever
                    // parser DisseminationMarking holds at call time. An empty piece, as from
                    // "A--B", is parsed like any other.
                    marking = 
                        DisseminationMarking.parse(
                            nextString, docMarkings, loader, options);
                } catch (UnknownMarkingException ume) {
                    if (markings == null) {
                        throw new UnknownMarkingException(nextString);
                    }
                    throw new UnknownMarkingException(nextString,
                        "Not a valid dissemination marking: ", true);
                }
                if (markings == null) {
                    markings = new DisseminationSet();
                }
                markings.add(marking);
            }
            return markings;
        }
    }
}
