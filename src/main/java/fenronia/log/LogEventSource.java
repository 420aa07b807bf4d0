package fenronia.log;

/**
 * Persons, places and things who generate log events.
 */
public interface LogEventSource {
	///////////////////////////////////////////////////////////////////////////
	// Public Constants
	///////////////////////////////////////////////////////////////////////////

	/**
	 * The version of this interface.
	 */
	public static final String classVersion = "2.2";

	///////////////////////////////////////////////////////////////////////////
	// Public Methods
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Specifies that all log events should be passed up to the given
	 * LogEventListener.
	 *
	 * @param listener  the listener to be added.
	 */
	public void addLogEventListener(LogEventListener listener);

	/**
	 * Specifies that the given filter should be applied to all log events
	 * passed up to the given LogEventListener.
	 *
	 * @param listener  the listener to be added.
	 * @param filter    the filter to apply to all log events passed
	 *                  up to this listener.
	 */
	public void addLogEventListener(LogEventListener listener, LogEventFilter filter);

	/**
	 * Logs an event.
	 *
	 * @param event  the event being sent to all LogEventListeners.
	 */
	public void log(Loggable event);

	/**
	 * Removes the specific listener from all internal indices and lists.
	 * 
	 * @param listener  the listener to be removed.
	 */
	public void removeLogEventListener(LogEventListener listener);
}
