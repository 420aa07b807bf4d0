/*
 * Represents one dissemination marking and provides static definition and parsing for it.
 * defineMarking builds an instance of TYPE and registers it with a MarkingLoader under an
 * authority. Parsing goes through a replaceable static parser, by default the nested Parser, which
 * normalises the text and looks the marking up in the loader. TYPE is created during class
 * initialisation from this class's Class object, which classForName resolves and caches in
 * disseminationMarkingClass.
 */
package fenronia.security.classification;

/**
 * Defines an arbitrary dissemination marking.
 * <p>
 * 
 * To parse an input string use {@link #parse(String) parse(String)}.
 * To define an arbitrary marking use 
 * {@link #defineMarking defineMarking(String,String,String,String)}.
 * 
 * @see SimpleMarking
 */
public class DisseminationMarking extends SimpleMarking {
    /**
     * Version identifier for this class. 
     */
    public static final String    classVersion      = "7.0.4";
    public static final long      serialVersionUID  = -8349363095242558520L;
    /**
     * disseminationMarkingClass is declared further down without an initializer, so the value
     * assigned here during static initialisation is not later overwritten.
     */
    public static final MarkingType TYPE = 
        MarkingType.defineMarkingType(DisseminationMarking.disseminationMarkingClass == null ? 
              (DisseminationMarking.disseminationMarkingClass = 
                 classForName("fenronia.security.classification.DisseminationMarking")) : 
              DisseminationMarking.disseminationMarkingClass);
    /**
     * Shared by both parse overloads; setParser swaps it for every caller.
     */
    private static MarkingParser parser            = new Parser();

    protected DisseminationMarking(MarkingType markingClass, String title, 
            String abbrev, String pMark) {
        super (markingClass, title, abbrev, pMark);
    }
    protected DisseminationMarking(String title, String abbrev, String pMark) {
        this(TYPE, title, abbrev, pMark);
    }

    public static DisseminationMarking defineMarking(String title, String abbrev, 
        String pMark, String authority) {
        return defineMarking(title, abbrev, pMark, authority, null);
    }

    /**
     * A null loader falls back to the default MarkingLoader instance, so the marking is registered
     * there.
     */
    public static DisseminationMarking defineMarking(String title, String abbrev, 
            String pMark, String authority, 
            MarkingLoader loader) {
        if (loader == null) {
            loader = MarkingLoader.getInstance();
        }
        DisseminationMarking marking = 
            new DisseminationMarking(title, abbrev, pMark);
        loader.addMarking(marking, authority);
        return marking;
    }
    public boolean equals(Object other) {
        if (other == null) return false;
        if (!(other instanceof DisseminationMarking)) return false;
        return super.equals(other);
    }
    public static MarkingParser getParser() {
        return parser;
    }
    public static DisseminationMarking parse(String text)
        throws InvalidClassificationException {
        return parse(text, null, null, null);
    }
    /**
     * The result is cast to DisseminationMarking, so any parser installed via setParser must
     * return that type or a ClassCastException follows.
     */
    public static DisseminationMarking parse(String text, 
         Classifiable docMarkings, MarkingLoader loader, ParseOptions options)
         throws InvalidClassificationException {
        return (DisseminationMarking) 
            parser.parse(text, docMarkings, loader, options);
    }
    public static void setParser(MarkingParser parser1) {
        parser = parser1;
    }
    /**
     * Parses a single dissemination marking, resolving synonyms and 
     * enforcing case and spacing rules.
     */
    public static class Parser extends AbstractMarkingParser {
        /**
         * Lookups depend on the document's classification when docMarkings is given; otherwise
         * null is passed to the loader.
         */
        public Markings parse(String text, 
            Classifiable docMarkings, MarkingLoader loader, ParseOptions options)
            throws InvalidClassificationException {
                
            if (loader == null) {
                loader = MarkingLoader.getInstance();
            }
            String newStr = text;
            newStr = newStr.trim();
            // Trimming changes the length only when leading or trailing whitespace existed, e.g. "
            // abc " (5) becomes "abc" (3), so badSpacing is true.
            boolean badSpacing = (newStr.length() != text.length());
            // Synonyms are resolved before and after upper-casing, so a synonym matches in either
            // its original or upper-case spelling.
            newStr = MarkingLoader.resolveSynonym(newStr);
            boolean badCase = containsLowerCase(newStr);
            newStr = newStr.toUpperCase();
            newStr = MarkingLoader.resolveSynonym(newStr);
            Classification docClassification = null;
            if (docMarkings != null) {
                docClassification = docMarkings.getClassification();
            }
            DisseminationMarking marking = (DisseminationMarking)
                loader.getMarking(DisseminationMarking.TYPE, newStr, docClassification);
                
            // Reporting UnknownMarkingException with the untrimmed text lets a caller trying
            // several parsers move on to the next one.
            if (marking == null) {
                throw new UnknownMarkingException(text);
            }
            if (options == null) {
                options = loader.getDefaultParseOptions();
            }
            // Case and spacing rules are applied only after a successful lookup, so unrecognised
            // text is reported as unknown rather than as a formatting error.
            enforceMatchCase(text, badCase, loader, options);
            enforceMatchSpacing(text, badSpacing, loader, options);
            return marking;
        }
    }    
    public static void main(String[] args) {
        if (args.length == 1 && args[0].equalsIgnoreCase("-version")) {
            System.out.println((disseminationMarkingClass == null ? (disseminationMarkingClass = classForName("fenronia.security.classification.DisseminationMarking")) : disseminationMarkingClass).getName() + " version \"" + classVersion +
                                  "\"");
        } else {
            System.out.println("Usage: java " + (disseminationMarkingClass == null ? (disseminationMarkingClass = classForName("fenronia.security.classification.DisseminationMarking")).getName() : disseminationMarkingClass.getName()) + " -version");
        }
    }
    /**
     * Converts the checked ClassNotFoundException into an error so it can be used inside static
     * field initializer expressions.
     */
    static Class classForName(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException _ex) {
            throw new NoClassDefFoundError(_ex.getMessage());
        }
    }
    static Class disseminationMarkingClass;
}
