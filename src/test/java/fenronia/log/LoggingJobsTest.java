/*
 * Wires a console, a file and a daily file to one LogService, writes events through LogWriter and
 * reads back what each output kept. System.out is swapped for a buffer around the console parts
 * and restored in finally. Other tests cover a log file that cannot be opened, one event per
 * LogWriter line, inclusive SeverityFilter bounds and CombinationFilter unions. They also cover
 * HierarchicalFilter's fallback from a source name through its parents to the bare SEVERITY key.
 * Filter configuration is written to temporary files and read through FileConfigSource.
 */
package fenronia.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import fenronia.config.FileConfigSource;
import fenronia.log.extras.HierarchicalFilter;

/**
 * Logging to the console, a file and a daily file, and the filter rules it rests on.
 */
public class LoggingJobsTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Writes the text to a new temporary file using the platform default charset, which is enough
   * for these ASCII keys.
   */
  private File config(String text) throws Exception
  {
    File file = tmp.newFile();
    Files.write(file.toPath(), text.getBytes());
    return file;
  }

  private static String read(File file) throws Exception
  {
    return new String(Files.readAllBytes(file.toPath()));
  }

  /** A console for WARNING and up, a file behind a config's hierarchical filter, a daily file for all. */
  @Test
  public void logsToConsoleFileAndDailyFile() throws Exception
  {
    LogService service = new LogService();
    File logFile = new File(tmp.getRoot(), "app.log");
    File dailyBase = new File(tmp.getRoot(), "daily.log");
    ByteArrayOutputStream console = new ByteArrayOutputStream();
    PrintStream out = System.out;
    // Replaced before any output is created and restored in finally, even if an open or a write
    // throws.
    System.setOut(new PrintStream(console, true));
    try
    {
      // The console takes WARNING and up, so the DEBUG and INFO lines below must not reach it
      // while the ERROR line must.
      new LogConsole(service, new SeverityFilter(Severity.WARNING));
      LogFile file = new LogFile(service,
        new HierarchicalFilter(new FileConfigSource(config("SEVERITY=ERROR\nSEVERITY.app.db=DEBUG\n"))));
      file.open(logFile);
      DailyLogFile daily = new DailyLogFile(service);
      daily.open(dailyBase);

      new LogWriter(service, "app.db.pool").println("pool opened", Severity.DEBUG);
      LogWriter ui = new LogWriter(service, "app.ui");
      // Without a severity the line is logged at INFO, as the daily file's "INFO - button pressed"
      // shows.
      ui.println("button pressed");
      ui.println("disk full", Severity.ERROR);
      // Both files are closed before they are read back.
      file.close();
      daily.close();
    }
    finally
    {
      System.setOut(out);
    }

    String shown = console.toString();
    assertFalse(shown, shown.contains("pool opened") || shown.contains("button pressed"));
    assertTrue(shown, shown.contains("ERROR - disk full"));

    String logged = read(logFile);
    assertTrue(logged, logged.contains("DEBUG - pool opened"));
    assertFalse(logged, logged.contains("button pressed"));
    assertTrue(logged, logged.contains("ERROR - disk full"));

    // The daily file's name is the base path followed by today's date, formatted with
    // DEFAULT_DATE_FORMAT in GMT.
    SimpleDateFormat day = new SimpleDateFormat(DailyLogFile.DEFAULT_DATE_FORMAT);
    day.setTimeZone(TimeZone.getTimeZone("GMT"));
    String all = read(new File(dailyBase.getPath() + day.format(new Date())));
    assertTrue(all, all.contains("pool opened") && all.contains("INFO - button pressed") && all.contains("disk full"));
  }

  /** A file that cannot be opened, under ERROR_ACTION_CONSOLE, shows each event once on the console. */
  @Test
  public void unopenableFileEchoesEachEventOnce() throws Exception
  {
    LogService service = new LogService();
    ByteArrayOutputStream console = new ByteArrayOutputStream();
    PrintStream out = System.out;
    System.setOut(new PrintStream(console, true));
    try
    {
      LogFile file = new LogFile(service);
      file.setErrorAction(LogFile.ERROR_ACTION_CONSOLE);
      // A directory cannot be opened as a log file, so open returns false and the error action
      // applies.
      assertFalse(file.open(tmp.getRoot()));
      new LogWriter(service, "app").println("disk full", Severity.ERROR);
    }
    finally
    {
      System.setOut(out);
    }
    String shown = console.toString();
    // Equal first and last positions mean the message appears exactly once; the case where both
    // are -1 is ruled out by the next assertion.
    assertEquals(shown, shown.indexOf("disk full"), shown.lastIndexOf("disk full"));
    assertTrue(shown, shown.contains("ERROR - disk full"));
  }

  /** Each line of a LogWriter stays its own event for a listener that keeps it, as a log table does. */
  @Test
  public void logWriterLinesStayTheirOwnEvents()
  {
    LogService service = new LogService();
    List<Loggable> kept = new ArrayList<>();
    // The listener keeps each delivered event object, as a log table would.
    service.addLogEventListener(kept::add);
    LogWriter writer = new LogWriter(service, "app");
    writer.println("first");
    writer.println("second", Severity.ERROR);
    // trim drops any line end the message carries.
    assertEquals("first", kept.get(0).getMessage().trim());
    assertEquals(Severity.INFO, kept.get(0).getSeverity());
    assertEquals("second", kept.get(1).getMessage().trim());
  }

  private static boolean passes(LogEventFilter filter, Severity severity)
  {
    // Builds an event with message "m", the given severity and no source.
    return filter.passes(new LogEvent("m", severity));
  }

  /** Bounds are inclusive, and merged severity ranges keep an open side open and no gap. */
  @Test
  public void severityBoundsAndTheirUnion()
  {
    // Both ends are inclusive: INFO and ERROR pass, while DEBUG below and CRITICAL above fail.
    SeverityFilter range = new SeverityFilter(Severity.INFO, Severity.ERROR);
    assertTrue(passes(range, Severity.INFO) && passes(range, Severity.ERROR));
    assertFalse(passes(range, Severity.DEBUG) || passes(range, Severity.CRITICAL));

    // A no-argument SeverityFilter is unbounded, so the union passes DEBUG.
    CombinationFilter openAndError = new CombinationFilter().add(new SeverityFilter()).add(new SeverityFilter(Severity.ERROR));
    assertTrue(passes(openAndError, Severity.DEBUG));
    // DEBUG..INFO united with ERROR and up: FATAL passes through the open upper side, while FINE
    // below DEBUG and WARNING in the gap between INFO and ERROR fail.
    CombinationFilter lowAndHigh = new CombinationFilter().add(new SeverityFilter(Severity.DEBUG, Severity.INFO))
      .add(new SeverityFilter(Severity.ERROR));
    assertTrue(passes(lowAndHigh, Severity.FATAL));
    assertFalse(passes(lowAndHigh, Severity.FINE) || passes(lowAndHigh, Severity.WARNING));
    // Both ranges are closed, so nothing above ERROR passes, and an empty combination passes
    // nothing.
    CombinationFilter closed = new CombinationFilter().add(new SeverityFilter(Severity.DEBUG, Severity.INFO))
      .add(new SeverityFilter(Severity.WARNING, Severity.ERROR));
    assertFalse(passes(closed, Severity.FATAL));
    assertFalse(passes(new CombinationFilter(), Severity.FATAL));
  }

  /** The nearest configured key wins: the exact source, then each parent, then SEVERITY; none rejects. */
  @Test
  public void hierarchicalFallback() throws Exception
  {
    // a.b.c uses its own DEBUG; a.b.x.y and a.b.x fall back to a.b's WARNING, so INFO fails; a.z
    // falls back to a's ERROR; "other" matches no key and there is no SEVERITY key, so even FATAL
    // is rejected.
    HierarchicalFilter filter = new HierarchicalFilter(new FileConfigSource(
      config("SEVERITY.a=ERROR\nSEVERITY.a.b=WARNING\nSEVERITY.a.b.c=DEBUG\n")));
    assertTrue(filter.passes(new LogEvent("m", Severity.DEBUG, "a.b.c")));
    assertTrue(filter.passes(new LogEvent("m", Severity.WARNING, "a.b.x.y")));
    assertFalse(filter.passes(new LogEvent("m", Severity.INFO, "a.b.x")));
    assertFalse(filter.passes(new LogEvent("m", Severity.WARNING, "a.z")));
    assertFalse(filter.passes(new LogEvent("m", Severity.FATAL, "other")));

    // With only the root key, NOTICE passes at its own bound and STATUS fails, so STATUS ranks
    // below NOTICE.
    HierarchicalFilter root = new HierarchicalFilter(new FileConfigSource(config("SEVERITY=NOTICE\n")));
    assertEquals(true, root.passes(new LogEvent("m", Severity.NOTICE, "x.y")));
    assertEquals(false, root.passes(new LogEvent("m", Severity.STATUS, "x.y")));
  }
}
