package fenronia.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JLabel;

/**
 * A modal dialog for retrieving simple integer input values from users.
 */
public class 
  IntInputDialog
  extends BaseDialog
{

/* Class Constants
 **********************************************************************/

  /**
   * Current version of this class.
   */
  public static final String
    classVersion = "4.0";

  /** 
   * A default prompt dislayed to the user.
   */
  public static final String
    DEFAULT_PROMPT = "Enter value:";

  /** 
   * A default string used in the dialog's title.
   */
  public static final String
    DEFAULT_TITLE = "Input";

/* Instance Variables
 **********************************************************************/

  /**
   * A button with a "Cancel" label on it.
   */
  protected JButton
    cancelButton;
   
  /**
   * A button with a "OK" label on it.
   */
  protected JButton
    okButton;

  /**
   * A label used to display a prompt on the dialog.
   */
  protected JLabel
    promptLabel;

  /**
   * A true result indicates that the user pressed OK. A false result
   * means that the user did not.
   */
  protected boolean
    result;

  /**
   * A box used to retrieve a user's input.
   */
  protected IntSpinBox
    spinBox;

  /**
   * The integer value entered by the user.
   */
  protected int
    value;

/* Constructor
 **********************************************************************/

  /**
   * Constructs an IntInputDialog with a null owner and the default title.
   */
  public 
    IntInputDialog()
    { this(null, null, null, 0, Integer.MAX_VALUE, 0); }

  /**
   * Constructs an IntInputDialog that is owned by another Component and
   * has the default title.
   *
   * @param owner The Component that owns this dialog. This may determine
   * the icon in the dialog's title bar and the position at which this
   * dialog ought to be displayed.
   */
  public 
    IntInputDialog(
      Component owner)
    { this(owner, null, null, 0, Integer.MAX_VALUE, 0); }

  /**
   * Constructs an IntInputDialog.
   *
   * @param owner The Component that owns this dialog. This may determine
   * the icon in the dialog's title bar and the position at which this
   * dialog ought to be displayed.
   *
   * @param title The text dislayed in the dialog's title bar.
   */
  public 
    IntInputDialog(
      Component owner, 
      String title)
    { this(owner, title, null, 0, Integer.MAX_VALUE, 0); }

  /**
   * Constructs an IntInputDialog.
   *
   * @param owner The Component that owns this dialog. This may determine
   * the icon in the dialog's title bar and the position at which this
   * dialog ought to be displayed.
   *
   * @param title The text dislayed in the dialog's title bar.
   *
   * @param prompt A message displayed to the user beside the spinbox
   * used to retrieve the user's input.
   */
  public 
    IntInputDialog(
      Component owner, 
      String title,
      String prompt)
    { this(owner, title, prompt, 0, Integer.MAX_VALUE, 0); }

  /**
   * Constructs an IntInputDialog.
   *
   * @param owner The Component that owns this dialog. This may determine
   * the icon in the dialog's title bar and the position at which this
   * dialog ought to be displayed.
   *
   * @param title The text dislayed in the dialog's title bar.
   *
   * @param prompt A message displayed to the user beside the spinbox
   * used to retrieve the user's input.
   *
   * @param min The smallest integer value allowed.
   *
   * @param max The largest integer value allowed.
   *
   * @param value The integer value initially selected in this box's
   * spinbox allowing the user to make a choice.
   */
  public 
    IntInputDialog(
      Component owner, 
      String title,
      String prompt,
      int min,
      int max,
      int value)
    {
    // Each of the other constructors lands here. Their defaults are a range of 0 to
    // Integer.MAX_VALUE and a starting value of 0.
    super(owner);

    // The components must exist first: the setters below write to promptLabel and spinBox, and the
    // listeners refer to the buttons.
    create(min, max);
    addListeners();

    setModal(true);
    setTitle(title);
    setPrompt(prompt);
    // This runs after the range is set in create(), so the starting value is clamped into
    // min..max. The spinbox itself starts at min.
    setValue(value);
    }

/* Instance Methods
 **********************************************************************/

  /** 
   * Connects the dialog's buttons and window events with their handlers.
   */
  protected void 
    addListeners()
    {
    // OK copies the spinbox value into the value field before hiding. Only then does getValue()
    // return the user's choice once the dialog is gone.
    ActionListener okListener =
      new ActionListener()
          {
          public void actionPerformed(ActionEvent ae)
            {
            // This stays current until the next OK. Cancelling never writes it, so a dialog that
            // was never OK'd keeps the field's initial 0.
            value = spinBox.getValue();
            result = true;
            setVisible(false);
            }
          };
    okButton.addActionListener(okListener);

    cancelButton.addActionListener(
      new ActionListener()
          {
          public void actionPerformed(ActionEvent ae)
            { setVisible(false); }
          }
      );
    // The window's close box does not hide the dialog itself. windowClosing below routes it
    // through Cancel instead.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    addWindowListener(
      new WindowAdapter()
          {
          public void windowActivated(WindowEvent we)
            {
            spinBox.requestFocus();
            spinBox.selectField(true);
            // Clearing the flag on every activation means an OK from an earlier showing cannot
            // leak into this one. Only the OK handler sets it back to true.
            result = false;
            }

          // This simulates a Cancel press, so closing the window leaves result false and hides the
          // dialog exactly as Cancel does.
          public void windowClosing(WindowEvent we)
            { cancelButton.doClick(); }
          }
      );
    }

  /**
   * Builds this IntInputDialog.
   */
  protected void 
    create(
      int min,
      int max)
    {
    Container pane = getContentPane();
    pane.setLayout(new GridBagLayout());
    promptLabel = new JLabel();
    // The label is anchored EAST in column 0 and the spinbox WEST in column 1, with equal weights.
    // The two meet in the middle and extra width is shared on both outer sides.
    pane.add(
      promptLabel, 
      new GridBagConstraints(
        0, 0, 
        1, 1, 
        1.0, 
        1.0, 
        GridBagConstraints.EAST, 
        GridBagConstraints.NONE, 
        new Insets(5, 20, 5, 0), 
        0, 
        0)
      );

    spinBox = new IntSpinBox(min, max);
    // An ipadx of 10 widens the spinbox past its preferred width. The 20-pixel right inset mirrors
    // the label's 20-pixel left inset.
    pane.add(
      spinBox, 
      new GridBagConstraints(
        1, 0, 
        1, 1, 
        1.0, 
        1.0, 
        GridBagConstraints.WEST, 
        GridBagConstraints.NONE, 
        new Insets(5, 5, 5, 20), 
        10, 
        0)
      );

    okButton = new JButton("OK");
    cancelButton = new JButton("Cancel");
    addActionAreaButton(okButton);
    addActionAreaButton(cancelButton);

    // This must follow construction of both components; it ties the label's mnemonic and
    // accessibility to the spinbox.
    promptLabel.setLabelFor(spinBox);
    setMinimumSize(300, 150);
    // pack() runs again after setPrompt(), so a long prompt still grows the dialog.
    pack();
    }

  /** 
   * Was the OK button pressed?
   *
   * @return <code>true</code> if the OK button was pressed or
   * <code>false</code> otherwise.
   */
  public boolean
    getResult()
    { return ((isVisible()) ? false : result); }

  /**
   * Returns the integer value that was entered.
   *
   * @return An integer result from this dialog.
   */
  public int
    getValue()
    { return ((isVisible()) ? spinBox.getValue() : value); }

  /**
   * Displays this dialog and returns an integer value entered by the
   * user. This version of <code>getValue()</code> implicitly assumes a
   * null <code>Component</code> parent.
   *
   * @param title The text shown in the dialog's title bar.
   * @param prompt The text prompt displayed to the user explaining why
   * some input is being requested.
   * @param min The smallest integer value allowed.
   * @param max The largest integer value allowed.
   * @return An integer entered by the user.
   */
  public static int
    getValue(
      String title,
      String prompt,
      int min,
      int max)
    { return getValue(null, title, prompt, min, max, 0); }

  /**
   * Displays this dialog and returns an integer value entered by the
   * user.
   *
   * @param parent The <code>Component</code> that owns this dialog.
   * @param title The text shown in the dialog's title bar.
   * @param prompt The text prompt displayed to the user explaining why
   * some input is being requested.
   * @param min The smallest integer value allowed.
   * @param max The largest integer value allowed.
   * @return An integer entered by the user.
   */
  public static int
    getValue(
      Component parent,
      String title,
      String prompt,
      int min,
      int max)
    { return getValue(parent, title, prompt, min, max, 0); }

  /**
   * Displays this dialog and returns an integer value entered by the
   * user.
   *
   * @param parent The <code>Component</code> that owns this dialog.
   *
   * @param title The text shown in the dialog's title bar.
   *
   * @param prompt The text prompt displayed to the user explaining why
   * some input is being requested.
   *
   * @param min The smallest integer value allowed.
   *
   * @param max The largest integer value allowed.
   *
   * @param value The initial integer value to display in the
   * dialog's spinbox.
   *
   * @return An integer entered by the user or <code>min - 1</code> if
   * the user pressed CANCEL instead of OK.
   */
  public static int
    getValue(
      Component parent,
      String title,
      String prompt,
      int min,
      int max,
      int value)
    {
    IntInputDialog dialog = 
      new IntInputDialog(parent, title, prompt, min, max, value);
    // The dialog is modal, so show() blocks until OK, Cancel or the close box hides it.
    dialog.show();
    // Cancel is reported as min - 1, one below the smallest value the spinbox can return. With min
    // 0, a cancel returns -1.
    int chosen = (dialog.getResult()) ? dialog.getValue() : (min - 1);
    dialog.dispose();
    return chosen;
    }

  /**
   * Sets the prompt displayed to the user beside the input spinbox.
   *
   * @param text The new prompt or <code>null</code> to display the
   * default prompt.
   */
  public void 
    setPrompt(
      String text)
    {
    // A null prompt falls back to DEFAULT_PROMPT.
    promptLabel.setText(((text != null) ? text : DEFAULT_PROMPT));
    pack();
    }

  /**
   * Sets the text displayed in the dialog's title bar.
   *
   * @param title The new dialog title or <code>null</code> to display the
   * default title.
   */
  public void 
    setTitle(
      String title)
    { super.setTitle(((title != null) ? title : DEFAULT_TITLE)); }

  /**
   * Sets the integer value displayed to the user in the input spinbox.
   *
   * @param value A new integer value. The initial spinner position uses 
   * this value.
   */
  public void
    setValue(
      int value)
    { spinBox.setValue(value); }

  /**
   * Handles execution of the program from the command line. The only
   * supported command line argument is "-version," which causes the
   * current version of this class to be printed to standard output.
   *
   * @param args A required command line argument.
   */
  public static void
    main(
      String[] args)
    {
    // Only a single "-version" argument prints the version and exits with 0. Anything else prints
    // usage and exits with -1.
    if (args.length == 1
     && args[0].equalsIgnoreCase("-version"))
      {
      // The Class object is looked up once and cached in intInputDialogClass for later calls.
      System.out.println(
        ((intInputDialogClass == null)
          ? (intInputDialogClass = loadClass("fenronia.gui.IntInputDialog"))
          : intInputDialogClass).getName()
        + " version \"" + classVersion + "\""
        );
      System.exit(0);
      }

    System.out.println(
      "Usage: java "
      + ((intInputDialogClass == null)
          ? (intInputDialogClass = loadClass("fenronia.gui.IntInputDialog"))
          : intInputDialogClass).getName()
      + " -version"
      );
    System.exit(-1);
    }

/* Class Variables 
 ***********************************************************************/

  /**
   * The Class object for this class, loaded on first use.
   */
  static Class
    intInputDialogClass;

/* Class Methods
 ***********************************************************************/

  /**
   * Returns the Class object for the class with the specified name.
   *
   * @param name The name of the required class.
   * @return The Class object for the named class.
   */
  static Class 
    loadClass(
      String name)
    { 
    // NoClassDefFoundError is unchecked, so callers of loadClass need no throws clause.
    try
      { return Class.forName(name); }
    catch (ClassNotFoundException nfe)
      { throw new NoClassDefFoundError(nfe.getMessage()); }
    }

  } // End IntInputDialog Class Definition ****************************/
