package fenronia.log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Allows readers to specify a log file.  In the case of errors (either while
 * the file is open or trying to open it), events may be written to
 * System.out, depending on the error action.
 *
 * This class will not throw any exceptions when handling errors, but unless
 * errors are ignored it will print a message and the exception to
 * System.err when it has trouble writing to the file.
 *
 * Users of this class may also change the log file to a new one while logging
 * is already occurring.
 *
 * <P>Note: If you need further customization of the output from this log,
 * simply create a subclass of this one, and override
 * the <CODE>writeEvent()</CODE> method.</P>
 */
public class LogFile extends AbstractLog {
	///////////////////////////////////////////////////////////////////////////
	// Public Constants
	///////////////////////////////////////////////////////////////////////////

	/**
	 * The version of this class.
	 */
	public static final String classVersion = "4.0.2";

	/**
	 * The class UID, for purposes of compatibility.
	 */
	public static final long   serialVersionUID = 441289694219121526L;

	/**
	 * If the log file was being used, all errors that occur and affect the file
	 * should be ignored.
	 */
	public static final int ERROR_ACTION_IGNORE  = 0;

	/**
	 * If the log file was being used, all errors that occur and affect the file
	 * should be echoed to the console.
	 */
	public static final int ERROR_ACTION_CONSOLE = 1;

	/**
	 * If the log file was being used, all errors that occur and affect the file
	 * should be handled by closing the file, then re-opening it on the next
	 * write.
	 */
	public static final int ERROR_ACTION_REOPEN  = 2;

	///////////////////////////////////////////////////////////////////////////
	// Protected Variables
	///////////////////////////////////////////////////////////////////////////
 
	/**
	 * A flag as to how the file should be handled if any error occurs that
	 * affects the file.
	 */
	protected int errorAction = ERROR_ACTION_REOPEN;    

	/**
	 * The path of the currently open log file.
	 */
	protected File file;

	/**
	 * A flag determining if the file is open.
	 */
	protected boolean fileIsOpen;

	/**
	 * A flag as to whether or not the class should log "open log file"
	 * and "close log file" messages.
	 */
	protected boolean logFileActivity = true;

	/**
	 * The object we use to write the text.
	 */
	protected BufferedWriter writer;

	///////////////////////////////////////////////////////////////////////////
	// Constructors
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Creates a log file that listens to the default log service and
	 * accepts all events.
	 */
	public LogFile() {
		this(Log.getDefaultLogService(), null);
	}

	/**
	 * Creates a log file that listens to the given source and accepts all
	 * events.
	 *
         * @param service the service to which this object will subscribe.
	 */
	public LogFile(LogEventSource service) {
		this(service, null);
	}

	/**
	 * Creates a log file that listens to the default log service.
	 *
	 * @param filter   the filter to apply to all log events passed
	 *                 up to this listener.
	 */
	public LogFile(LogEventFilter filter) {
		this(Log.getDefaultLogService(), filter);
	}

	/**
	 * Creates a log file that listens to the given source.
	 *
	 * @param service  the service to which this object will subscribe.
	 * @param filter   the filter to apply to all log events passed
	 *                 up to this listener.
	 */
	public LogFile(LogEventSource service, LogEventFilter filter) {
		super(service, filter);
		// Nothing is opened here. Until open() succeeds, file stays null and writeEvent() sends
		// every event to System.out.
		fileIsOpen = false;
	}

	///////////////////////////////////////////////////////////////////////////
	// Public Methods
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Closes the log file.
	 */
	public synchronized void close() {
		if (fileIsOpen) {
			try {
				if (logFileActivity) {
					// This is written while the file is still marked open, so the message lands in
					// the file being closed.
					writeEvent("Log file closed");
				}
				writer.close();  // this also flushes me

			} catch (IOException ioe) {
				// The flag is cleared before handleError() so that it does not try to close the
				// writer a second time.
				fileIsOpen = false;
				handleError("Error closing log file: ", ioe);
			}
			fileIsOpen = false;
		}
	}

	/**
	 * Returns the open file object.
	 *
	 * @return the output file.
	 */
	public synchronized File getFile() {
		return(file);
	}

	/**
	 * Returns the current logFileActivity status.
	 */
	public boolean getLogFileActivity() {
		return(logFileActivity);
	}

	/**
	 * Performs the appropriate action for the error.
	 *
	 * @param message  the message describing what you were trying to do.
	 * @param e        the error that occurred.
	 */
	protected synchronized void handleError(String message, IOException e) {
		// Every action except IGNORE reports to System.err.
		if (errorAction != ERROR_ACTION_IGNORE) {
			System.err.println(message);
			System.err.println(e);
			System.err.println();
		}

		// Under CONSOLE and REOPEN the writer is closed and the file is marked closed. Under
		// IGNORE the file stays marked open, and later writes keep using the same writer.
		if (fileIsOpen && (errorAction != ERROR_ACTION_IGNORE)) {
			try {
				if (writer != null) {
					writer.close();
				}
			} catch (IOException ioe) {}
			fileIsOpen = false;
		}
	}

	/**
	 * Handles a single log event.
	 *
	 * @param event the event to be logged.
	 */
	public void handleLogEvent(Loggable event) {
		// This method is not synchronized; writeEvent() holds the lock for each event.
		writeEvent(event);
	}

