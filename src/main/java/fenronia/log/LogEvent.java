package fenronia.log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * A single event being logged.
 */
public class LogEvent implements Loggable {
	///////////////////////////////////////////////////////////////////////////
	// Public Constants
	///////////////////////////////////////////////////////////////////////////

	/**
	 * The version of this class.
	 */
	public static final String classVersion = "3.0";

	/**
	 * The class UID, for purposes of compatibility.
	 */
	public static final long   serialVersionUID = 8333433863293024978L;

	///////////////////////////////////////////////////////////////////////////
	// Protected Constants
	///////////////////////////////////////////////////////////////////////////

	/**
	 * The format used for each log event time, always in GMT.
	 */
	protected static final SimpleDateFormat TIME_FORMATTER;

	static {
		// The pattern gives an eight-digit year, month and day, then a 24-hour time with
		// milliseconds, then the zone name. The zone name prints as "GMT" because of the next
		// line.
		TIME_FORMATTER = new SimpleDateFormat("yyyyMMdd HH:mm:ss.SSS z");
		// Fixing the zone makes every stamped time independent of the host's default time zone.
		TIME_FORMATTER.setTimeZone(TimeZone.getTimeZone("GMT"));
	}


	///////////////////////////////////////////////////////////////////////////
	// Protected Variables
	///////////////////////////////////////////////////////////////////////////

	/**
	 * The message being logged.
	 */
	protected String message;

	/**
	 * The severity of the message.
	 */
	protected LogEventSeverity severity;

	/**
	 * The source of the message.
	 */
	protected Object source;

	/**
	 * The time that the event occurred.
	 */
	protected Date time;


	///////////////////////////////////////////////////////////////////////////
	// Constructors
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Creates a log event with an empty message.
	 */
	public LogEvent() {
		// This event has an empty message, the default severity and no source, and it is stamped
		// with the time it was constructed.
		this("", Severity.DEFAULT, null, new Date());
	}

	/**
	 * Creates a log event with only a message.  The severity will be the
	 * default and the source will be unspecified.
	 *
	 * @param message the log message.
	 */
	public LogEvent(String message) {
		this(message, Severity.DEFAULT, null, new Date());
	}

	/**
	 * Creates a log event with only a message and severity.  The source will
	 * be unspecified.  The current time will be used as the time of the event.
	 *
	 * @param message  the log message.
	 * @param severity the severity of the message.
	 */
	public LogEvent(String message, LogEventSeverity severity) {
		this(message, severity, null, new Date());
	}

	/**
	 * Creates a log event with a message, severity and source.  The current
	 * time will be used as the time of the event.
	 *
	 * @param message  the log message.
	 * @param severity the severity of the message.
	 * @param source   the source of the log event.
	 */
	public LogEvent(String message, LogEventSeverity severity, Object source) {
		this(message, severity, source, new Date());
	}


	/**
	 * Creates a log event.  A <CODE>null</CODE> severity is replaced by the
	 * default severity.
	 *
	 * @param message  the message to log.
	 * @param severity the severity of the message.
	 * @param source   the source of the message.
	 * @param time     the time of the message.
	 */
	public LogEvent(String message, LogEventSeverity severity, 
                        Object source, Date time)
	{
		super();
		this.message  = message;
		// Only this constructor replaces a null severity with the default; setSeverity() stores
		// whatever it is given.
		this.severity = (severity == null) ? Severity.DEFAULT : severity;
		this.source   = source;
		// This keeps the same Date object the caller passed, not a copy, so later changes to that
		// Date show up here.
		this.time     = time;
	}

	///////////////////////////////////////////////////////////////////////////
	// Public Methods
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Returns the log message.
	 */
	public String getMessage() {
		return(message);
	}

	/**
	 * Returns the message severity.
	 */
	public LogEventSeverity getSeverity() {
		return(severity);
	}

	/**
	 * Returns the source of the message.
	 * @return the source of the message.
	 */
	public Object getSource() {
		return(source);
	}

	/**
	 * Returns the time that the log event occurred.
	 */
	public Date getTime() {
		return(time);
	}

	/**
	 * Changes the log message.
	 *
	 * @param message the new log message.
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Changes the message severity.
	 *
	 * @param severity the new severity.
	 */
	public void setSeverity(LogEventSeverity severity) {
		this.severity = severity;
	}

	/**
	 * Changes the log source.
	 *
	 * @param source the new log source.
	 */
	public void setSource(Object source) {
		this.source = source;
	}

	/**
	 * Changes the log message time.
	 *
	 * @param time the new log message time.
	 */
	public void setTime(Date time) {
		this.time = time;
	}

	/**
	 * Returns a String representation of this object.
	 */
	public String toString() {
		// The layout is "time - source - severity - message". With no source and the default
		// severity, a line reads "<time> - null - INFO - hello", because StringBuffer appends null
		// as the text "null".
		StringBuffer output = new StringBuffer();
		
		// time - source - severity - message
		synchronized (TIME_FORMATTER) {
			output.append(TIME_FORMATTER.format(time));
		}
		output.append(" - ");
		output.append(source);
		output.append(" - ");
		output.append(severity);
		output.append(" - ");
		output.append(message);

		return(output.toString());
	}

	/**
	 * Prints the class version when run with <CODE>-version</CODE>.
	 */
	public static void main(String[] args) {
		// The version prints only for a single argument equal to "-version" in any letter case.
		// Anything else prints the usage line.
		if ((args.length == 1) && args[0].equalsIgnoreCase("-version")) {
			System.out.println(LogEvent.class.getName() +
				" version \"" + classVersion + "\"");
		} else {
			System.out.println("Usage: java " + LogEvent.class.getName() +
				" -version");
		}

	} // end main()

}
