package fenronia.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

import fenronia.gui.icons.StandardIcons16;
import fenronia.io.FileUtils;
import fenronia.print.PrintCanceledException;
import fenronia.print.PrintManager;
import fenronia.security.classification.Classification;

/**
 * Implements a simple text input dialog.
 * 
 * @version 5.1.1
 */
public class TextDialog extends BaseDialog
{
  // -------------------------------------------------------------------------
  // Class Members
  // -------------------------------------------------------------------------
  public static final String classVersion = "5.1.1";

  /**
   * The serial version UID required by <code>Serializable</code>.
   */
  public static final long serialVersionUID = 6454849209219574981L;

  /**
   * OK_BUTTON and DISMISS_BUTTON share the value 0, so a result of 0 cannot tell an accepted edit
   * from a read-only dismissal. Only CANCEL_BUTTON differs.
   */
  public static final int CANCEL_BUTTON = 1;
  public static final int DISMISS_BUTTON = 0;
  public static final int OK_BUTTON = 0;

  /**
   * Default number of columns in the text area.
   */
  protected final static int DEFAULT_COLUMNS = 50;

  /**
   * Default number of rows in the text area.
   */
  protected final static int DEFAULT_ROWS = 15;

  /**
   * <code>int</code> representing the default number of columns.
   */
  private static int defaultColumns = DEFAULT_COLUMNS;

  /**
   * <code>int</code> representing the default number of rows.
   */
  private static int defaultRows = DEFAULT_ROWS;

  /**
   * Default visibility for the toolbar.
   */
  private static boolean defaultToolBarVisibility = false;

  // -------------------------------------------------------------------------
  // Instance Members
  // -------------------------------------------------------------------------

  /**
   * <code>String</code> to reset to.
   */
  protected String resetText = "";

  /**
   * Result code (set when this dialog is dismissed).
   */
  protected int result = DISMISS_BUTTON;

  /**
   * <code>File</code> used by the <code>saveAction</code> and
   * <code>saveAsAction</code> actions.
   */
  protected File saveFile = null;

  /**
   * Whether or not to display a warning before canceling.
   */
  protected boolean warnOnCancel = true;

  // -------------------------------------------------------------------------
  // Instance Member Actions
  // -------------------------------------------------------------------------

  /**
   * <code>Action</code> that canceles the dialog after asking for
   * verification.
   */
  protected Action cancelAction;

  /**
   * <code>Action</code> that copies the current selection to the system
   * clipboard.
   */
  protected Action copyAction;

  /**
   * <code>Action</code> that cuts (removes) the current selection to the
   * system clipboard.
   */
  protected Action cutAction;

  /**
   * <code>Action</code> that accepts the current text and dismisses the
   * dialog.
   */
  protected Action okAction;

  /**
   * <code>Action</code> that inserts the system clipboard at the current
   * caret position.
   */
  protected Action pasteAction;

  /**
   * <code>Action</code> that prints the text contained within the dialog.
   */
  protected Action printAction;

  /**
   * <code>Action</code> that resets the text contained within the dialog to
   * the last 'applied' value.
   */
  protected Action resetAction;

  /**
   * <code>Action</code> that saves (saves as, if necesary) the text contained
   * within the dialog.
   */
  protected Action saveAction;

  /**
   * <code>Action</code> that saves as the text contained within the dialog.
   */
  protected Action saveAsAction;

  // -------------------------------------------------------------------------
  // Instance Member Variables
  // -------------------------------------------------------------------------

  protected JButton applyButton;

  protected JButton cancelButton;

  protected JButton okButton;

  protected JLabel promptLabel;

  protected JButton resetButton;

  protected JScrollPane scrollPane;

  /**
   * Text area.  Other components are placed around this.  Subclasses could
   * optionally replace this with another component.
   */
  protected JTextArea textArea;

  /**
   * Toolbar.  May be invisible by default.
   */
  protected JToolBar toolBar;

  // -------------------------------------------------------------------------
  // Constructor(s)
  // -------------------------------------------------------------------------

  /**
   * Default constructor.  This constructor is unclassified and in
   * non-editable mode.
   */
  public TextDialog()
  {
    this(null, "", "", null, false);
  }

