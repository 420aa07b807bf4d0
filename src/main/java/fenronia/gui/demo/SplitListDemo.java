/*
 * Opens a dialog built around a SplitList that holds the 26 words alpha to zulu. Below the list,
 * two rows of buttons change its button-name policy and whether it is orderable while the dialog
 * stays open. The constructor fills the model, builds the list and its titled border, gets both
 * control rows from the create methods, adds everything to the content pane and then packs. Every
 * button listener acts on the shared splitList field at click time. Selection events are printed
 * to standard output.
 */
package fenronia.gui.demo;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import fenronia.gui.BaseDialog;
import fenronia.gui.GUIUtils;
import fenronia.gui.HorizontalLayout;
import fenronia.gui.SplitList;
import fenronia.gui.VerticalLayout;

/********************************************************************
* fenronia.gui SplitList demo class.
********************************************************************/
public
class SplitListDemo
   extends BaseDialog
   {
   ///////////////////////////////////////////////////////////////////
   // Constants

   public static final String classVersion = "4.1";

   ///////////////////////////////////////////////////////////////////
   // Members

   protected SplitList splitList;

   ///////////////////////////////////////////////////////////////////
   // Initialization

   public
   SplitListDemo ()
      { super ("FenroNia SplitList Demo");
      // The model is filled in array order, so list index i holds items[i]; index 3, for example,
      // holds delta. The trailing comma after zulu is legal in a Java array initializer and adds
      // no element.
      DefaultListModel model = new DefaultListModel ();
      String [] items =
         { "alpha",
         "bravo",
         "charlie",
         "delta",
         "echo",
         "foxtrot",
         "golf",
         "hotel",
         "india",
         "juliet",
         "kilo",
         "lima",
         "mike",
         "november",
         "oscar",
         "papa",
         "quebec",
         "romeo",
         "sierra",
         "tango",
         "uniform",
         "victor",
         "whiskey",
         "xray",
         "yankee",
         "zulu",
         };
      for (int i = 0; i < items . length; i++)
         {
         model . addElement (items [i]);
         }
      // The list is built over the model once the model is full. It starts orderable, which
      // matches the Yes button of the orderable row.
      splitList = new SplitList (model);
      splitList . setOrderable (true);
      // Prints the event's first and last index. Together these give the range of rows whose
      // selection may have changed, and that range can be wider than the new selection itself.
      splitList . addListSelectionListener (new ListSelectionListener ()
         {
         public
         void valueChanged (ListSelectionEvent lse)
            { System . out . println ("Selection: " + lse . getFirstIndex () + " - " + lse . getLastIndex ());
            }
         });
      setMargin (10);
      // An etched border wrapped inside a titled border gives the list a captioned frame.
      Border border = BorderFactory . createEtchedBorder ();
      border = BorderFactory . createTitledBorder (border, " Column Order and Visibility");
      splitList . setBorder (border);
      // Both control rows go into one panel, which is placed south of the list.
      JPanel actionPanel = new JPanel (new VerticalLayout (5));
      actionPanel . add (createButtonNamePolicyPanel ());
      actionPanel . add (createOrderablePanel ());
      getContentPane () . add (splitList, BorderLayout . CENTER);
      getContentPane () . add (actionPanel, BorderLayout . SOUTH);
      addWindowListener (GUIUtils . EXIT_WINDOW_LISTENER);
      // pack is called after every component has been added, so the dialog takes the preferred
      // size of its finished contents. Calling it earlier would size the dialog without the later
      // components.
      pack ();
      }

   ///////////////////////////////////////////////////////////////////
   // Utilities

   protected
   JComponent createButtonNamePolicyPanel ()
      {
      // Builds a caption followed by three buttons, each setting one fixed policy number on
      // splitList. The buttons appear in the order Best Fit, Short, Long, but pass 0, 2 and 1, so
      // screen order differs from number order.
      JPanel panel = new JPanel (new HorizontalLayout (5));
      JButton bestFitButton = new JButton ("Best Fit");
      JButton shortButton   = new JButton ("Short");
      JButton longButton    = new JButton ("Long");
      panel. add (new JLabel ("Button names", SwingConstants . CENTER));
      panel. add (bestFitButton);
      panel. add (shortButton);
      panel. add (longButton);
      // Button name policies: 0 = best fit, 1 = long, 2 = short
      bestFitButton . addActionListener (new ActionListener ()
         {
         public
         void actionPerformed (ActionEvent ae)
            { splitList . setButtonNamePolicy (0);
            }
         });
      shortButton . addActionListener (new ActionListener ()
         {
         public
         void actionPerformed (ActionEvent ae)
            { splitList . setButtonNamePolicy (2);
            }
         });
      longButton . addActionListener (new ActionListener ()
         {
         public
         void actionPerformed (ActionEvent ae)
            { splitList . setButtonNamePolicy (1);
            }
         });
      return panel;
      }

   protected
   JComponent createOrderablePanel ()
      {
      // Builds a caption, Yes, No and then an empty label, giving this row four components, as
      // many as the button-name row.
      JPanel panel = new JPanel (new HorizontalLayout (5));
      JButton yesButton = new JButton ("Yes");
      JButton noButton  = new JButton ("No");
      panel. add (new JLabel ("Orderable?", SwingConstants . CENTER));
      panel. add (yesButton);
      panel. add (noButton);
      panel. add (new JLabel (""));
      // Yes and No each call setOrderable with a fixed value, so repeated clicks on the same
      // button set the same state again.
      yesButton . addActionListener (new ActionListener ()
         {
         public
         void actionPerformed (ActionEvent ae)
            { splitList . setOrderable (true);
            }
         });
      noButton . addActionListener (new ActionListener ()
         {
         public
         void actionPerformed (ActionEvent ae)
            { splitList . setOrderable (false);
            }
         });
      return panel;
      }

   ///////////////////////////////////////////////////////////////////
   // Main

   public static
   void main (String [] args)
      {
      // Without arguments a new dialog is constructed and shown. -version in any case prints the
      // version and exits 0, and anything else prints usage and exits -1.
      if (args . length == 0)
         {
         (new SplitListDemo ()) . show ();
         }
      else if (args . length == 1 && args [0] . equalsIgnoreCase ("-version"))
         {
         System . out . println (SplitListDemo . class . getName () + " version \"" + classVersion + "\"");
         System . exit (0);
         }
      else
         {
         System . out . println ("Usage: java " + SplitListDemo . class . getName () + " [-version]");
         System . exit (- 1);
         }
      }

   }
