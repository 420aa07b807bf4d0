package fenronia.log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

/**
 * The abstract base class for the various log objects. You can not use this
 * class directly. Instead, use one of the concrete logs, or create your own
 * log.
 *
 * <p>
 *   A log object plugs into the Log Service engine to receive log events.
 * </p>
 */
public abstract class AbstractLog implements LogEventListener
{
  /** The version of this class. */
  public static final String classVersion = "3.0";

  /** The serialization version UID. */
  public static final long serialVersionUID = -6006701305383593411L;

  /** The default indent to use for lines after the first in a multiline event. */
  public static final String DEFAULT_INDENT = "    ";

  /** The default maximum line width. */
  public static final int DEFAULT_MAX_LINE_WIDTH = 80;

  /** The default separator to use when separating any of the elements of a log event. */
  public static final String DEFAULT_SEPARATOR = " - ";

  /** The default for whether the source of a log event is shown in the event's first line. */
  public static final boolean DEFAULT_SHOW_SOURCE = false;

  /** The default time formatter to use. */
  public static final SimpleDateFormat DEFAULT_TIME_FORMATTER = LogEvent.TIME_FORMATTER;

  /** The delimiters used to delimit tokens in the log message. */
  public static final String DELIMITERS = "\t\n\r ";

  /** The end of line characters used by this platform. */
  public static final String EOLN = System.getProperty("line.separator");

  /** The delimiters used to detect new line characters in the log message. */
  public static final String EOLN_DELIMITERS = "\n\r";

  /** Misspelled aliases of DELIMITERS and EOLN_DELIMITERS. */
  public static final String DELIMETERS = "\t\n\r ";
  /**
   * Both aliases must keep the same characters as the correctly spelled constants. formatString
   * splits lines on EOLN_DELIMITERS but backs up to a break point using DELIMETERS.
   */
  public static final String EOLN_DELIMETERS = "\n\r";

  /** The log filter. */
  protected LogEventFilter filter = null;

  /** The indent to use for lines after the first in a multiline event. */
  protected String indent;

  /** The maximum line width. */
  protected int maxLineWidth;

  /** The minimum line width used when breaking long lines. */
  protected int minLineWidth;

  /** The separator to use when separating any of the elements of a log event. */
  protected String separator;

  /** If true, shows the source of the log event in the event's first line. */
  protected boolean showSource;

  /** The source of log events. */
  protected LogEventSource source = null;

  /** The formatter to use when formatting time. */
  protected SimpleDateFormat timeFormatter;

  /**
  * Construct a log that will listen to the default log service with no log
  * event filter installed.
  */
  public AbstractLog()
  {
    // A null source means the default log service and a null filter means LogEventFilter.ALL.
    // setSource and setFilter do the substitution.
    this(null,null);
  }

  /**
   * Construct a log that listens to the given log event source with no log
   * event filter installed.
   */
  public AbstractLog(LogEventSource source)
  {
    this(source,null);
  }

  /**
   * Construct a log that will listen to the default log service with the given
   * log event filter installed.
   */
  public AbstractLog(LogEventFilter filter)
  {
    this(null,filter);
  }

  /**
  * Construct a log listening to the given source with the given filter installed.
  */
  public AbstractLog(LogEventSource source,LogEventFilter filter)
  {
    // Defaults go through the setters so they pass the same range checks as later changes.
    setIndent(DEFAULT_INDENT);
    setMaxLineWidth(DEFAULT_MAX_LINE_WIDTH);
    setSeparator(DEFAULT_SEPARATOR);
    setShowSource(DEFAULT_SHOW_SOURCE);
    setTimeFormatter(DEFAULT_TIME_FORMATTER);

    // The filter is set before the source. The source field is still null here, so setFilter only
    // stores the filter, and setSource then installs this log once with it.
    setFilter(filter);
    setSource(source);
  }

