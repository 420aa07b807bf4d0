/*
 * Builds a list of labels and buttons and hands it to BaseDialog.showDialog, which lays them out
 * in list order. The first six buttons call static TextDialog.showText overloads, and three of
 * them print the returned String. The remaining buttons all share one modal TextDialog built up
 * front; each one changes a single setting, appends a line saying what changed, then shows the
 * dialog again, so settings and text pile up across clicks. main either runs show, prints the
 * class name and version, or prints usage and exits with -1.
 */
package fenronia.gui.demo;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;

import fenronia.gui.BaseDialog;
import fenronia.gui.GUIUtils;
import fenronia.gui.TextDialog;
import fenronia.security.classification.Classification;

/**
 * The demo driver for the TextDialog.
 *
 */
public class TextDialogDemo
{
/** The class version */
public static final String classVersion = "4.0";

// Class object for this demo, loaded on first use
static Class cachedClass;


/** Shows the dialog demo.
  */
public static void show()
 {
  GUIUtils.setApplicationName ("FenroNia TextDialog Demo");


  // Create a list to hold all the controls
  List components = new ArrayList();

  // Labels act as section headers; this one heads the buttons that use the static convenience
  // calls.
  components.add (new JLabel ("Convenience methods:"));

  // Declared final so the anonymous listeners below can capture it; every button under "Dialog
  // methods" works on this one instance.
  final TextDialog dialog = new TextDialog();
  // Because the dialog is modal, each show() in the listeners blocks its handler until the user
  // closes the dialog.
  dialog.setModal (true);
  // Starting text; every later handler appends after this line, so the text grows with each click.
  dialog.setText ("This dialog was created with the default constructor.\n");
  dialog.setSize (new Dimension (500, 400));

  // Create and add the button
  JButton button = new JButton ("showText(null,String,String)");
  // Example #1 uses the three-argument form and discards any result.
  button.addActionListener (new ActionListener()
   {
    public void actionPerformed (ActionEvent e)
     {  TextDialog.showText (null,
                             "This is an example of " +
                               "showText(null,String,String).",
                             "Example #1"); } }
  );
  components.add (button);

  // Create and add the button
  button = new JButton ("showText(null,String,String,true)");
  button.addActionListener (new ActionListener()
   {
    // The boolean form returns a String; string concatenation prints a null result as "Return
    // value: null".
    public void actionPerformed (ActionEvent e)
     { String result =
         TextDialog.showText (null,
                              "This is an example of " +
                                "showText(null,String,String,true).",
                              "Example #2",
                              true);
       System.out.println ("Return value: " + result); } }
  );
  components.add (button);

  // Create and add the button
  button = new JButton ("showText(null,String,String,false)");
  // Same call as Example #2 with false, so the two printed return values can be compared.
  button.addActionListener (new ActionListener()
   {
    public void actionPerformed (ActionEvent e)
     { String result =
         TextDialog.showText (null,
                              "This is an example of " +
                                "showText(null,String,String,false).",
                              "Example #3",
                              false);
       System.out.println ("Return value: " + result); } }
  );
  components.add (button);

  // Create and add the button
  button = new JButton ("showText(null,String,String,true,Classification)");
  button.addActionListener (new ActionListener()
   {
    // Adds an immutable Classification built from a marking string as a fifth argument.
    public void actionPerformed (ActionEvent e)
     { String result =
         TextDialog.showText (null,
                              "This is an example of " +
                                "showText(null,String,String,true,Classification).",
                              "Example #4",
                              true,
                              Classification.createImmutable ("U//FOUO"));
       System.out.println ("Return value: " + result); } }
  );
  components.add (button);

  // Create and add the button
  button = new JButton ("showText(null,String,String,false,Classification)");
  button.addActionListener (new ActionListener()
   {
    public void actionPerformed (ActionEvent e)
     { String result =
         TextDialog.showText (null,
                              "This is an example of " +
                                "showText(null,String,String,false,Classification).",
                              "Example #5",
                              false,
                              Classification.createImmutable ("U//FOUO"));
       System.out.println ("Return value: " + result); } }
  );
  components.add (button);

  // Create and add the button
  button = new JButton ("showText(null,String,String,null)");
  button.addActionListener (new ActionListener()
   {
    // A literal null cannot be a primitive boolean, so this compiles only against an overload
    // whose fourth parameter is a reference type, not the boolean form used in Examples #2 and #3.
    public void actionPerformed (ActionEvent e)
     {  TextDialog.showText (null,
                             "This is an example of " +
                               "showText(null,String,String,null).",
                             "Example #6",
                             null); } }
  );
  components.add (button);


  // Heads the buttons that drive the shared dialog instance.
  components.add (new JLabel ("Dialog methods:"));


  // Create and add the button
  button = new JButton ("Display");
  button.addActionListener (new ActionListener()
   {
    // Shows the shared dialog with whatever settings and text earlier clicks left on it.
    public void actionPerformed (ActionEvent e)
     {  dialog.show(); } }
  );
  components.add (button);


  // Create and add the button
  button = new JButton ("Make editable");
  button.addActionListener (new ActionListener()
   {
    // Each handler follows the same order: change the setting, append a line describing the new
    // state, then show. Appending before the blocking show means the message is already there when
    // the dialog opens.
    public void actionPerformed (ActionEvent e)
     { dialog.setEditable (true);
       dialog.append ("The text is editable\n");
       dialog.show(); } }
  );
  components.add (button);


  // Create and add the button
  button = new JButton ("Make read-only");
  button.addActionListener (new ActionListener()
   {
    public void actionPerformed (ActionEvent e)
     { dialog.setEditable (false);
       dialog.append ("The text is not editable\n");
       dialog.show(); } }
  );
  components.add (button);

  // Create and add the button
  button = new JButton ("Show tool bar");
  button.addActionListener (new ActionListener()
   {
    public void actionPerformed (ActionEvent e)
     { dialog.setToolBarVisible (true);
       dialog.append ("The tool bar was made visible.\n");
       dialog.show(); } }
  );
  components.add (button);

  // Create and add the button
  button = new JButton ("Hide tool bar");
  button.addActionListener (new ActionListener()
   {
    public void actionPerformed (ActionEvent e)
     { dialog.setToolBarVisible (false);
       dialog.append ("The tool bar was hidden.\n");
       dialog.show(); } }
  );
  components.add (button);

  // Create and add the button
  button = new JButton ("Add prompt");
  button.addActionListener (new ActionListener()
   {
    public void actionPerformed (ActionEvent e)
     { dialog.setPrompt ("This is the prompt:");
       dialog.append ("A prompt was added.\n");
       dialog.show(); } }
  );
  components.add (button);

  // Create and add the button
  button = new JButton ("Remove prompt");
  button.addActionListener (new ActionListener()
   {
    public void actionPerformed (ActionEvent e)
     { dialog.setPrompt("");
       dialog.append ("The prompt was removed.\n");
       dialog.show(); } }
  );
  components.add (button);

  // Create and add the button
  button = new JButton ("Show reset button");
  button.addActionListener (new ActionListener()
   {
    public void actionPerformed (ActionEvent e)
     { dialog.setResetButtonVisible (true);
       dialog.append ("The reset button was made visible.\n");
       dialog.show(); } }
  );
  components.add (button);

  // Create and add the button
  button = new JButton ("Hide reset button");
  button.addActionListener (new ActionListener()
   {
    public void actionPerformed (ActionEvent e)
     { dialog.setResetButtonVisible (false);
       dialog.append ("The reset button was hidden.\n");
       dialog.show(); } }
  );
  components.add (button);

  // Create and add the button
  button = new JButton ("Toggle Warn-on-Cancel");
  button.addActionListener (new ActionListener()
   {
    public void actionPerformed (ActionEvent e)
     {  boolean warnOnCancel = !dialog.getWarnOnCancel();
        dialog.setWarnOnCancel (warnOnCancel);
        dialog.append ("Warn-on-Cancel set to " + warnOnCancel + "\n");
        dialog.show(); } }
  );
  components.add (button);

  // Create and add the button
  button = new JButton ("Scroll to top");
  button.addActionListener (new ActionListener()
   {
    public void actionPerformed (ActionEvent e)
     { dialog.scrollToTop();
       dialog.append ("The text was scrolled to the top.\n");
       dialog.show(); } }
  );
  components.add (button);

  // Create and add the button
  button = new JButton ("Scroll to bottom");
  button.addActionListener (new ActionListener()
   {
    public void actionPerformed (ActionEvent e)
     { dialog.scrollToBottom();
       dialog.append ("The text was scrolled to the bottom.\n");
       dialog.show(); } }
  );
  components.add (button);


  // The list is passed as an Object array, so the controls appear in the order they were added.
  BaseDialog.showDialog (components.toArray(), "FenroNia TextDialog Demo");
 }


/** Shows the demo or shows the class version.
  * @param args String[]
  */
public static void main (String[] args)
 {
  // No arguments runs the demo. Exactly one argument equal to -version, in any letter case, prints
  // the version. Anything else, such as two arguments or "-help", prints usage.
  if (args.length == 0)
    show();
  else if (args.length == 1 && args[0].equalsIgnoreCase ("-version"))
   {
    // The Class object is loaded once and kept in cachedClass. getName gives the fully qualified
    // name, e.g. fenronia.gui.demo.TextDialogDemo version "4.0".
    System.out.println ((TextDialogDemo.cachedClass == null ?
                         (TextDialogDemo.cachedClass =
                            TextDialogDemo.classForName ("fenronia.gui.demo.TextDialogDemo")) :
                         TextDialogDemo.cachedClass).getName() + " version \"" + TextDialogDemo.classVersion + "\"");
    // Exits with status 0 after printing the version.
    System.exit (0);
   }
  else
   {
    // The usage line takes the class name from the same cachedClass field and loads it only if the
    // version branch has not already done so.
    System.out.println ("Usage: java " + (TextDialogDemo.cachedClass == null ?
                                          (TextDialogDemo.cachedClass =
                                             TextDialogDemo.classForName ("fenronia.gui.demo.TextDialogDemo")) :
                                          TextDialogDemo.cachedClass).getName() + " [-version]");
    System.exit (-1);
   }
 }


// Loads the named class; a missing class becomes an error
static Class classForName (String cname)
 {
  // Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so callers
  // can use this inside an expression without a throws clause.
  try
   {  return Class.forName (cname); }
  catch (ClassNotFoundException e)
   {  throw new NoClassDefFoundError (e.getMessage()); }
 }


}
