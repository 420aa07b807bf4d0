package fenronia.log;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Writes log events to a daily log file. The base file name must be specified
 * using open(). The current GMT date is appended to the base file name.
 *
 * <p>When the day of a log event differs from the previous one, the current
 * file is closed, files older than the number of days to keep are purged and
 * a new file for the new day is opened.</p>
 */
public class DailyLogFile extends LogFile
{
  public static final String classVersion = "4.0";
  public static final long serialVersionUID = 7163900752972128128L;

  /** Default date format to append to log file names to differentiate them. */
  public static final String DEFAULT_DATE_FORMAT = "'.'yyyyMMdd";

  /** The current log file that the date format is appended to. */
  protected File baseFile;

  /** The format to use to append the date to the file name. */
  protected SimpleDateFormat dateFormatter;

  /** The number of days to keep, 0 keeps all files. */
  protected int numDaysToKeep = 0;

  /** The previous time processed by this log file - used to detect day rollovers. */
  protected Date prevTime = new Date();

  /**
   * Construct a log file with the default log service and no filter.
   */
  public DailyLogFile()
  {
    this(Log.getDefaultLogService(),null);
  }

  /**
   * Construct a log file with the given log service and no filter.
   */
  public DailyLogFile(LogEventSource source)
  {
    this(source,null);
  }

  /**
   * Construct a log file with default log service and the given filter.
   */
  public DailyLogFile(LogEventFilter filter)
  {
    this(Log.getDefaultLogService(),filter);
  }

  /**
   * Construct a log file with the given log service and the given filter.
   */
  public DailyLogFile(LogEventSource source, LogEventFilter filter)
  {
    super(source,filter);

    // Initialize the formatter for the file extension. This uses the GMT time zone.
    dateFormatter = new SimpleDateFormat(DEFAULT_DATE_FORMAT);
    // Days are counted in GMT, both for the file suffix and for rollover, whatever the local time
    // zone.
    dateFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
  }

  /**
   * If the number of days to keep is greater than 0, then cleanup the log file directory.
   */
  protected void cleanup()
  {
    // If we should keep all files, there is nothing to purge.
    if (numDaysToKeep>0)
    {
      // Find all the files to be purged (older than the number of days to keep)
      File dir = baseFile.getAbsoluteFile().getParentFile();
      // The filter fixes the current time and numDaysToKeep when it is created here. The age limit
      // is computed in long arithmetic because 30 days is 2,592,000,000 ms, beyond the int range.
      // Only the base file's own directory is scanned.
      File[] filesToDelete = dir.listFiles(new FilesToDeleteFilter());

      // Purge all files that need to be purged (i.e., too old)
      for(int i=0;i<filesToDelete.length;i++)
      {
        filesToDelete[i].delete();
      }
    }
  }

  /**
   * Return true if the day changed between two timestamps.
   */
  protected boolean dayChanged(Date current, Date prev)
  {
    // The date digits are fixed-width, so string order is date order. Only a later day counts, so
    // an event stamped before prevTime never rolls over.
    String s1 = dateFormatter.format(current);
    String s2 = dateFormatter.format(prev);

    return s1.compareTo(s2)>0;
  }

  /**
   * Get the number of days that we should keep. If <= 0, then we always keep all files.
   */
  public int getNumDaysToKeep()
  {
    return numDaysToKeep;
  }

  /**
   * Open the file with the given file as the base name. The daily extension is
   * appended to the base name as: <baseFile><DailyLogFile.DEFAULT_DATE_FORMAT>
   * since this is a daily log file. To use a different extension scheme, use
   * LogFile.open.
   */
  public synchronized boolean open(File baseFile)
  {
    this.baseFile = baseFile;
    // The suffix comes from the current clock, not from an event time. For example, base app.log
    // opens app.log followed by a dot and the eight-digit GMT date.
    File file = new File(baseFile.getPath() + dateFormatter.format(new Date()));

    return super.open(file);
  }

  /**
   * Set the number of days that we should keep. If 0, we keep all files.
   */
  public void setNumDaysToKeep(int numDaysToKeep)
  {
    // Zero or a negative value keeps every file.
    this.numDaysToKeep = numDaysToKeep;
  }

  /**
   * Write out a log event, rolling over to a new file first if the day changed.
   */
  protected synchronized void writeEvent(Loggable event)
  {
    // If the file needs to be rolled over,
    // open a new one
    if (dayChanged(event.getTime(),prevTime))
    {
      // prevTime moves to the new day first, so later events of the same day do not roll over
      // again.
      prevTime = event.getTime();
      // The archive note is written before the file is closed. Old files are then purged, and the
      // next file is opened with the current date.
      writeEvent("Log file archived");
      // Close file
      close();

      // Cleanup if we should remove old files
      cleanup();

      // Re-open with the new day's date appended to the base name
      open(baseFile);
    }
    super.writeEvent(event);
  }

  /**
   * A file filter that is used to find those files that are too old to keep and should be purged.
   */
  protected class FilesToDeleteFilter implements FileFilter
  {
    /** The timestamp that this file filter was created. */
    protected long now = new Date().getTime();

    /** The age in milliseconds beyond which a file is considered too old to keep. */
    protected long msToKeep = 86400000L * numDaysToKeep;

    /**
     * Return true if the given file is too old.
     */
    public boolean accept(File file)
    {
      // Only the prefix is checked, so any file named after the base plus a dot matches, including
      // the one just closed once it is old enough.
      String baseName = baseFile.getName() + ".";

      // Make sure the file name starts with the base name of the log file, but
      // has the date extension appended to it.
      if (file.getName().startsWith(baseName))
      {
        // lastModified returns 0 when the time is unknown, and such files are kept.
        long timeStamp = file.lastModified();

        // If the timestamp is valid, and the difference in the timestamp and the current
        // time is larger than the number of milliseconds to keep then we should delete this file.
        if (timeStamp>0 && now-timeStamp > msToKeep)
        {
          // This file matches the prefix of the current log file and it is too old. It's
          // good candidate for deletion.
          return true;
        }
      }

      // Otherwise, this file didn't match the current log file prefix, or it was not
      // too old to keep. Don't accept it.
      return false;
    }
  }

  /**
   * Output the version number.
   * @param args String[]
   */
  public static void main(String[] args)
  {
    if(args.length == 1 && args[0].equalsIgnoreCase("-version"))
    {
      System.out.println(DailyLogFile.class.getName() + " version \"" + classVersion + "\"");
      return;
    }

    System.out.println("Usage: java " + DailyLogFile.class.getName() + " -version");
  }
}
