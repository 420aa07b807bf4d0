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
import fenronia.gui.TimeSpinBox;

/** Demo driver class for the TimeSpinBox GUI component. 
  *
  */
public class TimeSpinBoxDemo
{
/** The class version. */
public static final String classVersion = "4.0";

// Class object for this demo, loaded on first use
static Class cachedClass;


/** Displays the dialog. */
public static void show()
 {
  // null owner, so the dialog has no parent window. Being modal, d.show() below blocks until the
  // dialog is closed.
  BaseDialog d = new BaseDialog (null, "FenroNia TimeSpinBox Demo");
  d.setModal (true);
  Container pane = d.getContentPane();
  // With rows set, GridLayout derives the column count from the component count: 52 / 13 = 4. One
  // more label/box pair gives 54 components, which needs 5 columns and splits pairs across rows
  // unless the row count changes too.
  pane.setLayout (new GridLayout (13, 4));

  // The GMT time zone.
  TimeZone gmt = TimeZone.getTimeZone ("GMT");

  // tsb is reused for each box below that needs a setter call before being added.
  TimeSpinBox tsb = new TimeSpinBox();
  pane.add (new JLabel ("Default"));
  pane.add (tsb);

  // 12-hour notation
  pane.add (new JLabel ("12"));
  pane.add (new TimeSpinBox (1));

  // Hours and minutes only
  pane.add (new JLabel ("HH:MM"));
  pane.add (new TimeSpinBox (false));

  // 12-hour notation, hours and minutes only
  pane.add (new JLabel ("12 - HH:MM"));
  pane.add (new TimeSpinBox (1, false));








  pane.add (new JLabel ("00:00"));
  // Date(0) is the epoch instant, midnight in GMT, so the GMT boxes below show it as 00:00.
  pane.add (new TimeSpinBox (new Date (0)));

  // 12-hour notation
  pane.add (new JLabel ("12 - 00:00"));
  pane.add (new TimeSpinBox (1,
                             new Date(0)));

  // Hours and minutes only
  pane.add (new JLabel ("HH:MM - 00:00"));
  pane.add (new TimeSpinBox (false,
                             new Date(0)));

  // 12-hour notation, hours and minutes only
  pane.add (new JLabel ("12 - HH:MM - 00:00"));
  pane.add (new TimeSpinBox (1,
                             false,
                             new Date(0)));









  pane.add (new JLabel ("GMT"));
  pane.add (new TimeSpinBox (gmt));

  // 12-hour notation
  pane.add (new JLabel ("12 - GMT"));
  pane.add (new TimeSpinBox (1, gmt));

  // Hours and minutes only
  pane.add (new JLabel ("HH:MM - GMT"));
  pane.add (new TimeSpinBox (false, gmt));

  // 12-hour notation, hours and minutes only
  pane.add (new JLabel ("12 - HH:MM - GMT"));
  pane.add (new TimeSpinBox (1,
                             false,
                             gmt));









  pane.add (new JLabel ("00:00 - GMT"));
  pane.add (new TimeSpinBox (new Date(0), gmt));

  // 12-hour notation
  pane.add (new JLabel ("12 - 00:00 - GMT"));
  pane.add (new TimeSpinBox (1,
                             new Date(0),
                             gmt));

  // Hours and minutes only
  pane.add (new JLabel ("HH:MM - 00:00 - GMT"));
  pane.add (new TimeSpinBox (false,
                             new Date(0),
                             gmt));

  // 12-hour notation, hours and minutes only
  pane.add (new JLabel ("12 - HH:MM - 00:00 - GMT"));
  pane.add (new TimeSpinBox (1,
                             false,
                             new Date(0),
                             gmt));




  // The maximum
  tsb = new TimeSpinBox();
  // new Date() is read once while the dialog is built, so the limit is the build time, not the
  // time of spinning.
  tsb.setMaximumTime (new Date());
  pane.add (new JLabel ("Max = now"));
  pane.add (tsb);

  // The minimum
  tsb = new TimeSpinBox();
  tsb.setMinimumTime (new Date());
  pane.add (new JLabel ("Min = now"));
  pane.add (tsb);

  // No spin for larger time fields...
  tsb = new TimeSpinBox(gmt);
  tsb.setSpinLargerFields (false);
  pane.add (new JLabel ("GMT - No Spin Larger"));
  pane.add (tsb);

  // Disabled...
  tsb = new TimeSpinBox(gmt);
  tsb.setEnabled (false);
  pane.add (new JLabel ("GMT - Disabled"));
  pane.add (tsb);


  // Not editable...
  tsb = new TimeSpinBox(gmt);
  tsb.setEditable (false);
  pane.add (new JLabel ("GMT - Not editable"));
  pane.add (tsb);


  // No time...
  tsb = new TimeSpinBox();
  tsb.setBackground (java.awt.Color.yellow);
  tsb.setTime (null);
  pane.add (new JLabel ("Null time"));
  pane.add (tsb);


  // Disabled with background...
  tsb = new TimeSpinBox();
  tsb.setBackground (java.awt.Color.yellow);
  tsb.setEnabled (false);
  pane.add (new JLabel ("Disabled/background"));
  pane.add (tsb);


  // FocusListener
  tsb = new TimeSpinBox();
  // Each box gets its own listener instance, so oldTime is kept per box.
  tsb.addFocusListener (new MyFocusListener());
  pane.add (new JLabel ("Focus Listener"));
  pane.add (tsb);


  // ChangeListener
  tsb = new TimeSpinBox();
  tsb.addChangeListener (new MyChangeListener());
  pane.add (new JLabel ("Change Listener"));
  pane.add (tsb);


  // Both FocusListener and ChangeListener
  tsb = new TimeSpinBox();
  tsb.addChangeListener (new MyChangeListener());
  tsb.addFocusListener (new MyFocusListener());
  pane.add (new JLabel ("Both Listeners"));
  pane.add (tsb);


  // pack sizes the dialog to the grid. show blocks because the dialog is modal, and exit(0) ends
  // the JVM once it is closed.
  d.pack();
  d.show();
  System.exit (0);
 }


/** Driver for this class
  * @param args The command-line arguments
  */
public static void main (String[] args)
 {
  // Same argument rules as the other demos: none runs it, "-version" prints the version, anything
  // else prints usage and exits -1.
  if (args.length == 0)
    show();
  else if (args.length == 1 && args[0].equalsIgnoreCase ("-version"))
   {
    // The Class object is loaded on first use and cached in cachedClass.
    System.out.println ((TimeSpinBoxDemo.cachedClass == null ?
                         (TimeSpinBoxDemo.cachedClass =
                            TimeSpinBoxDemo.classForName ("fenronia.gui.demo.TimeSpinBoxDemo")) :
                         TimeSpinBoxDemo.cachedClass).getName() + " version \"" + TimeSpinBoxDemo.classVersion + "\"");
    System.exit (0);
   }
  else
   {
    System.out.println ("Usage: java " + (TimeSpinBoxDemo.cachedClass == null ?
                                          (TimeSpinBoxDemo.cachedClass =
                                             TimeSpinBoxDemo.classForName ("fenronia.gui.demo.TimeSpinBoxDemo")) :
                                          TimeSpinBoxDemo.cachedClass).getName() + " [-version]");
    System.exit (-1);
   }
 }


/** MyChangeListener prints the new time if it changes */
static class MyChangeListener
extends Object
implements ChangeListener
 {
  /** Invoked when the target of the listener has changed its state. */
  public void stateChanged (ChangeEvent e)
   {  TimeSpinBox tsb = (TimeSpinBox) e.getSource();
      // Concatenation prints "null" when the box holds no time.
      System.out.println ("Change: New time is " + tsb.getTime()); }
 }


/** MyFocusListener prints the old and new time if changed */
static class MyFocusListener
extends Object
implements FocusListener
 {
  /** The old time. */
  Date oldTime = null;


  /** Invoked when a component gains the keyboard focus. */
  public void focusGained (FocusEvent e)
   {  TimeSpinBox tsb = (TimeSpinBox) e.getSource();
      // Recorded on focus gain so focusLost can compare against it.
      oldTime = tsb.getTime();
      System.out.println ("Focus gained: Old time is " + oldTime); }


  /** Invoked when a component loses the keyboard focus. */
  public void focusLost (FocusEvent e)
   {  TimeSpinBox tsb = (TimeSpinBox) e.getSource();
      Date newTime = tsb.getTime();
      // Date.equals compares millisecond instants, so an oldTime of null counts as a change.
      if (newTime == null ? oldTime != null : !newTime.equals (oldTime))
        System.out.println ("Focus lost: New time is " + newTime);
      else
        System.out.println ("Focus lost: No change"); }
 }


// Loads the named class; a missing class becomes an error
static Class classForName (String cname)
 {
  // Wrapping the checked exception in an Error lets callers use this inside an expression.
  try
   {  return Class.forName (cname); }
  catch (ClassNotFoundException e)
   {  throw new NoClassDefFoundError (e.getMessage()); }
 }
}
