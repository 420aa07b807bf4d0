package fenronia.security.classification;

/**
 * Sensitive-Compartmented Information (SCI) Marking
 *
 */
public class SCIMarking extends SimpleMarking
{
    public static final String classVersion = "7.0.4";

    public static final long serialVersionUID = -1042198412366790002L;

    /**
     * SCI marking type.
     */
    public static final MarkingType TYPE =
        MarkingType.defineMarkingType(((SCIMarking.sciMarkingClass == null) ?
                                       (SCIMarking.sciMarkingClass = 
                      loadClass("fenronia.security.classification.SCIMarking")) :
                      SCIMarking.sciMarkingClass));

    /**
     * Initialized after TYPE in textual order. setParser replaces it for every caller.
     */
    private static MarkingParser parser = new Parser();

    /**
     * Constructor.
     *
     * @param type SCIMarking's marking type
     * @param title The title of the SCIMarking
     * @param abbreviation The abbreviation of the SCIMarking
     * @param portion The portion marking of the SCIMarking
     *
     * @throws IllegalArgumentException iff the type is not in the
     *            same
     *            {@link fenronia.security.classification.SCIMarking#TYPE
     *            category} as
     *            SCIMarking's own type.
     */
    protected SCIMarking(MarkingType type,
                         String title,
                         String abbreviation,
                         String portion)
        throws IllegalArgumentException
    {
        // The category check can only run after super(), so an invalid type is rejected after the
        // superclass constructor has already run. A null type fails here with
        // NullPointerException.
        super(type, title, abbreviation, portion);

        if (! type.getCategory().equals(TYPE)) {
            String message ="SCIMarkings must have a marking type within " +
                             "the SCIMarking.TYPE category!";
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Constructor. A marking of type SCIMarking.TYPE will be created.
     *
     * @param title The title of the SCIMarking
     * @param abbreviation The abbreviation of the SCIMarking
     * @param portion The portion marking of the SCIMarking
     */
    protected SCIMarking(String title, String abbreviation, String portion)
    {
        this(TYPE, title, abbreviation, portion);
    }

    /**
     * Defines a new SCIMarking and initializes it with the supplied member
     * values. The new SCIMarking's type will be SCIMarking.TYPE.
     *
     * The newly created SCIMarking is added to the default instance of
     * MarkingLoader.
     *
     * @param title The title of the marking
     * @param abbreviation The abbreviation of the marking
     * @param portion The portion marking of the marking
     * @param synonyms The synonyms of the marking
     *
     * @return The newly created marking
     */
    public static SCIMarking defineMarking(String title,
                                           String abbreviation,
                                           String portion,
                                           String synonyms)
    {
        return defineMarking(title, abbreviation, portion, synonyms, null);
    }

    /**
     * Defines a new SCIMarking and initializes it with the supplied member
     * values. The new SCIMarking's type will be SCIMarking.TYPE.
     *
     * The newly created SCIMarking is added to the given MarkingLoader, or to
     * the default instance of MarkingLoader if none is given.
     *
     * @param title The title of the marking
     * @param abbreviation The abbreviation of the marking
     * @param portion The portion marking of the marking
     * @param synonyms The synonyms of the marking
     * @param loader MarkingLoader to register with
     *
     * @return The newly created marking
     */
    public static SCIMarking defineMarking(String title,
                                           String abbreviation,
                                           String portion,
                                           String synonyms,
                                           MarkingLoader loader)
    {
        // With no loader given, the marking is registered with the default instance.
        if (loader == null) {
            loader = MarkingLoader.getInstance();
        }
       
        // Registered with the loader before it is returned. If registration throws, the caller
        // gets no marking.
        SCIMarking marking = 
            new SCIMarking(TYPE, title, abbreviation, portion);
        loader.addMarking(marking, synonyms);
        return marking;
    }

    /**
     * Equality method that compares this SCIMarking to other object. This
     * SCIMarking can only be equal to SCIMarkings.  This method calls the
     * super class's equals() method.
     */
    public boolean equals(Object obj)
    {
        // Only SCIMarkings, including subclasses, can be equal. The rest of the comparison is left
        // to the superclass.
        if ((obj != null) && (obj instanceof SCIMarking)) {
            if (super.equals(obj)) {
                return true;
            }
        }
        return false;
    }

    public static MarkingParser getParser()
    {
        return parser;
    }

    public int hashCode()
    {
        // Hashes on title alone, so markings that compare equal must share a title for hash-based
        // collections to work. Markings with equal titles that differ elsewhere only collide.
        return title.hashCode();
    }

    /**
     * Static method for parsing a single sci marking.
     *
     * Parses marking based on the currently configured
     * {@link fenronia.security.classification.MarkingLoader MarkingLoader}.
     *
     * @param marking String to be parsed
     *
     * @return the parsed sci marking
     *
     * @throws InvalidClassificationException if the input string cannot be
     *                                        parsed as a sci marking
     */
    public static SCIMarking parse(String marking)
        throws InvalidClassificationException
    {
        return parse(marking, null, null, null);
    }

    /**
     * Parses a SCIMarking.
     *
     * @param marking SCIMarking to be parsed
     * @param container container that sci marking to be parsed is in.
     *            Can be null.
     * @param ml MarkingLoader to use to validate the input string
     * @param options options to be observed during the parse
     *
     * @return the parsed SCIMarking
     *
     * @throws InvalidClassificationException if the input string cannot be
     *                                        parsed as a sci marking
     */
    public static SCIMarking parse(String marking,
                                   Classifiable container,
                                   MarkingLoader ml,
                                   ParseOptions options)
        throws InvalidClassificationException
    {
        return (SCIMarking) parser.parse(marking, container, ml, options);
    }

    /**
     * Sets the parser used by parse methods.
     *
     * @param parser The parser to use
     */
    public static void setParser(MarkingParser parser)
    {
        SCIMarking.parser = parser;
    }

    /**
     * Default parser used by the parse methods.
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
            if (ml == null)
            {
                ml = MarkingLoader.getInstance();
            }

            // The untouched input is kept for error messages and for the case and spacing checks.
            // Input " abc" trims to "abc": lengths 4 and 3 differ, so badSpacing is true. Lower
            // case is measured after the first synonym lookup. A second lookup after upper-casing
            // lets a synonym match in either form.
            String origMarking = marking;

            // trim off any spaces
            marking = marking.trim();

            // check for bad spacing
            boolean badSpacing = (marking.length() != origMarking.length());

            // check for synonym
            marking = MarkingLoader.resolveSynonym(marking);

            // check for lower case characters
            boolean badCase = containsLowerCase(marking);

            // convert to uppercase
            marking = marking.toUpperCase();

            // check for uppercase synonym
            marking = MarkingLoader.resolveSynonym(marking);

            // With no container, the lookup runs without a classification.
            Classification classification = null;
            if (container != null) {
                classification = container.getClassification();
            }
            SCIMarking sciMarking = null;
            sciMarking =
                (SCIMarking) ml.getMarking(SCIMarking.TYPE,
                                           marking,
                                           classification);

            // Reported with the original, untrimmed text.
            if (sciMarking == null) {
                throw new UnknownMarkingException(origMarking);
            }

            // Options are only needed by the checks below, so an unknown marking fails before they
            // are read.
            if (options == null) {
                options = ml.getDefaultParseOptions();
            }

            // Case is enforced before spacing. Both checks get the original text and the flags
            // computed above.
            enforceMatchCase(origMarking, badCase, ml, options);
            enforceMatchSpacing(origMarking, badSpacing, ml, options);

            return sciMarking;
        }
    } // End inner Parser class

   /**
    * Declared after TYPE but has no initializer, so the value TYPE's initializer stores here
    * during class initialization is kept.
    */
   private static Class sciMarkingClass;

    public static void main(String[] args)
    {
        if ((args.length == 1) && args[0].equalsIgnoreCase("-version")) {
            System.out.println(
                ((sciMarkingClass == null) ?
                    (sciMarkingClass = loadClass("fenronia.security.classification.SCIMarking")) :
                    sciMarkingClass).getName() + " version \"" + classVersion + "\"");
        }
        else {
            System.out.println("Usage: java " +
                ((sciMarkingClass == null) ?
                    (sciMarkingClass = loadClass("fenronia.security.classification.SCIMarking")) :
                    sciMarkingClass).getName() + " -version");
        }
    }

/**
 * Turns the checked ClassNotFoundException into an unchecked error so the lookup can run inside
 * the TYPE initializer.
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

} // End SCIMarking class
