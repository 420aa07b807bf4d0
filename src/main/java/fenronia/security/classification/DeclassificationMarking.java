package fenronia.security.classification;

/**
 * Base marking for declassification instructions.   Markings that carry
 * a specific release date are represented by the subclass
 * DeclassificationDateMarking.
 *
 */
public class DeclassificationMarking extends SimpleMarking {

	public static final String classVersion = "7.0.4";
	public static final long serialVersionUID = 5210657667379155766L;

	/** The type of declassification markings */
	public static final fenronia.security.classification.MarkingType	TYPE	= MarkingType.defineMarkingType(DeclassificationMarking.class);
	/**
	 * This parser is separate from DeclassificationDateMarking's; the static parse methods there
	 * hide these and never reach this field.
	 */
	private static MarkingParser	parser = new Parser();

	/**
	 * Zero when built through the two-argument constructor.
	 */
	protected int exemptionYears;

	/**
	 * @param	type	The marking type.
	 * @param	title	The title of this marking.
	 */
	protected DeclassificationMarking(
		MarkingType type,
		String title) {
		this(type, title, 0);
	}

	/**
	 * @param	type	The marking type.
	 * @param	title	The title of this marking.
	 * @param	exemptionYears	 The exemption years for this marking.
	 */
	protected DeclassificationMarking(
		MarkingType type,
		String title,
		int exemptionYears) {
		// Declassification markings carry no abbreviation or portion text.
		super(
			type,
			title,
			null,  // abbr
			null); // portion
		this.exemptionYears = exemptionYears;
	}

	/**
	 * Internal use constructor.
	 */
	protected DeclassificationMarking(
		String title,
		int exemptionYears) {
		this(TYPE, title, exemptionYears);
	}

	/**
	 * Defines a new declassification marking.
	 * 
	 * @param title The marking title.
	 * @param exemptionYears The number of years until declassification.
	 * @param synonym The synonym registered for the marking.
	 *
	 * @return the defined Declassification marking object.
	 */
	public static DeclassificationMarking defineMarking(
		String title,
		int exemptionYears,
		String synonym) {
		return defineMarking(title, exemptionYears, synonym, null);
	}

	/**
	 * Defines a new declassification marking.
	 * 
	 * @param title The marking title.
	 * @param exemptionYears The number of years until declassification.
	 * @param synonym The synonym registered for the marking.
	 * @param loader The MarkingLoader to use when defining this marking.
	 *
	 * @return the defined Declassification marking object.
	 */
	public static DeclassificationMarking defineMarking(
		String title,
		int exemptionYears,
		String synonym,
		MarkingLoader loader) {

		if (loader == null) {
			loader = MarkingLoader.getInstance();
		}

		// construct the marking and register it with the loader
		DeclassificationMarking marking =
			new DeclassificationMarking(TYPE, title, exemptionYears);
		// Every call creates a new instance and registers it with the loader under the given
		// synonym.
		loader.addMarking(marking, synonym);
		return marking;
	}

	/**
	 * Returns whether these declassification markings are equal to the other.
	 * If the other object is also a DeclassificationMarking and the superclass
	 * considers them equal, then equality is assumed.
	 * @param obj The object to compare against for equality.
	 * @return True if they are equal.  False if not.
	 */
	public boolean equals(Object obj) {
		if ((obj == null) || (!(obj instanceof DeclassificationMarking))) {
			return false;
		}

		// exemptionYears plays no part in equality; only SimpleMarking's comparison applies.
		return super.equals(obj);
	}

	/**
	 * @return the exemptionYears
	 */
	public int getExemptionYears() {
		return exemptionYears;
	}

	/**
	 * @return The default parser for Declassification markings.
	 * @see DeclassificationMarking.Parser
	 */
	public static MarkingParser getParser() {
		return parser;
	}

	/**
	 * Declassification markings have no portion marking.
	 * @return An empty string.
	 */
	public String getPortionMarking(Classification classification) {
		// Always empty, whatever classification is passed.
		return "";
	}

	/**
	 * Gives a hash code for this Declassification marking.
	 * @return The hash code for this marking.
	 */
	public int hashCode() {
		// Kept in step with equals, which also defers to the superclass.
		return super.hashCode();
	}

