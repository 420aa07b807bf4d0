package fenronia.gui.classification;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import fenronia.data.CountryCode;
import fenronia.gui.BaseDialog;
import fenronia.gui.VerticalLayout;
import fenronia.security.classification.EyesOnlyMarking;
import fenronia.security.classification.MarkingLoader;

/** This dialog class provides a JButton-oriented dialog for obtaining an
    EyesOnlyMarking.

    Once created, there are two methods on the dialog for transferring marking
    data (<code>getMarking</code> and <code>setMarking</code>.

    Also provides a static getMarking method for easy markings.
    @version 4.0
*/
public class EyesOnlyDialog extends BaseDialog {
    // Version number for this class.
    public static final String classVersion = "4.0";

    protected static final String DEFAULT_TITLE = "Add EYES ONLY Marking";
    protected static final String DEFAULT_PROMPT = "Select countries:";

    protected static final String AUS = CountryCode.AUS.getTrigraph();
    protected static final String CAN = CountryCode.CAN.getTrigraph();
    protected static final String GBR = CountryCode.GBR.getTrigraph();
    protected static final String NZL = CountryCode.NZL.getTrigraph();
    protected static final String USA = CountryCode.USA.getTrigraph();

    /**
     * Five slots hold the required country plus the four others. The required trigraph must be one
     * of the five listed, or the constructor writes a sixth entry and overflows.
     */
    protected String countries[] = new String[5];

    protected boolean isAdjusting;
    protected EyesOnlyMarking marking;
    protected List trigraphs = new ArrayList();

    protected JButton cancelButton;
    protected JCheckBox[] checkBoxes;
    protected JButton okButton;
    protected JLabel previewLabel;
    protected JLabel promptLabel;

    /** Create a Dialog with a default title.
     */
    public EyesOnlyDialog() {
        this(null, DEFAULT_TITLE, DEFAULT_PROMPT);
    }

    /** Create a dialog with default title. The dialog is positioned
        near the component <code>parent</code>, waits for input, and
        provides a return Marking.

        @param parent a Component to be used with positioning the dialog.
     */
    public EyesOnlyDialog(Component parent) {
        this(parent, DEFAULT_TITLE, DEFAULT_PROMPT);
    }

    /** Create a dialog with a custom title. The dialog is positioned
        near the component <code>parent</code>, waits for input, and
        provides a return Marking.

        @param parent a Component to be used with positioning the dialog.
        @param title the titlebar text for the dialog.
        @param prompt the descriptive text to appear near the selection area.
     */
    public EyesOnlyDialog(Component parent, String title, String prompt) {
        super(parent, title);
        setModal(true);
        setSize(250, 250);

	// The required country goes first and is skipped in the fixed list, so there are no
	// duplicates. For example, with GBR required the order is GBR, AUS, CAN, NZL, USA.
	String required = MarkingLoader.getInstance().getRequiredCountry().getTrigraph();
	int index = 0;
	countries[index++] = required;
	if(!AUS.equals(required)) countries[index++] = AUS;
	if(!CAN.equals(required)) countries[index++] = CAN;
	if(!GBR.equals(required)) countries[index++] = GBR;
	if(!NZL.equals(required)) countries[index++] = NZL;
	if(!USA.equals(required)) countries[index++] = USA;
	
        // The countries array must be filled before create, which labels the check boxes from it.
        create(prompt);
        // Null checks every box, so a new dialog starts with all five countries.
        setMarking((EyesOnlyMarking)null);
    }

