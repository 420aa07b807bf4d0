package fenronia.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.BitSet;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.WindowConstants;

import fenronia.gui.icons.ComponentIcons;
import fenronia.security.classification.Classification;

/**
 *
 * Implements a composite swing dialog with a message icon and buttons.
 */
public class MessageDialog extends BaseDialog {

    // -----------------------------------------------------------------------
    // CONSTANTS
    // -----------------------------------------------------------------------

    /**
     *  Version string printed by the <CODE>main</CODE> method.
     */
    public static final String classVersion = "5.2";

    /**
     *  Serialization version identifier.
     */
    public static final long serialVersionUID = 5392326507555939494L;

    // .. Message Type Constants................................................

    /**
     *  Indication used to specify an information message dialog.
     */
    public static final int INFORMATION		= 0;

    /**
     *  Indication used to specify a warning message dialog.
     */
    public static final int WARNING		= 1;

    /**
     *  Indication used to specify a error message dialog.
     */
    public static final int ERROR		= 2;

    /**
     *  Indication used to specify a question message dialog.
     */
    public static final int QUESTION		= 3;

    /**
     *  Indication used to specify a question message dialog that has
     *	<I>Yes, No, an d Cancel</I> option buttons.
     */
    public static final int YES_NO_CANCEL	= 4;

    /**
     *  Indication used to specify a confirmation message dialog.
     */
    public static final int CONFIRMATION	= 5;

    /**
     *  Used internally to check that a value passed to the <CODE>getDefaultIcon</CODE>,
     *	<CODE>setDefaultIcon</CODE>, or <CODE>setType</CODE> method is within the legal range.
     */
    protected static final int NUM_MSG_TYPES = 6;

    // .. Button Constants ....................................................

    /**
     *  Indication used to specify an "OK" button in the action area of a dialog.
     */
    public static final int OK		= 0;

    /**
     *  Indication used to specify a "Cancel" button in the action area of a dialog.
     */
    public static final int CANCEL		= 1;

    /**
     *  Indication used to specify a "Yes" button in the action area of a dialog.
     */
    public static final int YES		= 2;

    /**
     *  Indication used to specify a "No" button in the action area of a dialog.
     */
    public static final int NO		= 3;

    /**
     *  Number of button slots in the action area of the dialog.
     */
    protected static final int NUM_BUTTONS		= 4;

    /**
     *  Default button value meaning that no default button is set.
     */
    private static final int BOGUS_BUTTON	= -1;

    // -----------------------------------------------------------------------
    // STATIC MEMBERS
    // -----------------------------------------------------------------------

    // CLASS VARIABLES ........................................................

    /**
     * Minimum width of a button in the action area of the dialog. The default is 70.
     */
    protected static int minimumButtonWidth = 70;

    /**
     * List of icons (<CODE>Icon</CODE>s) indested by index, one per standard dialog
     * icon (<CODE>INFORMATION</CODE>, <CODE>WARNING</CODE>, etc.).
     */
    protected static Icon icon[] = {
											ComponentIcons.INFO_MESSAGE_32,
											ComponentIcons.WARNING_MESSAGE_32,
											ComponentIcons.ERROR_MESSAGE_32,
											ComponentIcons.QUESTION_MESSAGE_32,
											ComponentIcons.QUESTION_MESSAGE_32,
											ComponentIcons.WARNING_MESSAGE_32 };

    /**
     * List of titles (<CODE>String</CODE>s) in default dialog window title bar, indexed by index,
     * one per standard dialog type.
     */
    protected static String[] defaultTitle = {
											"Information",		// +INFORMATION
											"Warning",			// +WARNING
											"Error",			// +ERROR
											"Question",			// +QUESTION
											"Question",			// +YES_NO_CANCEL
											"Confirmation" };	// +CONFIRM

    // -----------------------------------------------------------------------
    // OBJECT ATTRIBUTE DECLARATIONS
    // -----------------------------------------------------------------------

    /**
     * Set of possible options selected as return values for the <CODE>show</CODE> methods.
     */
    protected BitSet buttonOptions = new BitSet(4);

