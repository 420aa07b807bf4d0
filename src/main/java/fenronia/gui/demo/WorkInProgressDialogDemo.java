/*
 * Builds three WorkInProgressDialog instances up front and a button list that
 * BaseDialog.showDialog displays. Each button starts a new thread that calls showLater on one
 * dialog, sleeps or reports percentages, then calls dismissLater. The button handler therefore
 * returns at once. The first two buttons share the same dialog and set its progress-bar visibility
 * just before each run. main follows the usual dispatch: run the demo, print the version, or print
 * usage and exit with -1.
 */
package fenronia.gui.demo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;

import fenronia.gui.BaseDialog;
import fenronia.gui.GUIUtils;
import fenronia.gui.WorkInProgressDialog;

/** Demo driver class for the WorkInProgressDialog GUI component. 
  *
  */
public class WorkInProgressDialogDemo
{
/** The class version. */
public static final String classVersion = "4.0";

// Class object for this demo, loaded on first use
static Class cachedClass;


/** Displays the dialog. */
public static void show()
 {
  // These three dialogs are reused on every click, so settings made here or by a handler stay in
  // place for later runs.
  final WorkInProgressDialog dialog = new WorkInProgressDialog (null, "Downloading all files...", "Download", true);
  final WorkInProgressDialog cancelDialog = new WorkInProgressDialog (null, "Converting files...", "Convert", true);
  final WorkInProgressDialog longDialog = new WorkInProgressDialog ("We are doing such and such that requires this and that and we expect it to take a really, really long time...", "Long Task");
  longDialog.setShowProgressBar (true);
  // Only the shared dialog gets this bar range of 40 to 80; cancelDialog and longDialog keep their
  // own bar settings.
  dialog.getProgressBar().setMinimum (40);
  dialog.getProgressBar().setMaximum (80);


  // The cancel action only hides cancelDialog. The worker thread's loop keeps running and still
  // calls setPercentComplete and dismissLater afterwards.
  cancelDialog.addCancelButton
   (new ActionListener()
     {
      public void actionPerformed (ActionEvent e)
       {  cancelDialog.setVisible (false); }
     }
   );


  GUIUtils.setApplicationName ("FenroNia WorkInProgressDialog Demo");


  // Create a list to hold all the controls
  List components = new ArrayList();
  components.add (new JLabel ("Click on any button to show that demo:"));


  // Create the button to show one WorkInProgressDialog without a progress bar
  JButton button = new JButton ("Show (No Progress Bar)");
  // Turns the bar off on the shared instance, because the "Show" button turns it on for that same
  // dialog.
  button.addActionListener (new ActionListener()
   {
    public void actionPerformed (ActionEvent e)
     {  dialog.setShowProgressBar (false);
        // The waiting runs on its own thread so the event-dispatch thread is not blocked by the
        // sleep and stays free to paint the dialog.
        Runnable task = new Runnable()
         {
          public void run()
           {  dialog.showLater();
              // Keeps the dialog up for about 5 seconds; an interruption just ends the wait early.
              try { Thread.currentThread(); Thread.sleep (5000); }
                catch (InterruptedException ie) {}
              dialog.dismissLater(); }
         };
        new Thread (task).start(); }
   });
  components.add (button);


  // Create the button to show one WorkInProgressDialog w/ a progress bar
  button = new JButton ("Show");
  button.addActionListener (new ActionListener()
   {
    public void actionPerformed (ActionEvent e)
     {  dialog.setShowProgressBar (true);
        Runnable task = new Runnable()
         {
          public void run()
           {  dialog.showLater();
              // i takes the values 0, 10, …, 100, giving 11 updates one second apart, so the
              // dialog stays up for about 11 seconds.
              for (int i = 0; i <= 100; i += 10)
               {  dialog.setPercentComplete (i);
                  try { Thread.currentThread(); Thread.sleep (1000); }
                    catch (InterruptedException ie) {}
               }
              dialog.dismissLater(); }
         };
        new Thread (task).start(); }
   });
  components.add (button);


  // Create the button to show one WorkInProgressDialog w/ a progress bar and cancel button
  button = new JButton ("Show with Cancel");
  button.addActionListener (new ActionListener()
   {
    public void actionPerformed (ActionEvent e)
     {  Runnable task = new Runnable()
         {
          public void run()
           {  cancelDialog.showLater();
              for (int i = 0; i <= 100; i += 10)
               {  cancelDialog.setPercentComplete (i);
                  try { Thread.currentThread(); Thread.sleep (1000); }
                    catch (InterruptedException ie) {}
               }
              cancelDialog.dismissLater(); }
         };
        new Thread (task).start(); }
   });
  components.add (button);


  // Create the button to show a long-duration WorkInProgressDialog w/ a progress bar
  button = new JButton ("Long Message");
  button.addActionListener (new ActionListener()
   {
    public void actionPerformed (ActionEvent e)
     {  Runnable task = new Runnable()
         {
          public void run()
           {  longDialog.showLater();
              for (int i = 0; i <= 100; i += 10)
               {  longDialog.setPercentComplete (i);
                  try { Thread.currentThread(); Thread.sleep (1000); }
                    catch (InterruptedException ie) {}
               }
              longDialog.dismissLater(); }
         };
        new Thread (task).start(); }
   });
  components.add (button);


  // Controls appear in the order they were added to the list.
  BaseDialog.showDialog (components.toArray(), "FenroNia WorkInProgressDialog Demo");
 }


/** Driver for this class
  * @param args The command-line arguments
  */
public static void main (String[] args)
 {
  // No arguments runs the demo; exactly one argument equal to -version, in any letter case, prints
  // the version; anything else prints usage.
  if (args.length == 0)
    show();
  else if (args.length == 1 && args[0].equalsIgnoreCase ("-version"))
   {
    System.out.println ((WorkInProgressDialogDemo.cachedClass == null ?
                         (WorkInProgressDialogDemo.cachedClass =
                            WorkInProgressDialogDemo.classForName ("fenronia.gui.demo.WorkInProgressDialogDemo")) :
                         WorkInProgressDialogDemo.cachedClass).getName() + " version \"" + WorkInProgressDialogDemo.classVersion + "\"");
    System.exit (0);
   }
  else
   {
    // Uses the cached Class for the name and loads it only if the version branch has not done so
    // already.
    System.out.println ("Usage: java " + (WorkInProgressDialogDemo.cachedClass == null ?
                                          (WorkInProgressDialogDemo.cachedClass =
                                             WorkInProgressDialogDemo.classForName ("fenronia.gui.demo.WorkInProgressDialogDemo")) :
                                          WorkInProgressDialogDemo.cachedClass).getName() + " [-version]");
    System.exit (-1);
   }
 }


// Loads the named class; a missing class becomes an error
static Class classForName (String cname)
 {
  // Wraps the checked exception in NoClassDefFoundError so the call can sit inside the expressions
  // in main.
  try
   {  return Class.forName (cname); }
  catch (ClassNotFoundException e)
   {  throw new NoClassDefFoundError (e.getMessage()); }
 }
}
