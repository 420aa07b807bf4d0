/*
 * Opens a modal dialog with a grid of labelled DateTimeSpinBox instances, each showing one
 * constructor form or setting such as limits, time zone, enabled state or listeners. main either
 * opens it, prints the version for a single -version argument, or prints usage. The change
 * listener prints each new value. Each focus listener instance remembers the value present when
 * focus arrived and reports on focus loss whether it differs.
 */
package fenronia.gui.demo;

import java.awt.Color;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import fenronia.gui.BaseDialog;
import fenronia.gui.DateTimeSpinBox;

/**
 * A simple demo program for the DateTimeSpinBox.
 */

public class DateTimeSpinBoxDemo {
  /**
   * Read only when main prints the version.
   */
  public static final String classVersion = "4.0";

  public static void show() {
    BaseDialog d = new BaseDialog(null, "FenroNia DateTimeSpinBox Demo");
    d.setModal(true);
    Container pane = d.getContentPane();
    // Fifteen rows hold the fifteen label and box pairs below; adding a pair without raising the
    // count makes GridLayout widen into a third column.
    pane.setLayout(new GridLayout(15,2));
  
    TimeZone gmt = TimeZone.getTimeZone("GMT");
    DateTimeSpinBox dtsb = new DateTimeSpinBox();
    pane.add(new JLabel("Default:"));
    pane.add(dtsb);
    pane.add(new JLabel("No Seconds"));
    // The row labelled No Seconds uses the three-argument constructor, starting at the epoch with
    // a null second argument and false.
    pane.add(new DateTimeSpinBox(new Date(0), null, false));
    pane.add(new JLabel("1970"));
    pane.add(new DateTimeSpinBox(new Date(0)));
    pane.add(new JLabel("GMT"));
    pane.add(new DateTimeSpinBox(gmt));
    pane.add(new JLabel("1970 - GMT"));
    pane.add(new DateTimeSpinBox(new Date(0), gmt));
    dtsb = new DateTimeSpinBox();
    // The bound is taken once, when the dialog is built, so it does not advance while the dialog
    // stays open.
    dtsb.setMaximumDateTime(new Date());
    pane.add(new JLabel("Max = now"));
    pane.add(dtsb);
    dtsb = new DateTimeSpinBox();
    dtsb.setMinimumDateTime(new Date());
    pane.add(new JLabel("Min = now"));
    pane.add(dtsb);
    dtsb = new DateTimeSpinBox(gmt);
    dtsb.setSpinLargerFields(false);
    pane.add(new JLabel("No spin larger"));
    pane.add(dtsb);
    dtsb = new DateTimeSpinBox(gmt);
    dtsb.setEnabled(false);
    pane.add(new JLabel("Disabled"));
    pane.add(dtsb);
    dtsb = new DateTimeSpinBox(gmt);
    dtsb.setEditable(false);
    pane.add(new JLabel("Not editable"));
    pane.add(dtsb);
    dtsb = new DateTimeSpinBox();
    dtsb.setBackground(Color.yellow);
    dtsb.setDateTime(null);
    pane.add(new JLabel("Null date"));
    pane.add(dtsb);
    dtsb = new DateTimeSpinBox();
    dtsb.setBackground(Color.yellow);
    dtsb.setEnabled(false);
    pane.add(new JLabel("Disabled/background"));
    pane.add(dtsb);
    dtsb = new DateTimeSpinBox();
    dtsb.addFocusListener(new MyFocusListener());
    pane.add(new JLabel("Focus Listener"));
    pane.add(dtsb);
    dtsb = new DateTimeSpinBox();
    dtsb.addChangeListener(new MyChangeListener());
    pane.add(new JLabel("Change Listener"));
    pane.add(dtsb);
    dtsb = new DateTimeSpinBox();
    dtsb.addChangeListener(new MyChangeListener());
    dtsb.addFocusListener(new MyFocusListener());
    pane.add(new JLabel("Both Listeners"));
    pane.add(dtsb);
    d.pack();
    // Because setModal(true) was called, show returns only after the dialog closes, and the exit
    // that follows then ends the program.
    d.show();
    System.exit(0);
  }
  
  static class MyChangeListener implements ChangeListener {
    public void stateChanged(ChangeEvent event) {
      DateTimeSpinBox dtsb = (DateTimeSpinBox)event.getSource();
      System.out.println("Change: New date/time is "+dtsb.getDateTime());
    }
  }
  
  static class MyFocusListener implements FocusListener {
    /**
     * Each box has its own listener instance, so the remembered value belongs to that box alone;
     * it is null before the first focusGained.
     */
    Date oldDateTime = null;
    
    public void focusGained(FocusEvent event) {
      DateTimeSpinBox dtsb = (DateTimeSpinBox)event.getSource();
      oldDateTime = dtsb.getDateTime();
      System.out.println("Focus gained: Old date/time is " + oldDateTime);
    }
    
    public void focusLost(FocusEvent event) {
      DateTimeSpinBox dtsb = (DateTimeSpinBox)event.getSource();
      Date newDateTime = dtsb.getDateTime();
      // Objects.equals treats two nulls as equal, so clearing a null value and leaving it null
      // reports No change, while null to a date reports the new value.
      if (!java.util.Objects.equals(newDateTime, oldDateTime)) {
        System.out.println("Focus lost: New date/time is " + newDateTime);
      }
      else {
        System.out.println("Focus lost: No change");
      }
    }
  }
  
/**
 * The main program for the DateTimeSpinBoxDemo test program.
 */
  public static void main(String[] args) {
    if (args.length == 0) {
      show();
    }
    else if ((args.length == 1) && (args[0].equalsIgnoreCase("-version"))) {
      // Any letter case of -version is accepted; the version string is printed in quotes.
      System.out.println(DateTimeSpinBoxDemo.class.getName() + " version \"" +
          classVersion + "\"");
      System.exit(0);
    }
    else {
      System.out.println("Usage: java " + DateTimeSpinBoxDemo.class.getName() + 
          " [-version]");
      // Exits with a nonzero status after printing usage for any other arguments.
      System.exit(-1);
    }
  }
}
