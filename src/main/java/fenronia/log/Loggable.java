package fenronia.log;

import java.io.Serializable;
import java.util.Date;

/**
 * Anything that can be sent to a <CODE>LogService</CODE>.
 */
public interface Loggable extends Serializable {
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
	public static final long   serialVersionUID = -3145090660428500560L;

	///////////////////////////////////////////////////////////////////////////
	// Public Methods
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Returns the log message.
	 *
	 * @return the text of the log message.
	 */
	public String getMessage();

	/**
	 * Returns the message's criticality level.
	 *
	 * @return the criticality level of the log message.
	 */
	public LogEventSeverity getSeverity();
	
	/**
	 * Returns the source of the message.
	 *
	 * @return the source(name) of the log message.
	 */
	public Object getSource();

	/**
	 * Returns the time at which the log message occurred.
	 *
	 * @return the time at which the log message occurred.
	 */
	public Date getTime();
}
