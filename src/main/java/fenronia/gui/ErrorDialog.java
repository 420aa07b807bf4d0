package fenronia.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

import fenronia.gui.icons.ComponentIcons;
import fenronia.gui.icons.MiscIcons16;
import fenronia.print.PrintCanceledException;
import fenronia.print.PrintManager;
import fenronia.security.classification.Classification;

/** A modal dialog that displays brief and detailed error messages.  The detailed
 * message may be hidden or displayed.
 */

@SuppressWarnings({"unchecked", "UnusedDeclaration"})
public class ErrorDialog extends BaseDialog {
    
    /** The version of this class.
     */
    public static final String classVersion = "3.0";

    public static final long serialVersionUID = -5608980869027800413L;

    /** The default title for all instances of ErrorDialog, "Error".
     */
    public static final String DEFAULT_TITLE = "Error";

    /** The default icon used to replace the standard Java one.
     */
    public static Icon defaultIcon = ComponentIcons.ERROR_MESSAGE_32;

    /** Button to show or hide the details.
     */
    protected JButton detailsButton;

    /** Scroll pane for detailed text.
     */
    protected JScrollPane detailsPane;
    
    /** Text area to display detailed error text.
     */
    protected JTextArea detailsTextArea;

    /** Button to dismiss the dialog.
     */
    protected JButton dismissButton;

    /** Label displaying an icon.
     */
    protected JLabel iconLabel;
    
    /** Label displaying the brief error message.
     */
    protected WrappingLabel messageLabel;

    /** Button to print the error.
     */
    protected JButton printButton;

    /** Object responsible for printing.
     */
    protected transient PrintManager printManager;

    /** Constructs a default ErrorDialog.  To display the ErrorDialog,
     * use ErrorDialog.show.
     */
    public ErrorDialog() {
        // Empty message and details, with null parent, title and classification passed to the full
        // constructor.
        this(null, "", "", null, null);
    }

    public ErrorDialog(String error, String details) {
        this(null, error, details, null, null);
    }

    public ErrorDialog(Component owner, String error, String details) {
        this(owner, error, details, null, null);
    }

    public ErrorDialog(Component owner, String error, String details, Classification c) {
        this(owner, error, details, null, c);
    }
    
    public ErrorDialog(Component owner, String error, String details, String title) {
        this(owner, error, details, title, null);
    }

    /** Constructs an ErrorDialog with the specified error and details
     * message.  To display the ErrorDialog, use ErrorDialog.show.
     * @param parent component defining the dialog's parent
     * @param message the brief error message
     * @param details the detailed error message
     * @param title the dialog's title
     */
    public ErrorDialog(Component parent, String message, String details, String title, 
            Classification classification) {
        super(parent, (title == null) ? DEFAULT_TITLE : title, classification);
        create(message, details);
    }
    
    /** A method invoked by the constructor for creating the new instance.
     */
    protected void create(String error, String details) {
        // Modal, so input to other windows of the application is blocked while the dialog is
        // visible.
        setModal(true);
        Container pane = getContentPane();
        pane.setLayout(new GridBagLayout());

        // Reads the static defaultIcon once, so setDefaultIcon affects only dialogs constructed
        // afterwards.
        iconLabel = new JLabel(defaultIcon);
        pane.add(iconLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(5, 5, 5, 5), 0, 0));
        