  /**
   * Constructor.  This constructor is unclassified and in
   * non-editable mode.
   * 
   * @param parent the component whose frame will be used as the parent for
   *          this dialog
   * @param title the dialog's title
   * @param text the initial text
   */
  public TextDialog(Component parent, String title, String text)
  {
    this(parent, title, text, null, false);
  }

  /**
   * Constructor.  This constructor is in non-editable mode.
   * 
   * @param parent the component whose frame will be used as the parent for
   *          this dialog
   * @param title the dialog's title
   * @param text the initial text
   * @param classification the dialog's classification
   */
  public TextDialog(Component parent, String title, String text,
      Classification classification)
  {
    this(parent, title, text, classification, false);
  }

  /**
   * Constructor.  This constructor is unclassified.
   * 
   * @param parent the component whose frame will be used as the parent for
   *          this dialog
   * @param title the dialog's title
   * @param text the initial text
   * @param editable if <code>true</code>, editable
   */
  public TextDialog(Component parent, String title, String text,
      boolean editable)
  {
    this(parent, title, text, null, editable);
  }

  /**
   * Constructor.
   * 
   * @param parent the component whose frame will be used as the parent for
   *          this dialog
   * @param title the dialog's title
   * @param text the initial text
   * @param classification the dialog's classification
   * @param editable if <code>true</code>, editable
   */
  public TextDialog(Component parent, String title, String text,
      Classification classification, boolean editable)
  {
    super(parent, title, classification);

    // The order matters. Actions must exist before create() builds buttons from them, and textArea
    // must exist before setText and setEditable use it. Listeners come last, so the initial
    // setText fires no caret handling; setEditable sets the cut and copy states itself.
    createActions();
    create();
    setText(text);
    setEditable(editable);
    addListeners();
  }

  // -------------------------------------------------------------------------
  // Instance Methods
  // -------------------------------------------------------------------------

  /**
   * Adds an <i>Apply</i> button to the dialog if editable.
   * 
   * @param listener ActionListener
   * @return the <i>Apply</i> button
   */
  public JButton addApplyButton(ActionListener listener)
  {
    addApplyButtonListener(listener);
    return applyButton;
  }

  /**
   * Adds an <i>Apply</i> button to the dialog if editable.
   * 
   * @param listener ActionListener
   */
  public void addApplyButtonListener(ActionListener listener)
  {
    // In a read-only dialog the listener is not added and the button stays hidden. addApplyButton
    // then returns a hidden button.
    if (!isEditable())
      return;

    applyButton.setVisible(true);
    // The Apply button has no action of its own, so the caller's listener does all the work.
    // resetText is not changed here.
    applyButton.addActionListener(listener);
  }