  /**
   * Format a loggable into a string.
   */
  public String formatLogEvent(Loggable event)
  {
    // Build the first line.
    StringBuffer logText = new StringBuffer();

    // Each field that is present is followed by the separator, and an absent field is dropped
    // together with its separator. With the defaults, an event with a time, a severity and a
    // message reads as time - severity - message.
    Date time = event.getTime();
    if (time!=null)
    {
      synchronized (timeFormatter)
      {
        logText.append(timeFormatter.format(time));
      }
      logText.append(separator);
    }

    LogEventSeverity severity = event.getSeverity();
    if (severity!=null)
    {
      logText.append(severity.toString());
      logText.append(separator);
    }

    // The source shows only when the event has one and setShowSource enabled it.
    Object source = event.getSource();
    if (source!=null && isShowSource())
    {
      logText.append(source);
      logText.append(separator);
    }

    String message = event.getMessage();
    if (message!= null)
    {
      logText.append(message);
    }

    // Wrapping runs over the whole assembled text, so the time, severity and source prefix count
    // toward the first line's width.
    return formatString(logText.toString());
  }

  /**
   * Format a string into lines.
   */
  public String formatString(String s)
  {
    String token = null;
    int numChars;             // Number of characters in token
    int maxNumChars;          // Used to prevent lines from exceeding max
    boolean continuation = false;
    StringBuffer sb = new StringBuffer();

    // The very first line is not indented. If it turns out that we
    // have multiple lines, we'll add indent before any more than
    // the first line.
    boolean firstLine = true;
    // StringTokenizer never returns empty tokens, so blank lines and CR-LF pairs produce no empty
    // output lines.
    StringTokenizer st = new StringTokenizer(s,EOLN_DELIMITERS);
    // The token count separates single-line text from multi-line text. Only multi-line text gets
    // the extra continuation indent.
    int numTokens = st.countTokens();
    // The loop keeps running after the last token while the remainder of a wrapped token is still
    // pending.
    while(st.hasMoreTokens() || continuation)
    {
      // If we're not continuing to process a token from the last
      // line, get the next one.
      if(!continuation)
      {
        token = st.nextToken();
      }

      // We can't do anything if the token has no characters
      // so continue until we have a character
      numChars = token.length();
      if(numChars > 0)
      {
        // We can't let a token exceed our maximum number of characters per line.
        if(maxLineWidth == 0)
        {
          // A width of 0 turns wrapping off, because the limit equals the token's own length and
          // so the token is never split.
          maxNumChars = numChars;
        }
        else
        {
          maxNumChars = maxLineWidth;
        }

        // Initial appending and padding
        // The first line gets no indent. Each of the
        // other lines starts with the indent.
        if(firstLine)
        {
          firstLine = false;
        }
        else
        {
          // Add a line break before we start
          // the next line.
          sb.append(EOLN);
          // Every line after the first starts on a new platform line with the indent, and the
          // indent counts against the width. For example, width 80 with a 4-character indent
          // leaves 76 characters.
          sb.append(indent);
          if (maxLineWidth!=0)
          {
            maxNumChars -= indent.length();
          }
        }

        // If we are continuing a token, indent once.
        if(continuation && numTokens>1)
        {
          // In multi-line text, wrapped remainders get a second indent so they stand apart from
          // the text's own lines. For example, width 80 with indent 4 leaves 72 characters.
          sb.append(indent);
          maxNumChars -= indent.length();
        }

        // The token that we are trying to print will
        // not fit on what remains of this line. Back up to a
        // delimiter to break on.
        if(numChars > maxNumChars)
        {
          // Search back from the limit for a tab, newline, carriage return or space, stopping at
          // minLineWidth. That floor is counted from the token's start, so width 80 searches
          // positions 80 down to 40.
          for(numChars = maxNumChars;DELIMETERS.indexOf(token.charAt(numChars)) == -1 && numChars > minLineWidth;numChars--);

          // If while trying to break a token we went all the way back to
          // the starting point but didn't find a delimiter, then just break
          // on the max characters.
          if(numChars == minLineWidth && DELIMETERS.indexOf(token.charAt(numChars)) == -1)
          {
            // No delimiter was found within the search range, so cut mid-word at the limit.
            numChars = maxNumChars;
          }

          // Here is the remainder
          String partialLine = (token.substring(numChars));

          // skip the delimiter (if we broke on one)
          // and print what we got for this line.
          token = token.substring(0,numChars).trim();

          // Print out what we got.
          sb.append(token);

          // Pull off any leading spaces from the remainder.
          token = partialLine.trim();

          // There was a break in the token. If we have a length left in the token buffer
          // set continuation to send the remaining token back through.
          continuation = token.length() > 0;
        }
        else
        {
          // We were able to print the contents of the token
          // on a single line.
          sb.append(token);
          continuation = false;
        }
      }
      else
      {
        continuation = false;
      }
    }
    return sb.toString();
  }

