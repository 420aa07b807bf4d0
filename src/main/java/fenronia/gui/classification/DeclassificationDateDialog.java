package fenronia.gui.classification;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;

import fenronia.gui.BaseDialog;
import fenronia.gui.DateSpinBox;
import fenronia.security.classification.DeclassificationDateMarking;

/** This dialog class provides a JButton-oriented dialog for obtaining an
    DeclassificationDateMarking.

    Also provides a static method to activate the dialog and return a marking.
    @version 7.0.5
*/
public class DeclassificationDateDialog extends BaseDialog {
    // Version number for this class.
    public static final String classVersion = "7.0.5";

    protected static final String DEFAULT_TITLE = "Add Declassification Date Marking";
    protected static final String DEFAULT_PROMPT = "Enter declassification date:";

    protected boolean isAdjusting;
    protected DeclassificationDateMarking marking;

    protected DateSpinBox dateSpinBox;
    protected JButton cancelButton;
    protected JButton okButton;
    protected JLabel promptLabel;

    /** Create a Dialog with a default title.
     */
    public DeclassificationDateDialog() {
        this(null, DEFAULT_TITLE, DEFAULT_PROMPT);
    }

    /** Create a dialog with default title. The dialog is positioned
        near the component <code>parent</code>, waits for input, and
        provides a return Marking.

        @param parent a Component to be used with positioning the dialog.
     */
    public DeclassificationDateDialog(Component parent) {
        this(parent, DEFAULT_TITLE, DEFAULT_PROMPT);
    }    

    /** Create a dialog with a custom title. The dialog is positioned
        near the component <code>parent</code>, waits for input, and
        provides a return Marking.

        @param parent a Component to be used with positioning the dialog.
        @param title the titlebar text for the dialog.
        @param prompt the descriptive text to appear near the selection area.
     */
    public DeclassificationDateDialog(Component parent, String title, String prompt) {
        super(parent, title);
        // Modal, so show() blocks until OK or Cancel hides the dialog; the static getMarking
        // relies on this to read the result afterwards.
        setModal(true);
        setSize(250, 150);
        // The spin box must exist before setMarking, which writes its date.
        create(prompt);
        // Null selects the default marking, so a new dialog never starts without a date.
        setMarking((DeclassificationDateMarking)null);
    }

    /** Interface building. Lays out the prompt, the date selection
        and the action buttons.

        @param prompt The prompt string to show above the selection choices.
    */
    protected void create(String prompt) {
        final Container pane;
        pane = getContentPane();
        pane.setLayout(new GridBagLayout());

        // creating widgets
        promptLabel = new JLabel(prompt);
        // The spin box takes its zone from the marking class, so the dates it shows and the
        // markings built from them share one zone.
        dateSpinBox = new DateSpinBox(DeclassificationDateMarking.GMT);
        promptLabel.setLabelFor(dateSpinBox);

        // building prompt panel
        pane.add(promptLabel, new GridBagConstraints(0,0,1,1,1.0,1.0,GridBagConstraints.SOUTH,GridBagConstraints.NONE,
            new Insets(5,5,0,5),0,0));
        pane.add(dateSpinBox, new GridBagConstraints(0,1,1,1,1.0,1.0,GridBagConstraints.NORTH,GridBagConstraints.NONE,
            new Insets(5,20,5,10),0,0));
        // the OK button and listener.
        okButton = new JButton("OK");
        cancelButton = new JButton("Cancel");
        addActionAreaButton(okButton);
        addActionAreaButton(cancelButton);

        ActionListener okListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // OK always builds a fresh marking from the spin box, even if the date was not
                // changed.
                saveMarking();
                setVisible(false);
            }
        };
        ActionListener cancelListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Cancel yields null, not the marking passed in, so callers must treat null as "no
                // change".
                marking = null;
                setVisible(false);
            }
        };

        okButton.addActionListener(okListener);
        cancelButton.addActionListener(cancelListener);
    }

    public DeclassificationDateMarking getMarking() {
        return marking;
    }

    /** Display the dialog and obtain a marking from the user.

        @param currentMarking - a DeclassificationDateMarking providing defaults to display
    */
    public static DeclassificationDateMarking getMarking(DeclassificationDateMarking currentMarking) {
        DeclassificationDateDialog dialog;

        dialog = new DeclassificationDateDialog();
        dialog.setMarking(currentMarking);
        // Blocks here while the modal dialog is open; afterwards the marking is the saved date, or
        // null after Cancel.
        dialog.show();
        DeclassificationDateMarking result = dialog.getMarking();
        dialog.dispose();
        return result;
    }

    protected void saveMarking() {
        marking = new DeclassificationDateMarking(dateSpinBox.getDate());
    }

    /** Set the marking for this dialog. The marking will also initialize
        visual elements in the dialog, which should reflect the contents
        of the marking if it is not a NULL value. If it is of NULL value
        the choices are initialized with defaults.

        @param markingIn - the Marking object to use for initialization
     */
    public void setMarking(DeclassificationDateMarking markingIn) {
        // Null is replaced by the default, so after this call the marking field is never null;
        // only Cancel sets it to null.
        if(markingIn == null) markingIn = DeclassificationDateMarking.MARKING_20320108;

        marking = markingIn;
        dateSpinBox.setDate(markingIn.getDate());
    }

    public void setPrompt(String prompt) {
        // A null prompt restores the default text.
        promptLabel.setText((prompt != null) ? prompt : DEFAULT_PROMPT);
    }

    public static void main(String args[]) {
        // Only "-version" is handled, with exit status 0; any other arguments print the usage line
        // and exit with 1.
        if ((args.length == 1) && (args[0].equalsIgnoreCase("-version"))) {
            System.out.println(fenronia.gui.classification.DeclassificationDateDialog.class.getName()+" version \""+classVersion+"\"");
            System.exit(0);
        } else {
            System.out.println("Usage: java "+fenronia.gui.classification.DeclassificationDateDialog.class.getName() + " { -example | -version}");
            System.exit(1);
        }
    }
}
