package fenronia.log;

import java.io.Serializable;

/**
 * A filter that specifies whether or not <CODE>LogEvent</CODE>s will
 * be forwarded to <CODE>LogEventListener</CODE>s.  They can base this
 * on any criteria desired.
 */
public interface LogEventFilter extends Serializable {
	///////////////////////////////////////////////////////////////////////////
	// Public Constants
	///////////////////////////////////////////////////////////////////////////

	/**
	 * A filter that accepts all events.
	 */
	public static final LogEventFilter ALL = new AbsoluteLogEventFilter(true);

	/**
	 * The version of this interface.
	 */
	public static final String classVersion = "2.2";

	/**
	 * The class UID for this interface, for purposes of compatibility.
	 */
	public static final long   serialVersionUID = -3189712377740015944L;

	/**
	 * A filter that never accepts any events.
	 */
	public static final LogEventFilter NONE = new AbsoluteLogEventFilter(false);

	///////////////////////////////////////////////////////////////////////////
	// Public Methods
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Determines if the given event should be forwarded.
	 *
	 * @param event  the log event to pass up to the listener if necessary.
	 *
	 * @return <CODE>true</CODE> if the event should be passed up to the
	 *         listener, <CODE>false</CODE> otherwise.
	 */
	public boolean passes(Loggable event);

	///////////////////////////////////////////////////////////////////////////
	// Inner Class Definitions
	///////////////////////////////////////////////////////////////////////////

	/**
	 * A filter that always returns the same result, regardless of the event.
	 */
	class AbsoluteLogEventFilter implements LogEventFilter {
		///////////////////////////////////////////////////////////////////////
		// Protected Variables
		///////////////////////////////////////////////////////////////////////
	
		/**
		 * The boolean to return when <CODE>passes()</CODE> is called.
		 */
		boolean passes;

		///////////////////////////////////////////////////////////////////////
		// Constructors
		///////////////////////////////////////////////////////////////////////
	
		/**
		 * Just sets a boolean.
		 *
		 * @param passes <CODE>true</CODE> if calls to 
                 *               <CODE>passes()</CODE> should all return
		 *               <CODE>true</CODE>; <CODE>false</CODE> to always
                 *               return <CODE>false</CODE>.
		 */
		public AbsoluteLogEventFilter(boolean passes) {
			// ALL and NONE are the only instances made here. Serialization is default, so a
			// deserialized copy is a new object: tell ALL and NONE apart by what passes() returns,
			// not by ==.
			super();
			this.passes = passes;
		}

		///////////////////////////////////////////////////////////////////////
		// Public Methods
		///////////////////////////////////////////////////////////////////////
	
		/**
		 * Always returns the same result.
		 *
		 * @param event  the log event to pass up to the listener if necessary.
		 *
		 * @return <CODE>true</CODE> if the event should be passed up to the
		 *         listener, <CODE>false</CODE> otherwise.
		 */
		public boolean passes(Loggable event) {
			// The event is never examined, so any argument, even null, gets the same answer. That
			// is why one instance of each can be shared by every listener.
			return(passes);
		}
	}
}
