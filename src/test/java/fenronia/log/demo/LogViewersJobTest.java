package fenronia.log.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.Test;

import fenronia.log.Severity;
import fenronia.log.SeverityFilter;
import fenronia.log.gui.FilteredColorRenderer;
import fenronia.log.gui.LogDialog;
import fenronia.log.gui.LogFrame;

/**
 * The log viewer demos show their events coloured by severity (run under Xvfb).
 */
public class LogViewersJobTest
{
  /** The foreground of the Severity cell of each row, top to bottom. */
  private static List<Color> severityColors(JTable table)
  {
    int column = 0;
    while (!table.getColumnName(column).equals("Severity"))
      column++;
    List<Color> colors = new ArrayList<>();
    for (int row = 0; row < table.getRowCount(); row++)
      colors.add(table.prepareRenderer(table.getCellRenderer(row, column), row, column).getForeground());
    return colors;
  }

  private static LogFrame frameTitled(String title)
  {
    for (Window window : Window.getWindows())
      if (window.isShowing() && window instanceof LogFrame && ((LogFrame)window).getTitle().equals(title))
        return (LogFrame)window;
    throw new AssertionError("no window " + title);
  }

  /** A severity that passes none of the renderer's filters keeps the table's colour, whatever came before. */
  @Test
  public void unfilteredSeverityKeepsTheTableColour()
  {
    FilteredColorRenderer renderer = new FilteredColorRenderer();
    renderer.addFilterColor(new SeverityFilter(Severity.ERROR), Color.red);
    JTable table = new JTable(new Object[][] {{Severity.FATAL}, {Severity.DEBUG}}, new Object[] {"Severity"});
    table.setDefaultRenderer(Object.class, renderer);
    assertEquals(List.of(Color.red, table.getForeground()), severityColors(table));
  }

  @Test
  public void viewersShowEventsColouredBySeverity() throws Exception
  {
    List<List<Color>> seen = new ArrayList<>();
    // Hidden, not disposed: the demos end the VM when their frame is closed.
    SwingUtilities.invokeAndWait(() -> {
      LogFrameDemo.show();
      LogFrame frame = frameTitled("FenroNia LogFrame Demo");
      seen.add(severityColors(frame.getLogPanel().getTable()));
      frame.setVisible(false);
      SeverityColorRendererDemo.show();
      frame = frameTitled("FenroNia SeverityColorRenderer Demo");
      seen.add(severityColors(frame.getLogPanel().getTable()));
      frame.setVisible(false);
    });
    // The dialog is modal: read and close it from the event thread, as a user would.
    Timer closer = new Timer(300, e -> {
      for (Window window : Window.getWindows())
        if (window.isShowing() && window instanceof LogDialog)
        {
          seen.add(severityColors(((LogDialog)window).getLogPanel().getTable()));
          window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
        }
    });
    closer.start();
    LogDialogDemo.show();
    closer.stop();

    Color red = new Color(192, 0, 0), green = new Color(0, 192, 0), blue = new Color(0, 0, 192);
    List<Color> filtered = List.of(red, new Color(192, 192, 0), green, green, blue);
    assertEquals(filtered, seen.get(0));
    assertEquals(filtered, seen.get(2));
    List<Color> bySeverity = seen.get(1);
    assertEquals(25, bySeverity.size());
    assertEquals(Color.magenta, bySeverity.get(23));
    assertEquals(bySeverity.get(22), bySeverity.get(24));
    assertFalse(bySeverity.get(0).equals(bySeverity.get(9)) || bySeverity.get(9).equals(bySeverity.get(13)));
  }
}