    /**
     * Label showing the dialog-specific icon.
     */
	protected JLabel iconLabel;

    /**
     * Label showing the dialog-specific message string.
     */
	protected WrappingLabel msgLabel;

    /**
     * Dialog type (e.g., <CODE>INFORMATION</CODE>, <CODE>WARNING</CODE>, etc.).
     */
    protected int msgType;

    /**
     * Value resulting from a call to the <CODE>setValue</CODE> method.
     */
    protected int value = -1;

    // -----------------------------------------------------------------------
    // CONSTRUCTORS
    // -----------------------------------------------------------------------

	/**
	 * Creates a modal, parentless information dialog with the default title.
	 */
	public MessageDialog() {

       this(null, INFORMATION, "", null, null);
    }

    /**
	 * Creates a modal, parentless message dialog with the specified type
     * (<CODE>INFORMATION</CODE>, <CODE>WARNING</CODE>, <CODE>ERROR</CODE>, etc.)
     * and message.
     *
     * @param type the type of dialog being displayed
     * @param message the string to be displayed in the dialog
	 */
	public MessageDialog(int type, String message) {

        this(null, type, message, null, null);
    }

    /**
	 * Creates a modal message dialog with the default title and the specified parent frame,
     * type (<CODE>INFORMATION</CODE>, <CODE>WARNING</CODE>, <CODE>ERROR</CODE>, etc.)
     * and message.
     *
     * @param parent the parent frame for this dialog
     * @param type the type of dialog being displayed
     * @param message the string to be displayed in the dialog
	 */
	public MessageDialog(Component parent, int type, String message) {

        this(parent, type, message,  null, null);
    }

    /**
	 * Creates a modal message dialog with the default title and the specified parent frame,
     * classification, type (<CODE>INFORMATION</CODE>, <CODE>WARNING</CODE>, <CODE>ERROR</CODE>,
     * etc.) and message.
     *
     * @param parent the parent frame for this dialog
     * @param type the type of dialog being displayed
     * @param message the string to be displayed in the dialog
     * @param c the classification of the message
	 */
	public MessageDialog(Component parent, int type, String message, Classification c) {

        this(parent, type, message,  null, c);
    }

    /**
	 * Creates a modal message dialog with the specified parent frame,
     * title, type (<CODE>INFORMATION</CODE>, <CODE>WARNING</CODE>, <CODE>ERROR</CODE>, etc.)
     * and message.
     *
     * @param parent the parent frame for this dialog
     * @param type the type of dialog being displayed
     * @param message the string to be displayed in the dialog
     * @param title the string to be displayed in the dialog title bar, or <CODE>null</CODE>
     *		if the default title for the dialog type should be used
	 */
	public MessageDialog(Component parent, int type, String message, String title) {

        this(parent, type, message,  title, null);
    }

    /**
	 * Creates a modal message dialog with the specified parent frame,
     * title, type (<CODE>INFORMATION</CODE>, <CODE>WARNING</CODE>, <CODE>ERROR</CODE>, etc.)
     * and message.
     *
     * @param parent the parent frame for this dialog
     * @param type the type of dialog being displayed
     * @param message the string to be displayed in the dialog
     * @param title the string to be displayed in the dialog title bar, or <CODE>null</CODE>
     *		if the default title for the dialog type should be used
     * @param c the classification of this dialog
	 */
	public MessageDialog(Component parent, int type, String message, String title,
														Classification c) {
		// The type must be 0 to 5. With a null title defaultTitle[type] is read here, and create
		// then reads icon[type], neither with a range check, so an out-of-range type throws
		// ArrayIndexOutOfBoundsException instead of being ignored as setType does.
		super(parent, (((title == null) ? defaultTitle[type] : title)), c);

        // create runs only after the BaseDialog constructor has finished, since it works on the
        // content pane and the inherited buttons list.
        create(type, message);
    }

    // -----------------------------------------------------------------------
    // CONSTRUCTOR SUPPORT
    // -----------------------------------------------------------------------

