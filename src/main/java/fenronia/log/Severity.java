package fenronia.log;

import java.util.HashMap;
import java.util.Iterator;

/**
 * The container for all log message severities.  This is basically a
 * giant enumeration; new severities can be added through
 * <CODE>install()</CODE>.
 */
public class Severity implements LogEventSeverity {
	///////////////////////////////////////////////////////////////////////////
	// Public Constants
	///////////////////////////////////////////////////////////////////////////
	
	/**
	 * The version of this class.
	 */
	public static final String classVersion = "5.0";

	/**
	 * The class UID, for purposes of compatibility.
	 */
	public static final long   serialVersionUID = 7094411590328172422L;

	/**
	 * The set of all valid values, keyed by description.  Must be created
	 * before the constants below, which register themselves here.
	 */
	protected static HashMap validValues = new HashMap();

	/**
	 * A severe problem.
	 */
	public static final Severity SEVERE    = new Severity( 9500, "SEVERE");

	/**
	 * Fair warning that something may not be right.
	 */
	public static final Severity WARNING   = new Severity( 7000, "WARNING");

	/**
	 * A friendly update on how your processing is coming along.
	 */
	public static final Severity INFO      = new Severity( 3000, "INFO");

	/**
	 * Logs messages that are pertinent to the configuration of the
	 * application.
	 */
	public static final Severity CONFIG    = new Severity( 1500, "CONFIG");

	/**
	 * Fine-grained tracing.
	 */
	public static final Severity FINE      = new Severity(  900, "FINE");

	/**
	 * Finer-grained tracing.
	 */
	public static final Severity FINER     = new Severity(  800, "FINER");

	/**
	 * The finest-grained tracing.
	 */
	public static final Severity FINEST    = new Severity(  700, "FINEST");

	/**
	 * The most severe level.
	 */
	public static final Severity FATAL     = new Severity(11000, "FATAL");

	/**
	 * A highly critical problem.
	 */
	public static final Severity CRITICAL  = new Severity(10000, "CRITICAL");

	/**
	 * Indicates an actual error that occurred in the application.
	 */
	public static final Severity ERROR     = new Severity( 9000, "ERROR");

	/**
	 * Warns that something has occurred a little bit out of the normal course.
	 */
	public static final Severity ALERT     = new Severity( 8000, "ALERT");

	/**
	 * A break from the monotonous stream of messages.
	 */
	public static final Severity IMPORTANT = new Severity( 6000, "IMPORTANT");

	/**
	 * A notable event.
	 */
	public static final Severity NOTICE    = new Severity( 5000, "NOTICE");

	/**
	 * Routine status information.
	 */
	public static final Severity STATUS    = new Severity( 4000, "STATUS");

	/**
	 * The default severity.  Currently {@link #INFO}.
	 */
	public static final Severity DEFAULT   = INFO;

	/**
	 * Verbose output.
	 */
	public static final Severity VERBOSE   = new Severity( 2000, "VERBOSE");

	/**
	 * Debugging output.
	 */
	public static final Severity DEBUG     = new Severity( 1000, "DEBUG");

	/**
	 * Indicates a method has been entered.
	 */
	public static final Severity ENTRY     = new Severity( 1001, "ENTRY");

	/**
	 * Indicates a method is about to exit.
	 */
	public static final Severity EXIT      = new Severity( 1002, "EXIT");

	/**
	 * Indicates a method or object is about to be called.
	 */
	public static final Severity CALL      = new Severity( 1003, "CALL");

	/**
	 * Indicates a method or object has just returned a value.
	 */
	public static final Severity RETURN    = new Severity( 1004, "RETURN");

	/**
	 * Indicates a method encountered an exception.
	 */
	public static final Severity EXCEPTION = new Severity( 1005, "EXCEPTION");

	/**
	 * The textual representation of this severity.
	 */
	protected String text;

	/**
	 * The value of this criticality.  Higher numbers are more critical.
	 */
	protected int value;

	///////////////////////////////////////////////////////////////////////////
	// Constructors
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Creates a severity with a text and value.
	 *
	 * @param value  the numeric criticality.
	 * @param text   the textual description of the criticality.
	 */
	private Severity(int value, String text) {
		// The table is keyed by text only. A later severity with the same text replaces the
		// earlier one there.
		super();
		this.value = value;
		this.text  = text;

		validValues.put(text, this);
	}

	///////////////////////////////////////////////////////////////////////////
	// Public Methods
	///////////////////////////////////////////////////////////////////////////

	/**
	 * <I>Compares</I> this object with the specified object for order.
	 * Returns a negative integer, zero, or a positive integer as this object
	 * is less than, equal to, or greater than the specified object.
	 *
	 * @return a negative integer, zero, or a positive integer as this object
	 *         is less than, equal to, or greater than the specified object.
	 */
	public int compareTo(Object obj) {
		// Any LogEventSeverity can be compared, and anything else throws ClassCastException. Only
		// the numeric values count, so the order of declaration in this class has no effect.
		LogEventSeverity other = (LogEventSeverity) obj;

		// Plain comparisons are used instead of subtraction, so the result stays right for values
		// near the int limits, where a difference could overflow.
		if (this.value > other.getValue()) {
			return(1);
		} else if (this.value < other.getValue()) {
			return(-1);
		} else {
			return(0);
		}
	}