  /**
   * Adds listeners to the appropriate GUI components.
   */
  protected void addListeners()
  {
    // The close button cancels when editable and dismisses otherwise.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        // An editable dialog closes as Cancel, which may prompt about unsaved changes. A read-only
        // one closes as OK, which leaves result at 0.
        if (isEditable())
          cancelButton.doClick();
        else
          okButton.doClick();
      }
    });

    // Adjust the state of the cut and copy actions based on the selection.
    textArea.addCaretListener(new CaretListener()
    {
      public void caretUpdate(CaretEvent event)
      {
        // getSelectedText returns null when nothing is selected. Copy needs only a selection; cut
        // also needs the area to be editable.
        boolean selected = (textArea.getSelectedText() != null);
        boolean editable = isEditable();

        cutAction.setEnabled(editable && selected);
        copyAction.setEnabled(selected);
      }
    });
  }

  /**
   * Adds a reset button to the dialog.
   * 
   * @return JButton
   */
  public JButton addResetButton()
  {
    setResetButtonVisible(true);
    return resetButton;
  }

  /**
   * Sets the prompt.
   * 
   * @param text String
   * @return JLabel
   * @see #setPrompt(java.lang.String)
   */
  public JLabel addTextAreaLabel(String text)
  {
    setPrompt(text);
    return promptLabel;
  }

  /**
   * Sets the tool bar visible.
   * 
   * @return JToolBar
   */
  public JToolBar addToolBar()
  {
    setToolBarVisible(true);
    return toolBar;
  }

  /**
   * Appends the specified text to the current text contained within this
   * dialog.
   * 
   * @param text String
   */
  public void append(String text)
  {
    textArea.append(text);
    // Appended text becomes the new reset point. Text added this way never counts as a
    // modification for cancel or reset.
    resetText = textArea.getText();
  }

  /**
   * Creates and lays out the GUI components.
   */
  protected void create()
  {
    // Disable the default "OK | CANCEL" action area seperator.
    setActionAreaSeparatorVisible(false);

    // Create the toolbar.
    toolBar = createDefaultToolBar();
    // Reads the static default when the dialog is built. Changing the default later does not
    // affect existing dialogs.
    setToolBarVisible(defaultToolBarVisibility);

    // Create the label.
    promptLabel = new JLabel("");
    promptLabel.setVisible(false);

    // Create the text area.
    textArea = new JTextArea("", defaultRows, defaultColumns) {
      // A read-only text area is skipped by keyboard focus traversal, leaving focus on the
      // buttons.
      public boolean isFocusTraversable()
      {
        return isEditable();
      }
    };
    textArea.setMargin(new Insets(2, 2, 2, 2));
    textArea.setLineWrap(true);
    textArea.setWrapStyleWord(true);

    // Create the scroll pane.
    scrollPane = new JScrollPane(textArea);

    // Create the buttons...
    okButton = new JButton(okAction);

    applyButton = new JButton("Apply");
    applyButton.setVisible(false);
    BaseDialog.setAccessible(applyButton, "Apply button",
        "Apply current text but do not dismiss the dialog");

    resetButton = new JButton(resetAction);
    resetButton.setVisible(false);

    cancelButton = new JButton(cancelAction);

    // Layout the components.
    Container pane = getContentPane();
    pane.setLayout(new GridBagLayout());

    // One column of three rows: toolbar, prompt, text. The toolbar keeps its preferred size,
    // anchored to the left.
    pane.add(toolBar, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0,
            0), 0, 0));
    // The prompt stretches only horizontally. While hidden it takes no space, though its top inset
    // may still apply.
    pane.add(promptLabel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(
            10, 10, 0, 10), 0, 0));
    // Only this row has a vertical weight, so all extra height on resize goes to the text.
    pane.add(scrollPane, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10,
            10, 10), 0, 0));

    // Add the butons to the action area.
    addActionAreaButton(okButton);
    // These are added in OK, Apply, Reset, Cancel order, which fixes their order in the action
    // area. Apply and Reset start hidden.
    addActionAreaButton(applyButton);
    addActionAreaButton(resetButton);
    addActionAreaButton(cancelButton);

    // Use the OK button as the default button.
    setDefaultButton(okButton);

    // We're good to go, so pack everything.
    pack();
  }

  /**
   * Instantiates the actions.
   */
  protected void createActions()
  {
    cancelAction = new AbstractAction("Cancel") {
      public void actionPerformed(ActionEvent event)
      {
        cancel();
      }
    };
    cancelAction.putValue(Action.LONG_DESCRIPTION, "Dismisses the "
        + "dialog without accepting the text");

    copyAction = new AbstractAction("", StandardIcons16.COPY_16) {
      public void actionPerformed(ActionEvent event)
      {
        textArea.copy();
      }
    };
    copyAction.putValue(Action.LONG_DESCRIPTION, "Copies selected "
        + "text to the clipboard");

    cutAction = new AbstractAction("", StandardIcons16.CUT_16) {
      public void actionPerformed(ActionEvent event)
      {
        textArea.cut();
      }
    };
    cutAction.putValue(Action.LONG_DESCRIPTION, "Moves selected "
        + "text to the clipboard");

    okAction = new AbstractAction("OK") {
      public void actionPerformed(ActionEvent event)
      {
        result = OK_BUTTON;

        // Hiding the dialog is what lets a modal show() return to showText.
        setVisible(false);
      }
    };
    okAction.putValue(Action.LONG_DESCRIPTION, "Accepts the text "
        + "and dismisses the dialog");

    pasteAction = new AbstractAction("", StandardIcons16.PASTE_16) {
      public void actionPerformed(ActionEvent event)
      {
        textArea.paste();
      }
    };
    pasteAction.putValue(Action.LONG_DESCRIPTION, "Inserts "
        + "clipboard text at the cursor position");

    printAction = new AbstractAction("", StandardIcons16.PRINT_16) {
      public void actionPerformed(ActionEvent event)
      {
        try
        {
          Frame parent = JOptionPane.getFrameForComponent(null);
          int fontsize = 10;
          double margin = 0.5;

          PrintManager pm = new PrintManager(parent, "test", (getClassification().toString()));
          pm.print(getText());
          pm.close();
        }
        catch (PrintCanceledException pce)
        {
        }
      }
    };
    printAction.putValue(Action.LONG_DESCRIPTION, "Prints the "
        + "text contained within this dialog");

    resetAction = new AbstractAction("Reset") {
      public void actionPerformed(ActionEvent event)
      {
        reset();
      }
    };
    resetAction.putValue(Action.LONG_DESCRIPTION, "Resets the "
        + "text to the last applied state");

    saveAction = new AbstractAction("", StandardIcons16.SAVE_16) {
      public void actionPerformed(ActionEvent event)
      {
        // The first save prompts and keeps whatever saveToFile returns. Later saves write to that
        // file without asking.
        if (saveFile == null) // prompt for a filename
          saveFile = GUIUtils.saveToFile(getText());
        else
        // save without prompting
        {
          try
          {
            FileUtils.writeToFile(saveFile, getText());
          }
          catch (IOException ioException)
          {
            new ErrorDialog();
            ErrorDialog.showError("Error saving file", ioException.toString());
          }
        }
      }
    };
    saveAction.putValue(Action.LONG_DESCRIPTION, "Saves the text "
        + "contained within this dialog");

    saveAsAction = new AbstractAction("", StandardIcons16.SAVE_AS_16) {
      public void actionPerformed(ActionEvent event)
      {
        // Replaces the remembered file, so later plain saves go to the newly chosen one.
        saveFile = GUIUtils.saveToFile(getText());
        System.out.println(saveFile);
      }
    };
    saveAsAction.putValue(Action.LONG_DESCRIPTION, "Saves the text "
        + "contained within this dialog");
  }

  /**
   * Creates the tool bar holding the cut, copy, paste, print, save and
   * save as buttons.
   * 
   * @return JToolBar
   */
  protected JToolBar createDefaultToolBar()
  {
    JToolBar toolBar = new JToolBar();
    toolBar.setFloatable(false);

    Insets insets = new Insets(1, 1, 1, 1);

    JButton cutButton = new JButton(cutAction);
    cutButton.setMargin(insets);

    JButton copyButton = new JButton(copyAction);
    copyButton.setMargin(insets);

    JButton pasteButton = new JButton(pasteAction);
    pasteButton.setMargin(insets);

    JButton printButton = new JButton(printAction);
    printButton.setMargin(insets);

    JButton saveButton = new JButton(saveAction);
    saveButton.setMargin(insets);

    JButton saveAsButton = new JButton(saveAsAction);
    saveAsButton.setMargin(insets);

    toolBar.add(cutButton);
    toolBar.add(copyButton);
    toolBar.add(pasteButton);
    toolBar.add(printButton);
    toolBar.add(saveButton);
    toolBar.add(saveAsButton);

    return (toolBar);
  }

  /**
   * Returns the default number of text columns.
   */
  public static int getDefaultColumns()
  {
    return (defaultColumns);
  }

  /**
   * Returns the default number of text rows.
   */
  public static int getDefaultRows()
  {
    return (defaultRows);
  }

  /**
   * Returns <code>true</code> if the toolbar will be displayed.
   * 
   * @return <code>boolean</code>
   */
  public static boolean getDefaultToolBarVisiblility()
  {
    return (defaultToolBarVisibility);
  }

  /**
   * Returns <code>true</code> if the toolbar will be displayed.
   * 
   * @return <code>boolean</code>
   * @see #getDefaultToolBarVisiblility()
   */
  public static boolean hasDefaultToolBarDisplay()
  {
    return (getDefaultToolBarVisiblility());
  }

  /**
   * Gets the result.
   * 
   * @return int
   */
  public int getResult()
  {
    return (result);
  }

  /**
   * Returns the text.
   * 
   * @return the text.
   */
  public String getText()
  {
    return (textArea.getText());
  }

  /**
   * Returns the <code>JTextArea</code> displaying the text.
   * 
   * @return <code>JTextArea</code>
   */
  public JTextArea getTextArea()
  {
    return (textArea);
  }

  /**
   * Returns the toolbar.
   * 
   * @return <code>JToolBar</code>
   */
  public JToolBar getToolBar()
  {
    return (toolBar);
  }

  /**
   * Gets the warnOnCancel flag.
   * 
   * @return boolean
   */
  public boolean getWarnOnCancel()
  {
    return (warnOnCancel);
  }

  /**
   * Queries whether this dialog is in warning mode.
   * 
   * @return boolean
   */
  public boolean isWarningRequired()
  {
    return (getWarnOnCancel());
  }

  /**
   * Queries whether this dialog is editable.
   * 
   * @return boolean
   */
  public boolean isEditable()
  {
    return (textArea.isEditable());
  }

  /**
   * This implements the Cancel button.  If warn mode is true, then
   * if the text has changed, we should display a warning and get
   * an OK.
   */
  protected void cancel()
  {
    // The warning only appears when the text differs from resetText, the value last given to
    // setText or append. Unchanged text cancels at once.
    if (warnOnCancel && !getText().equals(resetText))
    {
      String msg = "<html><center>The text has been modified.<br>"
          + "Dismiss the dialog without applying changes?" + "</center></html>";

      int button = MessageDialog.showMessage(this, 3,
          msg, null, Classification.UNCLASSIFIED);

      // If user clicks yes, exit the dialog. Otherwise do nothing.

      if (button == 2)
      {
        // resetText is restored before hiding, so getText after a confirmed cancel returns the
        // last set text, not the abandoned edits. If the user declines, nothing changes and the
        // dialog stays open.
        reset();

        result = CANCEL_BUTTON;

        setVisible(false);
      }
    }
    else
    {
      // No need to warn. Just cancel.

      result = CANCEL_BUTTON;

      setVisible(false);
    }
  }

  /**
   * Removes the listener from the <i>Apply</i> button and hides the
   * button if no other listeners exist.
   * 
   * @param listener ActionListener
   */
  public void removeApplyButtonListener(ActionListener listener)
  {
    // In a read-only dialog the listener is left attached and the button is not touched.
    if (!isEditable())
      return;

    applyButton.removeActionListener(listener);
    ActionListener[] listeners = applyButton
        .getListeners(ActionListener.class);
    // The button is hidden only once its last listener is gone. With two listeners added, one
    // removal leaves it visible.
    if (listeners.length == 0)
      applyButton.setVisible(false);
  }

  /**
   * Removes the prompt.
   */
  public void removeTextAreaLabel()
  {
    setPrompt(null);
  }

  /**
   * Removes the tool bar.
   */
  public void removeToolBar()
  {
    setToolBarVisible(false);
  }

  /**
   * Resets the text to the last saved state.
   */
  public void reset()
  {
    // Restores resetText, the last value given to setText or append.
    textArea.setText(resetText);
  }

  /**
   * Sets the caret to position 0.  This is useful when resetting the text.
   */
  protected void resetCaretPosition()
  {
    // Position 0 is valid even for empty text, so this cannot fail on an empty document.
    textArea.setCaretPosition(0);
  }

  /**
   * Scrolls to the bottom of the text.
   */
  public void scrollToBottom()
  {
    JScrollBar scrollBar = scrollPane.getVerticalScrollBar();
    // JScrollBar clamps the value to maximum minus the visible extent, so this shows the last page
    // and does not overrun.
    scrollBar.setValue(scrollBar.getMaximum());
  }

  /**
   * Scrolls to the top of the text.
   */
  public void scrollToTop()
  {
    JScrollBar scrollBar = scrollPane.getVerticalScrollBar();
    scrollBar.setValue(scrollBar.getMinimum());
  }

  /** Sets the default number of columns used by the text area. */
  public static void setDefaultColumns(int columns)
  {
    // Negative values are ignored and keep the previous default. Zero is accepted.
    if (columns >= 0)
      defaultColumns = columns;
  }

  /** Sets the default number of rows used by the text area. */
  public static void setDefaultRows(int rows)
  {
    // Negative values are ignored and keep the previous default. Zero is accepted.
    if (rows >= 0)
      defaultRows = rows;
  }

  /**
   * Sets the default <code>boolean</code> flag that determines whether his
   * dialog's tool bar is displayed, regardless of the <code>this</code>
   * dialog's editable state.
   * 
   * @param visible <code>true</code> if the toolbar will be displayed.The
   *          default value of this field is <code>false</code>, therefore a
   *          tool bar will not be displayed until it is explictly enabled via
   *          either <code>setDefaultToolBarVisibility()</code> or
   *          <code>addToolBar()</code>.
   * @see #setDefaultToolBarVisibility(boolean)
   * @see TextDialog#addToolBar()
   */
  public static void setDefaultToolBarDisplay(boolean visible)
  {
    setDefaultToolBarVisibility(visible);
  }

  /**
   * Sets the default <code>boolean</code> flag that determines whether his
   * dialog's tool bar is displayed, regardless of the <code>this</code>
   * dialog's editable state.
   * 
   * @param visible <code>true</code> if the toolbar will be displayed.The
   *          default value of this field is <code>false</code>, therefore a
   *          tool bar will not be displayed until it is explictly enabled via
   *          either <code>setDefaultToolBarVisibility()</code> or
   *          <code>addToolBar()</code>.
   * @see #setDefaultToolBarDisplay(boolean)
   * @see TextDialog#addToolBar()
   */
  public static void setDefaultToolBarVisibility(boolean visible)
  {
    defaultToolBarVisibility = visible;
  }

  /**
   * This is the central method that handles a change in editable state.  The
   * button labels, tooltips, and action states are all affected by a change
   * in editable state.
   * 
   * @param editable <code>boolean</code>
   */
  public void setEditable(boolean editable)
  {
    // This mirrors the caret listener, because changing editability fires no caret event. Paste is
    // disabled in a read-only dialog, while copy stays available.
    boolean selected = (textArea.getSelectedText() != null);
    cutAction.setEnabled(editable && selected);
    copyAction.setEnabled(selected);
    pasteAction.setEnabled(editable);

    // JTextArea starts out editable, so when the constructor passes editable=true this returns at
    // once. The labels then stay as createActions set them, and the Apply and Reset buttons stay
    // hidden as create left them. Only a real change of state reaches the code below.
    if (editable == isEditable())
      return;

    textArea.setEditable(editable);

    if (!editable)
    {
      // Hide everything except the Dismiss button.
      okAction.putValue(Action.NAME, "Dismiss");
      okAction.putValue(Action.LONG_DESCRIPTION, "Dismisses "
          + "the dialog");
      applyButton.setVisible(false);
      resetButton.setVisible(false);
      cancelButton.setVisible(false);
      // Focus goes to the Dismiss button, since the read-only text area is not focus traversable.
      okButton.requestFocus();
    }
    else
    {
      // Show the OK and Cancel buttons.
      okAction.putValue(Action.NAME, "OK");
      okAction.putValue(Action.LONG_DESCRIPTION, "Accepts the "
          + "current text and dismisses the dialog");

      okButton.setVisible(true);
      cancelButton.setVisible(true);
      applyButton.setVisible(false);
      resetButton.setVisible(false);
      cancelButton.setVisible(true);
      // Returning to editable mode hides Apply and Reset again. Callers must re-add them after
      // switching.
      textArea.requestFocus();
    }

    // Button visibility and labels changed, so the window is resized to fit.
    pack();
  }

  /**
   * Sets the prompt to the specified text, and makes it visible if
   * the text is not empty.
   * 
   * @param text String
   */
  public void setPrompt(String text)
  {
    // null is treated as empty, which removeTextAreaLabel relies on.
    if (text == null)
      text = "";

    promptLabel.setText(text);
    // An empty or null prompt hides the label so the prompt row collapses.
    promptLabel.setVisible(text.length() > 0);
  }

  /**
   * Sets the reset button's visible to the specified <code>visible</code>
   * flag.
   * 
   * @param visible boolean
   */
  public void setResetButtonVisible(boolean visible)
  {
    resetButton.setVisible(visible);
  }

  /**
   * Sets the text.
   * 
   * @param text String
   */
  public void setText(String text)
  {
    textArea.setText(text);
    // This also becomes the baseline for the cancel warning and for reset().
    resetText = text;
  }

  /**
   * Sets the tool bar visible.
   * 
   * @param visible boolean
   */
  public void setToolBarVisible(boolean visible)
  {
    toolBar.setVisible(visible);
  }

  /**
   * Sets whether to display a warning for cancel.
   * 
   * @param warnOnCancel boolean
   * @see #setWarnOnCancel(boolean)
   */
  public void setWarningRequired(boolean warnOnCancel)
  {
    setWarnOnCancel(warnOnCancel);
  }

  /**
   * Sets whether to display a warning for cancel.
   * 
   * @param warnOnCancel boolean
   */
  public void setWarnOnCancel(boolean warnOnCancel)
  {
    this.warnOnCancel = warnOnCancel;
  }

  /**
   * Displays the text in a dialog.  Will not be editable.
   * 
   * @param parent Component
   * @param text String
   * @param title String
   */
  public static void showText(Component parent, String text, String title)
  {
    showText(parent, text, title, null, false, null);
  }

  /**
   * Displays the text in a dialog.  Will not be editable.
   * 
   * @param parent Component
   * @param text String
   * @param title String
   * @param classification Classification
   */
  public static void showText(Component parent, String text, String title,
      Classification classification)
  {
    showText(parent, text, title, null, false, classification);
  }

  /**
   * Displays the text in a dialog.  Unclassified.
   * 
   * @param parent Component
   * @param text String
   * @param title String
   * @param editable boolean
   * @return String
   */
  public static String showText(Component parent, String text, String title,
      boolean editable)
  {
    return (showText(parent, text, title, null, editable, null));
  }

  /**
   * Displays the text in a dialog.
   * 
   * @param parent Component
   * @param text String
   * @param title String
   * @param editable boolean
   * @param classification Classification
   * @return String
   */
  public static String showText(Component parent, String text, String title,
      boolean editable, Classification classification)
  {
    return (showText(parent, text, title, null, editable, classification));
  }

  /**
   * Displays the text in a dialog and return the text.
   * Returns null if the dialog was cancelled.
   * 
   * @param parent Component
   * @param text String
   * @param title String
   * @param prompt String
   * @param editable boolean
   * @param classification Classification
   * @return String
   */
  public static String showText(Component parent, String text, String title,
      String prompt, boolean editable, Classification classification)
  {
    TextDialog dialog = new TextDialog(parent, title, text, classification,
        editable);

    dialog.setPrompt(prompt);
    // Must be modal before show(), or show() returns at once and the result is read before the
    // user acts.
    dialog.setModal(true);
    dialog.show();

    // show() blocks because the dialog is modal. Any result other than CANCEL_BUTTON returns the
    // text, including a read-only dismissal, since OK_BUTTON equals DISMISS_BUTTON. null is
    // returned only after a cancel.
    String value = ((dialog.getResult() == OK_BUTTON) ? dialog.getText() : null);
    dialog.dispose();
    return (value);
  }

  /**
   * Prints the class version when run with <code>-version</code>, otherwise
   * prints the usage.
   */
  public static void main(String[] args)
  {
    if ((args.length == 1) && args[0].equalsIgnoreCase("-version"))
    {
      System.out.println(TextDialog.class.getName()
          + " version \"" + classVersion + "\"");
      // Exit status 0 only for a single "-version" argument. Any other arguments print usage and
      // exit with -1.
      System.exit(0);
    }
    else
    {
      System.out.println("Usage: java "
          + TextDialog.class.getName() + " -version");
      // -1 signals wrong usage to the calling shell.
      System.exit(-1);
    }
  }
}
