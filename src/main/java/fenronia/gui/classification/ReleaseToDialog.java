package fenronia.gui.classification;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import fenronia.data.CountryCode;
import fenronia.gui.BaseDialog;
import fenronia.gui.HorizontalLayout;
import fenronia.gui.ScrollableLabel;
import fenronia.gui.VerticalLayout;
import fenronia.gui.icons.MiscIcons16;
import fenronia.security.classification.MarkingLoader;
import fenronia.security.classification.ReleaseToMarking;

/**
 * This class provides a dialog which allows the user to specify a release to
 * marking.  This dialog is a convenience for interactively creating REL markings.
 */
public class ReleaseToDialog extends BaseDialog {
	
	/**
	 * Reported by main when run with -version.
	 */
	public static final String classVersion = "6.3";
	
	protected static final String DEFAULT_TITLE  = "Add REL TO Marking";
	protected static final String DEFAULT_PROMPT = "Select countries and/or internaltional organizations";
	
	protected static final String AUS = CountryCode.AUS.getTrigraph();
	protected static final String CAN = CountryCode.CAN.getTrigraph();
	protected static final String GBR = CountryCode.GBR.getTrigraph();
	protected static final String NZL = CountryCode.NZL.getTrigraph();
	protected static final String USA = CountryCode.USA.getTrigraph();
	
	/**
	 * Shared by every dialog and refilled by each constructor. Slot 0 is always the required
	 * country and the check box labels are read from it in order.
	 */
	private static String[] countries = new String[5]; // Used by check boxes
	/**
	 * Trigraphs shown in the country list: every country except the five offered as check boxes.
	 * Built once by the first constructor and reused by all later dialogs.
	 */
	private static List otherCountries = null;
	
	/**
	 * True while setMarking changes check boxes and lists itself, so listeners skip updates that
	 * would act on half-applied state.
	 */
	protected boolean		isAdjusting = false;
	protected ReleaseToMarking	marking;
	/**
	 * Trigraphs and tetragraphs in the marking being built. After updateMarking it never holds the
	 * required country and never holds a duplicate.
	 */
	protected List			members = new ArrayList();

	protected JButton	addCountryButton;
	protected JButton	addOrganizationButton;
	/**
	 * Parallel to countries: checkBoxes[i] is labelled and read as countries[i].
	 */
	protected JCheckBox	checkBoxes[]; // Used for the default countries.
	protected JButton	cancelButton;
	protected JList	countryList;
	protected JButton	okButton;
	protected JList	organizationList;
	protected ScrollableLabel	previewLabel;
	protected JLabel	promptLabel;
	protected JButton	removeCountryButton;
	protected JButton	removeOrganizationButton;
	
	/**
	 * Constructs a modal ReleaseToDialog.  The parent is set to null.  The title
	 * is set to "Add REL TO Marking".  The prompt is set to 
	 * "Select countries and/or internaltional organizations".
	 */
	public ReleaseToDialog() {
		this(null, DEFAULT_TITLE, DEFAULT_PROMPT);
	}
	
	/**
	 * Constructs a modal ReleaseToDialog with the specified parent.  The title
	 * is set to "Add REL TO Marking".  The prompt is set to 
	 * "Select countries and/or internaltional organizations".
	 */
	public ReleaseToDialog(Component parent) {
		this(parent, DEFAULT_TITLE, DEFAULT_PROMPT);
	}
	
	/**
	 * Constructs a modal ReleaseToDialog with the specified parent, title, and
	 * prompt.
	 */
	public ReleaseToDialog (Component parent, String title, String prompt) {
		super(parent, title);
		setModal(true);
		setSize(325, 275);
		
		// On the first run, compute the non-default countries.
		if (otherCountries == null) {
			otherCountries = CountryCode.getTrigraphs();
			otherCountries.remove(AUS);
			otherCountries.remove(CAN);
			otherCountries.remove(GBR);
			otherCountries.remove(NZL);
			otherCountries.remove(USA);
		}
		
		// set up default country list
		String required = MarkingLoader.getInstance().getRequiredCountry().getTrigraph();
		// Required country first, then the other defaults in fixed order, skipping the required
		// one. Example: required USA gives USA, AUS, CAN, GBR, NZL.
		int index = 0;
		countries[index++] = required;
		if (!AUS.equals(required)) countries[index++] = AUS;
		if (!CAN.equals(required)) countries[index++] = CAN;
		if (!GBR.equals(required)) countries[index++] = GBR;
		if (!NZL.equals(required)) countries[index++] = NZL;
		if (!USA.equals(required)) countries[index++] = USA;
		
		// Must follow filling countries, since the check box labels are taken from it.
		create(prompt);

		// Needs the components built by create; it checks every default box and builds the first
		// marking and preview.
		setMarking(null);
	}
	
