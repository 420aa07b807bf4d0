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
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * A modal dialog asking for a username and password. 
 */

public abstract class 
  LoginDialog
  extends BaseDialog
{

/* Class Constants
 **********************************************************************/

  /**
   * Indicates that this dialog's CANCEL button was pressed.
   */
   public static final int
     CANCEL = 0;

  /**
   * Current version of this class.
   */
  public static final String
    classVersion = "4.3.2";

  /**
   * Indicates that this dialog's LOGIN button was pressed.
   */
  public static final int
    LOGIN = 1;

  /**
   * The default dialog title string.
   */
  protected static final String
    DEFAULT_TITLE = "Login";

  /**
   * The initial message used when notifying the user that a login
   * attempt was unsuccessful.
   */
  protected static final String
    DEFAULT_FAIL_MESSAGE = "Login incorrect. Please try again.";

/* Instance Variables
 **********************************************************************/

  /**
   * Does this dialog blank out input fields before returning control to
   * the program?
   */
  protected boolean
    autoClear = true;

  /**
   * The message used when notifying the user that a login attempt was
   * unsuccessful.
   */
  protected String
    failMessage = DEFAULT_FAIL_MESSAGE;

  /**
   * The number of attempts made during this usage of this dialog.
   */
  protected int
    numAttempts = 0;

  /**
   * The result of the most recent usage of this dialog, either
   * LOGIN or CANCEL.
   */
  protected int
    result;

  /**
   * <code>true</code> if the last login attempt was successful. 
   */
  protected boolean
    validLogin = false;

  /**
   * A button used to cancel this dialog.
   */
  protected JButton
    cancelButton;
   
  /**
   * A button used to login to this dialog.
   */
  protected JButton
    loginButton;

  /**
   * A box into which the user enters a password.
   */
  protected JPasswordField
    passwordField;

  /**
   * The label displayed next to the password field.
   */
  protected JLabel
    passwordLabel;

  /**
   * A label containing instructions for the user.
   */
  protected WrappingLabel
    promptLabel;

  /**
   * A box into which the user enters a username.
   */
  protected JTextField
    usernameField;
   
  /**
   * The label displayed next to the username field.
   */
  protected JLabel
    usernameLabel;

/* Constructor
 **********************************************************************/

  /** 
   * Constructs a login dialog with a default null owner and DEFAULT_TITLE
   * title.
   */
  public 
    LoginDialog()
    { this(null, null); }

  /**
   * Constructs a login dialog with the specified owner and DEFAULT_TITLE
   * title.
   *
   * @param owner This dialog's owner, which may determine the dialog's
   * rendered position and icon. 
   */
  public 
    LoginDialog(
      Component owner)
    { this(owner, null); }

  /**
   * Constructs a login dialog with the specified title and
   * a default null owner.
   *
   * @param title The text dislayed in the dialog's title bar.
   */
  public 
    LoginDialog(
      String title)
    { this(null, title); }

  /**
   * Constructs a login dialog.
   *
   * @param owner The Component that owns this dialog. This may determine
   * the icon in the dialog's title bar and the position at which this
   * dialog ought to be displayed.
   *
   * @param title The text dislayed in the dialog's title bar.
   */ 
  public 
    LoginDialog(
      Component owner, 
      String title)
    {
    // A null title falls back to DEFAULT_TITLE.
    super(owner, ((title != null) ? title : DEFAULT_TITLE));
    // create() must run first because the listeners refer to the fields and buttons it builds.
    create();
    addListeners();
    }

/* Instance Methods
 **********************************************************************/

  /**
   * Connects this dialog's buttons and text boxes with handlers for the
   * resulting GUI events.
   */
  protected void
    addListeners()
    {
    // The Login button and Enter in the password field share this listener, so both count as one
    // attempt.
    ActionListener loginListener =
      new ActionListener()
        {
        public void
          actionPerformed(
            ActionEvent ae)
          { login(); }
        };
    loginButton.addActionListener(loginListener);

    // Enter in the username field only moves focus on to the password field; it does not attempt a
    // login.
    usernameField.addActionListener(
      new ActionListener()
        {
        public void
          actionPerformed(
            ActionEvent ae)
          { passwordField.requestFocus(); }
        }
      );

    // Hiding goes through the overridden setVisible(), so with autoClear on Cancel also empties
    // both fields. Cancel leaves result as it is, so it stays LOGIN if any attempt was made.
    cancelButton.addActionListener(     
      new ActionListener()
        {
        public void 
          actionPerformed(
            ActionEvent ae)
          { setVisible(false); }
        }
        );

    passwordField.addActionListener(loginListener);

    addWindowListener(
      new WindowAdapter()
          {
          public void
            windowActivated(
              WindowEvent we)
            {
            // Each activation puts the cursor in the username field with its text selected, so
            // typing replaces it.
            usernameField.requestFocus();
            usernameField.selectAll();
            }
          }
       );
    }

  /**
   * Removes any text enterred into this dialog's username and
   * password fields.
   */
  public void
    clear()
    {
    clearUsername();
    clearPassword();
    }

  /**
   * Removes any text enterred into this dialog's password field.
   */
  public void
    clearPassword()
    { passwordField.setText(""); }

  /**
   * Removes any text enterred into this dialog's username field.
   */
  public void
    clearUsername()
    { usernameField.setText(""); }

  /**
   * Creates this login dialog.
   */
  protected void
    create()
    {
    // Modal, so show() and showAndTell() block until the dialog is hidden.
    setModal(true);

    Container pane = getContentPane();
    pane.setLayout(new GridBagLayout());

    promptLabel = new WrappingLabel();
    // The prompt stays hidden until setPrompt() is given non-empty text. It spans both columns
    // above the fields.
    promptLabel.setVisible(false);
    pane.add(
      promptLabel, 
      new GridBagConstraints(
        0, 0,
        2, 1,
        1.0,
        0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL,
        new Insets(5, 18, 0, 18),
        0,
        0
        )
      );

    usernameLabel = new JLabel("Username:");
    pane.add(
      usernameLabel, 
      new GridBagConstraints(
        0, 1,
        1, 1,
        0.0,
        0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.NONE,
        new Insets(10, 20, 0, 0),
        0,
        0
        )
      );

    usernameField = new JTextField(10);
    usernameLabel.setLabelFor(usernameField);
    // The fields carry the horizontal weight and fill, and the labels keep their natural width.
    pane.add(
      usernameField, 
      new GridBagConstraints(
        1, 1,
        1, 1,
        1.0,
        0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL,
        new Insets(10, 5, 0, 20),
        0,
        0
        )
      );

    passwordLabel = new JLabel("Password:");
    pane.add(
      passwordLabel, 
      new GridBagConstraints(
        0, 2,
        1, 1,
        0.0,
        0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.NONE,
        new Insets(10, 20, 10, 0),
        0,
        0
        )
      );

    passwordField = new JPasswordField(10);
    passwordLabel.setLabelFor(passwordField);
    pane.add(
      passwordField, 
      new GridBagConstraints(
        1, 2,
        1, 1,
        1.0,
        0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL,
        new Insets(10, 5, 10, 20),
        0,
        0
        )
      );

    usernameField.setNextFocusableComponent(passwordField);

    loginButton = new JButton("Login");
    addActionAreaButton(loginButton);

    cancelButton = new JButton("Cancel");
    addActionAreaButton(cancelButton);

    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    setMinimumSize(350, 175);
    // reset() clears the fields, so it must run after they are created. It sets numAttempts to 0
    // and result to CANCEL.
    reset();
    pack();
    }

  /**
   * Returns the message displayed to the user when a login failure occurs.
   */
  public String
    getFailureMessage()
    { return failMessage; }

  /**
   * Returns the number of login attempts that have been made.
   */
  public int
    getNumberOfAttempts()
    { return numAttempts; }

  /**
   * Returns the current password input.
   *
   * @return A <code>String</code> containing whatever the user has
   * typed into this dialog's password field.
   */
  public String
    getPassword()
    { return String.valueOf(passwordField.getPassword()); }

  /**
   * Returns whether the dialog was canceled or not.
   *
   * @return Either CANCEL or LOGIN.
   */
  public int
    getResult()
    { return result; }

  /**
   * Returns the current username input.
   *
   * @return A <code>String</code> containing whatever the user has
   * typed into this dialog's username field.
   */
  public String
    getUsername()
    { return usernameField.getText(); }

  /**
   * Returns the last return value for this dialog. Invoke 
   * <code>wasLoginValid()</code> to determine if the value is valid
   * or not.
   *
   * @return Either CANCEL or LOGIN.  
   */
  public int
    getValue()
    { return result; }

  /**
   * Hook method executed when this dialog's login button is pushed.
   */
  private void 
    login()
    {
    // The count is raised before validation, so validateLogin() sees 1 on the first attempt.
    // Nothing here resets it between showings; only reset() and showAndTell() do.
    numAttempts++;
    // Clearing the flag first means a failed attempt never leaves a true from an earlier success.
    validLogin = false;
    result = LOGIN;

    if (validateLogin(getUsername(), getPassword(), numAttempts))
      {
      validLogin = true;
      // Validation runs before hiding, because hiding with autoClear on empties the fields that
      // validateLogin() reads.
      setVisible(false);
      }

    else if (isVisible())
      {
      // message type 2 of MessageDialog
      MessageDialog.showMessage(
        this,
        2,
        getFailureMessage(),
        "Login Failed" );
      // Only the password is cleared, so the username remains for the retry.
      clearPassword();
      }
    }

  /**
   * Sets the number of attempts to 0, resets the result to CANCEL, and
   * clears the fields.
   */
  public void 
    reset()
    {
    numAttempts = 0;
    validLogin = false;
    result = CANCEL;
    clear();
    }

  /**
   * Determines whether this dialog clears its fields when it is closed.
   *
   * @param autoClear <code>true</code> if you want to have the fields 
   * automatically cleared before the dialog exits or <code>false</code>
   * otherwise. 
   */
  public void
    setAutoClear(
      boolean autoClear)
    { this.autoClear = autoClear; }

  /**
   * Sets the message the user sees when a login failure occurs.
   *
   * @param message The new text that will appear when a user + password
   * combination fails.
   */
  public void
    setFailureMessage(
      String message)
    { failMessage = message; }

  /**
   * Sets the message located above the input text boxes of the dialog.
   *
   * @param message A prompt explaining to the user what this dialog's
   * purpose is.
   */
  public void
    setPrompt(
      String message)
    {
    // A null prompt is treated as empty, which hides the prompt label.
    if (message == null)
      message = "";

    promptLabel.setText(message);
    promptLabel.setVisible(message.length() > 0);
    // The extra height makes room for the prompt: 200 with a prompt, 175 without.
    setMinimumSize(350, ((message.length() > 0) ? 200 : 175));
    pack();
    }

  /**
   * Toggles the visibility of the dialog.
   *
   * @param visible <code>true</code> to display the dialog or 
   * <code>false</code> to dismiss it.
   */
  public void
    setVisible(
      boolean visible)
    {
    // Fields are cleared only when hiding, and only if autoClear is set. Callers reading
    // getUsername() or getPassword() afterward then get empty strings.
    if (!visible && autoClear)
      clear();
    super.setVisible(visible);
    }

  /**
   * Displays a login dialog and returns whether a valid
   * password was entered or not.
   *
   * @return <code>true</code> if a valid password was entered or 
   * <code>false</code> otherwise.
   */
  public boolean
    showAndTell()
    {
    // Blocks here because the dialog is modal; the result is read only after a successful login or
    // Cancel hides it.
    numAttempts = 0;
    validLogin = false;
    result = CANCEL;
    show(); 
    return wasLoginValid(); 
    }

  /**
   * Checks the <code>username</code> and <code>password</code> entered
   * into this dialog's text boxes and returns <code>true</code>
   * if they are valid.
   *
   * @param username The login username in this iteration of the dialog.
   * @param password The login password in this iteration of the dialog.
   * @param numAttempts The number of login attempts, including this one,
   * that have been made.
   * @return <code>true</code> if the <code>username</code> and
   * <code>password</code> combination is valid, <code>false</code>
   * otherwise.
   */
  protected abstract boolean
    validateLogin(
      String username,
      String password,
      int numAttempts);

  /**
   * Returns whether the <code>username</code> and <code>password</code>
   * combination is legal.
   *
   * @return <code>true</code> if the <code>username</code> and
   * <code>password</code> combination appearing in
   * this dialog's text boxes is legal or <code>false</code>
   * otherwise.
   */
  public boolean
    wasLoginValid()
    { return validLogin ; }

  /**
   * Handles execution of this class from the command line.
   * 
   * @param args The command line parameter, which must have the 
   * value "-version."
   */
  public static void
    main(
      String[] args)
    {
    // Only a single "-version" argument prints the version and exits with 0. Anything else prints
    // usage and exits with -1.
    if ((args.length == 1) 
     && args[0].equalsIgnoreCase("-version"))
      {
      System.out.println(
        ((loginDialogClass == null)
          ? (loginDialogClass = loadClass("fenronia.gui.LoginDialog"))
          : loginDialogClass).getName()
        + " version \"" + classVersion + "\""
        );
      System.exit(0);
      }

    System.out.println(
      "Usage: java "
      + ((loginDialogClass == null)
          ? (loginDialogClass = loadClass("fenronia.gui.LoginDialog"))
          : loginDialogClass).getName()
      + " -version"
      );
    System.exit(-1);
    }

/* Class Variables 
 **********************************************************************/

  /**
   * The Class object for this class, loaded on first use.
   */
  static Class
    loginDialogClass;

/* Class Methods
 **********************************************************************/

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
    try
      { return Class.forName(name); }

    catch (ClassNotFoundException nfe)
      { throw new NoClassDefFoundError(nfe.getMessage()); }
    }

  } // End LoginDialog Class Definition ********************************/