    /** Interface building. Lays out the prompt, the country check boxes,
        the preview and the action buttons.

        @param prompt The prompt string to show above the selection choices.
    */
    protected void create(String prompt) {
        final Container pane;
        pane = getContentPane();
        pane.setLayout(new GridBagLayout());

        // creating widgets
        promptLabel = new JLabel(prompt);

	// building prompt panel
        pane.add(promptLabel, new GridBagConstraints(0,0,1,1,1.0,1.0,GridBagConstraints.SOUTH,GridBagConstraints.NONE,
            new Insets(5,5,0,5),0,0));
        final JPanel checkBoxPanel = new JPanel(new VerticalLayout(0));
	checkBoxPanel.getAccessibleContext().setAccessibleName("Country Selection");
	promptLabel.setLabelFor(checkBoxPanel);
	checkBoxes = new JCheckBox[5];
        for (int i = 0; i < 5; i++) {
            checkBoxes[i] = new JCheckBox(countries[i], true);
            checkBoxPanel.add(checkBoxes[i]);
        }
        // Box 0 is always the required country. It is disabled so it stays checked and cannot be
        // removed.
        checkBoxes[0].setEnabled(false);
        pane.add(checkBoxPanel, new GridBagConstraints(0,1,1,1,1.0,1.0,GridBagConstraints.NORTH,GridBagConstraints.NONE,
            new Insets(5,5,0,5),0,0));
	pane.add(new JSeparator(SwingConstants.HORIZONTAL), new GridBagConstraints(0,2,1,1,1.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,
	    new Insets(5,0,0,0),0,1));

	previewLabel = new JLabel();
	previewLabel.setHorizontalAlignment(SwingConstants.CENTER);
	pane.add(previewLabel, new GridBagConstraints(0,3,1,1,1.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,
	    new Insets(5,0,5,0),0,0));

        // the OK button and listener.
	okButton = addActionAreaButton("OK");
	cancelButton = addActionAreaButton("Cancel");

        ActionListener okListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
		// OK is disabled whenever the selection is empty, so OK never returns a null marking.
		updateMarking();
                setVisible(false);
            }
        };
        ActionListener cancelListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                marking = null;
                setVisible(false);
            }
        };
	// Ignores events while setMarking sets the boxes; setMarking calls updateMarking once when it
	// is done.
	ActionListener checkBoxListener = new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		if(!isAdjusting) updateMarking();
	    }
	};

        okButton.addActionListener(okListener);
        cancelButton.addActionListener(cancelListener);
	for (int i=0; i<5; i++) {
	    checkBoxes[i].addActionListener(checkBoxListener);
	}
    }

    public EyesOnlyMarking getMarking() {
        return marking;
    }

    /** Display the dialog and obtain a marking from the user.
     */
    public static EyesOnlyMarking getMarking(EyesOnlyMarking currentMarking) {
        EyesOnlyDialog dialog;

        dialog = new EyesOnlyDialog();
        dialog.setMarking(currentMarking);
        // Blocks while the modal dialog is open; the result is null after Cancel.
        dialog.show();
        EyesOnlyMarking result = dialog.getMarking();
        dialog.dispose();
        return result;
    }

    /**
     * Keeps the trigraphs list in step with the boxes and never adds duplicates. Entries not among
     * the five countries are left untouched. For example, with USA required and USA and GBR
     * checked, the marking holds GBR only. With only USA checked, the list is empty, the marking
     * is null and OK is disabled.
     */
    protected void updateMarking() {
	for (int i=0; i<5; i++) {
	    if(checkBoxes[i].isSelected() && !trigraphs.contains(countries[i])) {
		trigraphs.add(countries[i]);
	    } else if(!checkBoxes[i].isSelected() && trigraphs.contains(countries[i])) {
		trigraphs.remove(countries[i]);
	    }
	}
	// The required country is implied, so it is left out of the marking.
	trigraphs.remove(MarkingLoader.getInstance().getRequiredCountry().getTrigraph());
	if(trigraphs.isEmpty()) {
	    marking = null;
	    previewLabel.setText("INVALID - Use NOFORN instead.");
	    okButton.setEnabled(false);
	} else {
	    marking = new EyesOnlyMarking(trigraphs);
	    previewLabel.setText(marking.getAbbreviation());
	    okButton.setEnabled(true);
	}
    }

    public void setMarking(EyesOnlyMarking markingIn) {
	isAdjusting = true;
	if(markingIn == null) {
	    // The trigraphs list is not cleared here; updateMarking then adds any of the five that are
	    // missing.
	    for (int i=0; i<5; i++) {
		checkBoxes[i].setSelected(true);
	    }
	} else {
	    // The required country is added back so its box shows as checked. Trigraphs from the
	    // marking that are not among the five stay in the list and carry into the next marking.
	    trigraphs.clear();
	    trigraphs.addAll(markingIn.getTrigraphs());
	    trigraphs.add(MarkingLoader.getInstance().getRequiredCountry().getTrigraph());
	    for (int i=0; i<5; i++) {
		checkBoxes[i].setSelected(trigraphs.contains(countries[i]));
	    }
	}
	isAdjusting = false;
	// A single refresh after adjusting updates the preview text and the OK button state.
	updateMarking();
    }

    public void setPrompt(String prompt) {
        promptLabel.setText((prompt != null) ? prompt : DEFAULT_PROMPT);
    }

    public static void main(String args[]) {
        if ((args.length == 1) && (args[0].equalsIgnoreCase("-version"))) {
            System.out.println(fenronia.gui.classification.EyesOnlyDialog.class.getName()+" version \""+classVersion+"\"");
            System.exit(0);
        } else {
            System.out.println("Usage: java "+fenronia.gui.classification.EyesOnlyDialog.class.getName() + " { -example | -version}");
            System.exit(1);
        }
    }
}
