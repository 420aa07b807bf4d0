/*
 * Builds a modal dialog that lays out DateSpinBox instances in a two-column grid, each beside a
 * label for the constructor form or setting it shows, so the variants can be compared. main reads
 * its arguments: with none it opens the dialog, with a lone -version it prints the version, and
 * otherwise it prints usage. The two nested listeners write to standard output as boxes change or
 * lose focus. The process exits once the dialog is closed.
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
import fenronia.gui.DateSpinBox;

/**
 * A simple demo program for the DateSpinBox.
 */

public class DateSpinBoxDemo {
  /**
   * Printed only by main's -version branch.
   */
  public static final String classVersion = "5.2";

  public static void show() {
    BaseDialog d = new BaseDialog(null, "FenroNia DateSpinBox Demo");
    d.setModal(true);
    Container pane = d.getContentPane();
    // Twenty rows of two columns holds exactly the twenty label and box pairs added below; with a
    // nonzero row count GridLayout adds columns if more components arrive, so a new pair needs a
    // higher row count.
    pane.setLayout(new GridLayout(20,2));
  
    TimeZone gmt = TimeZone.getTimeZone("GMT");
    DateSpinBox dsb = new DateSpinBox();
    pane.add(new JLabel("Default:"));
    pane.add(dsb);
    pane.add(new JLabel("DDMMYYYY:"));
    pane.add(new DateSpinBox(1));
    pane.add(new JLabel("YYYYDDD:"));
    pane.add(new DateSpinBox(3));
    pane.add(new JLabel("1970"));
    // Date(0) is the epoch, 1 January 1970 00:00 GMT, which gives these rows a fixed starting
    // date.
    pane.add(new DateSpinBox(new Date(0)));
    pane.add(new JLabel("MMDDYYY - 1970"));
    pane.add(new DateSpinBox(2, new Date(0)));
    pane.add(new JLabel("GMT"));
    pane.add(new DateSpinBox(gmt));
    pane.add(new JLabel("DDMMYYYY - GMT"));
    pane.add(new DateSpinBox(1, gmt));
    pane.add(new JLabel("1970 - GMT"));
    pane.add(new DateSpinBox(new Date(0), gmt));
    pane.add(new JLabel("MMDDYYYY - 1970 - GMT"));
    pane.add(new DateSpinBox(2, new Date(0), gmt));
    dsb = new DateSpinBox();
    // The limit is the moment this line runs, and it stays fixed while the dialog is open.
    dsb.setMaximumDate(new Date());
    pane.add(new JLabel("Max = today"));
    pane.add(dsb);
    dsb = new DateSpinBox();
    dsb.setMinimumDate(new Date());
    pane.add(new JLabel("Min = today"));
    pane.add(dsb);
    dsb = new DateSpinBox(gmt);
    dsb.setSpinLargerFields(false);
    pane.add(new JLabel("No spin larger"));
    pane.add(dsb);
    dsb = new DateSpinBox(gmt);
    dsb.setEnabled(false);
    pane.add(new JLabel("Disabled"));
    pane.add(dsb);
    dsb = new DateSpinBox(gmt);
    dsb.setEditable(false);
    pane.add(new JLabel("Not editable"));
    pane.add(dsb);
    dsb = new DateSpinBox(2, '-', new Date(0), gmt);
    pane.add(new JLabel("Custom delimiter"));
    pane.add(dsb);
    dsb = new DateSpinBox();
    dsb.setBackground(Color.yellow);
    dsb.setDate(null);
    pane.add(new JLabel("Null date"));
    pane.add(dsb);
    dsb = new DateSpinBox();
    dsb.setBackground(Color.yellow);
    dsb.setEnabled(false);
    pane.add(new JLabel("Disabled/background"));
    pane.add(dsb);
    dsb = new DateSpinBox();
    dsb.addFocusListener(new MyFocusListener());
    pane.add(new JLabel("Focus Listener"));
    pane.add(dsb);
    dsb = new DateSpinBox();
    dsb.addChangeListener(new MyChangeListener());
    pane.add(new JLabel("Change Listener"));
    pane.add(dsb);
    dsb = new DateSpinBox();
    dsb.addChangeListener(new MyChangeListener());
    dsb.addFocusListener(new MyFocusListener());
    pane.add(new JLabel("Both Listeners"));
    pane.add(dsb);
    d.pack();
    // The dialog is modal, so show blocks until the user closes it, and only then does the JVM
    // exit.
    d.show();
    System.exit(0);
  }
  
  static class MyChangeListener implements ChangeListener {
    public void stateChanged(ChangeEvent event) {
      DateSpinBox dsb = (DateSpinBox)event.getSource();
      System.out.println("Change: New date is "+dsb.getDate());
    }
  }
  
  static class MyFocusListener implements FocusListener {
    /**
     * Starts as null until the first focusGained; each box gets its own instance, so boxes never
     * share this value.
     */
    Date oldDate = null;
    
    public void focusGained(FocusEvent event) {
      DateSpinBox dsb = (DateSpinBox)event.getSource();
      oldDate = dsb.getDate();
      System.out.println("Focus gained: Old date is " + oldDate);
    }
    
    public void focusLost(FocusEvent event) {
      DateSpinBox dsb = (DateSpinBox)event.getSource();
      Date newDate = dsb.getDate();
      // Null-safe comparison: a null new date counts as a change only if the old date was
      // non-null, so null before and null after prints No change.
      if (newDate == null ? oldDate != null : !newDate.equals(oldDate)) {
        System.out.println("Focus lost: New date is " + newDate);
      }
      else {
        System.out.println("Focus lost: No change");
      }
    }
  }
  
/**
 * The main program for the DateSpinBoxDemo test program.
 */
  public static void main(String[] args) {
    if (args.length == 0) {
      show();
    }
    else if ((args.length == 1) && (args[0].equalsIgnoreCase("-version"))) {
      // The flag is matched without regard to case, so -VERSION works too.
      System.out.println(DateSpinBoxDemo.class.getName() + " version \"" +
          classVersion + "\"");
      System.exit(0);
    }
    else {
      System.out.println("Usage: java " + DateSpinBoxDemo.class.getName() + 
          " [-version]");
      // A nonzero status tells the caller the arguments were wrong.
      System.exit(-1);
    }
  }
}
