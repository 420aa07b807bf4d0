package fenronia.log;

import java.io.PrintWriter;
import java.io.Writer;
import java.util.Date;

import fenronia.util.ByteUtils;

/**
 * A <CODE>LogWriter</CODE> formats text the same way it would be sent to
 * a <CODE>PrintWriter</CODE>.  Each completed line, and any text pending
 * when the severity changes or <CODE>flush()</CODE> is called, is sent to
 * the log service as one log event.
 */
public class LogWriter extends Writer implements LogEventSource {
	///////////////////////////////////////////////////////////////////////////
	// Public Constants
	///////////////////////////////////////////////////////////////////////////

	/**
	 * The version of this class.
	 */
	public static final String classVersion = "4.1";

	///////////////////////////////////////////////////////////////////////////
	// Protected Constants
	///////////////////////////////////////////////////////////////////////////

	/**
	 * The character that separates lines.
	 */
	protected static final char LINE_TERMINATOR = '\n';

	///////////////////////////////////////////////////////////////////////////
	// Protected Variables
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Each thread has its own text buffer.
	 */
	protected static ThreadLocal bufferCache = new ThreadLocal();

	/**
	 * The service to invoke.
	 */
	protected LogService logService;

	/**
	 * The print writer that formats output and hands it all to me.
	 */
	protected PrintWriter printer;

	/**
	 * The severity of any lines passed in to <CODE>write()</CODE>.
	 */
	protected LogEventSeverity severity = Severity.INFO;

	/**
	 * The name that identifies the source of the messages within
	 * this <CODE>LogWriter</CODE>.
	 */
	protected Object sourceName;

	///////////////////////////////////////////////////////////////////////////
	// Constructors
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Creates a <CODE>LogWriter</CODE> that sends all messages to the
	 * default <CODE>LogService</CODE> without a source name.
	 */
	public LogWriter() {
		this(Log.getDefaultLogService(), null);
	}

	/**
	 * Creates a <CODE>LogWriter</CODE> that sends all messages to the
	 * specified <CODE>LogService</CODE> without a source name.
	 */
	public LogWriter(LogService service) {
		this(service, null);
	}

	/**
	 * Creates a <CODE>LogWriter</CODE> that sends all messages to the
	 * specified <CODE>LogService</CODE> and identifies the given name
	 * as the source.  A <CODE>null</CODE> service means the default one.
	 */
	public LogWriter(LogService service, Object name) {
		super();
		if (service == null) {
			logService = Log.getDefaultLogService();
		} else {
			logService = service;
		}

		setSourceName(name);

		// The PrintWriter writes straight back into this Writer. Every print or println therefore
		// ends up in write(int), one character at a time.
		printer = new PrintWriter(this);

		// Each thread reuses a single buffer.

		Object buffer = bufferCache.get();
		// Only the thread that constructs this writer gets a buffer here. Other threads get theirs
		// lazily from getBuffer().
		if (buffer == null) {
			bufferCache.set(new StringBuffer());
		}
	}

	/**
	 * Creates a <CODE>LogWriter</CODE> that sends all messages to the
	 * default <CODE>LogService</CODE> and identifies the given name
	 * as the source.
	 */
	public LogWriter(Object name) {
		this(null, name);
	}
	
	///////////////////////////////////////////////////////////////////////////
	// Public Methods
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Specifies that all log events should be passed up to the given
	 * LogEventListener.
	 *
	 * @param listener  the listener to be added.
	 */
	public void addLogEventListener(LogEventListener listener) {
		logService.addLogEventListener(listener);
	}

	/**
	 * Specifies that the given filter should be applied to all log events
	 * passed up to the given LogEventListener.
	 *
	 * @param listener  the listener to be added.
	 * @param filter    the filter to apply to all log events passed
	 *                  up to this listener.
	 */
	public void addLogEventListener(LogEventListener listener, LogEventFilter filter) {
		logService.addLogEventListener(listener, filter);
	}

	/**
	 * This method is not implemented.
	 */
	public void close() {
		// This always throws, so a LogWriter cannot be used anywhere it must be closed.
		throw new UnsupportedOperationException("close() method not" +
			" supported by " + getClass().getName());
	}

	/**
	 * Sends a hex dump of an entire byte array.
	 *
	 * @param bytes  the byte array.
	 */
	public void dump(byte[] bytes) {
		dump(bytes, 0, bytes.length);
	}

	/**
	 * Sends a hex dump of a specified byte range.
	 *
	 * @param bytes   the byte array.
	 * @param start   the beginning index.
	 * @param length  the number of bytes to dump.
	 */
	public void dump(byte[] bytes, int start, int length) {
		println(ByteUtils.dumpHex(bytes, start, length));
	}

	/**
	 * Sends the text buffered for this thread, if any, to the logging
	 * service as one event and clears the buffer.
	 */
	public void flush() {
		// An empty buffer sends nothing, so two flushes in a row emit at most one event.
		if (getBuffer().length() > 0) {
			// A new LogEvent object is filled in and sent on every flush, so concurrent flushes
			// and listeners that keep the reference do not see each other's contents.
			LogEvent event = new LogEvent();
			event.setMessage(getBuffer().toString());
			event.setSeverity(severity);
			event.setSource(sourceName);
			event.setTime(new Date());

			logService.log(event);

			// The buffer is cleared only after log() returns. If a listener throws, the text stays
			// buffered and goes out again with the next flush.
			getBuffer().setLength(0);
		}
	}

