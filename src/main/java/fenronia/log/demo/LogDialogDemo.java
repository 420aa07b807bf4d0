/*
 * Opens a modal LogDialog with five sample events whose rows are colored through a filtered color
 * renderer, then ends the process. show builds the dialog, attaches four severity filters with
 * colors to the panel's renderer, fills the panel's model and displays it. main either runs show,
 * prints the version or prints usage, and each branch finishes with System.exit.
 */
package fenronia.log.demo;

import java.awt.Color;

import fenronia.log.LogEvent;
import fenronia.log.Severity;
import fenronia.log.SeverityFilter;
import fenronia.log.gui.FilteredColorRenderer;
import fenronia.log.gui.LogDialog;
import fenronia.log.gui.LogTableModel;

/**
 * A small demo application that displays a LogDialog using some
 * sample entries.
 *
 */

public class LogDialogDemo 
{
  public static final String classVersion = "4.0";

 /**
   * Show a LogDialog and some sample entries.
   */

  public static void show()
  {
    LogDialog frame = new LogDialog();
    frame.setSize(600, 300);
    frame.setTitle("FenroNia LogDialog Demo");
    // With the dialog modal, show() waits until the user closes it, so the System.exit(0) in main
    // runs only after the dialog is dismissed.
    frame.setModal(true);

    FilteredColorRenderer renderer = frame.getLogPanel().useFilteredColorRenderer();
    // Each SeverityFilter here has only a lowest level, so it passes every severity comparing at
    // or above that level; the four ranges overlap rather than split the scale.
    renderer.addFilterColor(new SeverityFilter(Severity.CRITICAL), new Color(192,0,0));
    renderer.addFilterColor(new SeverityFilter(Severity.IMPORTANT), new Color(192,192,0));
    renderer.addFilterColor(new SeverityFilter(Severity.INFO), new Color(0,192,0));
    renderer.addFilterColor(new SeverityFilter(Severity.DEBUG), new Color(0,0,192));

    LogTableModel model = frame.getLogPanel().getModel();
    model.addLogEvent ( new LogEvent("this is a fatal test", Severity.FATAL));
    model.addLogEvent ( new LogEvent("this is an alert", Severity.ALERT));
    model.addLogEvent ( new LogEvent("this is your status", Severity.STATUS));
    model.addLogEvent ( new LogEvent("this is the information", Severity.INFO));
    model.addLogEvent ( new LogEvent("this is the debug", Severity.DEBUG));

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
      show();
      System.exit(0);
    }
    else if(args.length == 1 && args[0].equalsIgnoreCase("-version"))
    {
      System.out.println(LogDialogDemo.class.getName() + " version \"" + classVersion + "\"");
      System.exit(0);
    }
    else
    {
      System.out.println("Usage: java " + LogDialogDemo.class.getName() + " [-version]");
      // A usage error exits with a nonzero status (-1), while the demo and version paths exit with
      // 0.
      System.exit(-1);
    }
  }
}
