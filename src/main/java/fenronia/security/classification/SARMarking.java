package fenronia.security.classification;

// Classfile Version 7.0.4

/**
* Represents a SAR (special access required) marking.
*
* @version 7.0.4
*/
public class SARMarking extends SimpleMarking
	implements Marking, Comparable {

	public static final String classVersion = "7.0.4";
	public static final long serialVersionUID = 4478762751568815608L;

	/**
	* SAR marking type.
	*/
	public static final MarkingType TYPE =
		MarkingType.defineMarkingType(SARMarking.class);

	protected static final String SPECIAL_ACCESS_REQUIRED =
		"SPECIAL ACCESS REQUIRED";
	protected static final String SAR = "SAR";
	private static MarkingParser parser = new Parser();

	protected String identifier;
	protected String graph;

	// Creates a SAR marking with the specified identifier and graph.
	protected SARMarking(String identifier, String graph)
			throws IllegalArgumentException {

		// The first two names embed the identifier and the third embeds the graph. With identifier
		// "ABC" and graph "AB", they are "SPECIAL ACCESS REQUIRED-ABC", "SAR-ABC" and "SAR-AB".
		super(TYPE, SPECIAL_ACCESS_REQUIRED + "-" + identifier,
			SAR + "-" + identifier, SAR + "-" + graph);
		this.identifier = identifier;
		this.graph = graph;
	}

	/**
	* Compares this instance to another instance.
	*/
	public int compareTo(Object obj) {

		SARMarking other = (SARMarking) obj;
		// Orders by identifier only. A non-SARMarking argument throws ClassCastException.
		return identifier.compareTo(other.identifier);
	}

	/**
	* Defines, loads, and returns a SAR marking.  The corresponding alias
	* is "sar-" followed by the lowercased graph.  The marking is added to the
	* alias registry maintained by <code>MarkingLoader</code>.
	*/
	public static SARMarking defineMarking(String identifier, String graph)
			throws MarkingLoadError {

		// format the alias
		String alias = "sar-" + graph.toLowerCase();
		// With graph "AB", the alias is "sar-ab".
		return defineMarking(identifier, graph, alias, null);
	}

	/**
	* Defines, loads, and returns a SAR marking with an alias other than the
	* one that would be constructed by <code>defineMarking(String identifier,
	* String graph)</code>.  The marking created by this method is added to the
	* alias registry maintained by <code>MarkingLoader</code>.
	*/
	public static SARMarking defineMarking(String identifier, String graph,
			String alias) throws MarkingLoadError {

		// delegate
		return defineMarking(identifier, graph, alias, null);
	}

	/**
	* Defines, loads, and returns a SAR marking with an explicitly specified
	* alias that updates the specified loader's alias registry.
	*/
	public static SARMarking defineMarking(String identifier, String graph,
			String alias, MarkingLoader loader) throws MarkingLoadError {

		// get the default loader if one is not specified
		if (loader == null)
			loader = MarkingLoader.getInstance();

		// create the new SAR marking
		SARMarking marking = new SARMarking(identifier, graph);

		// make sure the alias hasn't already been defined
		SARMarking existing = (SARMarking) loader.getMarking(alias);
		// A marking registered under this alias that is not a SARMarking fails the cast above with
		// ClassCastException.
		if (existing != null) {
			if (!existing.getIdentifier().equals(identifier)) {
				String message = "A SAR marking with the same alias but a " +
					"different identifier has already been defined: " +
					existing;
				throw new MarkingLoadError(message);
			}

			if (!existing.getGraph().equals(graph)) {
				String message = "A SAR marking with the same alias but a " +
					"different graph has already been defined: " +
					existing;
				throw new MarkingLoadError(message);
			}

			// Redefining with the same alias, identifier and graph returns the registered
			// instance. The new one is discarded, so repeat calls are harmless.
			return existing;
		}

		// make sure the identifier hasn't already been defined
		existing = (SARMarking) loader.getMarking(TYPE, marking.getTitle());
		// The alias lookup missed, so any hit here has a different alias and is always an error.
		// The graph test only picks the message.
		if (existing != null) {
			if (!existing.getGraph().equals(graph)) {
				String message = "A SAR marking with the same identifier but " +
					"a different graph has already been defined: " +
					existing;
				throw new MarkingLoadError(message);
			}

			String message = "A SAR marking with the same identifier but a " +
				"different alias has already been defined: " + existing;
			throw new MarkingLoadError(message);
		}

		// make sure the graph hasn't already been defined
		existing = (SARMarking) loader.getMarking(TYPE,
			marking.getPortionMarking());
		// As above, any hit by graph is always an error at this point.
		if (existing != null) {
			if (!existing.getIdentifier().equals(identifier)) {
				String message = "A SAR marking with the same graph but " +
					"a different identifier has already been defined: " +
					existing;
				throw new MarkingLoadError(message);
			}

			String message = "A SAR marking with the same graph but " +
				"a different alias has already been defined: " + existing;
			throw new MarkingLoadError(message);
		}

		// add the marking to the loader's alias registry
		loader.addMarking(marking, alias);
		return marking;
	}

	/**
	* Tests this instance for equality with the specified object.
	*/
	public boolean equals(Object obj) {

		if ((obj != null) && (obj instanceof SARMarking)) {
			SARMarking other = (SARMarking) obj;
			// Compares identifier and graph, while hashCode uses the identifier alone. Equal
			// markings therefore always share a hash.
			return (identifier.equals(other.identifier) &&
				graph.equals(other.graph));
		}

		return false;
	}

	/**
	* Returns the graph used by this SAR marking.
	*/
	public String getGraph() {

		return graph;
	}

	/**
	* Returns the identifier used by this SAR marking.
	*/
	public String getIdentifier() {

		return identifier;
	}

	/**
	* Returns the SAR marking for the given program, or <code>null</code>
	* if no such SAR marking is known.
	*/
	public static SARMarking getMarkingForProgram(String program) {

		try {
			// The program name is prefixed with "SAR-". A failed parse yields null rather than an
			// exception.
			return SARMarking.parse("SAR-" + program);
		} catch (InvalidClassificationException ice) {
			return null;
		}
	}

	/**
	* Returns the parser being used to parse classification strings for
	* SAR markings.
	*/
	public static MarkingParser getParser() {

		return parser;
	}

	/**
	* Returns a hash code for this instance.
	*/
	public int hashCode() {

		return identifier.hashCode();
	}

	/**
	* Parses the given classification string and returns the corresponding
	* SAR marking.
	*/
	public static SARMarking parse(String s)
		throws InvalidClassificationException {

		return parse(s, null, null, null);
	}

	/**
	* Parses the given classification string and returns the corresponding
	* SAR marking.
	*/
	public static SARMarking parse(String s, Classifiable docMarkings,
			MarkingLoader loader, ParseOptions options)
			throws InvalidClassificationException {

		return (SARMarking) parser.parse(s, docMarkings, loader, options);
	}

	/**
	* Sets the current parser used to parse classification strings for
	* SAR markings.
	*/
	public static void setParser(MarkingParser parser) {

		// Replaces the parser for every caller of parse and getMarkingForProgram.
		SARMarking.parser = parser;
	}

	/**
	* Returns a string representation of this instance.
	*/
	public String toString() {

		return getAbbreviation();
	}

	/**
	* Command driver for the <code>SARMarking</code> class.
	*
	* @param args the command line arguments
	*/
	public static void main(String[] args) {

		if ((args.length == 1) && args[0].equalsIgnoreCase("-version"))
			System.out.println(SARMarking.class.getName() + " version \"" +
				classVersion + "\"");
		else
			System.out.println("Usage: java " + SARMarking.class.getName() +
				" -version");
	}


	/**
	* Nested class that parses SAR marking strings.
	*/
	public static class Parser extends AbstractMarkingParser {

		/**
		* Parses a marking from the given text string.
		*/
		public Markings parse(String text, Classifiable docMarkings,
				MarkingLoader loader, ParseOptions options)
				throws InvalidClassificationException {

			// preprocess
			if (loader == null)
				loader = MarkingLoader.getInstance();

			// trim spaces (ignoring spaces around delimiters)
			String parseText = text;
			parseText = parseText.trim();
			// Surrounding spaces are tolerated but recorded, so the spacing check can act on them
			// later.
			boolean badSpacing = (parseText.length() != text.length());

			// resolve synonyms
			parseText = MarkingLoader.resolveSynonym(parseText);

			// check for lowercase characters
			boolean badCase = containsLowerCase(parseText);

			// convert to uppercase
			parseText = parseText.toUpperCase();
			// Synonyms are looked up on the text as given and again on its uppercased form.
			parseText = MarkingLoader.resolveSynonym(parseText);

			// check to see if the string represents a SAR identifier
			if (!parseText.startsWith(SAR) &&
					!parseText.startsWith(SPECIAL_ACCESS_REQUIRED)) {
				// Reports the text exactly as given, not the normalised form.
				throw new UnknownMarkingException(text);
			}

			// get classification of target document
			Classification docClassification = null;
			if (docMarkings != null)
				docClassification = docMarkings.getClassification();

			// try to find it in the marking loader
			Marking marking = loader.getMarking(TYPE, parseText,
				docClassification);

			// if the marking was not found and there are spaces around the
			// dash, retry without them
			if ((marking == null) &&
					((parseText.indexOf(" -") != -1) ||
					(parseText.indexOf("- ") != -1))) {
				// Spaces around the dash are accepted only when the exact lookup fails, and are
				// still recorded as bad spacing.
				badSpacing = true;

				// get rid of spaces around the dash
				int pos = parseText.indexOf("-");
				// The condition guarantees a dash, so pos is valid. Only the first dash is joined,
				// so "SAR - AB" becomes "SAR-AB".
				parseText = parseText.substring(0, pos).trim() + "-" +
					parseText.substring(pos + 1).trim();
				marking = loader.getMarking(TYPE, parseText,
					docClassification);
			}

			// if marking is still null, the identifier is unknown
			if (marking == null) {
				String message = "Unknown SAR identifier: " + parseText;
				throw new InvalidClassificationException(message);
			}

			// apply default parse options if none are given
			if (options == null)
				options = loader.getDefaultParseOptions();

			// enforce strict parse options
			enforceMatchCase(parseText, badCase, loader, options);
			// These checks run only after a successful lookup, so an unknown identifier is
			// reported ahead of any case or spacing problem.
			enforceMatchSpacing(parseText, badSpacing, loader, options);

			return marking;
		}
	}
}