	/**
	 * Compares the received object to this severity by value.
	 *
	 * @return <CODE>true</CODE> if the received object
	 *         is a <CODE>LogEventSeverity</CODE> with the same value;
	 *         <CODE>false</CODE> otherwise.
	 */
	public boolean equals(Object obj) {
		// Equality is by value, across implementations. ENTRY (1001) and DEBUG (1000) differ,
		// while any LogEventSeverity whose getValue() returns 3000 equals INFO.
		if ((obj != null) && (obj instanceof LogEventSeverity)) {
			return(this.value == ((LogEventSeverity) obj).getValue());
		} else {
			return(false);
		}
	}

	/**
	 * Same as {@link #valueOf(String)}.
	 */
	public static Severity fromString(String text) {
		return(Severity.valueOf(text));
	}

	/**
	 * Same as {@link #valueOf(int)}.
	 */
	public static Severity fromInt(int value) {
		return(Severity.valueOf(value));
	}

	/**
	 * Returns the description of this severity.
	 *
	 * @return the descriptive rendering of this enumeration object.
	 */
	public String getText() {
		return(text);
	}

	/**
	 * Returns the numeric value of this severity.
	 *
	 * @return the numeric value of this severity.
	 */
	public int getValue() {
		return(value);
	}

	/**
	 * Uses the numeric value as the hash code, consistent with
	 * <CODE>equals()</CODE>.
	 *
	 * @return the hash bucket to use.
	 */
	public int hashCode() {
		// install() can change a value, and with it the hash code. A Severity held as a key in a
		// hash-based collection must not be reinstalled with a new value afterwards. The lookup
		// table is keyed by text and is not affected.
		return(value);
	}

	/**
	 * Links a severity object to a severity number.  An existing severity
	 * with the same value or text is updated; otherwise a new one is
	 * registered.
	 *
	 * @param value  the numeric value used for comparisons.
         * @param text   the textual description of this severity.
	 */
	public static Severity install(int value, String text) {
		// A match by value wins over a match by text. For example, install(3000, "NORMAL") renames
		// INFO, and so DEFAULT, to "NORMAL", after which valueOf("INFO") returns null. Likewise,
		// install(9999, "ERROR") moves ERROR from 9000 to 9999.
		Severity severity = Severity.valueOf(value);
		if (severity == null) {
			severity = Severity.valueOf(text);
			if (severity == null) {
				severity = new Severity(value, text);
			} else {
				severity.setValue(value);
			}
		} else if (!severity.getText().equals(text) && (Severity.valueOf(text) == null)) {
			severity.setText(text);
		}

		return(severity);
	}

	/**
	 * Sets the text of this criticality and updates the lookup table.
	 *
	 * @param text   the description of the criticality.
	 */
	private void setText(String text) {
		// The old text is removed first, so it no longer resolves to this object.
		validValues.remove(this.text);
		this.text = text;
		validValues.put(text, this);
	}

	/**
	 * Sets the value of this criticality.
	 *
	 * @param value  the numeric criticality.
	 */
	private void setValue(int value) {
		// The table is keyed by text, so a change of value needs no table update.
		this.value = value;
	}

	/**
	 * Returns the textual description of this severity.
	 *
	 * @return the textual description of this severity.
	 */
	public String toString() {
		return(text);
	}

	/**
	 * Returns the severity with the specified value, or <CODE>null</CODE>
	 * if the value was not found.
	 */
	public static Severity valueOf(int value) {
		// This is a linear scan over every registered severity, and it returns null when none has
		// the value.
		Iterator it = validValues.keySet().iterator();
		Severity severity;

		while (it.hasNext()) {
			severity = (Severity) validValues.get(it.next());
			if (severity.value == value) {
				return(severity);
			}
		}

		return(null);
	}

	/**
	 * Returns the severity with the specified text description.
	 *
	 * @param text   the textual description of the criticality.
	 *
	 * @return the severity matching <i>text</i>, or <CODE>null</CODE> if
	 *         <i>text</i> was not found.
	 */
	public static Severity valueOf(String text) {
		// The match is exact and case-sensitive, so "info" and null both return null.
		return((Severity) validValues.get(text));
	}

	/**
	 * Prints the class version when run with <CODE>-version</CODE>.
	 */
	public static void main(String[] args) {
		if ((args.length == 1) && args[0].equalsIgnoreCase("-version")) {
			System.out.println(Severity.class.getName() +
				" version \"" + classVersion + "\"");
		} else {
			System.out.println("Usage: java " + Severity.class.getName() +
				" -version");
		}

	} // end main()
	
}