        messageLabel = new WrappingLabel(error);
        // Weight 1.0 in column 1 gives the message all extra width, and the icon column stays at
        // its natural size.
        pane.add(messageLabel, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(5, 5, 5, 5), 0, 0));
        
        dismissButton = new JButton("Dismiss");
        ActionListener al = new ActionListener() {
            public void actionPerformed (ActionEvent e) {
                // Only hides the dialog and does not dispose it, so its contents stay readable
                // through getError and getDetails.
                setVisible(false);
            }
        };
        dismissButton.addActionListener(al);
        addActionAreaButton(dismissButton);
        setDefaultButton(dismissButton);
        
        // 8 rows by 35 columns sets the preferred size of the text area inside the scroll pane.
        detailsTextArea = new JTextArea(details, 8, 35);
        detailsTextArea.setEditable(false);
        // Wraps at word boundaries, so long details scroll vertically instead of horizontally.
        detailsTextArea.setLineWrap(true);
        detailsTextArea.setWrapStyleWord(true);
        detailsTextArea.setMargin(new Insets(1, 1, 1, 1));
        detailsPane = new JScrollPane(detailsTextArea);

        // Spans both columns under the icon and message. It has the only vertical weight, so extra
        // height on resize goes to the details.
        pane.add(detailsPane, new GridBagConstraints(0, 1, 2, 2, 1.0, 1.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 2, 0, 2), 0, 0));

        // This label is replaced straight away by displayDetails(false), which sets the button's
        // text, icon and accessible description.
        detailsButton = new JButton("Show Details^");
        ActionListener detailsAction = new ActionListener() {
            public void actionPerformed (ActionEvent event) {
                displayDetails(!detailsPane.isVisible());                
            }
        };
        detailsButton.addActionListener(detailsAction);
        // Puts the text to the left of the up/down icon that displayDetails sets.
        detailsButton.setHorizontalTextPosition(SwingConstants.LEFT);
        addActionAreaButton(detailsButton);
        
        printButton = new JButton("Print...");
        printButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    // A new PrintManager is made on each click, with the classification's text as
                    // its third argument. The printed body is a blank line, the brief error, two
                    // blank lines, then the details.
                    printManager = new PrintManager(JOptionPane.getFrameForComponent(ErrorDialog.this), "Print Error", ErrorDialog.this.getClassification().toString());
                    printManager.println();
                    printManager.println(getError());
                    printManager.println();
                    printManager.println();
                    printManager.println(getDetails());
                    // Not reached if printing is canceled, because the cancel exception jumps to
                    // the empty catch below.
                    printManager.close();
                } catch (PrintCanceledException pce) {
                    // nothing needs to happen if printing was canceled
                }
            }
        });
        
        addActionAreaButton(printButton);
        // Must run after detailsPane, detailsButton and printButton exist, since displayDetails
        // uses all three. The dialog therefore starts with details hidden.
        displayDetails(false);

        // The minimum size depends only on the inherited classificationVisibility value. 0 and 1
        // get 334x167, and every other value gets 368x184.
        switch (classificationVisibility) {
            case 0:
            case 1:
                setMinimumSize(334, 167);
                break;
            default:
                setMinimumSize(368, 184);
        }
          
        setAccessible(printButton, "Print button", "Print the error details");
        setAccessible(dismissButton, "Dismiss button", "Dismiss the dialog");

        // Packs after the minimum size is set, so the first layout takes that minimum into
        // account.
        pack();
    }
    
    /** Sets whether or not the details text are displayed or not. By default, 
     * the details text are not visable.
     * @param visible a boolean indicating if the details text should be displayed
     */
    public void displayDetails(boolean visible) {
        detailsPane.setVisible(visible);
        // The print button is shown and hidden together with the details.
        printButton.setVisible(visible);        
        detailsButton.setText(visible ? "No Details" : "Details");
        detailsButton.setIcon(visible ? MiscIcons16.UP_16 : MiscIcons16.DOWN_16);
        detailsButton.getAccessibleContext().setAccessibleDescription(visible ? "Hide details" : "Display details");
        // The action-area separator is shown only while the details pane is hidden.
        setActionAreaSeparatorVisible(!visible);
      
        // Re-packs so the dialog grows when details are shown and shrinks when they are hidden.
        pack();
    }   

    /** Returns the icon used to replace the standard Java one.
     * @return an image representing the icon used to replace the standard Java one
     */
    public static Icon getDefaultIcon() {
        return defaultIcon;
    }

    /** Returns the detail message.
     * @return a string representing the detailed error message
     */
    public String getDetails() {
        return detailsTextArea.getText();
    }

    /** Returns the brief error message.
     * @return a string
     */
    public String getError() {
        return messageLabel.getUnconvertedText();
    }

    /** Returns the image of the icon to be displayed in the dialog.
     * @return an icon
     */
    public Icon getIcon() {
        return iconLabel.getIcon();
    }

    /** Returns the detail text area.
     * @return the detail text area
     */
    public JTextArea getTextArea() {
        return detailsTextArea;
    }

    /** Sets the icon used to replace the standard Java error icon.
     * @param image an image
     */
    public static void setDefaultIcon(Icon image) {
        defaultIcon = image;        
    }

    /** Sets the detail message.
     * @param details a string
     */
    public void setDetails(String details) {
        detailsTextArea.setText(details);
    }

    /** Sets the brief error message.
     * @param error the error message
     */
    public void setError(String error) {
        messageLabel.setText(error);
    }

    /** Sets the icon to be displayed in the dialog.
     * @param image an image
     */
    public void setIcon(Icon image) {
        iconLabel.setIcon(image);
    }

    /** A convenience method for showing an ErrorDialog.
     * @param error the brief message to display
     * @param details the detailed message to display
     */
    public static void showError(String error, String details) {
        showError(null, error, details, null, null);
    }

    /** A convenience method for showing an ErrorDialog.
     * @param owner the component to be used as the dialog's parent
     * @param error the brief message to display
     * @param details the detailed message to display
     */
    public static void showError(Component owner, String error, String details) {
        showError(owner, error, details, null, null);
    }

    /** A convenience method for showing an ErrorDialog.
     * @param error the brief message to display
     * @param details the detailed message to display
     * @param title the dialog's title
     */
    public static void showError(String error, String details, String title) {
        showError(null, error, details, title, null);
    }

    /** A convenience method for showing an ErrorDialog.
     * @param owner the component to be used as the dialog's parent
     * @param title the dialog's title
     * @param error the brief message to display
     * @param details the detailed message to display
     */
    public static void showError(Component owner, String error, String details, String title) {
        showError(owner, error, details, title, null);
    }
    
    public static void showError(Component owner, String error, String details, String title, Classification classification) {
        // Every call builds a new dialog, and no instance is reused between calls.
        ErrorDialog dialog = new ErrorDialog(owner, error, details, title, classification);
        dialog.show();
        dialog.dispose();
    }
    
    public static void main(String[] args) {
        // Exits with status 0 only for exactly one argument equal to "-version" in any case. Any
        // other arguments print usage and exit with -1.
        if (args.length == 1 && args[0].equalsIgnoreCase("-version")) {
            System.out.println(ErrorDialog.class.getName() + " version \"" + classVersion + "\"");
            System.exit(0);
        } else {
            System.out.println("Usage: java " + ErrorDialog.class.getName() + " -version");
            System.exit(-1);
        }        
    }
}