	/**
	 * Returns the open state of the log file.
	 *
	 * @return <CODE>true</CODE> if the log file is currently open,
	 *         <CODE>false</CODE> otherwise.
	 */
	public synchronized boolean isOpen() {
		return(fileIsOpen);
	}

	/**
	 * Closes the old log file, if any, and opens the given one for appending.
	 *
	 * @return <CODE>true</CODE> if the log file is open afterwards.
	 */
	public synchronized boolean open(File newFile) {
		// Asking for the file that is already open returns at once and writes no activity
		// messages.
		if (fileIsOpen && newFile.equals(file)) {
			return(true);  // they already have the same log file open
		}

		// This is set before the old file is closed, so the change message can name the new file
		// while still being written into the old one.
		file = newFile;

		if (fileIsOpen) {
			try {
				if (logFileActivity) {
					writer.newLine();
					writeEvent("Log file changed to: " + file);
				}
				writer.flush();
				close();
			} catch (IOException e) {
				handleError("Could not write to log file:", e);
				close();
			}
		}

		try {
			// Ensure that the file path exists.

			File parent = new File(new File(newFile.getAbsolutePath()).getParent());
			if (!parent.exists()) {
				if (!parent.mkdirs()) {
					throw new IOException("Could not make directory: " + parent.getPath());
				}
			}

			// Passing true opens the file in append mode, so earlier contents are kept.
			FileOutputStream fos = new FileOutputStream(newFile.getPath(), true);
			OutputStreamWriter osw = new OutputStreamWriter(fos);
			writer = new BufferedWriter(osw);

			// The file is marked open before the first write, so the "opened" message goes to the
			// file and not to System.out.
			fileIsOpen = true;

			// The blank line separates sessions in the appended file. It is written even when
			// activity messages are turned off.
			writer.newLine();
			if (logFileActivity) {
				writeEvent("Log file opened");
			}

		} catch (IOException e) {
			handleError("Could not open log file: ", e);
		}

		return(fileIsOpen);
	}

	/**
	 * Opens a new log file.
	 *
	 * @param filename  the name of the new log file.
	 *
	 * @see #open(File newFile)
	 */
	public synchronized boolean open(String filename) {
		return(open(new File(filename)));
	}
	
	/**
	 * Specify the handling when errors occur which prevent write access to
	 * the log file.  This should be one of the <CODE>ERROR_ACTION</CODE>
	 * constants.
	 *
	 * @param errorAction  value for what action should be taken when an error
	 *                     occurs which prevent write access to the log file.
	 *
	 * @see #ERROR_ACTION_CONSOLE
	 * @see #ERROR_ACTION_IGNORE
	 * @see #ERROR_ACTION_REOPEN
	 */
	public void setErrorAction(int errorAction) {
		this.errorAction = errorAction;
	}

	/**
	 * Specifies if the <CODE>LogFile</CODE> should write its own activity
	 * messages, such as "Log file opened" and "Log file closed".
	 *
	 * @param logFileActivity <CODE>true</CODE> if the log should write these
	 *                        messages; <CODE>false</CODE> otherwise.
	 */
	public void setLogFileActivity(boolean logFileActivity) {
		this.logFileActivity = logFileActivity;
	}

	/**
	 * Writes an event.  Basically, it's just like a println.
	 */
	protected synchronized void writeEvent(Loggable event) {
		if (!fileIsOpen) {
			// A reopen after an error is silent: no directories are created and no "opened"
			// message is written.
			if ((file != null) && (errorAction == ERROR_ACTION_REOPEN)) {

				try {
					FileOutputStream fos = new FileOutputStream(file.getPath(), true);
					OutputStreamWriter osw = new OutputStreamWriter(fos);
					writer = new BufferedWriter(osw);
					fileIsOpen = true;
				} catch (IOException e) {
					handleError("Could not re-open log file: ", e);
				}

			}
		}
		
		if (fileIsOpen) {
			try {
				writer.write(formatLogEvent(event));
				writer.newLine();
				// Each event is flushed as it is written, so every line reaches the file without
				// waiting for close().
				writer.flush();
			} catch (IOException ioe) {
				handleError("Could not write to log file: ", ioe);
			}
		} else {
			// If no file was ever set, events go to System.out under every error action. Under
			// IGNORE with a file set, an event that cannot be written is dropped.
			if ((file == null) || 
			    (errorAction == ERROR_ACTION_CONSOLE) ||
			    (errorAction == ERROR_ACTION_REOPEN))
			{
				System.out.println(formatLogEvent(event));
			}
		}

	}

	/**
	 * Writes a String with the default severity to the open log.
	 *
	 * @param message  the message to write.
	 */
	protected void writeEvent(String message) {
		writeEvent(new LogEvent(message));
	}

	/**
	 * Prints the class version when run with <CODE>-version</CODE>.
	 */
	public static void main(String[] args) {
		if ((args.length == 1) && args[0].equalsIgnoreCase("-version")) {
			System.out.println(LogFile.class.getName() +
				" version \"" + classVersion + "\"");
		} else {
			System.out.println("Usage: java " + LogFile.class.getName() +
				" -version");
		}

	} // end main()
}
