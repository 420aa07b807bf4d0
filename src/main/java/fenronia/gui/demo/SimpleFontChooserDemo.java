/*
 * Shows a SimpleFontChooser preset to 12-point plain Dialog, together with a button that prints
 * the chooser's current font to standard output. show gathers both components in a list and passes
 * them as an array, with a title, to BaseDialog.showDialog. main runs show, prints the version or
 * prints usage.
 */
package fenronia.gui.demo;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;

import fenronia.gui.BaseDialog;
import fenronia.gui.SimpleFontChooser;

/**
 * fenronia.gui SimpleFontChooser demo class.
 */
public class SimpleFontChooserDemo
   {
   public static final String classVersion = "4.0";
   public static
   void show ()
      {
      List components = new ArrayList ();
      // Add SimpleFontChooser to list of components
      final SimpleFontChooser sfc = new SimpleFontChooser ();
      sfc . setChosenFont (new Font ("Dialog", Font . PLAIN, 12));
      components . add (sfc);
      // Add button to list of components
      JButton button = new JButton ("Print choice");
      components . add (button);
      // Implement actions
      ActionListener listener = new ActionListener ()
         {
         public
         void actionPerformed (ActionEvent event)
            {
            // The font is read when the button is clicked, so it reflects the chooser's state at
            // that moment.
            System . out . println ("Selected font: " + sfc . getChosenFont ());
            }
         };
      button . addActionListener (listener);
      // Show dialog
      BaseDialog . showDialog (components . toArray (), "FenroNia SimpleFontChooser Demo");
      }
   public static
   void main (String [] args)
      {
      // No arguments runs the demo, -version in any case prints the version, and anything else
      // prints usage and exits -1.
      if (args . length == 0)
         {
         show ();
         }
      else if (args . length == 1 && args [0] . equalsIgnoreCase ("-version"))
         {
         System . out . println (SimpleFontChooserDemo . class . getName () + " version \"" + classVersion + "\"");
         System . exit (0);
         }
      else
         {
         System . out . println ("Usage: java " + SimpleFontChooserDemo . class . getName () + " [-version]");
         System . exit (- 1);
         }
      }
   }
