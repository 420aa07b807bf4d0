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
import javax.swing.JTextField;

/**
 * {@code InputDialog} is a modal dialog for getting input from a user.  The
 * dialog allows the following information to be defined: the title of the
 * dialog, the prompt to display to the user, and the initial text in the
 * text field. If the prompt or the title is missing, the prompt defaults to
 * {@value #DEFAULT_PROMPT} and the title to {@value #DEFAULT_TITLE}.
 */
public class InputDialog extends BaseDialog {
	public static final String classVersion = "7.0.4";
	public static final long serialVersionUID = -7892578612775460136L;

	/** Default prompt. */
	public static final String DEFAULT_PROMPT = "Enter value:";
	/** Default title. */
	public static final String DEFAULT_TITLE = "Input";

	/** Prompt for input. */
	protected JLabel promptLabel;
	/** Input area. */
	protected JTextField textField;
	/** Okay button. */
	protected JButton okButton;
	/** Close button. */
	protected JButton cancelButton;
	/** Text entered, possibly <code>null</code>. */
	protected String text;
	/** Validator for the entered text; may be null. */
	protected Validator validator = null;

	//~ Constructors ---------------------------------------------------------------------------------------------------

	/**
	 * Creates an input dialog with default title and prompt, but
	 * null text.
	 */
	public InputDialog() {
		// Null title, prompt and text become DEFAULT_TITLE, DEFAULT_PROMPT and the empty string.
		this(null, null, null, null);
	}

	/**
	 * Creates an input dialog with a specified parent, default title
	 * and prompt, but null text.
	 *
	 * @param parent owning component
	 */
	public InputDialog(Component parent) {
		this(parent, null, null, null);
	}

	/**
	 * Creates a modal instance with the specified title and parent
	 * component.
	 *
	 * @param parent parent component, possibly <code>null</code>
	 * @param title title for dialog, possibly <code>null</code>
	 */
	public InputDialog(Component parent, String title) {
		this(parent, title, null, null);
	}

	/**
	 * Creates an input dialog with a specified parent, title, and prompt,
	 * but null text.
	 *
	 * @param parent owning component
	 * @param title the dialog title; may be null
	 * @param prompt the text to display aside the input area; may be null
	 */
	public InputDialog(Component parent, String title, String prompt) {
		this(parent, title, prompt, null);
	}

	/**
	 * Creates an input dialog with the specified parent.
	 *
	 * @param parent owning component
	 * @param title title for dialog, may be null
	 * @param prompt prompt for area, may be null
	 * @param text the initial text for the dialog, may be null
	 */
	public InputDialog(Component parent, String title, String prompt,
	                   String text) {
		super(parent);

		// create must run first, because addListeners and the setters use the components it
		// builds. Modality is set before any show, so show blocks the caller.
		create();
		addListeners();
		setModal(true);
		setTitle(title);
		setPrompt(prompt);
		setText(text);
	} // constructor(Component, String, String, String)

	//~ Methods --------------------------------------------------------------------------------------------------------

	/**
		 * This method provides a reasonable way to get the version of this
		 * class from the command line.
		 *
		 * @param args unused command line arguments
		 */
		public static void main(String[] args) {
			// Handle command line arguments.
			if ((args.length == 1) && args[0].equalsIgnoreCase("-version")) {
				System.out.println(InputDialog.class.getName() + " version \"" +
						classVersion + "\"");
				System.exit(0);
			} else {
				System.out.println("Usage: java " + InputDialog.class.getName() +
						" -version");
				System.exit(-1);
			} // if
	} // main(String[])

