package fenronia.log;

/**
 * This is a utility class with static methods pointing to the default
 * log service.
 */
public final class Log
{
  /** The version of this class. */
  public static final String classVersion = "2.2";

  /**
   * The default log service.
   */
  protected static LogService defaultLogService = new LogService();

  /**
   * Private to make sure that no one creates one of these.
   */
  private Log()
  {
  }

  /**
   * Get the default log service.
   */
  public static LogService getDefaultLogService()
  {
    // This is one instance, created when the class loads and shared by every log built without a
    // source.
    return defaultLogService;
  }

  /**
   * Log this event.
   */
  public static void log(Loggable event)
  {
    // These methods always go to the default service, whatever source any log instance listens to.
    defaultLogService.log(event);
  }

  /**
   * Log a message with severity and source.
   */
  public static void log(String message, LogEventSeverity severity, Object source)
  {
    defaultLogService.log(new LogEvent(message,severity,source));
  }

  /**
   * Log a message with severity.
   */
  public static void log(String message, LogEventSeverity severity)
  {
    defaultLogService.log(new LogEvent(message,severity));
  }

  /**
   * Log a message.
   */
  public static void log(String message)
  {
    defaultLogService.log(new LogEvent(message));
  }

  /**
   * Log an exception with severity.
   */
  public static void log(Exception exception, LogEventSeverity severity, Object source)
  {
    defaultLogService.log(new ExceptionEvent(exception,severity,source));
  }

  /**
   * Log an exception.
   */
  public static void log(Exception exception)
  {
    // This is logged with the ExceptionEvent defaults: severity EXCEPTION and no source.
    defaultLogService.log(new ExceptionEvent(exception));
  }

  /**
   * Output the version number.
   * @param args String[]
   */
  public static void main(String[] args)
  {
    if(args.length == 1 && args[0].equalsIgnoreCase("-version"))
    {
      System.out.println(Log.class.getName() + " version \"" + classVersion + "\"");
      return;
    }

    System.out.println("Usage: java " + Log.class.getName() + " -version");
  }
}
