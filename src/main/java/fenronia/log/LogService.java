package fenronia.log;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The fenroNia logging service.
 */
public class LogService implements LogEventSource {
	///////////////////////////////////////////////////////////////////////////
	// Public Constants
	///////////////////////////////////////////////////////////////////////////

	/**
	 * The version of this class.
	 */
	public static final String classVersion = "3.0";

	///////////////////////////////////////////////////////////////////////////
	// Protected Variables
	///////////////////////////////////////////////////////////////////////////

	/**
	 * The listeners for all log events.
	 */
	protected Vector listeners = new Vector();

	/**
	 * The filter each listener subscribed with.
	 */
	protected Hashtable filters;

	///////////////////////////////////////////////////////////////////////////
	// Constructors
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Creates a new log service.
	 */
	public LogService() {
		super();
		// This table holds the filter for each listener, keyed by the listener itself.
		filters = new Hashtable();
	}

	///////////////////////////////////////////////////////////////////////////
	// Public Methods
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Specifies that the given listener wants all messages.
	 *
	 * @param listener  the listener to add.
	 */
	public void addLogEventListener(LogEventListener listener) {
		addLogEventListener(listener, null);
	}
	
	/**
	 * Specifies that the given listener wants to listen to log events
	 * that pass the given filter.
	 *
	 * @param listener  the listener to add.
	 * @param filter    the filter to apply to all log events passed up to 
	 *                  this listener.
	 */
	public void addLogEventListener(LogEventListener listener,
		LogEventFilter filter)
	{
		if (listener != null) {
			if (filter == null) {
				filter = LogEventFilter.ALL;
			}
			// Registering a listener again replaces its filter and keeps its place in the list. A
			// null filter has already been turned into LogEventFilter.ALL above.
			filters.put(listener, filter);

			// The list check uses equals(), the same test the Hashtable uses for the filter key,
			// so a listener never appears twice.
			if (!listeners.contains(listener)) {
				listeners.addElement(listener);
			}
		} else {
			// A null listener is rejected here, before it reaches the Hashtable.
			throw new IllegalArgumentException(
				"LogEventListener cannot be null!");
		}
	}

	/**
	 * Returns the filter for the given listener.
	 *
	 * @param listener  the registered listener whose filter is to be returned.
	 *
	 * @return the filter for the listener, or <CODE>null</CODE> if the 
         *         listener hasn't been registered.
	 */
	public LogEventFilter getFilter(LogEventListener listener) {
		// This returns null for a listener that was never registered or has been removed.
		return((LogEventFilter) filters.get(listener));
	}

	/**
	 * Logs an event to every registered listener whose filter passes it.
	 *
	 * @param event  the event being sent to all LogEventListeners.
	 */
	public void log(Loggable event) {
		Enumeration e;
		LogEventListener listener;
		LogEventFilter filter;

		// If somebody calls removeLogEventListener() while we're running, we
		// don't want to throw a ConcurrentModificationException

		Vector v = (Vector) listeners.clone();
		e = v.elements();
		while (e.hasMoreElements()) {
			listener = (LogEventListener) e.nextElement();
			filter = (LogEventFilter) filters.get(listener);
			// A listener removed since the copy was taken has no filter
			if (filter != null && filter.passes(event)) {
				// If a listener throws, the exception leaves log(), and the listeners after it in
				// the copy are not called for this event.
				listener.handleLogEvent(event);
			}
		}
	}

	/**
	 * Removes the given listener from this service's set.  If it is not
	 * found, no action is taken.
	 *
	 * @param listener  the consumer that no longer wants notifies.
	 */
	public void removeLogEventListener(LogEventListener listener) {
		// Removing a listener that is not registered changes neither collection.
		listeners.removeElement(listener);
		filters.remove(listener);
	}

	/**
	 * Prints the class version when run with <CODE>-version</CODE>.
	 */
	public static void main(String[] args) {
		if ((args.length == 1) && args[0].equalsIgnoreCase("-version")) {
			System.out.println(LogService.class.getName() +
				" version \"" + classVersion + "\"");
		} else {
			System.out.println("Usage: java " + LogService.class.getName() +
				" -version");
		}

	} // end main()

}
