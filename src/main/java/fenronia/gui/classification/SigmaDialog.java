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
import javax.swing.JLabel;

import fenronia.gui.BaseDialog;
import fenronia.gui.IntSpinBox;
import fenronia.security.classification.DisseminationMarking;
import fenronia.security.classification.MarkingLoader;

/**
 * This class provides a dialog for easily setting SIGMA dissemination markings.
 */
public class SigmaDialog extends BaseDialog {
	
	/**
	 * Reported by main when run with -version.
	 */
	public static final String classVersion = "7.0.4";
	
	protected static final String DEFAULT_TITLE  = "Add SIGMA Dissemination Marking";
	protected static final String DEFAULT_PROMPT = "Enter SIGMA number (1-15):";
	
	/**
	 * Index i holds the marking loaded as "sigma" + (i + 1); saveMarking and setMarking depend on
	 * this order.
	 */
	protected static final List sigmaMarkings = new ArrayList();
	static {
		sigmaMarkings.add(MarkingLoader.getInstance().getMarking("sigma1"));
		sigmaMarkings.add(MarkingLoader.getInstance().getMarking("sigma2"));
		sigmaMarkings.add(MarkingLoader.getInstance().getMarking("sigma3"));
		sigmaMarkings.add(MarkingLoader.getInstance().getMarking("sigma4"));
		sigmaMarkings.add(MarkingLoader.getInstance().getMarking("sigma5"));
		sigmaMarkings.add(MarkingLoader.getInstance().getMarking("sigma6"));
		sigmaMarkings.add(MarkingLoader.getInstance().getMarking("sigma7"));
		sigmaMarkings.add(MarkingLoader.getInstance().getMarking("sigma8"));
		sigmaMarkings.add(MarkingLoader.getInstance().getMarking("sigma9"));
		sigmaMarkings.add(MarkingLoader.getInstance().getMarking("sigma10"));
		sigmaMarkings.add(MarkingLoader.getInstance().getMarking("sigma11"));
		sigmaMarkings.add(MarkingLoader.getInstance().getMarking("sigma12"));
		sigmaMarkings.add(MarkingLoader.getInstance().getMarking("sigma13"));
		sigmaMarkings.add(MarkingLoader.getInstance().getMarking("sigma14"));
		sigmaMarkings.add(MarkingLoader.getInstance().getMarking("sigma15"));
	}
	
	protected DisseminationMarking marking;

	protected JButton cancelButton;
	protected IntSpinBox numberSpinBox;
	protected JButton okButton;
	protected JLabel promptLabel;

	/**
	 * Constructs a modal SigmaDialog.  The parent is set to null.  The title
	 * is set to "Add SIGMA Dissemination Marking".  The prompt is set to 
	 * "Enter SIGMA number (1-15):".
	 */
	public SigmaDialog() {
		this(null, DEFAULT_TITLE, DEFAULT_PROMPT);
	}
	
	/**
	 * Constructs a modal SigmaDialog with the specified parent.  The title is
	 * set to "Add SIGMA Dissemination Marking".  The prompt is set to 
	 * "Enter SIGMA number (1-15):".
	 */
	public SigmaDialog(Component parent) {
		this(parent, DEFAULT_TITLE, DEFAULT_PROMPT);
	}
	
	/**
	 * Constructs a modal SigmaDialog with the specified parent, title, and prompt.
	 */
	public SigmaDialog(Component parent, String title, String prompt) {
		super(parent, title);
		setModal(true);
		setSize(250, 150);
		
		create(prompt);

		// Starts at SIGMA 1, so the spin box and marking agree before the caller sets anything.
		setMarking(null);
	}
	
	/**
	 * Creates the GUI for this dialog.
	 * @param prompt The prompt which appears in this dialog.
	 */
	protected void create(String prompt) {
		Container pane = getContentPane();
		pane.setLayout(new GridBagLayout());
		
		// Range 1 to 15 matches the 15 entries of sigmaMarkings, so every spin value maps to one
		// entry.
		numberSpinBox = new IntSpinBox(1, 15);
		promptLabel = new JLabel(prompt);
		promptLabel.setLabelFor(numberSpinBox);
		pane.add(promptLabel, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 10, 5, 5), 0, 0));
		pane.add(numberSpinBox, new GridBagConstraints(1, 0, 1, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 10), 5, 0));
		okButton = addActionAreaButton("OK");
		cancelButton = addActionAreaButton("Cancel");
		
		// add event listeners
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Reads the spin box before hiding, so the modal show() returns with the chosen
				// marking.
				saveMarking();
				setVisible(false);
			}
		});
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// A null marking tells the caller the dialog was cancelled.
				marking = null;
				setVisible(false);
			}
		});
	}
	
	/**
	 * Returns the marking created by this dialog.  If the resulting marking is
	 * <code>null</code>, then this dialog was cancelled.
	 */
	public DisseminationMarking getMarking() {
		return marking;
	}
	
	/**
	 * Creates a SigmaDialog initialized with the specified marking and returns the
	 * resulting DisseminationMarking.  This method automatically shows the dialog.
	 * Note that the returned value will be <code>null</code> if the dialog is cancelled.
	 */
	public static DisseminationMarking getMarking(DisseminationMarking marking) {
		SigmaDialog dialog = new SigmaDialog();
		dialog.setMarking(marking); 
		// Blocks until OK or Cancel hides the modal dialog.
		dialog.show();
		DisseminationMarking result = dialog.getMarking();
		dialog.dispose();
		return result;
	}
	
	/**
	 * Saves the constructed Marking.  This method should be called before setVisible(false).
	 */
	protected void saveMarking() {
		// Spin value is 1-based and the list 0-based. Example: 7 gives index 6, the "sigma7"
		// marking.
		marking = (DisseminationMarking) sigmaMarkings.get(numberSpinBox.getValue() - 1);
	}
	
	/**
	 * Sets the initial SIGMA marking.  If the specified marking is <code>null</code>,
	 * then SIGMA 1 is used as the initial value.
	 */
	public void setMarking(DisseminationMarking marking) {
		// A null marking falls back to SIGMA 1.
		if (marking == null) marking = (DisseminationMarking) MarkingLoader.getInstance().getMarking("sigma1");
		this.marking = marking;
		// Index lookup uses equals; its position plus one is the spin value. Example: "sigma3" at
		// index 2 sets the spin box to 3.
		numberSpinBox.setValue(sigmaMarkings.indexOf(marking) + 1);
	}
	
	/**
	 * Sets the prompt text which is displayed in the dialog.
	 */
	public void setPrompt(String prompt) {
		// A null prompt falls back to the default text.
		promptLabel.setText(prompt != null ? prompt : DEFAULT_PROMPT);
	}
	
	/**
	 * The main method for this class.  If -version is specified on the command line,
	 * then the current version of this class is displayed.  Otherwise, a usage
	 * message is printed to the console.
	 */
	public static void main (String[] args) {
		// Exit status 0 for -version, 1 for any other arguments.
		if (args.length == 1 && args[0].equalsIgnoreCase("-version")) {
			System.out.println(SigmaDialog.class.getName() + " version \"" + classVersion + "\"");
			System.exit(0);
		} else {
			System.out.println("Usage: java " + SigmaDialog.class.getName() + " -version");
			System.exit(1);
		}
	}

}