	/**
	 * Adds the listeners for the buttons and the text field, and the window
	 * listener for handling window activation and closing.
	 */
	protected void addListeners() {
		// Shared by the OK button and Enter in the text field. The entered text is stored and the
		// dialog hidden only when validation passes; otherwise the dialog stays open.
		ActionListener okListener = new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				if (valid()) {
					text = textField.getText();
					setVisible(false);
				}
			} // actionPerformed(ActionEvent)
		};

		okButton.addActionListener(okListener);
		textField.addActionListener(okListener);

		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Clearing text is how callers detect a cancel after the dialog hides, even if an
				// earlier OK had stored a value.
				text = null;
				setVisible(false);
			} // actionPerformed(ActionEvent)
		});

		// The default close handling is disabled so that closing the window takes the same path as
		// Cancel and leaves text null.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			// Runs on every activation, so typing replaces the initial text instead of appending
			// to it.
			public void windowActivated(WindowEvent event) {
				textField.requestFocus();
				textField.selectAll();
			}

			public void windowClosing(WindowEvent event) {
				cancelButton.doClick();
			} // windowClosing(WindowEvent)
		});
	} // addListeners()

	/**
	 * Creates the interface for the dialog.
	 */
	protected void create() {
		Container pane = getContentPane();

		pane.setLayout(new GridBagLayout());

		promptLabel = new JLabel();
		pane.add(
				promptLabel, new GridBagConstraints(
						0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.HORIZONTAL, new Insets(5, 20, 0, 20),
						0, 0));

		textField = new JTextField();
		pane.add(
				textField, new GridBagConstraints(
						0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.HORIZONTAL, new Insets(5, 20, 5, 20),
						0, 0));

		okButton = new JButton("OK");
		cancelButton = new JButton("Cancel");
		addActionAreaButton(okButton);
		addActionAreaButton(cancelButton);

		promptLabel.setLabelFor(textField);
		setMinimumSize(300, 150);
		// Called again by setPrompt, so the dialog resizes to fit the prompt set after create.
		pack();
	} // create()

	/**
	 * Sets a validator for the dialog or removes a validator that was set.
	 *
	 * @param validator the desired validator
	 *
	 * @see #getText(Component, String, String, Validator)
	 * @see #getText(Component, String, String, Validator, String)
	 * @see #removeValidator()
	 */
	public void setValidator(Validator validator) {
		this.validator = validator;
	}

	/**
	 * Returns the text entered by the user from the input dialog
	 *
	 * @return the entered text; if canceled, then text is null
	 *
	 * @see #setText(String)
	 */
	public String getText() {
		// While visible, this returns the live field contents. After hiding, it returns the
		// accepted text, or null after a cancel or before any OK.
		if (isVisible()) {
			return textField.getText();
		} else {
			return text;
		}
	} // getText()

	/**
	 * Gets from the user the text entered from the input dialog. This method
	 * uses a blank text string.
	 *
	 * @param title the dialog title; may be null
	 * @param prompt the text to display aside the input area; may be null
	 *
	 * @return text the text entered in the dialog; if canceled, then text
	 *         is null.
	 *
	 * @see #getText(Component, String, String, String)
	 */
	public static String getText(String title, String prompt) {
		// The empty initial text gives the same field contents as null would, since setText maps
		// null to "".
		return getText(null, title, prompt, "");
	} // getText(String, String)

	/**
	 * Gets from the user the text entered from the input dialog. This method
	 * uses a blank initial text.
	 *
	 * @param parent the parent component; may <code>null</code>
	 * @param title the dialog title; may be null
	 * @param prompt the text to display aside the input area; may be null
	 *
	 * @return text the text entered in the dialog; if canceled, then text
	 * is null.
	 *
	 * @see #getText(String, String)
	 * @see #getText(Component, String, String, String)
	 */
	public static String getText(Component parent, String title, String prompt) {
		return getText(parent, title, prompt, "");
	} // getText(String, String, String)

	/**
	 * Gets from the user the text entered from the input dialog.
	 *
	 * @param parent the parent component; may <code>null</code>
	 * @param title the dialog title; may be null
	 * @param prompt the text to display aside the input area; may be null
	 * @param text the initial text for the dialog; may be null
	 *
	 * @return text the text entered in the dialog; if canceled, then text
	 * is null.
	 *
	 * @see #getText(String, String)
	 * @see #getText(Component, String, String)
	 */
	public static String getText(Component parent, String title, String
			prompt, String text) {
		InputDialog dialog = new InputDialog(parent, title, prompt, text);

		// The dialog is modal, so show returns only after OK or Cancel has hidden it. getText then
		// reads the stored result.
		dialog.show();

		String result = dialog.getText();
		dialog.dispose();
		return result;
	} // getText(String, String, String, String)

	/**
	 * Gets from the user the text entered from the input dialog. This method
	 * uses a blank initial text.
	 *
	 * @param parent the parent component; may <code>null</code>
	 * @param title the dialog title; may be null
	 * @param prompt the text to display aside the input area; may be null
	 * @param validator an optional validator
	 *
	 * @return text the text entered in the dialog; if canceled, then text
	 * is null.
	 *
	 * @see #getText(Component, String, String, Validator, String)
	 */
	public static String getText(Component parent, String title, String
			prompt, Validator validator) {
		return getText(parent, title, prompt, validator, "");
	} // getText(String, String, String, Validator)

	/**
	 * Gets from the user the text entered from the input dialog.
	 *
	 * @param parent the parent component; may <code>null</code>
	 * @param title the dialog title; may be null
	 * @param prompt the text to display aside the input area; may be null
	 * @param validator an optional validator
	 * @param text the initial text for the dialog; may be null
	 *
	 * @return text the text entered in the dialog; if canceled, then text
	 * is null.
	 *
	 * @see #getText(Component, String, String, String)
	 * @see #getText(Component, String, String)
	 * @see #getText(String, String)
	 */
	public static String getText(Component parent, String title, String
			prompt, Validator validator, String text) {
		InputDialog dialog = new InputDialog(parent, title, prompt, text);

		// Set before show, so the validator applies to the first OK as well.
		dialog.setValidator(validator);
		dialog.show();

		String result = dialog.getText();
		dialog.dispose();
		return result;

	} // getText(String, String, String, Validator, String)

	/**
	 * Removes a validator for user input.
	 *
	 * @see #setValidator(Validator)
	 */
	public void removeValidator() {
		validator = null;
	}

	/**
	 * Sets the prompt for text entry.  If the prompt is null, the prompt
	 * becomes {@value InputDialog#DEFAULT_PROMPT}.
	 *
	 * @param prompt prompt for text entry
	 *
	 * @see #getText()
	 */
	public void setPrompt(String prompt) {
		promptLabel.setText(prompt != null ? prompt : DEFAULT_PROMPT);
		// Repacks so a longer prompt is not cut off.
		pack();
	} // setPrompt()

	/**
	 * Sets the text of the input field. If this is <code>null</code>,
	 * the text is set to the empty string ("").
	 *
	 * @param text text to display in the input field
	 *
	 * @see #getText()
	 */
	public void setText(String text) {
		textField.setText(text != null ? text : "");
	} // setText(String)

	/**
	 * Sets the title for the input dialog.  If null, the dialog title
	 * becomes {@value #DEFAULT_TITLE}.
	 *
	 * @param title the new title for this dialog window;
	 *
	 * @see #getTitle()
	 */
	public void setTitle(String title) {
		// This override also serves the constructor's setTitle call, which is how a null title
		// becomes DEFAULT_TITLE.
		super.setTitle(title != null ? title : DEFAULT_TITLE);
	} // setTitle(String)

	/**
	 * Verify the input by testing it against the provided validator.
	 *
	 * @return {@code true} if there is no validator or the validation
	 *         succeeds; {@code false} otherwise
	 */
	private boolean valid() {
		if (validator != null) {
			try {
				// Any exception from the validator rejects the input. Its message, which may be
				// null, is shown to the user.
				validator.validate(textField.getText());
			} catch (Exception e) {
				MessageDialog.showMessage(
						2,
						e.getMessage(), getTitle() + ": Input Error");
				return false;
			}
		}

		return true;
	} // valid()

	/**
	 * Validates input of the dialog.
	 */
	public interface Validator {
		/**
		 * Validates the specified input.
		 *
		 * @param input the string to test
		 *
		 * @throws Exception if a check fails
		 */
		void validate(String input) throws Exception;
	}
} // class InputDialog
