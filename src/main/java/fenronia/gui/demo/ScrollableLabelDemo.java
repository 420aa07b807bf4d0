/*
 * Builds a modal dialog with four ScrollableLabel rows that differ in text length, font, colour,
 * alignment and opacity, and ends the process once the dialog closes. show places every label in a
 * one-column GridBagLayout, reusing one constraints object and changing only gridy between adds;
 * main decides whether to run show, print the version or print usage.
 */
package fenronia.gui.demo;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JDialog;
import javax.swing.SwingConstants;

import fenronia.gui.BaseDialog;
import fenronia.gui.ScrollableLabel;

/**
 * fenronia.gui ScrollableLabel demo class.
 */
public class ScrollableLabelDemo
   {
   public static final String classVersion = "4.0";
   public static
   void show ()
      {
      // Create scrollable label demo dialog
      JDialog dialog = new BaseDialog (null, "FenroNia ScrollableLabel Demo");
      // The dialog is modal, so the show call near the end blocks until the dialog is closed; only
      // then does System.exit run.
      dialog . setModal (true);
      Container pane = dialog . getContentPane ();
      pane . setLayout (new GridBagLayout ());
      // One constraints object serves every row. GridBagLayout keeps its own copy on each add, so
      // later gridy changes do not move labels already added.
      GridBagConstraints gbc = new GridBagConstraints ();
      gbc . anchor = GridBagConstraints . WEST;
      gbc . fill = GridBagConstraints . HORIZONTAL;
      // A weightx of 1.0 with HORIZONTAL fill stretches each label across the dialog's full width.
      gbc . weightx = 1.0;
      // Insets run top, left, bottom, right: 3 pixels above each row, 5 on each side and none
      // below.
      gbc . insets = new Insets (3, 5, 0, 5);
      gbc . gridx = 0;
      Font font = new Font ("Arial", Font . ITALIC, 12);
      // Populate scrollable label demo dialog after declaring constraints
      gbc . gridy = 0;
      ScrollableLabel scrollableLabel = new ScrollableLabel ("Initial string");
      scrollableLabel . setFont (font);
      pane . add (scrollableLabel, gbc);
      gbc . gridy = 1;
      scrollableLabel = new ScrollableLabel ("Initial string that is very, very, very, very, very long");
      scrollableLabel . setFont (font);
      pane . add (scrollableLabel, gbc);
      gbc . gridy = 2;
      scrollableLabel = new ScrollableLabel ();
      scrollableLabel . setText ("Set string (RIGHT)");
      scrollableLabel . setForeground (Color . blue);
      scrollableLabel . setHorizontalAlignment (SwingConstants . RIGHT);
      pane . add (scrollableLabel, gbc);
      gbc . gridy = 3;
      scrollableLabel = new ScrollableLabel ();
      scrollableLabel . setText ("Set string (CENTER) that is very, very, very, very, very, very long");
      scrollableLabel . setBackground (Color . white);
      scrollableLabel . setForeground (Color . blue);
      // Opacity is turned on so that the white background is filled in behind the centred text.
      scrollableLabel . setOpaque (true);
      scrollableLabel . setHorizontalAlignment (SwingConstants . CENTER);
      pane . add (scrollableLabel, gbc);
      // Show scrollable label demo dialog
      dialog . setSize (250, 200);
      dialog . show ();
      System . exit (0);
      }
   public static
   void main (String [] args)
      {
      // With no arguments the demo runs. One argument equal to -version, in any letter case,
      // prints the version and exits 0. Anything else prints usage and exits with -1.
      if (args . length == 0)
         {
         show ();
         }
      else if (args . length == 1 && args [0] . equalsIgnoreCase ("-version"))
         {
         System . out . println (ScrollableLabelDemo . class . getName () + " version \"" + classVersion + "\"");
         System . exit (0);
         }
      else
         {
         System . out . println ("Usage: java " + ScrollableLabelDemo . class . getName () + " [-version]");
         System . exit (- 1);
         }
      }
   }
