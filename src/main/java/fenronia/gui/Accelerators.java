package fenronia.gui;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import javax.swing.KeyStroke;

/*************************************************************************
                                                                         
    Title: Accelerators.java                                                 
                                                                         
    Description: Static keystroke accelerators or bindings for menu
                 items and buttons

    @version 4.0                                                       

**************************************************************************/
public class Accelerators {

  /** class version */
  public static final String classVersion = "4.0";

  /** append key stroke */  
  public final static KeyStroke APPEND =
    KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, ActionEvent.ALT_MASK);     

  /** apply alert box */  
  public final static KeyStroke APPLY = 
    KeyStroke.getKeyStroke(KeyEvent.VK_A, ActionEvent.CTRL_MASK);      

  /** cancel alert box */  
  public final static KeyStroke CANCEL =  
    KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);      

  /** clear enter fields or text area of data */
  public final static KeyStroke CLEAR =
    KeyStroke.getKeyStroke(KeyEvent.VK_L, ActionEvent.CTRL_MASK);     

  /** ctrl-c 1 */  
  public final static KeyStroke COPY =
    KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK);     

  /** ctrl-c 2 */
  public final static KeyStroke COPY2 =
    KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, ActionEvent.CTRL_MASK);     

  /** copy key stroke */  
  public final static KeyStroke COPY3 =
    KeyStroke.getKeyStroke(KeyEvent.VK_COPY, 0);     

  /** ctrl-x 1 */
  public final static KeyStroke CUT =
    KeyStroke.getKeyStroke(KeyEvent.VK_X, ActionEvent.CTRL_MASK);     

  /** cut key stroke */
  public final static KeyStroke CUT2 =
    KeyStroke.getKeyStroke(KeyEvent.VK_CUT, 0);     

  /** cut key stroke */
  public final static KeyStroke CUT3 =
    KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, ActionEvent.SHIFT_MASK);     

  /**  set to default values */
  public final static KeyStroke DEFAULTS =
    KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, ActionEvent.SHIFT_MASK);
    
  /**  delete ctrl-del */
  public final static KeyStroke DELETE =
    KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, ActionEvent.CTRL_MASK);     

  /**  dismiss close window = ctrl-d */ 
  public final static KeyStroke DISMISS =
    KeyStroke.getKeyStroke(KeyEvent.VK_D, ActionEvent.CTRL_MASK);     

  /**  execute shift-enter */
  public final static KeyStroke EXECUTE = 
    KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, ActionEvent.SHIFT_MASK);     

  /**  exit ctrl-e */
  public final static KeyStroke EXIT =
    KeyStroke.getKeyStroke(KeyEvent.VK_E, ActionEvent.CTRL_MASK);      

  /**  export ctrl-[  */
  public final static KeyStroke EXPORT =
    KeyStroke.getKeyStroke(KeyEvent.VK_OPEN_BRACKET, ActionEvent.CTRL_MASK);      

  /** find  ctrl-f */
  public final static KeyStroke FIND =
    KeyStroke.getKeyStroke(KeyEvent.VK_F, ActionEvent.CTRL_MASK);     

  /** find */
  public final static KeyStroke FIND2 =
    KeyStroke.getKeyStroke(KeyEvent.VK_FIND, 0);     

  /**  first record  ctrl-home */
  public final static KeyStroke FIRST =
    KeyStroke.getKeyStroke(KeyEvent.VK_HOME, ActionEvent.CTRL_MASK);      

  /**  first record  ctrl-0 */
  public final static KeyStroke FIRST2 =
    KeyStroke.getKeyStroke(KeyEvent.VK_0, ActionEvent.CTRL_MASK);      

  /**  goto alert box */
  public final static KeyStroke GOTO =
    KeyStroke.getKeyStroke(KeyEvent.VK_G, ActionEvent.CTRL_MASK);     

  /**  help ctrl-h */
  public final static KeyStroke HELP =
    KeyStroke.getKeyStroke(KeyEvent.VK_H, ActionEvent.CTRL_MASK);      

  /**  help */
  public final static KeyStroke HELP2 =
    KeyStroke.getKeyStroke(KeyEvent.VK_HELP, 0);      

  /**  F1 */
  public final static KeyStroke HELP3 =
    KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0);      

  /**  import ctrl-]  */
  public final static KeyStroke IMPORT =
    KeyStroke.getKeyStroke(KeyEvent.VK_CLOSE_BRACKET, ActionEvent.CTRL_MASK);      

  /**  insert ctrl-i */
  public final static KeyStroke INSERT =
    KeyStroke.getKeyStroke(KeyEvent.VK_I, ActionEvent.CTRL_MASK);     

  /**  last record  ctrl-end */ 
  public final static KeyStroke LAST =
    KeyStroke.getKeyStroke(KeyEvent.VK_END, ActionEvent.CTRL_MASK);      

  /**  last record  ctrl-9 */ 
  public final static KeyStroke LAST2 =
    KeyStroke.getKeyStroke(KeyEvent.VK_9, ActionEvent.CTRL_MASK);      

  /**  new record */
  public final static KeyStroke NEW =
    KeyStroke.getKeyStroke(KeyEvent.VK_N, ActionEvent.CTRL_MASK);     

  /**  next record  */
  public final static KeyStroke NEXT =
    KeyStroke.getKeyStroke(KeyEvent.VK_J, ActionEvent.CTRL_MASK);      

  /**  next record  */
  public final static KeyStroke NEXT2 =
    KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0);      

  /** open non-modal dialog ctrl-o */
  public final static KeyStroke OPEN =
    KeyStroke.getKeyStroke(KeyEvent.VK_O, ActionEvent.CTRL_MASK);     

  /** paste   1 */      
  public final static KeyStroke PASTE =
    KeyStroke.getKeyStroke(KeyEvent.VK_V, ActionEvent.CTRL_MASK);     

  /** paste   2 */      
  public final static KeyStroke PASTE2 =
    KeyStroke.getKeyStroke(KeyEvent.VK_PASTE, 0);     

  /** paste   3 */      
  public final static KeyStroke PASTE3 =
    KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, ActionEvent.SHIFT_MASK);     

  /**  previous record  */
  public final static KeyStroke PREVIOUS =
    KeyStroke.getKeyStroke(KeyEvent.VK_K, ActionEvent.CTRL_MASK);      

  /**  previous record  */ 
  public final static KeyStroke PREVIOUS2 =
    KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0);      

  /** print ctrl-p */
  public final static KeyStroke PRINT =
    KeyStroke.getKeyStroke(KeyEvent.VK_P, ActionEvent.CTRL_MASK);     

  /** query box */
  public final static KeyStroke QUERY =
    KeyStroke.getKeyStroke(KeyEvent.VK_Q, ActionEvent.CTRL_MASK);     

  /** redo or repeat */
  public final static KeyStroke REDO =
    KeyStroke.getKeyStroke(KeyEvent.VK_Y, ActionEvent.CTRL_MASK);     

  /** redo or repeat 2nd */
  public final static KeyStroke REDO2 =
    KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE,
                           ActionEvent.ALT_MASK | ActionEvent.SHIFT_MASK);

  /** redo or repeat 3rd */
  public final static KeyStroke REDO3 =
    KeyStroke.getKeyStroke(KeyEvent.VK_UNDO, ActionEvent.CTRL_MASK);     

  /** rename alert box */  
  public final static KeyStroke RENAME =
    KeyStroke.getKeyStroke(KeyEvent.VK_EQUALS, ActionEvent.CTRL_MASK);     

  /** reset or undo all pending changes */
  public final static KeyStroke RESET =
    KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, ActionEvent.CTRL_MASK); 

  /** revert record by delete all pending changes */
  public final static KeyStroke REVERT =
    KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, ActionEvent.ALT_MASK);    

  /** save */
  public final static KeyStroke SAVE =
    KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK);     

  /** saveAs */
  public final static KeyStroke SAVEAS =
    KeyStroke.getKeyStroke(KeyEvent.VK_W, ActionEvent.CTRL_MASK);     

  /** select all */
  public final static KeyStroke SELECT_ALL =
    KeyStroke.getKeyStroke(KeyEvent.VK_A, ActionEvent.CTRL_MASK);     

  /** sort dialog ctrl-t */
  public final static KeyStroke SORT =
    KeyStroke.getKeyStroke(KeyEvent.VK_T, ActionEvent.CTRL_MASK);     

  /**  submit shift-enter */
  public final static KeyStroke SUBMIT = 
    KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, ActionEvent.SHIFT_MASK);  

  /** undo */
  public final static KeyStroke UNDO =
    KeyStroke.getKeyStroke(KeyEvent.VK_U, ActionEvent.CTRL_MASK);     

  /** undo2 */
  public final static KeyStroke UNDO2 =
    KeyStroke.getKeyStroke(KeyEvent.VK_UNDO, 0);     

  /** undo 3 */
  public final static KeyStroke UNDO3 =
    KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, ActionEvent.ALT_MASK);  

  /** undo 4 */
  public final static KeyStroke UNDO4 =
    KeyStroke.getKeyStroke(KeyEvent.VK_Z, ActionEvent.CTRL_MASK);     

  /**  update ctrl-period */
  public final static KeyStroke UPDATE =
    KeyStroke.getKeyStroke(KeyEvent.VK_PERIOD, ActionEvent.CTRL_MASK);     


  /**
   * Private constructor so that you can't instantiate this object !
   */
  private Accelerators() { }


  /**
   * print version or usage to stdout and exit
   */ 

  public static void main(String[] args) {

    // Exactly one argument, compared without regard to case, prints the version; anything else
    // prints usage.
    if ((args.length == 1) && args[0].equalsIgnoreCase("-version")) {
      System.out.println((Accelerators.class).getName()
        + " version \"" + classVersion + "\"");
      // Unlike the container classes' main methods, this ends the JVM with an explicit status, 0
      // after printing the version.
      System.exit(0);
    } else {
      System.out.println(
        "Usage: java " +
        (Accelerators.class).getName() + " -version");
      // A non-zero status signals wrong usage; on POSIX systems only the low 8 bits reach the
      // shell, so -1 is seen as 255.
      System.exit(-1);
    }

  } // end main method

} // end Accelerators class