  /**
   * Get the log filter.
   */
  public synchronized LogEventFilter getFilter()
  {
    return filter;
  }

  /**
   * Get the indent used for multi-line output.
   * @return String
   */
  public final String getIndent()
  {
    return indent;
  }

  /**
   * Get the maximum line width.
   * @return int
   */
  public final int getMaxLineWidth()
  {
    return maxLineWidth;
  }

  /**
   * Get the separator used to separate fields in the log output.
   * @return String
   */
  public final String getSeparator()
  {
    return separator;
  }

  /**
   * Get the source that this log is listening to.
   */
  public synchronized LogEventSource getSource()
  {
    return source;
  }

  /**
   * Get the time formatter for this object.
   */
  public final SimpleDateFormat getTimeFormatter()
  {
    return timeFormatter;
  }

  /**
   * Install this log as a listener on the current source with the given filter.
   */
  public synchronized void install(LogEventFilter filter)
  {
    if (source!=null)
    {
      // This does nothing while there is no source.
      source.addLogEventListener(this,filter);
    }
  }

  /**
   * Should we show the source in the message?
   */
  public final boolean isShowSource()
  {
    return showSource;
  }

  /**
   * Log this event on the source that this log is listening to.
   */
  public void log(Loggable event)
  {
    // The constructor always ends in setSource, which replaces a null source with the default log
    // service.
    source.log(event);
  }

  /**
   * Log a message with severity on the source that this log is listening to.
   */
  public void log(String message, LogEventSeverity severity, Object source)
  {
    // The parameter named source is the event's origin and hides the field, so the field is
    // reached through this.
    this.source.log(new LogEvent(message,severity,source));
  }

  /**
   * Log a message with severity on the source that this log is listening to.
   */
  public void log(String message, LogEventSeverity severity)
  {
    source.log(new LogEvent(message,severity));
  }

  /**
   * Log a message on the source that this log is listening to.
   */
  public void log(String message)
  {
    source.log(new LogEvent(message));
  }

  /**
   * Log an exception with severity on the source that this log is listening to.
   */
  public void log(Exception exception, LogEventSeverity severity, Object source)
  {
    this.source.log(new ExceptionEvent(exception,severity,source));
  }

  /**
   * Log an exception on the source that this log is listening to.
   */
  public void log(Exception exception)
  {
    source.log(new ExceptionEvent(exception));
  }

  /**
   * Set the filter to use to filter log events. A null filter accepts all events.
   */
  public synchronized void setFilter(LogEventFilter filter)
  {
    if (filter==null)
    {
      // Because null becomes LogEventFilter.ALL, setFilter never stores null.
      filter = LogEventFilter.ALL;
    }

    this.filter = filter;

    if (source!=null)
    {
      // If we have a source, we need to re-install the filter!
      install(filter);
    }
  }

