/*
 * Shows 31 icon constants from StandardIcons16 and the 31 matching constants from StandardIcons24
 * in one frame, one text-free JLabel per icon, laid out in a grid. show adds the 16-pixel set
 * first and the 24-pixel set after it, both in the same alphabetical order, so each large icon
 * sits exactly 31 cells after its small counterpart. main runs show, prints the version or prints
 * usage.
 */
package fenronia.gui.demo;

import java.awt.GridLayout;

import javax.swing.JLabel;

import fenronia.gui.BaseFrame;
import fenronia.gui.GUIUtils;
import fenronia.gui.icons.StandardIcons16;
import fenronia.gui.icons.StandardIcons24;

/**
 * Standard icons demo class.
 */
public
class StandardIconsDemo
   {
   ///////////////////////////////////////////////////////////////////
   // Constants

   public static final String classVersion = "5.2";

   ///////////////////////////////////////////////////////////////////
   // Demo

   public static
   void show ()
      { BaseFrame demoFrame = new BaseFrame ("Standard Icons Demo");
      // Each cell gets at most 300 / 8, about 37 pixels, in each direction, minus whatever the
      // frame's borders and title take. That still leaves room for a 24-pixel icon.
      demoFrame . setSize (300, 300);
      // With 8 rows given, GridLayout works out the columns as (components + 7) / 8. For 62 icons
      // that is (62 + 7) / 8 = 8 columns. The 16-pixel icons fill cells 0 to 30 and the 24-pixel
      // icons fill cells 31 to 61, so ABOUT_24 lands in the last column of row 4 and the last two
      // cells of row 8 stay empty. With more than 64 icons a ninth column would appear instead of
      // a ninth row.
      demoFrame . getContentPane () . setLayout (new GridLayout (8, 8));
      // 16x16
      demoFrame . getContentPane () . add (new JLabel (StandardIcons16 . ABOUT_16));
      demoFrame . getContentPane () . add (new JLabel (StandardIcons16 . CASCADE_WINDOWS_16));
      demoFrame . getContentPane () . add (new JLabel (StandardIcons16 . CLASSIFICATION_16));
      demoFrame . getContentPane () . add (new JLabel (StandardIcons16 . CLEAR_16));
      demoFrame . getContentPane () . add (new JLabel (StandardIcons16 . CLOSE_16));
      demoFrame . getContentPane () . add (new JLabel (StandardIcons16 . CLOSE_ALL_WINDOWS_16));
      demoFrame . getContentPane () . add (new JLabel (StandardIcons16 . CONTEXTUAL_HELP_16));
      demoFrame . getContentPane () . add (new JLabel (StandardIcons16 . COPY_16));
      demoFrame . getContentPane () . add (new JLabel (StandardIcons16 . CUT_16));
      demoFrame . getContentPane () . add (new JLabel (StandardIcons16 . DELETE_16));
      demoFrame . getContentPane () . add (new JLabel (StandardIcons16 . EDIT_16));
      demoFrame . getContentPane () . add (new JLabel (StandardIcons16 . EXIT_16));
      demoFrame . getContentPane () . add (new JLabel (StandardIcons16 . FIND_16));
      demoFrame . getContentPane () . add (new JLabel (StandardIcons16 . FIND_AGAIN_16));
      demoFrame . getContentPane () . add (new JLabel (StandardIcons16 . HELP_16));
      demoFrame . getContentPane () . add (new JLabel (StandardIcons16 . INFORMATION_16));
      demoFrame . getContentPane () . add (new JLabel (StandardIcons16 . NEW_16));
      demoFrame . getContentPane () . add (new JLabel (StandardIcons16 . OPEN_16));
      demoFrame . getContentPane () . add (new JLabel (StandardIcons16 . PAGE_SETUP_16));
      demoFrame . getContentPane () . add (new JLabel (StandardIcons16 . PASTE_16));
      demoFrame . getContentPane () . add (new JLabel (StandardIcons16 . PRINT_16));
      demoFrame . getContentPane () . add (new JLabel (StandardIcons16 . PRINT_PREVIEW_16));
      demoFrame . getContentPane () . add (new JLabel (StandardIcons16 . REDO_16));
      demoFrame . getContentPane () . add (new JLabel (StandardIcons16 . REPLACE_16));
      demoFrame . getContentPane () . add (new JLabel (StandardIcons16 . SAVE_16));
      demoFrame . getContentPane () . add (new JLabel (StandardIcons16 . SAVE_ALL_16));
      demoFrame . getContentPane () . add (new JLabel (StandardIcons16 . SAVE_AS_16));
      demoFrame . getContentPane () . add (new JLabel (StandardIcons16 . SEARCH_16));
      demoFrame . getContentPane () . add (new JLabel (StandardIcons16 . TILE_HORIZONTAL_16));
      demoFrame . getContentPane () . add (new JLabel (StandardIcons16 . TILE_VERTICAL_16));
      demoFrame . getContentPane () . add (new JLabel (StandardIcons16 . UNDO_16));
      // 24x24
      demoFrame . getContentPane () . add (new JLabel (StandardIcons24 . ABOUT_24));
      demoFrame . getContentPane () . add (new JLabel (StandardIcons24 . CASCADE_WINDOWS_24));
      demoFrame . getContentPane () . add (new JLabel (StandardIcons24 . CLASSIFICATION_24));
      demoFrame . getContentPane () . add (new JLabel (StandardIcons24 . CLEAR_24));
      demoFrame . getContentPane () . add (new JLabel (StandardIcons24 . CLOSE_24));
      demoFrame . getContentPane () . add (new JLabel (StandardIcons24 . CLOSE_ALL_WINDOWS_24));
      demoFrame . getContentPane () . add (new JLabel (StandardIcons24 . CONTEXTUAL_HELP_24));
      demoFrame . getContentPane () . add (new JLabel (StandardIcons24 . COPY_24));
      demoFrame . getContentPane () . add (new JLabel (StandardIcons24 . CUT_24));
      demoFrame . getContentPane () . add (new JLabel (StandardIcons24 . DELETE_24));
      demoFrame . getContentPane () . add (new JLabel (StandardIcons24 . EDIT_24));
      demoFrame . getContentPane () . add (new JLabel (StandardIcons24 . EXIT_24));
      demoFrame . getContentPane () . add (new JLabel (StandardIcons24 . FIND_24));
      demoFrame . getContentPane () . add (new JLabel (StandardIcons24 . FIND_AGAIN_24));
      demoFrame . getContentPane () . add (new JLabel (StandardIcons24 . HELP_24));
      demoFrame . getContentPane () . add (new JLabel (StandardIcons24 . INFORMATION_24));
      demoFrame . getContentPane () . add (new JLabel (StandardIcons24 . NEW_24));
      demoFrame . getContentPane () . add (new JLabel (StandardIcons24 . OPEN_24));
      demoFrame . getContentPane () . add (new JLabel (StandardIcons24 . PAGE_SETUP_24));
      demoFrame . getContentPane () . add (new JLabel (StandardIcons24 . PASTE_24));
      demoFrame . getContentPane () . add (new JLabel (StandardIcons24 . PRINT_24));
      demoFrame . getContentPane () . add (new JLabel (StandardIcons24 . PRINT_PREVIEW_24));
      demoFrame . getContentPane () . add (new JLabel (StandardIcons24 . REDO_24));
      demoFrame . getContentPane () . add (new JLabel (StandardIcons24 . REPLACE_24));
      demoFrame . getContentPane () . add (new JLabel (StandardIcons24 . SAVE_24));
      demoFrame . getContentPane () . add (new JLabel (StandardIcons24 . SAVE_ALL_24));
      demoFrame . getContentPane () . add (new JLabel (StandardIcons24 . SAVE_AS_24));
      demoFrame . getContentPane () . add (new JLabel (StandardIcons24 . SEARCH_24));
      demoFrame . getContentPane () . add (new JLabel (StandardIcons24 . TILE_HORIZONTAL_24));
      demoFrame . getContentPane () . add (new JLabel (StandardIcons24 . TILE_VERTICAL_24));
      demoFrame . getContentPane () . add (new JLabel (StandardIcons24 . UNDO_24));
      // Show demo frame; closing it ends the demo
      demoFrame . addWindowListener (GUIUtils . EXIT_WINDOW_LISTENER);
      // setVisible returns at once, so show and main both finish while the frame stays on screen.
      demoFrame . setVisible (true);
      }

   ///////////////////////////////////////////////////////////////////
   // Main

   public static
   void main (String [] args)
      {
      // No arguments runs the demo. -version in any case prints the version and exits 0, and
      // anything else prints usage and exits -1.
      if (args . length == 0)
         {
         show ();
         }
      else if (args . length == 1 && args [0] . equalsIgnoreCase ("-version"))
         {
         System . out . println (StandardIconsDemo . class . getName () + " version \"" + classVersion + "\"");
         System . exit (0);
         }
      else
         {
         System . out . println ("Usage: java " + StandardIconsDemo . class . getName () + " [-version]");
         System . exit (-1);
         }
      }
   }
