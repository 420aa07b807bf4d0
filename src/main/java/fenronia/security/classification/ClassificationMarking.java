/*
 * Base for classification markings, adding a level that is never null to the simple marking
 * fields, plus one static parser shared by the class. The static parse methods build a delegating
 * Parser on first use unless setParser installed another one, and hand the string to it. That
 * Parser tries the US, non-US, country and joint parsers in that order and returns the first
 * result that doesn't raise UnknownMarkingException.
 */
package fenronia.security.classification;

public abstract class ClassificationMarking extends SimpleMarking {
    public static final String classVersion = "7.0.4";
    public static final long serialVersionUID = 8705308032506944966L;

    // This is a static singleton pattern; used to insure one parser...but this one
    // will delegate to other parsers to get the serious job done.
    private static MarkingParser parser = null;

    /**
     * Set once by the constructor; the combiner compares markings by this level's numeric value.
     */
    protected ClassificationLevel level;
    
    protected ClassificationMarking(MarkingType markingType, ClassificationLevel level, String string, String abbreviation) {
        super(markingType, string, string, abbreviation);
        
        // Rejects a null level before assigning, so getLevel never returns null for a constructed
        // marking.
        if (level == null) {
            String message = "ClassificationMarking level cannot be null!";
            throw new IllegalArgumentException(message);
        }
        this.level = level;
    }
    
    /**
     * A marking that isn't a ClassificationMarking never matches, even when the superclass would
     * call the two equal.
     */
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof ClassificationMarking)) {
            return false;
        }
        
        return super.equals(obj);
    }

    public ClassificationLevel getLevel() {
        return this.level;
    }
    
    // Returns the shared parser; null until the first parse or setParser call.
    public static MarkingParser getParser() {
        return parser;
    }
    
    public int hashCode() {
        return this.title.hashCode();
    }

    /**
     * Shorthand with no document markings, loader or options; the default Parser then falls back
     * to MarkingLoader.getInstance().
     */
    public static ClassificationMarking parse(String string) throws InvalidClassificationException {
        return ClassificationMarking.parse(string, null, null, null);
    }

    public static ClassificationMarking parse(String string, Classifiable docMarkings, MarkingLoader loader, ParseOptions options) throws InvalidClassificationException {
        // A parser installed by setParser is kept; otherwise the delegating Parser is built here,
        // on the first call.
        if (parser == null) {
            parser = new Parser();
        }
        return (ClassificationMarking) parser.parse(string, docMarkings, loader, options);
    }

    // Explicitly sets the parser.
    public static void setParser(MarkingParser parser) {
        // Affects every later parse call; passing null makes the next parse build a fresh
        // delegating Parser.
        ClassificationMarking.parser = parser;
    }

    // delegates to other MarkingParsers to get the work done.
    public static class Parser extends AbstractMarkingParser {
        /**
         * Order matters: a string accepted by more than one parser is read as US first, then
         * non-US, country and joint.
         */
        MarkingParser[] parsers = new MarkingParser[] {
                USClassificationMarking.getParser(),
                NonUSClassificationMarking.getParser(),
                CountryClassificationMarking.getParser(),
                JointClassificationMarking.getParser()
        };
        public Markings parse(String string, Classifiable docMarkings, MarkingLoader loader, ParseOptions options) throws InvalidClassificationException {
            if (loader == null) {
                loader = MarkingLoader.getInstance();
            }

            for (int i = 0; i < parsers.length; i++) {
                try {
                    // Any other InvalidClassificationException ends the loop and reaches the
                    // caller; only UnknownMarkingException moves on to the next parser.
                    return (ClassificationMarking) parsers[i].parse(string, docMarkings, loader, options);
                } catch (UnknownMarkingException ume) {}
            }
            
            // Reached only when all four parsers reported the string as unknown.
            throw new UnknownMarkingException(string);
        }
    }
    
    public static void main(String[] args) {
        if (args.length == 1 && args[0].equalsIgnoreCase("-version")) {
            System.out.println(ClassificationMarking.class.getName() + " version \"" + classVersion + "\"");
        } else {
            System.out.println("Usage: java " + ClassificationMarking.class.getName() + " -version");
        }
    }
}