  /**
   * Set the indentation used for multi-line log entries. If this is not set
   * it defaults to DEFAULT_INDENT.
   * @param indent String
   */
  public void setIndent(String indent)
  {
    // A null indent, or one longer than 8 characters, falls back to the default. With that cap and
    // a width of at least 40, a doubly indented continuation line still keeps 24 characters.
    if (indent!=null && indent.length()<=8)
    {
      this.indent = indent;
    }
    else
    {
      this.indent = DEFAULT_INDENT;
    }
  }

  /**
   * Set the maximum line width.
   * @param maxLineWidth int
   */
  public void setMaxLineWidth(int maxLineWidth)
  {
    // A width of 0 disables wrapping, and formatString then never consults minLineWidth.
    if (maxLineWidth==0)
    {
      this.maxLineWidth = maxLineWidth;
      this.minLineWidth = 40;
    }
    else if (maxLineWidth<40)
    {
      // Widths under 40, negatives included, fall back to 80. The back-off floor is half the
      // width, so a width of 100 gives 50.
      this.maxLineWidth = DEFAULT_MAX_LINE_WIDTH;
      this.minLineWidth = this.maxLineWidth / 2;
    }
    else
    {
      this.maxLineWidth = maxLineWidth;
      this.minLineWidth = this.maxLineWidth / 2;
    }
  }

  /**
   * Set the separator to separate fields in the log entries.
   * If this is not set, it defaults to DEFAULT_SEPARATOR.
   * @param separator String
   */
  public void setSeparator(String separator)
  {
    // An empty separator counts as unset.
    if (separator!=null && separator.length()>0)
    {
      this.separator = separator;
    }
    else
    {
      this.separator = DEFAULT_SEPARATOR;
    }
  }

  /**
   * If true, show the source of the log event, false otherwise.
   * DEFAULT_VALUE false.
   */
  public void setShowSource(boolean showSource)
  {
    this.showSource = showSource;
  }

  /**
   * Set the source that this log is listening to, or use the default log service if source is null.
   */
  public synchronized void setSource(LogEventSource source)
  {
    if (source==null)
    {
      // Null means the shared default service from Log, so every log built without a source
      // listens to the same service.
      source = Log.getDefaultLogService();
    }

    // The old source must be left before the field is overwritten, because afterwards it can no
    // longer be reached to detach from.
    if (this.source!=null)
    {
      // Remove it as a listener for the old source.
      this.source.removeLogEventListener(this);
    }

    // Save the new source.
    this.source = source;

    // Install this new source with the current filter.
    install(filter);
  }

  /**
   * Set the time format as a pattern string.
   */
  public void setTimeFormat(String timeFormat)
  {
    if (timeFormat==null)
    {
      timeFormatter = DEFAULT_TIME_FORMATTER;
    }
    else
    {
      // SimpleDateFormat rejects an invalid pattern with IllegalArgumentException, which leaves
      // the current formatter in place.
      timeFormatter = new SimpleDateFormat(timeFormat);
    }
  }

  /**
   * Set the formatter that can be used to format the time of log events
   * for display.
   */
  public void setTimeFormatter(SimpleDateFormat formatter)
  {
    if (formatter==null)
    {
      timeFormatter = DEFAULT_TIME_FORMATTER;
    }
    else
    {
      // The formatter is kept by reference, so later changes to it show up in this log's output.
      // The default is the same instance as LogEvent.TIME_FORMATTER.
      timeFormatter = formatter;
    }
  }

  /**
   * Remove this as a listener of the log event source that it was listening to.
   */
  public synchronized void uninstall()
  {
    if (source!=null)
    {
      source.removeLogEventListener(this);
    }
  }

  /**
   * Output a version string for this class.
   * @param args String[]
   */
  public static void main(String[] args)
  {
    // The version is printed only for exactly one -version argument, in any letter case. Anything
    // else prints the usage line.
    if(args.length == 1 && args[0].equalsIgnoreCase("-version"))
    {
      System.out.println(AbstractLog.class.getName() + " version \"" + classVersion + "\"");
      return;
    }
    
    System.out.println("Usage: java " + AbstractLog.class.getName() + " -version");
  }
}