	/**
	 * Adds the selected country to the marking which is being constructed.
	 */
	protected void addCountry() {
		String trigraph = (String) countryList.getSelectedValue();
		// The contains check keeps members free of duplicates.
		if (trigraph != null && !members.contains(trigraph)) {
			members.add(trigraph);
			updateMarking();
			// Focus moves to remove, since updateGUI has just disabled add for this entry.
			removeCountryButton.requestFocus();
		}
	}
	
	/**
	 * Adds the selected international organization to the marking which is being
	 * constructed.
	 */
	protected void addOrganization() {
		String organization = (String) organizationList.getSelectedValue();
		if (organization != null && !members.contains(organization)) {
			members.add(organization);
			updateMarking();
			removeOrganizationButton.requestFocus();
		}
	}
	
	/**
	 * Creates the GUI for this dialog.
	 * @param prompt The prompt which appears in this dialog.
	 */
	protected void create(String prompt) {
		Container pane = getContentPane();
		pane.setLayout(new BorderLayout());
		
		// main panel with custom layout
		JPanel mainPanel = new JPanel(new GridBagLayout());
		pane.add(mainPanel, BorderLayout.CENTER);
		
		// label
		promptLabel = new JLabel(prompt);
		promptLabel.setHorizontalAlignment(SwingConstants.CENTER);
		pane.add(promptLabel, BorderLayout.NORTH);
		
		// the default countries section
		JPanel checkBoxPanel = new JPanel(new VerticalLayout(0));
		checkBoxPanel.getAccessibleContext().setAccessibleName("Country Selection");
		promptLabel.setLabelFor(checkBoxPanel);
		checkBoxes = new JCheckBox[5];
		for (int i = 0; i < 5; i++) {
			checkBoxes[i] = new JCheckBox(countries[i], true);
			checkBoxPanel.add(checkBoxes[i]);
		}
		// Slot 0 is the required country, which is always implied and cannot be unchecked.
		checkBoxes[0].setEnabled(false);
		mainPanel.add(checkBoxPanel, new GridBagConstraints(1, 1, 1, 3, 1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 0, 10), 0, 0));

		// the countries section
		mainPanel.add(new JLabel("Countries"), new GridBagConstraints(2, 1, 1, 1, 1, 1, GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(5, 5, 0, 10), 0, 0));
		// Holds only the non-default countries; the defaults are set through check boxes.
		countryList = new JList(otherCountries.toArray());
		countryList.setVisibleRowCount(5);
		countryList.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
		mainPanel.add(new JScrollPane(countryList), new GridBagConstraints(2, 2, 1, 1, 1, 1, GridBagConstraints.SOUTH, GridBagConstraints.VERTICAL, new Insets(5, 5, 0, 10), 50, 0));
		JPanel countryButtonPanel = new JPanel(new HorizontalLayout(5));
		countryButtonPanel.getAccessibleContext().setAccessibleName("Add/Remove Countries");
		addCountryButton = new JButton(MiscIcons16.ADD_16);
		removeCountryButton = new JButton(MiscIcons16.REMOVE_16);
		addCountryButton.setMargin(new Insets(0, 5, 0, 5));
		removeCountryButton.setMargin(new Insets(0, 5, 0, 5));
		countryButtonPanel.add(addCountryButton);
		countryButtonPanel.add(removeCountryButton);
		mainPanel.add(countryButtonPanel, new GridBagConstraints(2, 3, 1, 1, 0, 0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(5, 5, 0, 10), 0, 0));
		
		// the organizations section
		MarkingLoader loader = MarkingLoader.getInstance();
		Set internationalOrgs = loader.getInternationalOrganizationTetragraphs();
		mainPanel.add(new JLabel("Organizations"), new GridBagConstraints(3, 1, 1, 1, 1, 1, GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(5, 5, 0, 10), 0, 0));
		organizationList = new JList(internationalOrgs.toArray());
		organizationList.setVisibleRowCount(5);
		organizationList.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
		mainPanel.add(new JScrollPane(organizationList), new GridBagConstraints(3, 2, 1, 1, 1, 1, GridBagConstraints.SOUTH, GridBagConstraints.VERTICAL, new Insets(5, 5, 0, 10), 50, 0));
		JPanel organizationButtonPanel = new JPanel(new HorizontalLayout(5));
		organizationButtonPanel.getAccessibleContext().setAccessibleName("Add/Remove Organizations");
		addOrganizationButton = new JButton(MiscIcons16.ADD_16);
		removeOrganizationButton = new JButton(MiscIcons16.REMOVE_16);
		addOrganizationButton.setMargin(new Insets(0, 5, 0, 5));
		removeOrganizationButton.setMargin(new Insets(0, 5, 0, 5));
		organizationButtonPanel.add(addOrganizationButton);
		organizationButtonPanel.add(removeOrganizationButton);
		mainPanel.add(organizationButtonPanel, new GridBagConstraints(3, 3, 1, 1, 0, 0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(5, 5, 0, 10), 0, 0));
		