	/**
	 * Returns the text buffer for this thread.
	 */
	protected StringBuffer getBuffer() {
		// The buffer belongs to the thread, not to this writer. Two LogWriters used by one thread
		// append to the same StringBuffer, and whichever flushes sends the combined text with its
		// own severity and source.
		Object buffer = bufferCache.get();
		if (buffer == null) {
			bufferCache.set(new StringBuffer());
		}

		return((StringBuffer) bufferCache.get());
	}

	/**
	 * Returns the service to whom log messages are being sent.
	 */
	public LogService getLogService() {
		return(logService);
	}

	/**
	 * Returns the message severity.
	 */
	public LogEventSeverity getSeverity() {
		return(severity);
	}

	/**
	 * Returns the name used as the source of the messages.
	 */
	public Object getSourceName() {
		return(sourceName);
	}

	/**
	 * Passes the log event right through to the LogService.
	 *
	 * @param event  the event to be logged.
	 */
	public void log(Loggable event) {
		logService.log(event);
	}

	/**
	 * Writes text to the log without ending the line.  This method simply
	 * delegates to the <CODE>PrintWriter</CODE> object.
	 */
	public void print(String text) {
		printer.print(text);
	}

	/**
	 * Prints an empty line to the log.
	 */
	public void println() {
		printer.println();
	}

	/**
	 * Prints a line of text to the log service.
	 *
	 * @param text  the text to log.
	 */
	public void println(String text) {
		printer.println(text);
	}

	/**
	 * Prints a line of text to the log service with a temporary 
         * severity.
	 *
	 * @param text     the text to be logged.
	 * @param severity the criticality of the text.
	 */
	public void println(String text, LogEventSeverity severity) {
		LogEventSeverity origSeverity = this.severity;
		// Changing the severity flushes any partial line first. For example, print("a") followed
		// by println("b", WARNING) sends "a" at INFO and "b" plus the line separator at WARNING.
		// The restore afterwards finds an empty buffer and sends nothing.
		setSeverity(severity);
		printer.println(text);
		setSeverity(origSeverity);
	}

	/**
	 * Prints a stack trace to the logging service using the current 
         * severity.
	 *
	 * @param exception the exception to print.
	 */
	public void printStackTrace(Throwable exception) {
		printStackTrace(exception, severity);
	}

	/**
	 * Prints a stack trace to the logging service with a temporary 
         * severity.
	 *
	 * @param exception the exception to print.
	 * @param severity the criticality of the text.
	 */
	public void printStackTrace(Throwable exception, LogEventSeverity severity) {
		LogEventSeverity origSeverity = this.severity;
		setSeverity(severity);
		// Every line of the trace ends with a line separator, so each line becomes its own event
		// at the given severity.
		exception.printStackTrace(printer);
		setSeverity(origSeverity);
	}

	/**
	 * Removes the given listener from the log service.
	 *
	 * @param listener  the listener to be removed.
	 */
	public void removeLogEventListener(LogEventListener listener) {
		logService.removeLogEventListener(listener);
	}

	/**
	 * Changes the message severity for this <CODE>LogWriter</CODE>.
	 * Whenever the severity changes, the buffer is automatically flushed.
	 *
	 * @param severity  the new severity for this log.
	 */
	public void setSeverity(LogEventSeverity severity) {
		// This is an identity test. Passing the same object does nothing, while a different object
		// with an equal value still flushes.
		if (this.severity != severity) {
			flush();  // pending text keeps the severity it was written with
			this.severity = severity;
		}
	}

	/**
	 * Sets the name used as the source of the messages.
	 *
	 * @param name  the source name.
	 */
	public void setSourceName(Object name) {
		sourceName = name;
	}

	/**
	 * Writes a character to the text buffer held by the current thread.
	 *
	 * @param oneChar  the character to write to the buffer.
	 */
	public void write(int oneChar) {
		getBuffer().append((char) oneChar);
		// The terminator is appended before the flush, so each message ends with it. For example,
		// println("abc") sends "abc\n" where the line separator is "\n"; with a "\r\n" separator,
		// the "\r" stays in the message too.
		if (oneChar == LINE_TERMINATOR) {
			flush();
		}
	}

	/**
	 * Copies data from the given array into the buffer for the current
	 * thread.
	 *
	 * @param charArray  the array from which data is copied.
	 * @param offset     the offset at which the data will be copied from
	 *                   within this array.
	 * @param length     the number of array elements to copy.
	 */
	public void write(char[] charArray, int offset, int length) {
		// Characters go through write(int) one by one, so a '\n' inside the array splits events.
		// For example, "a\nb" sends "a\n" and leaves "b" buffered.
		for (int i = 0; i < length; i++) {
			write(charArray[offset + i]);
		}
	}

	/**
	 * Prints the class version when run with <CODE>-version</CODE>.
	 */
	public static void main(String[] args) {
		if ((args.length == 1) && args[0].equalsIgnoreCase("-version")) {
			System.out.println(LogWriter.class.getName() +
				" version \"" + classVersion + "\"");
		} else {
			System.out.println("Usage: java " + LogWriter.class.getName() +
				" -version");
		}

	} // end main()

}
