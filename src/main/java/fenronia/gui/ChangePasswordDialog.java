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

import fenronia.security.classification.Classification;

/**
 * A ChangePasswordDialog allows the user to change his or her password using an instance of a
 * ChangePasswordDialog. The application is responsible for validating that the password value from
 * the "old" password field is correct and changing the password stored somewhere. This dialog's
 * primary responsibility is the entry of old and new passwords.
 * <P>
 * It is very likely that the "new" password needs to adhere to certain conventions such as a
 * particular length or the inclusion of digits as well as letters. This dialog allows for
 * these constraints. If the "new" password does not meet the criteria, a message explaining the
 * problem is displayed to the user and the new password fields are cleared.
 * <P>
 * The dialog is invoked through {@link #showAndTell()} on an instance of a subclass that
 * implements {@link #validateChange(String, String)}.
 * 
 * @version 4.0
 */
public abstract class ChangePasswordDialog extends BaseDialog {

	/** The class version. */
	public final static String classVersion = "4.0";

	/** Generated serial version UID. */
	public static final long serialVersionUID = 5234248175997590502L;

	/** The result if the user dismisses the dialog without changing the password. */
	public static final int CANCEL = 0;

	/** The result if the user clicks the "Ok" button in the dialog. */
	public static final int OK = 1;

	/** The default title of the dialog. */
	protected static String defaultTitle = "Change Password";

	/** The default message indicating change failure. */
	protected static String defaultFailureMessage = "Password change failed. Please try again.";

	/** The cancel button. */
	protected JButton cancel;

	/** The message indicating change failure. */
	protected String failureMsg = ChangePasswordDialog.defaultFailureMessage;

	/** The maximum length allowed for the new password; -1 means no maximum. */
	protected int maxLen = -1;

	/** The minimum length required for the new password. */
	protected int minLen = 0;

	/** Flag indicating that the new password must have at least one digit. */
	protected boolean mustHaveDigit = false;

	/** The field for the new password. */
	protected JPasswordField newPassword;

	/**
	 * Label for the "new" password field; create() ties it to that field with setLabelFor.
	 */
	protected JLabel newPasswordLabel;

	/** The ok button. */
	protected JButton ok;

	/** The field for the "old" password. */
	protected JPasswordField oldPassword;

	/**
	 * Label for the "old" password field; create() ties it to that field with setLabelFor.
	 */
	protected JLabel oldPasswordLabel;

	/** The field for the "retype" new password. */
	protected JPasswordField retypePassword;

	/**
	 * Label for the "retype" field; create() ties it to that field with setLabelFor.
	 */
	protected JLabel retypePasswordLabel;

	/** Flag indicating passwords validation. */
	protected boolean validChange;

	/** The result code. */
	protected int value;

	/** Cached class reference used by main. */
	static Class dialogClass;

	/**
	 * Constructor. Creates and initializes a ChangePasswordDialog for which the parent is null.
	 * 
	 */
	public ChangePasswordDialog() {

		this(null, null);
	}

	/**
	 * Constructor. Creates and initializes a ChangePasswordDialog for a specified parent.
	 * 
	 * @param parent the parent of the dialog
	 */
	public ChangePasswordDialog(Component parent) {

		this(parent, null);
	}

	/**
	 * Constructor. Creates and initializes a ChangePasswordDialog for a specified title. The parent
	 * of the dialog is set to null.
	 * 
	 * @param title the title of the dialog
	 */
	public ChangePasswordDialog(String title) {

		this(null, title);
	}

	/**
	 * Constructor. Creates and initializes a ChangePasswordDialog with a specified parent and
	 * title. The old and new passwords are empty strings.
	 * 
	 * @param parent the parent of the dialog
	 * @param title the title of the dialog
	 */
	public ChangePasswordDialog(Component parent, String title) {

		// A null title falls back to defaultTitle. The dialog's own classification is always
		// UNCLASSIFIED.
		super(parent, (title == null ? defaultTitle : title), Classification.UNCLASSIFIED);

		// create() runs during construction, so a subclass override of it runs before the
		// subclass's own field initializers.
		create();
	}

