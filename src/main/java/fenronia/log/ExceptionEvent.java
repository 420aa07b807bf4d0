package fenronia.log;

import java.util.Date;

import fenronia.util.StringUtils;

/**
 * A log event that carries an exception.
 */
public class ExceptionEvent extends LogEvent
{
  /** The version of this class. */
  public static final String classVersion = "2.2";

  /** The serialization version UID. */
  public static final long serialVersionUID = -8059380004826794834L;

  /**
   * The exception that is being logged.
   */
  protected Exception exception;

  /**
   * Construct a default error event.
   */
  public ExceptionEvent(Exception exception)
  {
    // The defaults are severity Severity.EXCEPTION, no source, and the time taken when the event
    // is constructed.
    this(exception,Severity.EXCEPTION,null,new Date());
  }

  /**
   * Construct an error event.
   */
  public ExceptionEvent(Exception exception, LogEventSeverity severity)
  {
    this(exception,severity,null,new Date());
  }

  /**
   * Construct an error event with source.
   */
  public ExceptionEvent(Exception exception, LogEventSeverity severity, Object source)
  {
    this(exception,severity,source,new Date());
  }

  /**
   * Construct an error event with time, severity and source.
   */
  public ExceptionEvent(Exception exception, LogEventSeverity severity, Object source, Date time)
  {
    // Setting the exception also replaces the message, so the message follows the exception unless
    // setMessage is called afterwards.
    setException(exception);
    setSeverity(severity);
    setSource(source);
    setTime(time);
  }

  /**
   * Get the exception.
   */
  public Exception getException()
  {
    return exception;
  }

  /**
   * Set the exception and use its string form as the message.
   */
  public void setException(Exception exception)
  {
    this.exception = exception;
    setMessage(StringUtils.valueOf(exception));
  }

  /**
   * Output a version string for this class.
   * @param args String[]
   */
  public static void main(String[] args)
  {
    if(args.length == 1 && args[0].equalsIgnoreCase("-version"))
    {
      System.out.println(ExceptionEvent.class.getName() + " version \"" + classVersion + "\"");
      return;
    }
    
    System.out.println("Usage: java " + ExceptionEvent.class.getName() + " -version");
  }
}
