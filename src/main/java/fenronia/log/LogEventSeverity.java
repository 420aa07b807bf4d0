package fenronia.log;

import java.io.Serializable;

/**
 * The severity of a log message.  Used like an enumeration.
 */
public interface LogEventSeverity extends Comparable, Serializable {
	///////////////////////////////////////////////////////////////////////////
	// Public Constants
	///////////////////////////////////////////////////////////////////////////

	/**
	 * The version of this interface.
	 */
	public static final String classVersion = "2.2";

	/**
	 * The class UID for this interface, for purposes of compatibility.
	 */
	public static final long   serialVersionUID = 30632268741069111L;

	///////////////////////////////////////////////////////////////////////////
	// Public Methods
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Returns the numeric value of this severity.  High values are
	 * more severe than low numbers.
	 *
	 * @return the log message severity.
	 */
	public int getValue();
}
