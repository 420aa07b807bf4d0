package fenronia.security.classification;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * A declassification marking that carries a specific date of
 * declassification.
 *
 */
public class DeclassificationDateMarking extends DeclassificationMarking
	implements Comparable {

	public static final String classVersion = "7.0.4";
	public static final long serialVersionUID = -1515980696622814289L;

	/** The type of declassification date markings */
	public static final fenronia.security.classification.MarkingType	TYPE	= MarkingType.defineMarkingType(DeclassificationDateMarking.class, DeclassificationMarking.TYPE);

	/** Date formatter for year month day */
	public static final DateFormat YYYYMMDD =
		new SimpleDateFormat("yyyyMMdd");
	/** Date time zone for GMT */
	public static final TimeZone GMT = TimeZone.getTimeZone("GMT");

	/** The date constant for the year 2029, month 11, day 23. */
	public static final Date DATE_20291123;
	/** The date constant for the year 2032, month 01, day 08. */
	public static final Date DATE_20320108;
	/** The marking for the year 2029, month 11, day 23. */
	public static final DeclassificationDateMarking MARKING_20291123;
	/** The marking for the year 2032, month 01, day 08. */
	public static final DeclassificationDateMarking MARKING_20320108;

	private static MarkingParser	parser;

	protected Date	date;

	static {
		// The formatter must be switched to GMT before the constants below are parsed, so they
		// fall at midnight GMT and not in the local zone.
		YYYYMMDD.setTimeZone(GMT);
		try {
			DATE_20291123 = YYYYMMDD.parse("20291123");
			DATE_20320108 = YYYYMMDD.parse("20320108");
		} catch (ParseException pe) {
			// The constants are fixed literals, so a parse failure here means the class cannot
			// initialise at all.
			throw new InternalError(
				"Invalid date constant: " + pe.getMessage());
		}
		// Built only after both dates are assigned; each constructor formats its date with the GMT
		// formatter set above.
		MARKING_20291123 =
			new DeclassificationDateMarking(DATE_20291123);
		MARKING_20320108 =
			new DeclassificationDateMarking(DATE_20320108);

		// Set last, once the marking constants exist.
		parser = new Parser();
	}

	/**
	 * Constructs a new marking with the specified date.
	 * @param date Date of the declassification marking.
	 */
	public DeclassificationDateMarking(Date date) {
		super(TYPE, "");
		// SimpleDateFormat holds mutable state, and YYYYMMDD is shared, so every format or parse
		// of it locks on the instance; new uses must do the same.
		synchronized (YYYYMMDD) {
			this.title = YYYYMMDD.format(date);
		}
		this.date = date;
		this.abbreviation = null;
		this.portionMarking = null;
	}

	/**
	 * Constructs a new marking with date parsed from the specified date string.
	 * @param dateString String representation of the date.
	 * @throws InvalidClassificationException If invalid date string.
	 */
	public DeclassificationDateMarking(String dateString)
		throws InvalidClassificationException {

		super(TYPE, null);

		try {
			synchronized (YYYYMMDD) {
				// Lenient parsing may roll a bad day into a later month, e.g. "20290230" becomes 2
				// March 2029, so the title is re-formatted from the parsed date rather than copied
				// from the input.
				this.date = YYYYMMDD.parse(dateString);
				this.title = YYYYMMDD.format(this.date);
			}
		} catch (ParseException pe) {
			// The caller sees the original string, not the parse error.
			throw new UnknownMarkingException(dateString);
		}
	}

	/**
	 * Compares these declassification date markings to another according to the
	 * reverse ordering of the dates.   The later one is less than the sooner.
	 */
	public int compareTo(Object obj) {
		// Negated so that later dates sort first, e.g. 20320108 orders before 20291123;
		// Date.compareTo yields only -1, 0 or 1, so the negation cannot overflow.
		return -this.date.compareTo(((DeclassificationDateMarking) obj).date);
	}

	/**
	 * Returns whether these declassification date markings are equal to the other.
	 * If the other object is also a DeclassificationDateMarking and has the
	 * same date, equality is assumed.
	 * @param obj The object to compare against for equality.
	 * @return True if they are equal.   False if not.
	 */
	public boolean equals(Object obj) {
		// Only the date decides equality; title and other fields are ignored, and a null date on
		// this side always gives false.
		if ((obj == null) || (!(obj instanceof DeclassificationDateMarking)) || this.date == null) {
			return false;
		}

		return this.date.equals(
			((DeclassificationDateMarking) obj).date);
	}
	
	/** 
	 * Gets the date of this marking.
	 * @return The date of this marking.
	 */
	public Date getDate() {
		return date;
	}

	/**
	 * Gets the date of this marking formatted as yyyyMMdd.
	 * @return The date string of this marking.
	 */
	public String getDateString() {
		// The title holds the yyyyMMdd text set in the constructors.
		return super.getTitle();
	}

	/**
	 * @return The parser used for declassification date markings.
	 * @see DeclassificationDateMarking.Parser
	 */
	public static MarkingParser getParser() {
		return parser;
	}

	/**
	 * Gives a hash code for this Declassification Date marking.
	 * @return The hash code for this marking.
	 */
	public int hashCode() {
		// Hashes the date alone, to match equals.
		return date.hashCode();
	}

	/**
	 * Parses the string into a Declassification Date marking.
	 * 
	 * @param id Declassification date marking string to parse.
	 *
	 * @return the parsed Declassification Marking object.
	 *
	 * @throws InvalidClassificationException if the string is invalid.
	 * @see #parse(String, Classifiable, MarkingLoader, ParseOptions)
	 */
	public static DeclassificationMarking parse(String id)
		throws InvalidClassificationException {
		return parse(id, null, null, null);
	}

	/**
	 * Parses the string into a Declassification Date marking.
	 *
	 * @param id Declassification date marking string to parse.
	 * @param doc The Classifiable to which the resulting marking will
	 *            be added.   This provides the parser with context information
	 *            such as the existing classification of the document.  If null,
	 *            any context sensitive operations will be ignored.  Thus,
	 *            markings will be parsed independent of any existing classifications
	 *            of the document. 
	 * @param loader MarkingLoader to use.  If null, the default loader is used.
	 * @param parseOptions The options to use while parsing.
	 *
	 * @return the parsed declassification marking object.
	 *
	 * @throws InvalidClassificationException if the string is invalid.
	 */
	public static DeclassificationMarking parse(
		String id,
		Classifiable doc,
		MarkingLoader loader,
		ParseOptions parseOptions)
		throws InvalidClassificationException {

		// Uses whatever parser setParser last installed; the cast fails if that parser returns
		// something other than a DeclassificationMarking.
		return (DeclassificationMarking) parser.parse(
			id,
			doc,
			loader,
			parseOptions);
	}

	/**
	 * Sets the parser to use for DeclassificationDateMarking objects.   Setting
	 * the parser allows completely replacing or deriving many aspects of
	 * marking parsing.
	 *
	 * @param newParser The new parser to use for DeclassificationDateMarking marking objects.
	 * @see Parser
	 */
	public static void setParser(MarkingParser newParser) {
		// Affects every later static parse call on this class, including parse(String).
		parser = newParser;
	}
	
	/** 
	 * Application entry point to validate the class version.
	 * @param args To get the version, use "-version".
	 */
	public static void main(String[] args) {
		if ((args.length == 1) && args[0].equalsIgnoreCase("-version")) {
			System.out.println(DeclassificationDateMarking.class.getName() + " version \"" + classVersion + "\"");
		} else {
			System.out.println("Usage: java "+DeclassificationDateMarking.class.getName() + " -version");
		}
	}

	/**
	 * The parser used for parsing declassification date markings.   This parser
	 * ensures that declassification date markings are in the yyyyMMdd format.
	 */
	public static class Parser extends AbstractMarkingParser {
		public Markings parse(
			String id,
			Classifiable doc,
			MarkingLoader loader,
			ParseOptions parseOptions)
			throws InvalidClassificationException {

			// A null loader falls back to the default instance.
			if (loader == null) {
				loader = MarkingLoader.getInstance();
			}

			// Synonyms are resolved before trimming, unlike the base parser; badSpacing is set
			// when the raw or the trimmed text is not exactly 8 characters, e.g. " 20291123" (9
			// long) or "2029112".
			String mid = id;

			// Look up synonym
			mid = loader.resolveSynonym(mid);

			// Trim whitespace
			mid = mid.trim();

			// Record if there was unnecessary spacing
			boolean badSpacing =
				(mid.length() != 8) || (id.length() != 8);

			// Parse it
			DeclassificationDateMarking marking;

			// DateFormat.parse does not require the whole string to be consumed, so length is
			// checked separately after a successful parse.
			try {
				Date date;
				synchronized (YYYYMMDD) {
					date = YYYYMMDD.parse(mid);
				}

				// Cannot have more than 8 characters
				if (mid.length() > 8) {
					throw new UnknownMarkingException(
						id,
						"Not a valid declassification date marking: ",
						true); // dropCause
				}

				marking = new DeclassificationDateMarking(date);
			} catch (ParseException pe) {
				// Parse failures report the raw id as an unknown marking.
				throw new UnknownMarkingException(id);
			}

			if (parseOptions == null) {
				parseOptions = loader.getDefaultParseOptions();
			}
			// With validate-dates enabled, the trimmed input must equal the marking's string form
			// exactly.
			if (parseOptions.isEnabled("validate-dates") 
					&& mid.equals(marking.toString()) == false) {
				throw new MarkingFormatException(id, "validate-dates");
			}
			// Spacing is enforced only after the date itself has been accepted.
			enforceMatchSpacing(id, badSpacing, loader, parseOptions);

			return marking;
		}
	}
}
