package fenronia.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;

/**
 * Creates a dialog that holds user interface components for options that alter the way
 * another object wigit looks and behaves.  Each component is shown in its own tab.
 */
public class OptionsDialog extends BaseDialog {

	// -----------------------------------------------------------------------
	// CONSTANTS
	// -----------------------------------------------------------------------

	/**
	 *	Version string printed by the <CODE>main</CODE> method.
	 */
	public static final String classVersion = "3.0";

	/**
	 *	Serialization version identifier.
	 */
	public static final long serialVersionUID = -6713956107916934365L;

    // -----------------------------------------------------------------------
    // OBJECT ATTRIBUTE DECLARATIONS
    // -----------------------------------------------------------------------

    /**
     * Array of <CODE>Customizable</CODE> objects to be associated with this <CODE>OptionsDialog</CODE> object.
     */
    protected List customizables;

    /**
     * Array of <CODE>OptionsCustomizer</CODE> objects to be associated with the <CODE>customizables</CODE> array.
     *
     * @see Customizable
     * @see OptionsCustomizer
     */
    protected List customizers;

    /**
     * The "OK" button in the <CODE>actionArea</CODE> of this <CODE>OptionsDialog</CODE> object.
     */
    protected JButton okButton;

    /**
     * The tabbed pane holding all the customizers.
     */
    protected JTabbedPane tabbedPane;

    // -----------------------------------------------------------------------
    // CONSTRUCTORS
    // -----------------------------------------------------------------------

    /**
	 * Creates a modal, parentless options dialog titled "Options".
	 */
	public OptionsDialog() {

        // The cast selects the Frame constructor.
        this((Frame)null);
    }

    /**
	 * Creates a modal options dialog titled "Options" with the specified parent.
     *
     * @param parent the <CODE>Frame</CODE> from which the dialog is displayed
	 */
	public OptionsDialog(Frame parent) {

        // super is given only the parent; the title and size are set below.
        super(parent);
        // The two lists run in parallel, so entry i of customizers edits entry i of customizables.
        // Only addCustomizable adds to them, and it always adds to both.
        customizables = new ArrayList();
        customizers = new ArrayList();

        // variable declarations
        Container       contentPane;    // content pane for the dialog
        ActionListener  okAction;       // okButton action
        ActionListener  cancelAction;   // cancelButton action
        ActionListener  resetAction;    // resetButton action
        JButton         button;         // generic button for efficient creation of many similar buttons

		// Initialize the content pane with a BorderLayout layout manager.
		contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());

		//Dialog details
		setModal(true);
		setTitle("Options");
		// The dialog has a fixed size of 450 by 500 and is not packed.
		setSize(450, 500);

		// Create the option tab panel.
		tabbedPane = new JTabbedPane();
		// With no constraint, BorderLayout puts the pane in its center region.
		contentPane.add(tabbedPane);

