package fenronia.security.classification;

import java.util.Set;

/**
 * Class ECIMarking represents an ECI Marking
 */
public class ECIMarking extends SCIMarking {
    /** Version string for this class */
    public static final String classVersion = "7.0.4";

    public static final long serialVersionUID = 2L;

    public static final MarkingType TYPE =
        MarkingType.defineMarkingType(ECIMarking.class,
            SCIMarking.TYPE);

    /**
     * Key under which the loader lists the permitted ECI identifiers.
     */
    public static final String VALID_VALUES_ECI_KEY = "eci";

    /** The parser for this class */
    private static MarkingParser parser = new Parser();

    /**
     * Always stored in uppercase.
     */
    protected String identifier;

    /**
     * Constructor for a ECI Marking with the specified ECI identifier.
     * The identifier is converted to uppercase.
     *
     * @throws InvalidValueError if ECI Identifier is invalid.
     */
    public ECIMarking(String identifier) throws InvalidValueError {
        this(identifier, null);
    }

    /**
     * Constructor for a ECI Marking with the specified identifier.
     * The identifier is converted to uppercase and checked against the
     * loader's valid ECI identifiers, if any.
     *
     * @throws InvalidValueError if marking identifier is invalid.
     */
    public ECIMarking(String identifier, MarkingLoader loader)
    throws InvalidValueError {
        // The title is built before validation, for example "abc" gives "ECI ABC". A null
        // identifier fails here.
        super(TYPE, "ECI " + identifier.toUpperCase(), null, null);
        this.identifier = identifier.toUpperCase();
        if (loader == null)
            loader = MarkingLoader.getInstance();
        // A null set means the loader imposes no restriction. Otherwise the uppercased identifier
        // must appear in it, so entries must be uppercase to match.
        Set validIdentifiers = loader.getValidValues(VALID_VALUES_ECI_KEY);
        if (validIdentifiers != null && !validIdentifiers.contains(this.identifier)) {
            String message = "Not a valid ECI marking identifier: " + this.identifier;
            throw new InvalidValueError(message);
        }
    }

    /**
     * Compare this marking object to another.
     *
     * @param obj the object to be compared against.
     *
     * @return <tt>true</tt> iff the specified object is an
     * <tt>ECIMarking</tt> as well and the superclass considers
     * both equal.
     */
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof ECIMarking)
            return super.equals(obj);
        return false;
    }

    /**
     * Return this marking's ECI identifier.
     * In this context, <em>identifier</em> means the unique,
     * precise name for the entire ECI, such as <em>"ABC"</em>..
     *
     * @return this marking's ECI identifier.
     */
    public String getIdentifier() { return identifier; }

    /**
     * Gets instance of ECIMarking for the specified identifier.
     *
     * @param identifier the identifier of the desired ECIMarking.
     * @return the marking, or <tt>null</tt> if the identifier is invalid.
     */
    public static ECIMarking getMarkingForIdentifier(String identifier) {
        // Only InvalidValueError is mapped to null. A null identifier still fails.
        try {
            return new ECIMarking(identifier);
        } catch (InvalidValueError ive) {
            return null;
        }
    }

    /**
     * Returns the MarkingParser object that parses ECI markings.
     */
    public static MarkingParser getParser() { return parser; }

    /**
     * Parses the specified ECI marking.
     *
     * @param text the marking to be parsed.
     * @return a valid ECIMarking
     *
     * @throws fenronia.security.classification.InvalidClassificationException
     * if a classification error occurs during this operation.
     */
    public static SCIMarking parse(String text) throws InvalidClassificationException {
        return parse(text, (Classifiable)null, (MarkingLoader)null, (ParseOptions)null);
    }

    /**
     * Parses the specified ECI marking.
     *
     * @param text the marking to be parsed.
     * @param options the set of parse-options for parsing this marking.
     * @return a valid ECIMarking
     *
     * @throws fenronia.security.classification.InvalidClassificationException
     * if a classification error occurs during this operation.
     */
    public static SCIMarking parse(String text,
            Classifiable docMarkings,
            MarkingLoader loader,
            ParseOptions options)
    throws InvalidClassificationException {
        return (SCIMarking)parser.parse(text, docMarkings, loader, options);
    }

    /**
     * Set the parser object to be used for parsing ECI markings.
     *
     * @param parser the parser object to be used for parsing ECI marking
     * from now until further notice.
     */
    public static void setParser(MarkingParser parser) {
        // Static and shared, so this replaces the parser for every later parse() and getParser()
        // call.
        ECIMarking.parser = parser;
    }

    /**
     * Prints the class version string.
     */
    public static void main(String args[]) {
        if (args.length == 1 && args[0].equalsIgnoreCase("-version"))
            System.out.println(ECIMarking.class.getName() +
                               " version \"" + classVersion + "\"");
        else
            System.out.println("Usage: java " + ECIMarking.class.getName() + " -version");
    }

    /**
     * Utility static class used for parsing ECI markings.
     */
    public static class Parser extends AbstractMarkingParser {
        /**
         * Parses an ECI marking.
         */
        public Markings parse(String text,
                Classifiable docMarkings,
                MarkingLoader loader,
                ParseOptions options)
        throws InvalidClassificationException {
            if (loader == null)
                loader = MarkingLoader.getInstance();

            String parseText = text;

            // Normalize spacing, synonyms and case, noting any deviations.
            parseText = parseText.trim();
            // Any leading or trailing whitespace changes the length and counts as a spacing
            // deviation.
            boolean badSpacing = parseText.length() != text.length();
            // Synonyms are resolved both before and after uppercasing, so a synonym may be keyed
            // in either form. The case check sees the text after the first resolution.
            parseText = loader.resolveSynonym(parseText);
            boolean badCase = containsLowerCase(parseText);
            parseText = parseText.toUpperCase();
            parseText = loader.resolveSynonym(parseText);

            // first token is "ECI"
            if (! parseText.startsWith("ECI")) {
                throw new UnknownMarkingException(text);
            } else if (parseText.length() == 3) {
                throw new InvalidClassificationException("ECI marking missing identifier!");
            }
            if (parseText.charAt(3) != ' ')
                badSpacing = true;
            String resolved = parseText;
            parseText = parseText.substring(3).trim();
            // Expects exactly "ECI", one space and the identifier in the resolved text. For
            // example, "ECI ABC" gives 3 == 7 - 4, while "ECI  ABC" gives 3 != 4 and is flagged.
            if (parseText.length() != resolved.length() - 4)
                badSpacing = true;
            // The identifier must be exactly three characters, so "ECI AB" is rejected.
            if (parseText.length() != 3) {
                String message = "Invalid ECI marking identifier "
                    + "(not 3 characters): " + parseText;
                throw new InvalidClassificationException(message);
            }

            // now safe to construct
            ECIMarking marking = null;
            try {
                // Validates against the loader given to this method.
                marking = new ECIMarking(parseText, loader);
            } catch (fenronia.security.classification.InvalidValueError ive) {
                // Turns the unchecked error into the checked exception declared by parse.
                throw new InvalidClassificationException(ive.getMessage());
            }

            // fall back to the loader's default parse-options
            if (options == null)
                options = loader.getDefaultParseOptions();

            // check exact match
            enforceMatchCase(text, badCase, loader, options);
            // Case and spacing deviations are only acted on here, after the identifier has been
            // validated, so an invalid identifier is reported first.
            enforceMatchSpacing(text, badSpacing, loader, options);
            return marking;
        }
    }
}