	/**
	 * Create the entry fields.
	 */
	protected void create() {

		// Being modal, show() blocks until the dialog is hidden. showAndTell depends on this to
		// read the result only after dismissal.
		setModal(true);

		// The result starts as a cancel. Only validatePasswords changes it.
		validChange = false;
		value = CANCEL;

		Container contentPane = getContentPane();
		contentPane.setLayout(new GridBagLayout());

		GridBagConstraints labelGBC = new GridBagConstraints();
		// Column 0 holds the labels at their natural size, pushed toward the fields.
		labelGBC.anchor = GridBagConstraints.SOUTHEAST;
		labelGBC.fill = GridBagConstraints.NONE;
		labelGBC.insets = new Insets(10, 20, 10, 3);
		labelGBC.gridheight = 1;
		labelGBC.gridwidth = 1;
		labelGBC.gridx = 0;
		labelGBC.gridy = 0;
		labelGBC.ipadx = 0;
		labelGBC.ipady = 0;
		labelGBC.weightx = 0.0;
		labelGBC.weighty = 0.0;

		oldPasswordLabel = new JLabel("Old Password:");
		contentPane.add(oldPasswordLabel, labelGBC);

		// Column 1 holds the fields. A weightx of 1.0 gives them all extra width.
		GridBagConstraints textGBC = new GridBagConstraints();
		textGBC.anchor = GridBagConstraints.SOUTHWEST;
		textGBC.fill = GridBagConstraints.HORIZONTAL;
		textGBC.insets = new Insets(10, 3, 5, 20);
		textGBC.gridheight = 1;
		textGBC.gridwidth = 1;
		textGBC.gridx = 1;
		textGBC.gridy = labelGBC.gridy;
		textGBC.weightx = 1.0;
		textGBC.weighty = 0.0;
		oldPassword = new JPasswordField(10);
		oldPassword.setMargin(new Insets(1, 1, 1, 1));
		contentPane.add(oldPassword, textGBC);

		// Each row advances the label's gridy first, then copies it to the field, so a label and
		// its field always share a row.
		labelGBC.gridy++;
		newPasswordLabel = new JLabel("New Password:");
		contentPane.add(newPasswordLabel, labelGBC);

		textGBC.gridy = labelGBC.gridy;
		newPassword = new JPasswordField(10);
		newPassword.setMargin(new Insets(1, 1, 1, 1));
		contentPane.add(newPassword, textGBC);

		labelGBC.gridy++;
		retypePasswordLabel = new JLabel("Retype New Password:");
		contentPane.add(retypePasswordLabel, labelGBC);

		textGBC.gridy = labelGBC.gridy;
		retypePassword = new JPasswordField(10);
		retypePassword.setMargin(new Insets(1, 1, 1, 1));
		contentPane.add(retypePassword, textGBC);

		// Enter moves old -> new -> retype. Enter in the retype field submits, the same as OK.
		oldPassword.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				newPassword.requestFocus();
			}
		});

		newPassword.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				retypePassword.requestFocus();
			}
		});

		ActionListener okAction = new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				validatePasswords();
			}
		};

		retypePassword.addActionListener(okAction);

		ok = new JButton("OK");
		addActionAreaButton(ok);
		ok.addActionListener(okAction);

		cancel = new JButton("Cancel");
		addActionAreaButton(cancel);

		ActionListener cancelAL = new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				performCancel();
			}
		};

		cancel.addActionListener(cancelAL);

		// Closing from the window manager is routed through windowClosing to performCancel, so it
		// resets the result and clears the fields like the Cancel button.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		addWindowListener(new WindowAdapter() {

			// This runs on every activation, including when a message dialog closes. Each time it
			// returns focus to the old password and selects its text.
			public void windowActivated(WindowEvent we) {

				ChangePasswordDialog.this.oldPassword.requestFocus();
				ChangePasswordDialog.this.oldPassword.selectAll();
			}

			public void windowClosing(WindowEvent e) {

				performCancel();
			}
		});

		setMinimumSize(400, 200);

		pack();

		// Ties each label to its field for keyboard and screen-reader access.
		oldPasswordLabel.setLabelFor(oldPassword);
		newPasswordLabel.setLabelFor(newPassword);
		retypePasswordLabel.setLabelFor(retypePassword);

		BaseDialog.setAccessible(ok, "OK button", "Change old password to new password and dismiss the dialog");
		BaseDialog.setAccessible(cancel, "Cancel button", "Dismiss the dialog without changing the password");
	}

	/**
	 * Clear the content of the "old" password field.
	 */
	public void clearOldPassword() {

		oldPassword.setText("");
	}

	/**
	 * Clear the content of the "new" password field.
	 */
	public void clearNewPassword() {

		newPassword.setText("");
	}

	/**
	 * Clear the content of the "retype" new password field.
	 */
	public void clearRetypeNewPassword() {

		retypePassword.setText("");
	}

	/**
	 * Clear the content of the password fields.
	 */
	public void clear() {

		clearOldPassword();
		clearNewPassword();
		clearRetypeNewPassword();
	}

	/**
	 * Get the change failure message.
	 * 
	 * @return the change failure message
	 */
	public String getFailureMessage() {

		return failureMsg;
	}

	/**
	 * Get the maximum "new" password length.
	 * 
	 * @return the maximum "new" password length
	 */
	public int getMaxPasswordLength() {

		return (maxLen);
	}

	/**
	 * Get the minimum "new" password length.
	 * 
	 * @return the minimum "new" password length
	 */
	public int getMinPasswordLength() {

		return (minLen);
	}

	/**
	 * Get the "new" password.
	 * 
	 * @return the "new" password
	 */
	protected String getNewPassword() {

		// getPassword returns a char array. A new String is built from it on each call.
		return (new String(newPassword.getPassword()));
	}

	/**
	 * Get the "old" password.
	 * 
	 * @return the "old" password
	 */
	protected String getOldPassword() {

		return (new String(oldPassword.getPassword()));
	}

	/**
	 * Get the "retype" new password.
	 * 
	 * @return the "retype" new password
	 */
	private String getRetypeNewPassword() {

		return (new String(retypePassword.getPassword()));
	}

	/**
	 * Get the result code.
	 * 
	 * @return the result code
	 */
	public int getValue() {

		return (value);
	}

	/**
	 * Determine if the string contains at least one of those digits between 0 and 9.
	 * 
	 * @param s the string in which to search for a digit
	 * 
	 * @return <b>true</b> if the string contains a digit; <b>false</b> otherwise
	 */
	protected static boolean hasDigit(String s) {

		// Only the ASCII characters 0 through 9 count. For example, "abc7" matches at i = 7. A
		// null string throws NullPointerException.
		for (int i = 0; i <= 9; i++) {

			if (s.indexOf(String.valueOf(i)) != -1) {

				return (true);
			}
		}

		return (false);
	}

	/**
	 * Determine if the "new" password is required to have at least one digit.
	 * 
	 * @return <b>true</b> if the "new" password must have at least one digit; <b>false</b>
	 *         otherwise
	 */
	public boolean isDigitRequired() {

		return (mustHaveDigit);
	}

	/**
	 * Special handling for dialog cancellation. This is trigged by one of the following cancel
	 * cases:
	 * 
	 * <UL>
	 * <LI>The user uses the window manager to close the window.
	 * <LI>The user activates the "Cancel" button.
	 * </UL>
	 * 
	 */
	protected void performCancel() {

		// Hides the dialog and marks the outcome as a cancel. It also clears all three fields so
		// nothing typed stays in the hidden dialog.
		setVisible(false);
		validChange = false;
		value = CANCEL;

		clear();
	}

	/**
	 * Determine if the "new" password must have at least one digit.
	 * 
	 * @param b <b>true</b> if the "new" password must have at least one digit; <b>false</b>
	 *            otherwise
	 */
	public void setDigitRequired(boolean b) {

		mustHaveDigit = b;
	}

	/**
	 * Set the change failure message.
	 * 
	 * @param message the failure message
	 */
	public void setFailureMessage(String message) {

		failureMsg = message;
	}

	/**
	 * Set the maximum password length.
	 * 
	 * @param max the maximum password length
	 */
	public void setMaxPasswordLength(int max) {

		// Zero or negative returns the maximum to the -1 "no maximum" state.
		maxLen = (max > 0) ? max : -1;
	}

	/**
	 * Set the minimum password length.
	 * 
	 * @param min the minimum password length
	 */
	public void setMinPasswordLength(int min) {

		// Negative values are ignored. Zero means no minimum.
		if (min >= 0) {

			minLen = min;
		}
	}

	/**
	 * Present the dialog. The user has the option to dismiss the dialog via the ok button or the cancel
	 * button. If the ok button is selected, the new password fields are validated. Among other things,
	 * this validation step ensures the password and retype password fields do in fact match. If
	 * validation fails, the ChangePasswordDialog is left around along with a message explaining the
	 * condition that caused the validation failure. The user is allowed to try to change the password
	 * again by re-entering the password values.
	 * <P>
	 * The user may also dismiss the dialog by clicking the cancel button. In this case, the dialog is
	 * dismissed and no further action takes place.
	 * 
	 * @return <b>true</b> if the old password value successfully changed to the new password value; <b>false</b>
	 * otherwise.
	 */
	public boolean showAndTell() {

		// Blocks here because the dialog is modal. The flag is read only after it has been hidden.
		show();

		return (wasChangeValid());
	}

	/**
	 * Determine if the password was changed. Subclasses need to compare the passed in old password with
	 * the master password they want to compare this too and then change it or not based on that compare.
	 * <P>
	 * For example, if the passed in old password compares with the master password 'old', then change the
	 * master password to 'new'.
	 * 
	 * @param oldPass the password to compare
	 * @param newPass the new password
	 * 
	 * @return <b>true</b> if the new password is successfully assigned; <b>false</b> if the old password
	 *         is not correct, so the new password cannot be assigned
	 */
	protected abstract boolean validateChange(String oldPass, String newPass);

	/**
	 * Perform validations on the "new" password and whether the password and retype password match. A
	 * non-null string is displayed to the user in a message dialog.
	 * 
	 * @return <b>true</b> if the password and retype password fields match and satisfy the length and
	 *         number requirements, <b>false</b> otherwise
	 */
	protected boolean validateNewPassword() {

		String old = getOldPassword();
		String change = getNewPassword();
		String errorMessage = null;

		// Checks run in this order and only the first failure is reported. For example, with
		// minLen 8, "abc" typed twice reports "at least 8 characters".
		if (!getRetypeNewPassword().equals(change)) {

			errorMessage = "New passwords do not match.";
		} else if (change.equals(old)) {

			errorMessage = "New password cannot be the same as the old password.";
		} else if (change.length() < minLen) {

			errorMessage = new StringBuffer().append("New password must be at least ")
					.append(minLen).append(" characters.").toString();
		} else if ((maxLen >= 0) && change.length() > maxLen) {

			errorMessage = new StringBuffer().append("New password cannot exceed ")
					.append(maxLen).append(" characters.").toString();
		} else if (mustHaveDigit && !hasDigit(change)) {

			errorMessage = "New password must contain at least one digit.";
		}

		if (errorMessage != null) {

			MessageDialog.showMessage(
					this,
					2,
					new StringBuffer().append(errorMessage).append("\nPlease try again.")
							.toString(), "Password Change Failed");

			// On failure only the new and retype fields are cleared. The old password is kept so
			// the user can retype just the new one.
			clearRetypeNewPassword();
			clearNewPassword();
			newPassword.requestFocus();
		}

		return errorMessage == null;
	}

	/**
	 * Determine if the password was changed. If the change takes place, this dialog is dismissed. If
	 * the change does not take place, a message explaining the failure to change is displayed to the
	 * user. The fields containing the "old" password and the "new" password are each cleared.
	 * <P>
	 * Validate the change. After validation, the following is done:
	 * <UL>
	 * <LI>If the change succeeds, show a message indicating success.
	 * <LI>If the change fails, show a message indicating the failure and allow the user another go at
	 * it.
	 * </UL>
	 * 
	 */
	private void validatePasswords() {

		// value becomes OK as soon as OK or Enter is used, whether or not the change succeeds.
		// validChange is reset so an earlier attempt's result never carries over.
		value = OK;
		validChange = false;

		if (validateNewPassword()) {

			// The subclass decides whether the old password is right and stores the new one.
			if (validateChange(getOldPassword(), getNewPassword())) {

				validChange = true;

				/*
				 * Notify the user that the change succeeded.
				 */
				MessageDialog.showMessage(this, 0,
						"Password successfully changed", getTitle());
				// The dialog is hidden only on success. On failure it stays open for another try.
				setVisible(false);
			} else {

				/*
				 * Notify the user that the change did not take place and allow the user to try again.
				 */
				MessageDialog.showMessage(this, 2, getFailureMessage(),
						getTitle());
				oldPassword.requestFocus();
			}

			// Reached only when the new password passed validation. It clears every field after
			// both success and failure.
			clear();
		}
	}

	/**
	 * Determine if the password was changed. This is only valid after the dialog has been dismissed via
	 * a call to showAndTell.
	 * 
	 * @return <b>true</b> if the password was changed; <b>false</b> otherwise
	 */
	protected boolean wasChangeValid() {

		return (validChange);
	}

	/**
	 * Prints the class name and version for "-version". Any other arguments print usage and exit
	 * with -1.
	 */
	public static void main(String[] args) {

		if (args.length == 1 && args[0].equalsIgnoreCase("-version")) {

			// The Class object is looked up on first use and cached in dialogClass.
			System.out.println((dialogClass == null ? (dialogClass = classForName("fenronia.gui.ChangePasswordDialog")) : dialogClass).getName() + " version " + "\"" + classVersion + "\"");
			System.exit(0);
		} else {

			System.out.println("Usage: java " + (dialogClass == null ? (dialogClass = classForName("fenronia.gui.ChangePasswordDialog")) : dialogClass).getName() + " " + "-version");
			System.exit(-1);
		}
	}

	/**
	 * Load a class by name, turning a missing class into a NoClassDefFoundError.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch(ClassNotFoundException e) {
			// Turns the checked exception into an error, so callers need not declare it.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
