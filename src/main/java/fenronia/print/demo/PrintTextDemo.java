/*
 * Runs a Swing window that shows the demo panel info and table, with buttons that send test output
 * through PrintManager. The constructor builds the frame, wires each button to a private method
 * and shows the frame. Each of the three print methods creates a fresh PrintLayoutManager and
 * PrintManager on that frame, writes its output and closes the manager. The MyPanelInfo and
 * MyTableModel instances are held in fields, so the same objects feed both the screen and the
 * printouts. The Exit button and the window close box both end the JVM with System.exit.
 */
package fenronia.print.demo;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import fenronia.print.HardcopyWriter;
import fenronia.print.PrintCanceledException;
import fenronia.print.PrintLayoutManager;
import fenronia.print.PrintManager;

public class PrintTextDemo
{
  /**
   * Read by the constructor to fill the APanel rows and by printTheLabels to print, so the printed
   * pairs match the displayed ones.
   */
  private MyPanelInfo myPanelInfo;
  /**
   * Backs the on-screen JTable and is printed by printTheTable, so edits typed into the table
   * appear in the next table printout.
   */
  private MyTableModel myTableModel;
  /**
   * Passed as the first argument to every PrintManager the print methods create.
   */
  private JFrame frame = new JFrame( "FenroNia PrintText Demo" );
  
  
  public PrintTextDemo()
  {
    super();
    
    JButton printButtonLabels = new JButton("Print Labels");
    JButton printButtonTable = new JButton("Print Table");
    JButton printButtonStuff = new JButton("Print Stuff");
    JButton exitButton = new JButton("Exit");
    JPanel buttonPanel = new JPanel();
    
    // Lets the Exit button be triggered from the keyboard with the look and feel's mnemonic key
    // plus E.
    exitButton.setMnemonic( 'E' );
    buttonPanel.add( printButtonLabels );
    buttonPanel.add( printButtonTable );
    buttonPanel.add( printButtonStuff );
    buttonPanel.add( exitButton );
    
    // Makes Enter act on Exit whenever the focused component does not consume that key, so such an
    // Enter press ends the application.
    frame.getRootPane().setDefaultButton( exitButton );
    
    myTableModel = new MyTableModel();
    JTable myTable = new JTable( myTableModel );
    
    myPanelInfo = new MyPanelInfo();
    APanel aPanel = new APanel();
    // Each call appends one row, so the screen shows pairs one, two and three from top to bottom,
    // the same order the indexed print getters use.
    aPanel.addComponents( myPanelInfo.getLabelOne(), myPanelInfo.getInfoOne() );
    aPanel.addComponents( myPanelInfo.getLabelTwo(), myPanelInfo.getInfoTwo() );
    aPanel.addComponents( myPanelInfo.getLabelThree(), myPanelInfo.getInfoThree() );
    
    // Gaps of 5 pixels separate the regions. NORTH keeps the form at its preferred height while
    // CENTER gives the table all remaining space, and the JScrollPane also supplies the column
    // header.
    frame.getContentPane().setLayout( new BorderLayout(5,5) );
    frame.getContentPane().add( aPanel, BorderLayout.NORTH );
    frame.getContentPane().add( new JScrollPane(myTable), BorderLayout.CENTER );
    frame.getContentPane().add( buttonPanel, BorderLayout.SOUTH );
    
    // add the listener to the jbutton to handle the "pressed" event
    printButtonLabels.addActionListener( new ActionListener()
      {
        public void actionPerformed( ActionEvent ev )
        {
          printTheLabels();
        }
      } );
    
    // Each print button calls its method directly on the event dispatch thread, so the window
    // handles no other events until that method returns.
    printButtonTable.addActionListener( new ActionListener()
      {
        public void actionPerformed( ActionEvent ev )
        {
          printTheTable();
        }
      } );
    
    printButtonStuff.addActionListener( new ActionListener()
      {
        public void actionPerformed( ActionEvent ev )
        {
          printTheStuff();
        }
      } );
    
    exitButton.addActionListener( new ActionListener()
      {
        public void actionPerformed( ActionEvent ev )
        {
          // exit the application
          System.exit( 0 );
        }
      } );
    
    // A JFrame only hides on close by default, which would leave the JVM running; exiting here
    // matches the Exit button.
    frame.addWindowListener( new WindowAdapter()
      {
        public void windowClosing( WindowEvent ev )
        {
          System.exit( 0 );
        }
      } );
    
    // Sizing and showing come last, so the frame appears with every component and listener already
    // in place.
    frame.setSize( 500, 350 );
    frame.show();
    
  } /* PrintTextDemo.PrintTextDemo() */
  
  
  /**
   * Prints a heading line followed by the label and value pairs of myPanelInfo.
   */
  private void printTheLabels()
  {
    try
    {
      // All three print methods use the same title, text and numeric layout arguments, so a change
      // here should be repeated in the other two to keep the printouts alike.
      PrintLayoutManager plm = new PrintLayoutManager( "Testing Printing", "UNCLASSIFIED", 10, 0.5, 0.5, 0.5, 0.5 );
      PrintManager pm = new PrintManager( frame, plm );
      
      pm.println( "TEST: PrintManager.print(LabeledFieldPrintable) - Should be JLabel/JTextField information following this line." );
      myPanelInfo.print( pm );
      
      // Reached only when no earlier call threw PrintCanceledException.
      pm.close();
      
    }
    catch( PrintCanceledException e )
    {
      // A cancel only writes this message to standard output; the method then returns and the
      // frame stays open.
      System.out.println( "Prining was canceled" );
      
    }
    
  } /* PrintTextDemo.printTheLabels() */
  
  
  /**
   * Exercises the text features of PrintManager in sequence: version lines, line handling, a page
   * break, the continuation prefix before and after a change, and a long multi-line text.
   */
  private void printTheStuff()
  {
    try
    {
      PrintLayoutManager plm = new PrintLayoutManager( "Testing Printing", "UNCLASSIFIED", 10, 0.5, 0.5, 0.5, 0.5 );
      PrintManager pm = new PrintManager( frame, plm );
      
      // The version is literal text, not read from the class, so the line reads
      // fenronia.print.PrintManager version 4.3.2 regardless of the loaded class.
      pm.println( new StringBuffer().append( PrintManager.class.getName() )
        .append(" version ")
        .append( "4.3.2" )
        .toString() );
      
      pm.println( new StringBuffer().append( HardcopyWriter.class.getName() )
        .append(" version ")
        .append( "5.6" )
        .toString() );
      
      pm.println();
      
      pm.println( "TEST: PrintManager.println(String) - Should be a new line" );
      // This print and the println on the next line form the pair that checks whether text without
      // a line end is joined with the following output.
      pm.print( "TEST: PrintManager.print(String) - Should be on same line..." );
      pm.println( "...as this output" );
      
      // Everything after this call is meant to land on a second page.
      pm.newPage();
      
      pm.println( "TEST: PrintManager.newPage() - Should be on a new page" );
      
      pm.println( "|this is a test with two bars|" );
      pm.println();
      
      pm.print( "TEST: PrintManager.getContinuationPrefix() - " );
      pm.print( "The default continuation character is: " );
      // Reports the prefix in effect before setContinuationPrefix is called below, so the
      // following long line can be compared against it.
      pm.println( String.valueOf( pm.getContinuationPrefix() ) );
      pm.println( "TEST: PrintManager.println(String) - This line should have " +
                  "a the default continuation character (see previous line), showing that " +
                  "this line was longer than one printed line, assuming it is long " +
                  "enough to be on more than one line..." );
      pm.println();
      
      // Changed after the default was reported and before the second long line, so the two long
      // lines show the default prefix and the new one in turn.
      pm.setContinuationPrefix( '>' );
      pm.print( "TEST: PrintManager.setContinuationPrefix() - " );
      pm.print( "The new continuation character is: " );
      pm.println( String.valueOf( pm.getContinuationPrefix() ) );
      pm.println( "TEST: PrintManager.println(String) - This line should have " +
                  "a the new continuation character (see previous line), showing that " +
                  "this line was longer than one printed line, assuming it is long " +
                  "enough to be on more than one line..." );
      pm.println();
      
      // Built from many string literals, each ending in a newline, to make text long enough to
      // span several pages. The text only looks like source code; it is printed as is and never
      // parsed or compiled, so its content can be changed freely.
      String longString = new String("This is a long string used for testing muliple pages and page ranges.  There will be random data inserted to make this longer. \n" +
      "/**************************************************************************** \n" +
      "* Classification: UNCLASSIFIED \n" +
      "* \n" +
      "* Class: TextDialog \n" +
      "* \n" +
      "* Modifications: \n" +
      "*     31-Jan-2003 - QXA - v4.0 \n" +
      "*         Moved showExample() code to fenronia.gui.demo.TextDialogDemo \n" +
      "*     15-Aug-2002 - QXB - v3.0.2 \n" +
      "*         Added scrollToTop() and scrollToBottom() methods \n" +
      "*     16-Jul-2002 - QXB - v3.0 \n" +
      "*         Complete overhaul including adding accessiblity information for \n" +
      "*           Section 508 compliance. \n" +
      "*     22-May-2002 - QXB - v3.0 \n" +
      "*         Corrected bug in showText() where null was returned when OK \n" +
      "*           was pressed and the text had not changed. \n" +
      "*         Moved example code to showExample() and changed main() to \n" +
      "*           support the -example parameter. \n" +
      "*     10-Jan-2001 - QXC - v2.3.1 \n" +
      "*         Allow user to use X button in upper right corner of window \n" +
      "*         to close the window. This is equivalent to a Cancel action. \n" +
      "*         Set toolBar to default to no tool bar. \n" +
      "*     09-Nov-2001 - QXC - v2.3.1 \n" +
      "*         Add option for adding a JLabel on top of the text area. \n" +
      "*     11-Oct-2001 - QXB - v2.3 \n" +
      "*         Removed accelerators which were misbehaving \n" +
      "*     02-Oct-2001 - QXC - v2.3 \n" +
      "*         Removed unnecessary tooltips. \n" +
      "*     05-Jul-2001 - QXC - v2.3 \n" +
      "*         Changed reference for getting the default classification. It used \n" +
      "*         to use ClassificationBanner.getDefaultClassification(). It now uses \n" +
      "*         the BaseDialog.getDefaultClassification() method. \n" +
      "*     13-Apr-2001 - QXC - v2.2 \n" +
      "*         Changed some insets and removed action area separator. \n" +
      "*     13-Dec-2000 - QXC - v2.1 \n" +
      "*         Created \n" +
      "****************************************************************************/ \n" +
      " \n" +
      "package fenronia.gui; \n" +
      " \n" +
      "import java.awt.*; \n" +
      "import java.awt.event.*; \n" +
      "import java.util.*; \n" +
      "import java.util.List; \n" +
      " \n" +
      "import javax.swing.*; \n" +
      "import javax.swing.event.*; \n" +
      " \n" +
      "import fenronia.print.HardcopyWriter; \n" +
      "import fenronia.print.PrintManager; \n" +
      "import fenronia.print.PrintCanceledException; \n" +
      "import fenronia.gui.icons.StandardIcons16; \n" +
      "import fenronia.security.classification.Classification; \n" +
      " \n" +
      "/**************************************************************************** \n" +
      "* (U) A simple dialog for viewing or editing text. \n" +
      "* <p> \n" +
      "* <li><b>Not editable:</b> Displays read-only text with a Dismiss button. \n" +
      "* <li><b>Editable:</b> Displays editable text with OK, Apply (optional), \n" +
      "* Reset (optional), and Cancel buttons. \n" +
      "* <p> \n" +
      "* (U) The dialog provides an optional tool bar with cut, copy, and paste \n" +
      "* buttons. \n" +
      "* <p> \n" +
      "* (U) There are <code>showText</code> convenience methods to display, edit, \n" +
      "* and return text with one line of code. \n" +
      "* <p> \n" +
      "* (U) Text dialogs will default to <b>modeless</b> but can be made modal \n" +
      "* with a call to <code>setModal(true)</code>. The text dialog's presented \n" +
      "* with the <code>showText()</code> convenience methods are all modal. \n" +
      "* <p> \n" +
      "* (U) By default, a TextDialog will be centered on its parent when it \n" +
      "* is initially displayed.  A TextDialog with no parent will be centered \n" +
      "* on the screen.   You may use the <code>positionOnComponent()</code> \n" +
      "* method to change the dialog positioning. \n" +
      "* <p> \n" +
      "* (U) TextDialogs created with no specified window classification will \n" +
      "* default to the classification specified by \n" +
      "* <code>BaseDialog.getDefaultClassification()</code>. \n" +
      "* <p> \n" +
      "* (U) The visiblity of the classification banners is controlled by \n" +
      "* <code>BaseDialog.setClassificationVisibility()</code>. \n" +
      "* <p> \n" +
      "* (U) The <code>setTitle(String,boolean)</code> method provides a \n" +
      "* convenience for prepending the application name before the dialog \n" +
      "* title. See {@link GUIUtils#setApplicationName(String)} for details. \n" +
      "* @classification UNCLASSIFIED \n" +
      "* @section.508 Compliant \n" +
      "* @see <a href=doc-files/usage.html>Usage Guide</a> \n" +
      "* @see <a href=doc-files/diagram.html>Class Diagram</a> \n" +
      "* @version 3.0.2 \n" +
      "* @since 2.1 \n" +
      "****************************************************************************/ \n" +
      "public class TextDialog extends BaseDialog \n" +
      "{ \n" +
      "////////////////////// \n" +
      "// Public constants // \n" +
      "////////////////////// \n" +
      " \n" +
      "/** The class version number. */ \n" +
      "public static final String classVersion = 3.0.2; \n" +
      " \n" +
      "/** The Serialization Version Number. */ \n" +
      "public static final long serialVersionUID = 6454849209219574981L; \n" +
      " \n" +
      "/** getResult() constant for the OK button. */ \n" +
      "public static final int CANCEL_BUTTON  = 1; \n" +
      " \n" +
      "/** getResult() constant for the OK button. */ \n" +
      "public static final int DISMISS_BUTTON = 0; \n" +
      " \n" +
      "/** getResult() constant for the OK button. */ \n" +
      "public static final int OK_BUTTON      = 0; \n" +
      " \n" +
      "///////////////////////// \n" +
      "// Protected constants // \n" +
      "///////////////////////// \n" +
      " \n" +
      "/** The default number of columns to display. */ \n" +
      "protected static final int DEFAULT_COLUMNS = 50; \n" +
      " \n" +
      "/** The default number of rows to display. */ \n" +
      "protected static final int DEFAULT_ROWS    = 15; \n" +
      " \n" +
      "///////////////////////////////// \n" +
      "// Protected shared properties // \n" +
      "///////////////////////////////// \n" +
      " \n" +
      "/** The default number of columns to display. */ \n" +
      "protected static int     defaultColumns = DEFAULT_COLUMNS; \n" +
      " \n" +
      "/** The default number of rows to display. */ \n" +
      "protected static int     defaultRows = DEFAULT_ROWS; \n" +
      " \n" +
      "/** Whether to display the tool bar in newly created TextDialogs. */ \n" +
      "protected static boolean defaultToolBarVisibility = false; \n" +
      " \n" +
      "////////////////////////// \n" +
      "// Protected properties // \n" +
      "////////////////////////// \n" +
      " \n" +
      "/** The last text applied by the user */ \n" +
      "protected String  resetText = ; \n" +
      " \n" +
      "/** The button that was used to dismiss the dialog. */ \n" +
      "protected int     result = OK_BUTTON;\n" +
      "/** Whether to warn the user before dismissing the dialog after the \n" +
      "    user ahs modified the text. */ \n" +
      "protected boolean warnOnCancel  = true; \n" +
      "\n" +
      "/////////////////////// \n" +
      "// Action properties // \n" +
      "/////////////////////// \n" +
      "\n" +
      "protected Action cancelAction; \n" +
      "protected Action copyAction; \n" +
      "protected Action cutAction; \n" +
      "protected Action okAction; \n" +
      "protected Action pasteAction; \n" +
      "protected Action printAction; \n" +
      "protected Action resetAction; \n" +
      "\n" +
      "////////////////////////// \n");
      // Sent in a single print call rather than line by line, so handling the embedded newlines is
      // left to PrintManager.
      pm.print( longString );
      
      pm.close();
      
    }
    catch( PrintCanceledException e )
    {
      System.out.println( "Prining was canceled" );
      
    }
    
  } /* PrintTextDemo.printTheStuff() */
  
  
  /**
   * Prints a heading line followed by myTableModel, which passes itself to pm as a
   * TabularPrintable under the title My Table.
   */
  private void printTheTable()
  {
    try
    {
      PrintLayoutManager plm = new PrintLayoutManager( "Testing Printing", "UNCLASSIFIED", 10, 0.5, 0.5, 0.5, 0.5 );
      PrintManager pm = new PrintManager( frame, plm );
      
      pm.println( "TEST: PrintManager.print(TabularPrintable) - Should be JTable" );
      myTableModel.print( pm );
      
      pm.close();
      
    }
    catch( PrintCanceledException e )
    {
      System.out.println( "Prining was canceled" );
      
    }
    
  } /* PrintTextDemo.printTheTable() */
  
  
  /**
   * The constructor builds and shows the window, and main then returns. The AWT event thread keeps
   * the JVM running until System.exit is called from Exit or the close box.
   */
  public static void main(String[] args)
  {
    new PrintTextDemo();
    
  } /* PrintTextDemo.main() */
  
} /* class PrintTextDemo */
