/*
 * Displays a LogFrame that uses the severity color renderer, with one sample event for each
 * built-in Severity constant and three events with custom severities. A nested LogEventSeverity
 * implementation orders the custom levels by their integer value alone. show leaves one custom
 * level unmapped and gives another a color through SeverityColorRenderer's static setColor. It
 * also sets and then removes a mapping for a third, limits the visible columns, and registers an
 * exit listener before showing the frame. main chooses between the demo, a version line and a
 * usage message.
 */
package fenronia.log.demo;

import java.awt.Color;

import fenronia.gui.BaseTableOptions;
import fenronia.gui.GUIUtils;
import fenronia.log.LogEvent;
import fenronia.log.LogEventSeverity;
import fenronia.log.Severity;
import fenronia.log.gui.LogFrame;
import fenronia.log.gui.LogPanel;
import fenronia.log.gui.LogTableModel;
import fenronia.log.gui.SeverityColorRenderer;

/**
 * Demo application showing how to use a custom SeverityColorRenderer
 * to set severity colors for the default and custom severity levels.
 *
 */

public class SeverityColorRendererDemo
{
  public static final String classVersion = "5.0";

  /**
   * Implementation class for a custom severity level.
   */

  protected static class MySeverity implements LogEventSeverity
  {
    /**
     * text is only returned by toString; value alone drives compareTo.
     */
    protected String text;
    protected int value;


    protected MySeverity(String text, int value)
    {
      this.text = text;
      this.value = value;
    }


    /**
     * Orders by getValue alone, so two severities with equal values compare as 0 even if their
     * text differs. For example, CUSTOM-2 (value 2) against CUSTOM-3 (value 3) gives -1. An
     * argument that is not a LogEventSeverity makes the cast throw ClassCastException.
     */
    public int compareTo(Object obj)
    {
      LogEventSeverity severity = (LogEventSeverity) obj;

      if (value > severity.getValue())
      {
        return 1;
      }
      else if (value < severity.getValue())
      {
        return -1;
      }
      
      return 0;
    }

    public int getValue()
    {
      return value;
    }

    public String toString()
    {
      return text;
    }
  }



  /**
   * Show a log panel with some sample entries.
   */

  public static void show()
  {
    LogFrame frame = new LogFrame();
    frame.setSize(600, 500);
    frame.setTitle("FenroNia SeverityColorRenderer Demo");

		  // Turn on the SeverityColorRenderer
    LogPanel logPanel = frame.getLogPanel();
    logPanel.useSeverityColorRenderer();

    LogTableModel model = logPanel.getModel();
    // One event per built-in Severity constant, for comparison with the three custom levels added
    // after them.
    model.addLogEvent ( new LogEvent("This is a fatal message", Severity.FATAL));
    model.addLogEvent ( new LogEvent("This is a critical message", Severity.CRITICAL));
    model.addLogEvent ( new LogEvent("This is a severe message", Severity.SEVERE));
    model.addLogEvent ( new LogEvent("This is an error message", Severity.ERROR));
    model.addLogEvent ( new LogEvent("This is an alert message", Severity.ALERT));
    model.addLogEvent ( new LogEvent("This is a warning message", Severity.WARNING));
    model.addLogEvent ( new LogEvent("This is an important message", Severity.IMPORTANT));
    model.addLogEvent ( new LogEvent("This is a notice message", Severity.NOTICE));
    model.addLogEvent ( new LogEvent("This is a status message", Severity.STATUS));
    model.addLogEvent ( new LogEvent("This is an info message", Severity.INFO));
    model.addLogEvent ( new LogEvent("This is a default message", Severity.DEFAULT));
    model.addLogEvent ( new LogEvent("This is a verbose message", Severity.VERBOSE));
    model.addLogEvent ( new LogEvent("This is a config message", Severity.CONFIG));
    model.addLogEvent ( new LogEvent("This is a debug message", Severity.DEBUG));
    model.addLogEvent ( new LogEvent("This is a fine message", Severity.FINE));
    model.addLogEvent ( new LogEvent("This is a finer message", Severity.FINER));
    model.addLogEvent ( new LogEvent("This is a finest message", Severity.FINEST));
    model.addLogEvent ( new LogEvent("This is an entry message", Severity.ENTRY));
    model.addLogEvent ( new LogEvent("This is an exit message", Severity.EXIT));
    model.addLogEvent ( new LogEvent("This is a call message", Severity.CALL));
    model.addLogEvent ( new LogEvent("This is a return message", Severity.RETURN));
    model.addLogEvent ( new LogEvent("This is an exception message", Severity.EXCEPTION));

			// Display a severity with no color mapped
    LogEventSeverity someSev = new MySeverity("CUSTOM-1", 1);
    model.addLogEvent(new LogEvent("This is the default color", someSev));

    someSev = new MySeverity("CUSTOM-2", 2);
    // setColor is called on the class, not on this panel's renderer instance, so the mapping is
    // not tied to any one renderer object.
    SeverityColorRenderer.setColor(someSev, Color.magenta);
    model.addLogEvent(new LogEvent("This is a custom color (magenta)", someSev));

    someSev = new MySeverity("CUSTOM-3", 3);
    SeverityColorRenderer.setColor(someSev, Color.cyan);
    // Exercises removeColor: the mapping added on the previous line is taken away before the event
    // using CUSTOM-3 is added.
    SeverityColorRenderer.removeColor(someSev);
    model.addLogEvent(new LogEvent("This severity was removed", someSev));

			// Set visible columns
    BaseTableOptions options = logPanel.getOptions();
    String[] columns = { "Time", "Severity", "Message" };
    options.setVisibleColumns ( columns );

    logPanel.setOptions ( options );

    // Make the frame exit when closed.
    frame.addWindowListener(GUIUtils.EXIT_WINDOW_LISTENER);

    frame.show();
  }

    

  
  /**
   * If run from the command line, shows the demo or displays
   * version information.
   */
  
  public static void main(String[] args)
  {
    if(args.length == 0)
    {
      // No exit follows show(); the program ends through the frame's exit window listener when the
      // window is closed.
      show();
    }
    else if(args.length == 1 && args[0].equalsIgnoreCase("-version"))
    {
      System.out.println(SeverityColorRendererDemo.class.getName() + " version \"" + classVersion + "\"");
      System.exit(0);
    }
    else
    {
      System.out.println("Usage: java " + SeverityColorRendererDemo.class.getName() + " [-version]");
      System.exit(-1);
    }
  }
}
