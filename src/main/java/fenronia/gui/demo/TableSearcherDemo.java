/*
 * Displays an eight-row, five-column table with a Find button and two check boxes. The Find button
 * opens a FindDialog that searches the table through a TableSearcher, and the check boxes switch
 * row and column selection on and off. Both boxes share one listener, which copies their states
 * into the table and then picks the find dialog's auto-dismiss policy from the resulting
 * row-selection flag. Closing the frame ends the process. main runs show, prints the version or
 * prints usage.
 */
package fenronia.gui.demo;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import fenronia.gui.BaseFrame;
import fenronia.gui.BaseTable;
import fenronia.gui.FindDialog;
import fenronia.gui.HorizontalLayout;
import fenronia.gui.TableSearcher;

/********************************************************************
* fenronia.gui TableSearcher demo class.
********************************************************************/
public
class TableSearcherDemo
   {
   ///////////////////////////////////////////////////////////////////
   // Constants

   public static final String classVersion = "4.0";

   ///////////////////////////////////////////////////////////////////
   // Demo

   public static
   void show ()
      { DefaultTableModel model = new DefaultTableModel ();
      // The five columns hold a mix of strings and Integer values, so a search also meets cells
      // that are not strings.
      model . setColumnIdentifiers (new String [] { "Radio", "Alphabet", "Integer", "Month", "Weekday" });
      model . addRow (new Object [] { "alpha",    "A", new Integer (1), "January",   "Sunday" });
      model . addRow (new Object [] { "bravo",    "B", new Integer (2), "February",  "Monday" });
      model . addRow (new Object [] { "charlie",  "C", new Integer (3), "March",     "Tuesday" });
      model . addRow (new Object [] { "delta",    "D", new Integer (4), "April",     "Wednesday" });
      model . addRow (new Object [] { "echo",     "E", new Integer (5), "May",       "Thursday" });
      model . addRow (new Object [] { "foxtrot",  "F", new Integer (6), "June",      "Friday" });
      model . addRow (new Object [] { "gamma",    "G", new Integer (7), "July",      "Saturday" });
      // This last row has a null Alphabet cell and repeats the 7 and the Saturday of the row
      // above. That gives a search a null cell and duplicate matches to deal with.
      model . addRow (new Object [] { "hotel",  null , new Integer (7), "August",    "Saturday" });
      BaseFrame frame = new BaseFrame ();
      frame . getContentPane () . setLayout (new BorderLayout ());
      frame . setSize (500, 250);
      frame . setTitle ("FenroNia TableSearcher Demo");
      final BaseTable       table     = new BaseTable (model);
      // In JTable, single selection with both row and column selection allowed means one cell is
      // selected at a time.
      table . setSelectionMode (ListSelectionModel . SINGLE_SELECTION);
      table . setRowSelectionAllowed (true);
      table . setColumnSelectionAllowed (true);
      // The dialog is final so that both the Find listener and the check-box listener can use it.
      // It is created once, and the same instance is shown on every click.
      final FindDialog      findDialog = new FindDialog (new TableSearcher (table));
      frame. getContentPane (). add (new JScrollPane (table), BorderLayout . CENTER);
      JPanel buttonArea = new JPanel (new HorizontalLayout ());
      frame. getContentPane (). add (buttonArea, BorderLayout . SOUTH);
      JButton findButton = new JButton ("Find...");
      findButton . addActionListener (new ActionListener ()
         {
         public
         void actionPerformed (ActionEvent ae)
            { findDialog . show ();
            }
         });
      buttonArea. add (findButton);
      final JCheckBox rowBox = new JCheckBox ("Row selection");
      final JCheckBox columnBox = new JCheckBox ("Column selection");
      // Both boxes start checked, which matches the selection flags set on the table above.
      rowBox. setSelected (true);
      columnBox. setSelected (true);
      buttonArea. add (rowBox);
      buttonArea. add (columnBox);
      ActionListener boxListener = new ActionListener ()
         {
         public
         void actionPerformed (ActionEvent wae)
            {
            // Both flags are read from the boxes on every click, so the shared listener never
            // needs to know which box fired.
            table. setRowSelectionAllowed (rowBox. isSelected ());
            table. setColumnSelectionAllowed (columnBox. isSelected ());
            // Auto-dismiss policy 0 with row selection, 2 otherwise
            if (table. getRowSelectionAllowed ())
               {
               // This branch runs whenever row selection is on, whatever the column box says.
               findDialog . setAutoDismissPolicy (0);
               }
            else
               {
               // For example, unchecking Row selection while Column selection stays checked leaves
               // column-only selection and arrives here, setting policy 2. Unchecking both boxes
               // also lands here.
               findDialog . setAutoDismissPolicy (2);
               }
            }
         };
      rowBox. addActionListener (boxListener);
      columnBox. addActionListener (boxListener);
      frame . setVisible (true);
      // The listener is attached just after the frame is shown. Closing the frame ends the whole
      // process with status 0.
      frame . addWindowListener (new WindowAdapter ()
         {
         public
         void windowClosing (WindowEvent e)
            {
            System . exit (0);
            }
         });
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
         System . out . println (TableSearcherDemo . class . getName () + " version \"" + classVersion + "\"");
         System . exit (0);
         }
      else
         {
         System . out . println ("Usage: java " + TableSearcherDemo . class . getName () + " [-version]");
         System . exit (- 1);
         }
      }

   }