	/**
	 * Parses the string into a DeclassificationMarking.
	 *
	 * @param id Declassification marking string to parse.
	 *
	 * @return the parsed Declassification marking object.
	 *
	 * @throws InvalidClassificationException if the string is invalid.
	 * @see #parse(String, Classifiable, MarkingLoader, ParseOptions)
	 */
	public static DeclassificationMarking parse(String id)
		throws InvalidClassificationException {
		return parse(id, null, null, null);
	}

	/**
	 * Parses the string into a Declassification marking.
	 *
	 * @param id Declassification marking string to parse.
	 * @param doc The Classifiable object to use with the marking parse.  This provides
	 *            the parser context about the current state of the classification of
	 *            some document.   Providing a null object to this parameter, indicates
	 *            that context is not required for parsing the marking.
	 * @param loader MarkingLoader to use.  If null, the default loader is used.
	 * @param parseOptions The options to use while parsing.
	 *
	 * @return the parsed Declassification marking object.
	 *
	 * @throws InvalidClassificationException if the string is invalid.
	 */
	public static DeclassificationMarking parse(
		String id,
		Classifiable doc,
		MarkingLoader loader,
		ParseOptions parseOptions)
		throws InvalidClassificationException {

		return (DeclassificationMarking) parser.parse(
			id,
			doc,
			loader,
			parseOptions);
	}

	/**
	 * Sets the parser to use for DeclassificationMarking objects.   Setting the
	 * parser allows completely replacing or deriving many aspects of marking parsing.
	 *
	 * @param newParser The new parser to use for Declassification marking objects.
	 * @see Parser
	 */
	public static void setParser(MarkingParser newParser) {
		parser = newParser;
	}
	
	/**
	 * Application entry point to validate the class version.
	 * @param args To get the version, use "-version".
	 */
	public static void main(String[] args) {
		if ((args.length == 1) && args[0].equalsIgnoreCase("-version")) {
			System.out.println(DeclassificationMarking.class.getName() + " version \"" + classVersion + "\"");
		} else {
			System.out.println("Usage: java "+DeclassificationMarking.class.getName() + " -version");
		}
	}

	/**
	 * This parser for DeclassificationMarking objects merely matches
	 * the string to existing Declassification markings.
	 */
	public static class Parser extends AbstractMarkingParser {
		public Markings parse(
			String id,
			Classifiable doc,
			MarkingLoader loader,
			ParseOptions parseOptions)
			throws InvalidClassificationException {

			if (loader == null) {
				loader = MarkingLoader.getInstance();
			}

			// Trimming comes first, so badSpacing flags only surrounding whitespace. Synonyms are
			// then resolved both before and after upper-casing, so synonyms registered in either
			// case match. badCase is taken from the once-resolved text, not the raw input.
			String mid = id;

			// Trim whitespace
			mid = mid.trim();
			
			// Record if there was unnecessary spacing
			boolean badSpacing = (mid.length() != id.length());

			// Resolve synonym
			mid = loader.resolveSynonym(mid);

			// Record if the case was wrong
			boolean badCase = containsLowerCase(mid);

			// Make all input upper case
			mid = mid.toUpperCase();

			// Resolve Declassification marking Synonyms
			mid = loader.resolveSynonym(mid);

			// Use the document's classification as context for marking lookup
			Classification context = null;
			// Without a document, lookup runs with no classification context.
			if (doc != null) {
				context = doc.getClassification();
			}
			Marking marking =
				loader.getMarking(
					DeclassificationMarking.TYPE,
					mid,
					context);

			// A lookup miss reports the raw id, before any case or spacing check.
			if (marking == null) {
				throw new UnknownMarkingException(id);
			}

			if (parseOptions == null) {
				parseOptions = loader.getDefaultParseOptions();
			}
			
			// Case and spacing are enforced only once a marking has been found, so unknown strings
			// are always reported as unknown rather than as format errors.
			enforceMatchCase(id, badCase, loader, parseOptions);
			
			enforceMatchSpacing(id, badSpacing, loader, parseOptions);

			return marking;
		}
	}
}