		// the separator and the marking preview box
		mainPanel.add(new JSeparator(SwingConstants.HORIZONTAL), new GridBagConstraints(0, 4, 4, 1, 2, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 1));
		previewLabel = new ScrollableLabel("");
		previewLabel.setHorizontalAlignment(SwingConstants.CENTER);
		pane.add(previewLabel, BorderLayout.SOUTH);

		// the buttons
		okButton = new JButton("OK");
		cancelButton = new JButton("Cancel");
		addActionAreaButton(okButton);
		addActionAreaButton(cancelButton);
		
		// event listeners
		ActionListener okListener = new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Rebuilds the marking from the current check boxes and members before the modal
				// show() returns.
				updateMarking();
				setVisible(false);
			}
		};
		ActionListener cancelListener = new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// A null marking tells the caller the dialog was cancelled.
				marking = null;
				setVisible(false);
			}
		};
		ActionListener checkBoxListener = new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				if (!isAdjusting) updateMarking();
			}
		};
		ListSelectionListener countryListListener = new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent event) {
				// Selection changes only refresh the add and remove buttons; members change only
				// through those buttons.
				if (!isAdjusting) updateGUI();
			}
		};
		ListSelectionListener organizationListListener = new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent event) {
				if (!isAdjusting) updateGUI();
			}
		};
		ActionListener addCountryListener = new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				addCountry();
			}
		};
		ActionListener removeCountryListener = new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				removeCountry();
			}
		};
		ActionListener addOrganizationListener = new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				addOrganization();
			}
		};
		ActionListener removeOrganizationListener = new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				removeOrganization();
			}
		};
		
		// add the listeners
		okButton.addActionListener(okListener);
		cancelButton.addActionListener(cancelListener);
		addCountryButton.addActionListener(addCountryListener);
		removeCountryButton.addActionListener(removeCountryListener);
		addOrganizationButton.addActionListener(addOrganizationListener);
		removeOrganizationButton.addActionListener(removeOrganizationListener);
		for (int i = 0; i < 5; i++) checkBoxes[i].addActionListener(checkBoxListener);
		countryList.addListSelectionListener(countryListListener);
		organizationList.addListSelectionListener(organizationListListener);
	}
	
	/**
	 * Returns the marking which was created by this dialog.  If the marking is
	 * null, then no valid marking was specified.
	 */
	public ReleaseToMarking getMarking() {
		return marking;
	}
	
	/**
	 * Initializes a ReleaseToDialog using the specified marking, shows the dialog,
	 * and returns the resulting marking.  This is a convenience method for getting
	 * user input.
	 */
	public static ReleaseToMarking getMarking(ReleaseToMarking marking) {
		ReleaseToDialog dialog = new ReleaseToDialog();
		dialog.setMarking(marking); 
		// Blocks until OK or Cancel hides the modal dialog.
		dialog.show();
		ReleaseToMarking result = dialog.getMarking();
		dialog.dispose();
		return result;
	}

	/**
	 * Removes the selected country from the marking which is being constructed.
	 */
	protected void removeCountry() {
		String trigraph = (String) countryList.getSelectedValue();
		// Only a country already in members can be removed.
		if (trigraph != null && members.contains(trigraph)) {
			members.remove(trigraph);
			updateMarking();
			// Focus moves to add, since updateGUI has just disabled remove for this entry.
			addCountryButton.requestFocus();
		}
	}
	
	/**
	 * Removes the selected international organization from the marking which is
	 * being constructed.
	 */
	protected void removeOrganization() {
		String organization = (String) organizationList.getSelectedValue();
		if (organization != null && members.contains(organization)) {
			members.remove(organization);
			updateMarking();
			addOrganizationButton.requestFocus();
		}
	}
	
	/**
	 * Sets the initial value of the marking.  If marking is <code>null</code>,
	 * then all default countries are selected.
	 */
	public void setMarking(ReleaseToMarking marking) {
		// Suppresses listener updates until every control matches the given marking.
		isAdjusting = true;
		if (marking == null) {
			for (int i = 0; i < 5; i++) checkBoxes[i].setSelected(true);
		} else {
			// Copied so the additions below leave the given marking's list unchanged.
			List trigraphs = new ArrayList(marking.getTrigraphs());
			// Added so the check box in slot 0 counts as selected; updateMarking takes it out of
			// members again.
			String requiredTrigraph = MarkingLoader.getInstance().getRequiredCountry().getTrigraph();
			if (!trigraphs.contains(requiredTrigraph)) trigraphs.add(requiredTrigraph);
			// Check boxes follow the marking: a default country is checked only if the marking
			// contains it.
			for (int i = 0; i < 5; i++) checkBoxes[i].setSelected(trigraphs.contains(countries[i]));
			countryList.clearSelection();
			Iterator trigraphsIT = trigraphs.iterator();
			while (trigraphsIT.hasNext()) countryList.setSelectedValue(trigraphsIT.next(), true);
			List tetragraphs = new ArrayList(marking.getTetragraphs());
			Iterator tetragraphsIT = tetragraphs.iterator();
			while (tetragraphsIT.hasNext()) organizationList.setSelectedValue(tetragraphsIT.next(), true);
			// members is replaced wholesale, so entries from an earlier marking do not carry over.
			members.clear();
			members.addAll(trigraphs);
			members.addAll(tetragraphs);
		}
		isAdjusting = false;
		// Called after isAdjusting is cleared so that check box state is merged into members and
		// the preview and buttons refresh.
		updateMarking();
	}
	
	/**
	 * Sets the prompt text which is displayed in the dialog.
	 */
	public void setPrompt(String prompt) {
		// A null prompt falls back to the default text.
		promptLabel.setText(prompt != null ? prompt : DEFAULT_PROMPT);
	}
	
	/**
	 * Updates the state of the GUI buttons.
	 */
	protected void updateGUI() {
		// Button states reflect whether the selected entry is already in members: add when absent,
		// remove when present.
		String selectedCountry = (String) countryList.getSelectedValue();
		if (selectedCountry == null) {
			addCountryButton.setEnabled(false);
			removeCountryButton.setEnabled(false);
		} else {
			boolean alreadyHaveIt = members.contains(selectedCountry);
			addCountryButton.setEnabled(!alreadyHaveIt);
			removeCountryButton.setEnabled(alreadyHaveIt);
		}
		String selectedOrganization = (String) organizationList.getSelectedValue();
		if (selectedOrganization == null) {
			addOrganizationButton.setEnabled(false);
			removeOrganizationButton.setEnabled(false);
		} else {
			boolean alreadyHaveIt = members.contains(selectedOrganization);
			addOrganizationButton.setEnabled(!alreadyHaveIt);
			removeOrganizationButton.setEnabled(alreadyHaveIt);
		}
		// An empty release list is not a valid marking, so OK stays disabled until something is
		// added.
		if (members.isEmpty()) {
			okButton.setEnabled(false);
			previewLabel.setText("INVALID - Use NOFORN instead.");
		} else {
			okButton.setEnabled(true);
			// Safe to read because updateMarking sets marking whenever members is non-empty.
			previewLabel.setText(marking.getAbbreviation());
		}
	}
	
	/**
	 * Updates the marking which is being constructed.
	 */
	protected void updateMarking() {
		// Check boxes decide the five defaults: checked ones are appended if missing and unchecked
		// ones removed.
		for (int i = 0; i < 5; i++) {
			if (checkBoxes[i].isSelected() && !members.contains(countries[i])) {
				members.add(countries[i]);
			} else if (!checkBoxes[i].isSelected() && members.contains(countries[i])) {
				members.remove(countries[i]);
			}
		}
		// The required country is always implied and never stored. Example: only the required
		// country checked and nothing added leaves members empty, so marking becomes null.
		members.remove(MarkingLoader.getInstance().getRequiredCountry().getTrigraph());
		if (members.isEmpty()) {
			marking = null;
			previewLabel.setText("INVALID - Use NOFORN instead.");
		} else {
			marking = new ReleaseToMarking(members);
			previewLabel.setText(marking.getAbbreviation());
		}
		// Runs last so the buttons see the updated members and marking.
		updateGUI();
	}
	
	/**
	 * The main method for this class.  If -version is specified on the command line,
	 * then the current version of this class is displayed.  Otherwise, a usage
	 * message is printed to the console.
	 */
	public static void main (String[] args) {
		// Exit status 0 for -version, 1 for any other arguments.
		if (args.length == 1 && args[0].equalsIgnoreCase("-version")) {
			System.out.println(ReleaseToDialog.class.getName() + " version \"" + classVersion + "\"");
			System.exit(0);
		} else {
			System.out.println("Usage: java " + ReleaseToDialog.class.getName() + " -version");
			System.exit(1);
		}
	}
}
