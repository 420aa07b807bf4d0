package fenronia.log;

import java.io.Serializable;

/**
 * Anybody who receives log events.
 */
public interface LogEventListener extends Serializable {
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
	public static final long   serialVersionUID = -2822817406146269625L;

	///////////////////////////////////////////////////////////////////////////
	// Public Methods
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Handles a log event.
	 *
	 * @param event the Loggable message to be handled.
	 */
	public void handleLogEvent(Loggable event);
}