		// okAction event listener saves the options and hides the dialog
		okAction = new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Options are saved before hiding, so they are applied before a blocking show()
				// returns to the caller.
				saveOptions();
				OptionsDialog.this.setVisible(false);
			}
		};

		// cancelAction event listener hides the dialog without saving
		cancelAction = new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Edits left in the customizers are not saved, and the next show reloads them from
				// the customizables.
				OptionsDialog.this.setVisible(false);
			}
		};

		// resetAction event listener reloads the current options into the customizers
		resetAction = new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Reset discards unsaved edits by reloading every customizer, and it keeps the
				// dialog open.
				loadOptions();
			}
		};

		// Create the okButton.
		okButton = new JButton("OK");
		okButton.addActionListener(okAction);
		addActionAreaButton(okButton);

		// Create the resetButton.
		button = new JButton("Reset");
		button.addActionListener(resetAction);
		addActionAreaButton(button);

		// Create the cancelButton.
		button = new JButton("Cancel");
		button.addActionListener(cancelAction);
		addActionAreaButton(button);
    }

	// METHODS ................................................................

	/**
     * Appends a new option panel.
     *
     * @param title the string to be displayed as the title for the tabbed pane
     * @param customizable the <CODE>Customizable</CODE> to be added to the tabbed pane
	 */
	public synchronized void addCustomizable(String title, Customizable customizable) {

        JComponent      customizer;     // the customizing widget for this Customizable

        // A null customizer also fails instanceof. The check runs before anything is added, so a
        // rejected customizable leaves the lists and tabs unchanged.
        customizer = customizable.getOptionsCustomizer();
        if (customizer instanceof OptionsCustomizer == false)
            throw new IllegalArgumentException("Options customizer components must implement fenronia.gui.OptionsCustomizer!");
        customizables.add(customizable);
        customizers.add(customizer);
        // Tabs appear in the order added. Equal titles are allowed, and setSelectedTab then picks
        // the first of them.
        tabbedPane.add(title, customizer);
    }

    /**
     * Loads options into each of the components held in the tabbed pane.
     */
	protected synchronized void loadOptions() {

        Customizable        customizable;   // a customizable object currently registered for options
        OptionsCustomizer   customizer;     // the customizer associated with the customizable

        for (int i = 0; i < customizables.size(); i++) {
            customizable = (Customizable)customizables.get(i);
            customizer = (OptionsCustomizer)customizers.get(i);
            // Every customizer is overwritten with its customizable's current options, whether or
            // not it was edited.
            customizer.setOptions(customizable.getOptions());
        }
    }


	/**
     * Writes the options for each component in the tabbed pane
     * to its associated customizable.
     */
	protected void saveOptions() {

        Customizable        customizable;   // a customizable object currently registered for options
        OptionsCustomizer   customizer;     // the customizer associated with the customizable

        for (int i = 0; i < customizers.size(); i++) {
            customizer = (OptionsCustomizer)customizers.get(i);
            customizable = (Customizable)customizables.get(i);
            // Only customizers that report a change are written back, so optionsChanged must be
            // true after any edit or that edit is lost.
            if (customizer.optionsChanged())
                customizable.setOptions(customizer.getOptions());
        }
    }

    /**
     * Selects the options component associated with the given customizable to be
     * displayed on the top of the tabbed pane.
     *
     * @param customizable the customizable whose customizer will be shown
     */
    public void setSelectedCustomizable(Customizable customizable) {

        // getOptionsCustomizer is asked again here. If it returns a component that is not in the
        // pane, JTabbedPane throws IllegalArgumentException.
        tabbedPane.setSelectedComponent(customizable.getOptionsCustomizer());
    }

	/**
     * Selects the options component customizer to be displayed on
     * the top of the tabbed pane.
     *
     * @param customizer the customizer to be displayed
     */
    public void setSelectedCustomizer(Component customizer) {

        tabbedPane.setSelectedComponent(customizer);
    }

	/**
     * Selects the tab with the provided title to be displayed
     * on the top of the tabbed pane.  Valid values for the title
     * of the tab depend on the custom tabs created by the user.
     *
     * @param title the title of the tab to be displayed
     */
    public void setSelectedTab(String title) {

        // variable declarations
        int     count;      // the number of panes of tabbed pane

        count = tabbedPane.getTabCount();
        for (int i = 0; i < count; i++)
            if (tabbedPane.getTitleAt(i).equalsIgnoreCase(title)) {
                tabbedPane.setSelectedIndex(i);
                break;
            } // if
    }

	/**
	 * This overridden method reloads the current options into the
     * customizers before showing the dialog.
	 */
	public void show() {

        // Loading first means each showing starts from the customizables' current options.
        loadOptions();
        super.show();
    }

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
			System.out.println(OptionsDialog.class.getName() + " version \"" + classVersion + "\"");
			System.exit(0);
		} // if
		else {
			// Display the valid options for executing this class.
			System.out.println("Usage: java " + OptionsDialog.class.getName()
																+ " -version");
			// Any other argument list prints the usage and exits with status -1.
			System.exit(-1); // exit with an error code
		} // else
    }
}