    /**
     * Adds an additional button to the action area of the BaseDialog.
     *
     * @param label the string to be displayed on the action area button
     * @return AWT Button object corresponding to the new action area button
     * @see #addActionAreaButton(JButton)
      */
    public JButton addActionAreaButton(String label) {

        // The label is wrapped in an ActionAreaButton so it gets the minimum width. No listener is
        // attached here, so unlike the standard buttons it does not set value or hide the dialog
        // unless the caller adds one.
        return addActionAreaButton(new MessageDialog.ActionAreaButton(label));
    }

    /**
	 * Creates and builds this dialog.
     *
     * @param type the type of dialog being displayed
     * @param message the string to be displayed in the dialog
     */
	protected void create(int type, String message) {


        // msgType must be set before setActionArea runs, because that method picks the buttons
        // from getType_2().
        msgType = type;
        setModal(true);     // dialog must be modal
		// Get the content pane for all relative additions.
        Container contentPane = getContentPane();
        contentPane.setLayout(new GridBagLayout());
		GridBagConstraints gbc;         // layout constraints for the reference grid

        gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.gridx = 0;
        gbc.gridy = 0;
		gbc.insets = new Insets(5,5,5,5);
        gbc.ipadx = 0;
        gbc.ipady = 0;
        gbc.weightx = 0D;
        gbc.weighty = 0D;

		// Add the icon to the widget.
        iconLabel = new JLabel(icon[type]);
		// The icon sits in column 0 with zero weight and no fill, so it keeps its natural size
		// when the dialog grows.
		contentPane.add(iconLabel,gbc);

		// Add the message label to the widget.
        msgLabel = new WrappingLabel((message != null) ? message : "");
        // GridBagLayout keeps its own copy of the constraints given to add, so gbc is changed and
        // reused here without affecting the icon cell.
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        // Weights of 1 give all extra width and height to the message cell, and horizontal fill
        // lets the wrapping label use the full width.
        gbc.weightx = 1D;
        gbc.weighty = 1D;
        // Column 1 on the same row, to the right of the icon.
        gbc.gridx++;
		contentPane.add(msgLabel, gbc);

		// Determine which buttons to use for the message.
		setActionArea();

        // Closing the window is routed through the handler below so that it becomes an ordinary
        // button press: OK for INFORMATION, WARNING and ERROR, Cancel for YES_NO_CANCEL and
        // CONFIRMATION. A QUESTION dialog matches neither branch, so closing it does nothing and
        // the user has to pick Yes or No.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {

			public void windowClosing(WindowEvent e) {

                // The type is read when the window closes, not when the listener is made, so a
                // later setType is honoured. This local hides the field of the same name.
                int msgType = getType_2();
				// mimic pressing the OK button
				if (msgType == INFORMATION ||
													msgType == WARNING ||
													msgType == ERROR) {

                    ((JButton)buttons.elementAt(OK)).doClick();
                } // if
				// mimic pressing the CANCEL button
				else if (msgType == YES_NO_CANCEL || msgType == CONFIRMATION) {

                    ((JButton)buttons.elementAt(CANCEL)).doClick();
                } // else if
            } // windowClosing(WindowEvent)
        });

        // A classificationVisibility of 0 or 1 gets a minimum height of 167. Any other value gets
        // 184, which is 17 pixels more. The width is 300 either way.
        if (classificationVisibility == 0 ||
								classificationVisibility == 1)
                setMinimumSize(300, 167);
        else setMinimumSize(300, 184);
        // pack comes last so the preferred sizes of the icon, the message and all buttons are
        // known.
        pack();
    }

	// CLASS-WIDE INLINE METHODS ..............................................

    /**
     * This class-wide inline method returns the default icon for the prespecified
     * message type (<CODE>INFORMATION</CODE>, <CODE>WARNING</CODE>, <CODE>ERROR</CODE>, etc.)
     * If the type is out of range, <CODE>null</CODE> is returned.
     *
     * @param type the type of the message dialog
     * @return <CODE>Icon</CODE> object corresponding to the default icon
     */
    public static Icon getDefaultIcon(int type) {

        // Out-of-range types return null rather than throwing.
        if (type < 0 || type >= NUM_MSG_TYPES) return null;
        return icon[type];
    }

	// ACCESSOR METHODS .......................................................

	/**
	 * Returns the icon used on the dialog.  This gets the label's
     * icon.
     *
     * @return <CODE>Icon</CODE> object corresponding to the dialog's icon
     */
	public Icon getIcon() {

        return iconLabel.getIcon();
    }

	/**
	 * Returns the message string displayed on the dialog.
     *
     * @return the message text displayed on the dialog
     */
	public String getMessage() {

		return msgLabel.getUnconvertedText();
    }

    /**
     * @return the minimum button width in the action area of the dialog
     *
     * @see #setMinimumButtonWidth(int)
     */
    public static int getMinimumButtonWidth() {

        return minimumButtonWidth;
    }

    /**
     * Returns the type of the message dialog (i.e., <CODE>INFORMATION, WARNING</CODE>, etc.)
     *
     * @return the dialog's type
     */
    public int getType_2() {

        return msgType;
    }

    /**
     * Returns the value resulting from a call to <CODE>show</CODE> method.
     *
	 * @return the value resulting from a call to the <CODE>show</CODE> method
     *
	 * @see #setValue
     */
	public int getValue() {

        // value starts at -1 and only setValue changes it. It is not reset between shows, so a
        // reused dialog hidden without a button press returns the earlier choice, or -1 if there
        // was none.
        return value;
    }

    /**
     * Returns <CODE>true</CODE> if the value is valid for this dialog.
     *
     * @param value the value to be tested for validity
     * @return <CODE>true</CODE> if the given value is a valid option for this dialog
     */
    public boolean isValidValue(int value) {

        // A value is valid only if it names a slot that the current type has filled. For example,
        // an INFORMATION dialog accepts only OK (0). YES (2) is in range there, but its bit is
        // clear. The size check also keeps negative indexes away from BitSet.get, which rejects
        // them.
        if (value < 0 || value >= buttons.size()) return false;
        return buttonOptions.get(value);
    }

    // HELPER METHODS .........................................................

	/**
	 * Rebuilds the action area buttons for the current dialog type.
	 */
	protected void setActionArea() {

		ActionListener al;				// action listener for the buttons
		JButton b;						// current button

		// Remove each button displayed in the action area.
        for (int i = 0; i < buttons.size(); i++) {

            // Old buttons are removed and their slots and option bits cleared, so a type change
            // leaves no stale choices. Null slots are skipped.
            b = (JButton)buttons.elementAt(i);
            if (b != null) {

                removeActionAreaButton(b);
                // The slot is set to null rather than removed so that the vector indexes keep
                // matching OK, CANCEL, YES and NO.
                buttons.set(i, null);
                buttonOptions.clear(i);
            }
        }

		// Create the action listener for the buttons.
        al = new ActionListener() {

			public void actionPerformed(ActionEvent e) {

                // The pressed button is found by identity among the slots. Its slot index, which
                // is one of the button constants, becomes the value.
                JButton b = (JButton)e.getSource();
				for (int i = 0; i < buttons.size(); i++)
					if ((JButton)buttons.elementAt(i) == b) {
                        // The value is stored before the dialog is hidden, because hiding a modal
                        // dialog lets showAndTell return and read it.
                        setValue(i);
                        setVisible(false);
                    } // if
            }
        };

		// Add the appropriate button or buttons to the action area.
        buttons.setSize(NUM_BUTTONS);
		// Slots are filled by constant, not by the order of adding. The value a button returns
		// comes from its slot, whatever its position in the action area.
		int type = getType_2();
		switch (type) {

			// OK button
			case INFORMATION:		// information message dialog
			case WARNING:		// warning message dialog
			case ERROR:		// error message dialog
			case CONFIRMATION:		// confirmation message dialog
				// CONFIRMATION joins the single-OK types here and gets its Cancel button from the
				// second switch below.
				b = new ActionAreaButton("OK");
				b.addActionListener(al);
				addActionAreaButton(b);
				buttonOptions.set(OK);
				buttons.set(OK, b);
				// A CONFIRMATION dialog gets the O mnemonic and no default button. The other
				// single-OK types make OK the default.
				if (type == CONFIRMATION) b.setMnemonic('O');
                else setDefaultButton((JButton)buttons.elementAt(OK));
				break;

			// YES and NO buttons
			case QUESTION:		// question message dialog
			// Neither Yes nor No is made the default here; a caller can pick one with
			// setDefaultButton(int).
			case YES_NO_CANCEL:		// question message dialog with CANCEL
				b = new ActionAreaButton("Yes");
				b.addActionListener(al);
				addActionAreaButton(b);
				b.setMnemonic('Y');
				buttonOptions.set(YES);
				buttons.set(YES, b);
				b = new ActionAreaButton("No");
				b.addActionListener(al);
				addActionAreaButton(b);
				b.setMnemonic('N');
				buttonOptions.set(NO);
				buttons.set(NO, b);
				break;
		} // switch

		// Possibly add a CANCEL button.
		switch (type) {

			// This is a separate switch because YES_NO_CANCEL and CONFIRMATION take their other
			// buttons from different cases above, and both also need Cancel.
			case YES_NO_CANCEL:		// question message dialog with CANCEL
			case CONFIRMATION:		// confirmation message dialog
				b = new ActionAreaButton("Cancel");
				b.addActionListener(al);
				addActionAreaButton(b);
				b.setMnemonic('C');
				buttonOptions.set(CANCEL);
				buttons.set(CANCEL, b);
				break;
		} // switch
    }

	// MUTATOR METHODS ........................................................

	/**
	 * Sets the class-wide default icon for the specified message type.
     *
     * @param type the type of the message dialog
     * @param image the new icon to associate with the specified type
     * @see #getDefaultIcon(int)
     */
    public static void setDefaultIcon(int type, Icon image) {

        // Out-of-range types are ignored. The table is shared by all instances and is read only
        // when a dialog is built or its type changes, so existing dialogs keep their current icon.
        if (type < 0 || type >= NUM_MSG_TYPES) return;
        icon[type] = image;
    }

    /**
     * Sets the default button for the dialog.
     *
     * @param value the value of the default button (i.e., <CODE>OK</CODE>, etc.)
     * @see #getValue
     * @see #setValue
     */
    public void setDefaultButton(int value) {

        // Values the current type has no button for, including BOGUS_BUTTON (-1) from showMessage,
        // leave the default button unchanged.
        if (!isValidValue(value)) return;
        setDefaultButton((JButton)buttons.elementAt(value));
    }

    /**
     * Sets the icon for the dialog.  This
     * sets the label's icon.
     *
     * @param image an <CODE>Icon</CODE> to be set for this dialog
     */
    public void setIcon(Icon image) {

        iconLabel.setIcon(image);
        // The dialog is packed again because a new icon may have a different size.
        pack();
    }

	/**
	 * Displays the specified message string within the dialog.
     *
     * @param message the message text
     */
	public void setMessage(String message) {

		// A null message is shown as empty. Unlike setIcon, this does not pack the dialog again.
		msgLabel.setText((message != null) ? message : "");
    }

    /**
     * Sets an override on the creation of buttons. The minimum width of a button will be
     * set to at least <CODE>buttonWidth</CODE>. The default is 70.
     *
     * @param buttonWidth the minimum width of the button to be set
     * @see #getMinimumButtonWidth() getMinimumButtonWidth
     */
    public static void setMinimumButtonWidth(int buttonWidth) {

        // The width is not validated, and values at or below a button's natural width have no
        // effect. ActionAreaButton reads this on every size query, so existing buttons pick up the
        // change at the next layout.
        minimumButtonWidth = buttonWidth;
    }

    /**
     * Sets the message dialog's type.
     * Allowed message dialog types are: <CODE>INFORMATION</CODE>, <CODE>WARNING</CODE>,
     * <CODE>ERROR</CODE>, <CODE>QUESTION</CODE>, <CODE>YES_NO_CANCEL</CODE>, and <CODE>CONFIRMATION</CODE>.
     *
     * @param type the type of the message dialog (i.e., <CODE>INFORMATION, WARNING</CODE>, etc.)
     */
    public void setType(int type) {

        // Setting the same type again returns early and leaves the buttons and the default button
        // as they are.
        if (getType_2() == type) return;
        if (type < 0 || type >= NUM_MSG_TYPES) return;
        setIcon(icon[type]);
        // This must be assigned before setActionArea, which builds the buttons from getType_2().
        msgType = type;
		// The default button is cleared first so that it does not keep pointing at a button
		// setActionArea is about to remove.
		setDefaultButton((JButton)null);
        setActionArea();
        pack();
    }

	/**
	 * Sets the value resulting from a call to the <CODE>show</CODE> method
     *
	 * @param value the value to be associated with the dialog
     *
	 * @see #getValue
     */
	public void setValue(int value) {

		// Values the current type has no button for are ignored, and the previous value stays.
		if (isValidValue(value))
            this.value = value;
    }

    /**
     * Forces the dialog to be a modal dialog and
     * makes the dialog visible. The method returns the actual button
     * selected by the user as a <I>CONSTANT</I> (i.e., <CODE>OK</CODE>,
     * <CODE>CANCEL</CODE>, etc.)
     *
     * @return the value representing the actual option selected by the user
     */
    public int showAndTell() { // show()/getValue() combined

        // Modality makes show() block until a button listener hides the dialog, so getValue() then
        // holds the choice. A new dialog hidden without a button press returns -1.
        if (!isModal()) setModal(true);
        show();
        return getValue();
    }

    // Class-Wide CLASS METHODS ...............................................

	/**
	 * This class-wide method creates and displays a message dialog.
     *
     * @param type the type of the message dialog (i.e., <CODE>INFORMATION, WARNING</CODE>, etc.)
     * @param message the string to be displayed in the dialog
     * @return the option selected by the user
	 */
	public static int showMessage(int type, String message) {

        // BOGUS_BUTTON leaves the type's own default button in place.
        return showMessage(null, type, message, null, null, BOGUS_BUTTON);
    }

    /**
	 * This class-wide method creates and displays a message dialog with
     * the specified parent frame.
     *
     * @param parent the parent frame for this dialog
     * @param type the type of the message dialog (i.e., <CODE>INFORMATION, WARNING</CODE>, etc.)
     * @param message the string to be displayed in the dialog
     * @return the option selected by the user
	 */
	public static int showMessage(Component parent, int type, String message) {

        return showMessage(parent, type, message, null, null, BOGUS_BUTTON);
    }

    /**
	 * This class-wide method creates and displays a message dialog
     * with the specified type and message.
     *
     * @param type the type of the message dialog (i.e., <CODE>INFORMATION, WARNING</CODE>, etc.)
     * @param message the string to be displayed in the dialog
     * @param title the string to be displayed in the dialog title bar, or <CODE>null</CODE>
     *		if the default title for the dialog type should be used
     * @return the option selected by the user
	 */
	public static int showMessage(int type, String message, String title) {

        return showMessage(null, type, message, title, null, BOGUS_BUTTON);
    }

    /**
	 * This class-wide method creates and displays a message dialog with
     * the specified parent fram, type, and message.
     *
     * @param parent the parent frame for this dialog
     * @param type the type of the message dialog (i.e., <CODE>INFORMATION, WARNING</CODE>, etc.)
     * @param message the string to be displayed in the dialog
     * @param title the string to be displayed in the dialog title bar, or <CODE>null</CODE>
     *		if the default title for the dialog type should be used
     * @return the option selected by the user
	 */
	public static int showMessage(Component parent, int type, String message, String title) {

        return showMessage(parent, type, message, title, null, BOGUS_BUTTON);
    }

    /**
     * This class-wide method creates and displays a message dialog
     * with the specified parent frame, classification, type, and message.
     *
	 * @param parent the parent frame for this dialog
     * @param type the type of the message dialog (i.e., <CODE>INFORMATION, WARNING</CODE>, etc.)
     * @param message the string to be displayed in the dialog
     * @param title the string to be displayed in the dialog title bar, or <CODE>null</CODE>
     *		if the default title for the dialog type should be used
     * @param classification the classification of the message
     * @return the option selected by the user
	 */
	public static int showMessage(Component parent, int type, String message, String title, Classification classification) {

        return showMessage(parent, type, message, title, classification, BOGUS_BUTTON);
    }

    /**
     * This class-wide method creates and displays a message dialog
     * with the specified parent, classification, type, message, title string,
     * and default button.
     *
	 * @param parent the parent frame for this dialog
     * @param type the type of the message dialog (i.e., <CODE>INFORMATION, WARNING</CODE>, etc.)
     * @param message the string to be displayed in the dialog
     * @param title the string to be displayed in the dialog title bar, or <CODE>null</CODE>
     *		if the default title for the dialog type should be used
     * @param classification the classification of the message
     * @param defaultButton specifies which button should be the dialog's default (i.e., the button that generally has the focus);
     *		refer to the "CONSTANTS" section for the possible return values of the <CODE>show</CODE>
     *		methods related to buttons
     *
     * @return the option selected by the user
	 */
	public static int showMessage(Component parent, int type, String message,
                                      String title, Classification classification,
                                      int defaultButton) {


        // Create a modal message dialog with the specified buttons.
        MessageDialog dialog = new MessageDialog(parent, type, message, title, classification);
        // This is ignored when defaultButton names no button of this type.
        dialog.setDefaultButton(defaultButton);
		// Each call makes a fresh dialog, so value starts at -1 and earlier choices never carry
		// over.
		int value = dialog.showAndTell();
		dialog.dispose();
		return value;
    }

	// -----------------------------------------------------------------------
	// INNER CLASSES
	// -----------------------------------------------------------------------

	// =======================================================================
	// class ActionAreaButton
	// =======================================================================

	/**
	 * The <CODE>ActionAreaButton</CODE> ensures a minimum button width of
     * <CODE>minimumButtonWidth</CODE>.
	 *
     *
     * @see MessageDialog#getMinimumButtonWidth()
     * @see MessageDialog#setMinimumButtonWidth(int)
	 */
	protected static class ActionAreaButton extends JButton {

		/**
         * Creates a <CODE>ActionAreaButton</CODE> object.
         *
         * @param label the string to be displayed in the button
         */
		public ActionAreaButton(String label) {

			super(label);
        }

		/**
		 * This overridden button method now ensures a minimum button width
         * of <CODE>minimumButtonWidth</CODE>.
         *
         * @return a <CODE>Dimension</CODE> object indicating the new button size
		 */
		public Dimension getPreferredSize() {
			Dimension size = super.getPreferredSize();
			// minimumButtonWidth is read on every call. For example, with the default of 70 a
			// natural width of 45 becomes 70, while 95 stays 95.
			size.width = Math.max(size.width, minimumButtonWidth);
			return size;
        }
    }   // class ActionAreaButton

    // -----------------------------------------------------------------------
	// VERSION SUPPORT
	// -----------------------------------------------------------------------

	/**
	 * Prints the class version when called with <CODE>-version</CODE>,
     * otherwise prints the usage and exits with an error code.
     *
     * @param argv command line argument string passed to the <CODE>main</CODE> method
	 */
	public static void main (String argv[]) {

		if (argv.length == 1 && argv[0].equalsIgnoreCase("-version")) {
			// Display the class version number for use by other Java classes.
			System.out.println(MessageDialog.class.getName() + " version \"" + classVersion + "\"");
			System.exit(0);
		} // if
		else {
			// Display the valid options for executing this class.
			System.out.println("Usage: java " + MessageDialog.class.getName()
																+ " -version");
			// Any other argument list prints the usage and exits with status -1.
			System.exit(-1); // exit with an error code
		} // else

	}
}
