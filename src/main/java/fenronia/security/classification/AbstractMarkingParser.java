package fenronia.security.classification;

import fenronia.util.StringUtils;

/**
 * Base class for {@link MarkingParser} implementations.  The convenience parse() overloads all delegate to
 * the four-argument {@link #parse(String,Classifiable,MarkingLoader,ParseOptions)} method.
 */
public abstract class AbstractMarkingParser
implements MarkingParser {

	/** Version number. */
	public static final String classVersion = "7.0";



	////////////////////////////////////////////////////////////////////////////
	// Protected methods
	////////////////////////////////////////////////////////////////////////////

	/**
	 * Returns true if the specified string contains any lower case characters.
	 */
	protected boolean containsLowerCase(String str) {
		return StringUtils.containsLowerCase(str);
	}



	/**
	 * Returns true if the specified string contains any whitespace characters.
	 */
	protected boolean containsWhitespace(String str) {
		return StringUtils.containsWhitespace(str);
	}



	/**
	 * If the "match-case" option is enabled, this function throws a MarkingFormatException when invalidCase is true.
	 */
	protected void enforceMatchCase(String str, boolean invalidCase, MarkingLoader loader, ParseOptions options) throws MarkingFormatException {
		// When no options are given, the loader's defaults decide; a null loader falls back to the
		// shared MarkingLoader instance. The same fallback is repeated in the other two enforce
		// methods.
		if (options == null) {
			if (loader == null) {
				loader = MarkingLoader.getInstance();
			}
			options = loader.getDefaultParseOptions();
		}
		// The options are resolved before this test, so they are looked up even when the case is
		// valid.
		if (invalidCase) {
			if (options.isEnabled("match-case")) {
				// The exception carries the offending string and the option name, so a caller can
				// tell which rule rejected it.
				throw new MarkingFormatException(str, "match-case");
			}
		}
	}



	/**
	 * If the "match-order" option is enabled, this function throws a MarkingFormatException when invalidOrder is true.
	 */
	protected void enforceMatchOrder(String str, boolean invalidOrder, MarkingLoader loader, ParseOptions options) throws MarkingFormatException {
		if (options == null) {
			if (loader == null) {
				loader = MarkingLoader.getInstance();
			}
			options = loader.getDefaultParseOptions();
		}
		// An invalid order is tolerated unless the resolved options enable "match-order".
		if (invalidOrder && options.isEnabled("match-order")) {
			throw new MarkingFormatException(str, "match-order");
		}
	}



	/**
	 * If the "match-spacing" option is enabled, this function throws a MarkingFormatException when invalidSpacing is true.
	 */
	protected void enforceMatchSpacing(String str, boolean invalidSpacing, MarkingLoader loader, ParseOptions options) throws MarkingFormatException {
		if (options == null) {
			if (loader == null) {
				loader = MarkingLoader.getInstance();
			}
			options = loader.getDefaultParseOptions();
		}
		// An invalid spacing is tolerated unless the resolved options enable "match-spacing".
		if (invalidSpacing && options.isEnabled("match-spacing")) {
			throw new MarkingFormatException(str, "match-spacing");
		}
	}



	////////////////////////////////////////////////////////////////////////////
	// MarkingParser methods
	////////////////////////////////////////////////////////////////////////////

	/**
	 * Calls {@link #parse(String,Classifiable,MarkingLoader,ParseOptions)} with all nulls.
	 */
	public Markings parse(String markings) throws InvalidClassificationException {
		// Every overload ends in the four-argument parse(), passing null for each argument it
		// omits.
		return parse(markings,(Classifiable)null,(MarkingLoader)null,(ParseOptions)null);
	}



	/**
	 * Calls {@link #parse(String,Classifiable,MarkingLoader,ParseOptions)} with null for the
	 * MarkingLoader and ParseOptions parameters.
	 */
	public Markings parse(String markings, Classifiable docMarkings) throws InvalidClassificationException {
		return parse(markings,docMarkings,(MarkingLoader)null,(ParseOptions)null);
	}



	/**
	 * Calls {@link #parse(String,Classifiable,MarkingLoader,ParseOptions)} with null for the
	 * Classifiable and ParseOptions parameters.
	 */
	public Markings parse(String markings, MarkingLoader loader) throws InvalidClassificationException {
		return parse(markings,(Classifiable)null,loader,(ParseOptions)null);
	}



	/**
	 * Calls {@link #parse(String,Classifiable,MarkingLoader,ParseOptions)} with nulls for the Classifiable
	 * and MarkingLoader parameters.
	 */
	public Markings parse(String markings, ParseOptions options) throws InvalidClassificationException {
		return parse(markings,(Classifiable)null,(MarkingLoader)null,options);
	}



	/**
	 * Calls {@link #parse(String,Classifiable,MarkingLoader,ParseOptions)} with null for the Classifiable
	 * parameter.
	 */
	public Markings parse(String markings, MarkingLoader loader, ParseOptions options) throws InvalidClassificationException {
		return parse(markings,(Classifiable)null,loader,options);
	}



	/**
	 * Calls {@link #parse(String,Classifiable,MarkingLoader,ParseOptions)} with null for the
	 * MarkingLoader parameter.
	 */
	public Markings parse(String markings, Classifiable docMarkings, ParseOptions options) throws InvalidClassificationException {
		return parse(markings,docMarkings,(MarkingLoader)null,options);
	}



	/**
	 * Calls {@link #parse(String,Classifiable,MarkingLoader,ParseOptions)} with null for the
	 * ParseOptions parameter.
	 */
	public Markings parse(String markings, Classifiable docMarkings, MarkingLoader loader) throws InvalidClassificationException {
		return parse(markings,docMarkings,loader,(ParseOptions)null);
	}



	/**
	 * The only parse() a subclass implements. It receives null for any of docMarkings, loader and
	 * options that an overload left out, and must supply its own defaults.
	 */
	public abstract Markings parse(String markings, Classifiable docMarkings, MarkingLoader loader, ParseOptions options) throws InvalidClassificationException;



	////////////////////////////////////////////////////////////////////////////
	// main() method
	////////////////////////////////////////////////////////////////////////////

	/**
	 * This method can be used to verify the package version.
	 */
	public static void main(String[] args) {
		// Only a single "-version" argument, in any letter case, prints the version; anything else
		// prints usage.
		if (args.length == 1 && args[0].equalsIgnoreCase("-version")) {
			System.out.println(AbstractMarkingParser.class.getName() + " version \"" + classVersion + "\"");
		} else {
			System.out.println("Usage: java " + AbstractMarkingParser.class.getName() + " -version");
		}
	}
}
