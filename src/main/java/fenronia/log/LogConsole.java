package fenronia.log;

/**
 * Writes log events to the console.
 */
public class LogConsole extends AbstractLog
{
  /** The version of this class. */
  public static final String classVersion = "2.2";

  /** The serialization version UID. */
  public static final long serialVersionUID = -1371450308608106099L;

  /**
   * Construct a log to the default log service with no filter.
   */
  public LogConsole()
  {
    // Passing the default service gives the same result as passing null, since
    // AbstractLog.setSource substitutes it.
    this(Log.getDefaultLogService(),null);
  }

  /**
   * Construct a log to the given log source with no filter.
   */
  public LogConsole(LogEventSource source)
  {
    this(source,null);
  }

  /**
   * Construct a log to the default log service with given filter.
   */
  public LogConsole(LogEventFilter filter)
  {
    this(Log.getDefaultLogService(),filter);
  }

  /**
   * Construct a log to the given log source with given filter.
   */
  public LogConsole(LogEventSource source, LogEventFilter filter)
  {
    super(source,filter);
  }

  /**
   * Output the log event to the console.
   */
  public void handleLogEvent(Loggable event)
  {
    // Multi-line text already uses the platform line separator between its lines, and println ends
    // the entry with one more.
    System.out.println(formatLogEvent(event));
  }

  /**
   * Output the class version number.
   * @param args String[]
   */
  public static void main(String[] args)
  {
    if(args.length == 1 && args[0].equalsIgnoreCase("-version"))
    {
      System.out.println(LogConsole.class.getName() + " version \"" + classVersion + "\"");
      return;
    }

    System.out.println("Usage: java " + LogConsole.class.getName() + " -version");
  }
}
