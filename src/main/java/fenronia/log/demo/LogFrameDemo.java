/*
 * Shows a LogFrame with five sample events colored through four severity filters, and ends the
 * program when its window is closed. show configures the frame, the filtered color renderer and
 * the model, installs the close handling, and only then displays the frame. main either starts the
 * demo, prints the version or prints usage. Unlike the demo and version paths in LogDialogDemo,
 * the demo path here has no exit call after show, because the frame keeps the program alive until
 * its window-closing handler calls System.exit.
 */
package fenronia.log.demo;

import java.awt.Color;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import fenronia.log.LogEvent;
import fenronia.log.Severity;
import fenronia.log.SeverityFilter;
import fenronia.log.gui.FilteredColorRenderer;
import fenronia.log.gui.LogFrame;
import fenronia.log.gui.LogTableModel;

/**
 * A small demo application that displays a LogFrame using some
 * sample entries.
 *
 */

public class LogFrameDemo 
{
  public static final String classVersion = "4.0";

 /**
   * Show a logFrame and some sample entries.
   */

  public static void show()
  {
    LogFrame frame = new LogFrame();
    frame.setSize(600, 300);
    frame.setTitle("FenroNia LogFrame Demo");

    FilteredColorRenderer renderer = frame.getLogPanel().useFilteredColorRenderer();
    // A filter built with only a lowest severity is open-ended upward, so each of these passes
    // every severity comparing at or above its level.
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

    // The frame ignores close requests by itself; the listener added below exits the JVM instead.
    // Without that listener, this setting would leave the window impossible to close.
    frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    frame.addWindowListener(
      new WindowAdapter() 
      {
        public void windowClosing(WindowEvent we)
        {
          System.exit(0);
        }
      }
    );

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
      // A non-modal frame's show() returns once it is displayed, so the process keeps running
      // until the window is closed.
      show();
    }
    else if(args.length == 1 && args[0].equalsIgnoreCase("-version"))
    {
      System.out.println(LogFrameDemo.class.getName() + " version \"" + classVersion + "\"");
      System.exit(0);
    }
    else
    {
      System.out.println("Usage: java " + LogFrameDemo.class.getName() + " [-version]");
      // A usage error exits with status -1, while a version request exits with 0.
      System.exit(-1);
    }
  }
}
