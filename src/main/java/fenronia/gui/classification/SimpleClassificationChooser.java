package fenronia.gui.classification;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import fenronia.gui.DateSpinBox;
import fenronia.gui.classification.models.SimpleMarkingsModel;
import fenronia.security.classification.AndMarkings;
import fenronia.security.classification.Classification;
import fenronia.security.classification.ClassificationMarking;
import fenronia.security.classification.DeclassificationDateMarking;
import fenronia.security.classification.DeclassificationMarking;
import fenronia.security.classification.DeclassificationSet;
import fenronia.security.classification.DisseminationMarking;
import fenronia.security.classification.DisseminationSet;
import fenronia.security.classification.ExtensionSet;
import fenronia.security.classification.Extensions;
import fenronia.security.classification.InvalidClassificationException;
import fenronia.security.classification.MRMarking;
import fenronia.security.classification.Marking;
import fenronia.security.classification.MarkingLoader;
import fenronia.security.classification.MarkingType;
import fenronia.security.classification.Markings;
import fenronia.security.classification.RuleScope;
import fenronia.security.classification.SCIMarking;
import fenronia.security.classification.SCISet;
import fenronia.security.classification.USClassificationMarking;

/**
* A simple component for choosing a classification.
*
* This classification chooser component displays combo boxes for choosing
* the classification, SCI, dissemination, declassification and extension.
*
**/
public class SimpleClassificationChooser extends AbstractClassificationChooser {

  /**
  * Version of this class.
  **/
  public static final String classVersion = "7.0.4";

  /**
  * Horizontal layout arrangement constant.
  **/
  public static final int HORIZONTAL = 0;

  /**
  * Vertical layout arrangement constant.
  **/
  public static final int VERTICAL = 1;

  /**
  * The "no declassification" choice.
  **/
  private static final MarkingChoice CHOICE_NO_DECLASSIFICATION =
    ClassificationChooserModel.CHOICE_NO_DECLASSIFICATION;

  /**
  * The "no dissemination controls" choice.
  **/
  private static final MarkingChoice CHOICE_NO_DISSEMINATION =
    ClassificationChooserModel.CHOICE_NO_DISSEMINATION;

  /**
  * The "no extension" choice.
  **/
  private static final ExtensionChoice CHOICE_NO_EXTENSION =
    ClassificationChooserModel.CHOICE_NO_EXTENSION;

  /**
  * The "no SAR" choice.
  **/
  private static final MarkingChoice CHOICE_NO_SAR =
    ClassificationChooserModel.CHOICE_NO_SAR;

  /**
  * The "no SCI" choice.
  **/
  private static final MarkingChoice CHOICE_NO_SCI =
    ClassificationChooserModel.CHOICE_NO_SCI;

  /**
  * The date declassification choice.
  **/
  private static final MarkingChoice CHOICE_DATE =
    ClassificationChooserModel.CHOICE_DATE;

  /**
  * The MR declassification choice.
  **/
  private static final MarkingChoice CHOICE_MR =
    ClassificationChooserModel.CHOICE_MR;

  /**
  * The border to use when the component has focus.
  **/
  private static final Border BORDER_FOCUS =
    new LineBorder(UIManager.getColor("Tree.selectionBorderColor"), 1);

  /**
  * The border to use when the component does not have focus.
  **/
  private static final Border BORDER_NO_FOCUS = new EmptyBorder(1, 1, 1, 1);

  /*==========================================================================*
   * PROTECTED VARIABLES
   *==========================================================================*/

  /**
  * The current classification of the user's selections.
  **/
  protected Classification classification =
    new Classification(USClassificationMarking.UNCLASSIFIED);

  /**
  * The classification combo box.
  **/
  protected JComboBox classificationComboBox;

  /**
  * The classification label.
  **/
  protected JLabel classificationLabel;

  /**
  * The combo box model for classifications.
  **/
  protected DefaultComboBoxModel classificationModel;

  /**
  * The date spin box.
  **/
  protected DateSpinBox dateSpinBox;

  /**
  * The declassifiction combo box.
  **/
  protected JComboBox declassComboBox = null;

  /**
  * The declassification label.
  **/
  protected JLabel declassLabel;

  /**
  * The combo box model for declassification.
  **/
  protected DefaultComboBoxModel declassificationModel;

  /**
  * The MR text field.
  **/
  protected JTextField mrTextField;

  /**
  * The dissemination combo box.
  **/
  protected JComboBox disseminationComboBox = null;

  /**
  * The dissemination label.
  **/
  protected JLabel disseminationLabel;

  /**
  * The combo box model for dissemination.
  **/
  protected DefaultComboBoxModel disseminationModel;

  /**
  * The extension combo box.
  **/
  protected JComboBox extensionComboBox = null;

  /**
  * The extension label.
  **/
  protected JLabel extensionLabel;

  /**
  * The combo box model for extension.
  **/
  protected DefaultComboBoxModel extensionModel;

  /**
  * The flag to ignore changes in the selection.
  **/
  protected boolean ignoreChanges = false;

  /**
  * The maximum classification the user can select (or <tt>null</tt> if no
  * classification has been set).
  **/
  protected Classification maxClassification = null;

  /**
  * The listener for classification model changes.
  **/
  protected ChangeListener modelListener;

  /**
  * The SAR combo box.
  **/
  protected JComboBox sarComboBox = null;

  /**
  * The SAR label.
  **/
  protected JLabel sarLabel;

  /**
  * The combo box model for the SAR combo box.
  **/
  protected DefaultComboBoxModel sarModel;

  /**
  * The SCI combo box.
  **/
  protected JComboBox sciComboBox = null;

  /**
  * The SCI label.
  **/
  protected JLabel sciLabel;

  /**
  * The combo box model for the SCI combo box.
  **/
  protected DefaultComboBoxModel sciModel;

  /*==========================================================================*
   * CONSTRUCTORS
   *==========================================================================*/

  /**
  * Constructor.
  **/
  public SimpleClassificationChooser() {
    this(null, VERTICAL, true);
  } // constructor

  /**
  * Constructor.
  *
  * @param model The classification model to use.
  **/
  public SimpleClassificationChooser(ClassificationChooserModel model) {
    this(model, VERTICAL, true);
  } // constructor

  /**
  * Constructor.
  *
  * @param model The classification model to use.
  * @param arrangement The layout arrangement (either <tt>HORIZONTAL</tt> or
  * <tt>VERTICAL</tt>).
  * @param labeled <tt>true</tt> if the components should be labeled,
  * <tt>false</tt> if not.
  **/
  public SimpleClassificationChooser(ClassificationChooserModel model,
    int arrangement, boolean labeled) {
    // The components must exist before the listeners are attached. The model must be set before
    // setClassification fills the combo boxes from it.
    super();

    // Create the components
    create(arrangement, labeled);

    // Set the model
    setModel(model);

    // Add the selection listener
    ItemListener comboListener = new SelectionListener();
    classificationComboBox.addItemListener(comboListener);
    sciComboBox.addItemListener(comboListener);
    disseminationComboBox.addItemListener(comboListener);
    extensionComboBox.addItemListener(comboListener);
    // Declassification has its own listener that reacts only to selections and never resets an
    // empty selection.
    declassComboBox.addItemListener(new DeclassificationSelectionListener());

    // Initialize the dropdown boxes
    setClassification(Classification.UNCLASSIFIED);
  } // constructor

  /*==========================================================================*
   * PROTECTED METHODS
   *==========================================================================*/

  /**
  * Adds the components for the classification choosers horizontally.
  *
  * @param labeled <tt>true</tt> if the components should be labeled,
  * <tt>false</tt> if not.
  **/
  protected void addComponentsHorizontally(boolean labeled) {
    int x = 0;

    // Classification
    if (labeled) {
      add(classificationLabel, new GridBagConstraints(
        x, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
    }
    // Labels go in row 0 and controls in row 1 of the same column. x advances only after the
    // control, so each label sits above its control.
    add(classificationComboBox, new GridBagConstraints(
      x++, 1, 1, 1, 0, 0, GridBagConstraints.WEST,
      GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

    // SCI
    if (labeled) {
      add(sciLabel, new GridBagConstraints(
        x, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
    }
    add(sciComboBox, new GridBagConstraints(
      x++, 1, 1, 1, 0, 0, GridBagConstraints.WEST,
      GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

    // Dissemination
    if (labeled) {
      add(disseminationLabel, new GridBagConstraints(
        x, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    }
    add(disseminationComboBox, new GridBagConstraints(
      x++, 1, 1, 1, 0, 0, GridBagConstraints.WEST,
      GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

    // Declassification
    if (labeled) {
      add(declassLabel, new GridBagConstraints(
        x, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    }
    add(declassComboBox, new GridBagConstraints(
      x++, 1, 1, 1, 0, 0, GridBagConstraints.WEST,
      GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    // The date and MR fields each take their own unlabeled column.
    add(dateSpinBox, new GridBagConstraints(
      x++, 1, 1, 1, 1, 0, GridBagConstraints.WEST,
      GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    add(mrTextField, new GridBagConstraints(
      x++, 1, 1, 1, 1, 0, GridBagConstraints.WEST,
      GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

    // Extension
    if (labeled) {
      add(extensionLabel, new GridBagConstraints(
        x, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    }
    // The spacer below sits in column 10, past the last used column (6), and its weightx of 1
    // takes up the extra width.
    add(extensionComboBox, new GridBagConstraints(
      x++, 1, 1, 1, 0, 0, GridBagConstraints.WEST,
      GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

    // Spacer
    add(new JLabel(), new GridBagConstraints(
      10, 0, 1, 1, 1, 0, GridBagConstraints.WEST,
      GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
  } // addComponentsHorizontally

  /**
  * Adds the components for the classification choosers vertically.
  *
  * @param labeled <tt>true</tt> if the components should be labeled,
  * <tt>false</tt> if not.
  **/
  protected void addComponentsVertically(boolean labeled) {
    // The top and bottom spacers and the MR field carry weighty 1, so extra height is shared
    // between them.
    int y = 0;

    // Spacer above the components
    add(new JLabel(), new GridBagConstraints(
      0, y++, 1, 1, 0, 1, GridBagConstraints.WEST,
      GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

    // Classification
    if (labeled) {
      add(classificationLabel, new GridBagConstraints(
        0, y, 1, 1, 0, 0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
    }
    add(classificationComboBox, new GridBagConstraints(
      1, y++, 1, 1, 1, 0, GridBagConstraints.WEST,
      GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

    // SCI
    if (labeled) {
      add(sciLabel, new GridBagConstraints(
        0, y, 1, 1, 0, 0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
    }
    add(sciComboBox, new GridBagConstraints(
      1, y++, 1, 1, 1, 0, GridBagConstraints.WEST,
      GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

    // Dissemination
    if (labeled) {
      add(disseminationLabel, new GridBagConstraints(
        0, y, 1, 1, 0, 0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
    }
    add(disseminationComboBox, new GridBagConstraints(
      1, y++, 1, 1, 1, 0, GridBagConstraints.WEST,
      GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

    // Declassification
    if (labeled) {
      add(declassLabel, new GridBagConstraints(
        0, y, 1, 1, 0, 0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
    }
    add(declassComboBox, new GridBagConstraints(
      1, y++, 1, 1, 1, 0, GridBagConstraints.WEST,
      GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    // The date and MR rows sit in column 1 with no label.
    add(dateSpinBox, new GridBagConstraints(
      1, y++, 1, 1, 1, 0, GridBagConstraints.WEST,
      GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    add(mrTextField, new GridBagConstraints(
      1, y++, 1, 1, 1, 1, GridBagConstraints.WEST,
      GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

    // Extension
    if (labeled) {
      add(extensionLabel, new GridBagConstraints(
        0, y, 1, 1, 0, 0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
    }
    add(extensionComboBox, new GridBagConstraints(
      1, y++, 1, 1, 1, 0, GridBagConstraints.WEST,
      GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

    // Spacer below the components
    add(new JLabel(), new GridBagConstraints(
      0, y, 1, 1, 0, 1, GridBagConstraints.WEST,
      GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
  } // addComponentsVertically

  /**
  * Creates the components for this panel.
  *
  * @param arrangement The layout arrangement (either <tt>HORIZONTAL</tt> or
  * <tt>VERTICAL</tt>).
  * @param labelled <tt>true</tt> if the components should be labelled,
  * <tt>false</tt> if not.
  **/
  protected void create(int arrangement, boolean labelled) {
    setLayout(new GridBagLayout());

    // Classification
    classificationLabel = new JLabel("Classification:");
    classificationModel = new DefaultComboBoxModel();
    classificationComboBox = new JComboBox(classificationModel);
    classificationLabel.setLabelFor(classificationComboBox);

    // SCI
    sciLabel = new JLabel("SCI:");
    sciModel = new DefaultComboBoxModel();
    sciComboBox = new JComboBox(sciModel);
    sciLabel.setLabelFor(sciComboBox);

    // Dissemination
    disseminationLabel = new JLabel("Dissemination:");
    disseminationModel = new DefaultComboBoxModel();
    disseminationComboBox = new JComboBox(disseminationModel);
    disseminationLabel.setLabelFor(disseminationComboBox);

    // Declassification
    declassLabel = new JLabel("Declass:");
    declassificationModel = new DefaultComboBoxModel();
    declassComboBox = new JComboBox(declassificationModel);
    declassLabel.setLabelFor(declassComboBox);

    // Extension
    extensionLabel = new JLabel("Extension:");
    extensionModel = new DefaultComboBoxModel();
    extensionComboBox = new JComboBox(extensionModel);
    extensionLabel.setLabelFor(extensionComboBox);

    // Create the date and MR text box
    createDateSpinBox();
    createMRTextField();

    // Add components to layout
    if (arrangement == HORIZONTAL) {
      addComponentsHorizontally(labelled);
    } else {
      addComponentsVertically(labelled);
    }
  } // create

  /**
  * Creates and initializes the date spin box.
  **/
  private void createDateSpinBox() {
    // Dates are handled in the GMT zone used by DeclassificationDateMarking.
    dateSpinBox = new DateSpinBox(DeclassificationDateMarking.GMT);
    dateSpinBox.setDate(DeclassificationDateMarking.DATE_20320108);

    // Add listener to notify us when the date changes
    ChangeListener dateSpinboxListener = new ChangeListener() {
      public void stateChanged(ChangeEvent event) {
        // The listener saves only for user edits, not during refills.
        if (!ignoreChanges) {
          saveClassification();
        }
      }
    };
    dateSpinBox.addChangeListener(dateSpinboxListener);
  } // createDateSpinBox

  /**
  * Creates and initializes the MR text field.
  **/
  private void createMRTextField() {
    mrTextField = new JTextField(25);

    // Add listener to notify us when the text changes
    mrTextField.getDocument().addDocumentListener(new TextChangedListener());
  } // createMRTextField

  /**
  * Gets the selected classification.
  *
  * @return The classification selected.
  **/
  public Classification getClassification() {
    // This returns the live instance. The next save replaces the field with a new instance.
    return classification;
  } // getClassification

  /**
  * Gets the closest matching <tt>MarkingChoice</tt> for the given
  * declassification set.
  **/
  protected MarkingChoice getDeclassificationChoice(DeclassificationSet set) {
    // Find the declassification choice
    if (set == null || set.isEmpty()) {
      // Nothing selected; make "no declassification" selected
      return CHOICE_NO_DECLASSIFICATION;
    }

    // Search choices for this declassification set
    MarkingChoice choice = model.getMarkingChoice(set);
    if (choice != null) {
      return choice;
    }

    // Check for "mr" markings
    if (set.contains(MRMarking.TYPE)) {
      // The checks run in order. An exact model match comes first, then any MR marking. Sets with
      // 25 or 10 year markings become a new choice that is not in the list. Every other non-empty
      // set maps to the date choice, whose date is later taken from the set's latest date.
      return CHOICE_MR;
    }

    // Without 25 or 10 year markings the set is treated as a specific date
    if (set.contains25YearMarkings() || set.contains10YearMarkings()) {
      choice = new MarkingChoice(set);
    } else {
      return CHOICE_DATE;
    }

    // Return our choice
    return choice;
  } // getDeclassificationChoice

  /**
  * Gets the closest matching <tt>MarkingChoice</tt> for the given dissemination
  * set.
  **/
  protected MarkingChoice getDisseminationChoice(DisseminationSet set) {
    // Find the dissemination choice
    if (set == null || set.isEmpty()) {
      // Nothing selected; make "no dissemination" selected
      return CHOICE_NO_DISSEMINATION;
    }

    // Search choices for this dissemination set
    MarkingChoice choice = model.getMarkingChoice(set);

    // Marking might be a DisseminationSet of one marking; check that
    // Look for individual DisseminationMarking controls
    if (choice == null && set.getNumMarkings() == 1) {
      // A set of one marking is matched against the individual marking choices. The cast assumes
      // the set holds DisseminationMarking objects.
      List markings = set.getMarkings();
      DisseminationMarking marking = (DisseminationMarking) markings.get(0);
      choice = model.getMarkingChoice(marking);
    }
    if (choice == null) {
      // This dissemination set is not in our list; add it
      choice = new MarkingChoice(set);
    }
    return choice;
  } // getDisseminationChoice

  /**
  * Gets the closest matching <tt>ExtensionChoice</tt> for the given
  * extension set.
  **/
  protected ExtensionChoice getExtensionChoice(ExtensionSet set) {
    // Find the extension choice
    if (set == null || set.isEmpty()) {
      // Nothing selected; make "no extension" selected
      return CHOICE_NO_EXTENSION;
    }

    // Search choices for this extension set
    ExtensionChoice choice = model.getExtensionChoice(set);
    if (choice == null) {
      // This extension set is not in our list; add it
      choice = new ExtensionChoice(set, set.getName());
    }
    return choice;
  } // getExtensionChoice

  /**
  * Gets the maximum classification for this chooser.
  *
  * @return The maximum classification this chooser will allow the user to select,
  * or <tt>null</tt> if no maximum has been set.
  **/
  public Classification getMaxClassification() {
    return maxClassification;
  } // getMaxClassification

  /**
  * Gets the closest matching <tt>MarkingChoice</tt> for the given SCI set.
  **/
  protected MarkingChoice getSCIChoice(SCISet set) {
    // Find the SCI control choice
    if (set == null || set.isEmpty()) {
      // Nothing selected; make "no SCI" selected
      return CHOICE_NO_SCI;
    }

    // Search choices for this SCI set
    MarkingChoice choice = model.getMarkingChoice(set);

    // Marking might be a SCISet of one marking; check that
    // Look for individual SCIMarking controls
    if (choice == null && set.getNumMarkings() == 1) {
      // A set of one marking is matched against the individual marking choices. The cast assumes
      // the set holds SCIMarking objects.
      List markings = set.getMarkings();
      SCIMarking marking = (SCIMarking) markings.get(0);
      choice = model.getMarkingChoice(marking);
    }
    if (choice == null) {
      // This SCI set is not in our list; add it
      choice = new MarkingChoice(set);
    }
    return choice;
  } // getSCIChoice

  /**
  * Gets the declassification markings for the selected declassification choice.
  *
  *@param choice The selected declassification choice.
  *@return The declassification according to the selected choice.
  **/
  protected DeclassificationSet getSelectedDeclassificationSet(
    MarkingChoice choice) {
    DeclassificationSet set = new DeclassificationSet();

    // Set declassification based on declassification choice
    if (choice == null) {
      choice = CHOICE_NO_DECLASSIFICATION;
    }
    // "No declassification" returns an empty set and leaves the classification untouched. Every
    // other choice also stores its set in the classification as a side effect.
    if (choice.equals(CHOICE_NO_DECLASSIFICATION)) {
      // No declassification selected; the classification is left unchanged
      return set;
    } else if (choice.equals(CHOICE_MR)) {
      // The MR text is used as typed, including empty text.
      set.add(new MRMarking(mrTextField.getText()));
    } else if (choice.equals(CHOICE_DATE)) {
      set.add(new DeclassificationDateMarking(dateSpinBox.getDate()));
    } else {
      Markings markings = choice.getMarkings();

      if (markings instanceof DeclassificationMarking) {
        set.add((DeclassificationMarking) markings);
      } else if (markings instanceof AndMarkings) {
        Iterator it = ((AndMarkings) markings).iterator();
        while (it.hasNext()) {
          set.add((DeclassificationMarking) it.next());
        }
      } else {
        String message =
          "Not a valid declassification choice: " + markings + " (" +
          markings.getClass() + ")";
        // Only single declassification markings and AndMarkings are expected here.
        throw new InternalError(message);
      }
    }

    // Update the classification
    classification.setDeclassificationSet(set);

    return set;
  } // getSelectedDeclassificationSet

  /**
  * Saves the current classification.
  **/
  protected void saveClassification() {
    // ignoreChanges holds back the item, change and document events that fire while the combo box
    // models are emptied and refilled, which would otherwise call saveClassification again from
    // inside itself. The steps run in this order because updateClassificationChoices replaces the
    // classification with a new one that holds only the level (plus "mr"). Each later model then
    // filters its candidates against what the earlier steps put in, so SCI affects dissemination,
    // and both affect declassification.
    ignoreChanges = true;

    // Update the classification
    ClassificationMarking marking =
      (ClassificationMarking) classificationComboBox.getSelectedItem();
    updateClassificationChoices(marking);

    // Update the SCI
    MarkingChoice choice = (MarkingChoice) sciComboBox.getSelectedItem();
    updateSCIChoices(choice);

    // Update the dissemination
    choice = (MarkingChoice) disseminationComboBox.getSelectedItem();
    updateDisseminationChoices(choice);

    // Update the declassification
    choice = (MarkingChoice) declassComboBox.getSelectedItem();
    updateDeclassificationChoices(choice);

    // Update the extension
    ExtensionChoice extensionChoice =
      (ExtensionChoice) extensionComboBox.getSelectedItem();
    updateExtensionChoices(extensionChoice);

    // This is cleared before validation and the chosen event, so selection changes made by event
    // listeners are handled like user changes.
    ignoreChanges = false;

    // Check that the classification is valid
    try {
      // An invalid selection is not rejected. It is kept, the user is notified according to
      // invalidNotification, and the chosen event still fires. The portion flag is set on every
      // save because the classification is a new instance each time.
      classification.setPortionMarking(choosePortionMarking);
      classification.validate(documentMarkings);
    } catch (InvalidClassificationException ice) {
      // Notify the user: bit 1 beeps, bit 2 shows a dialog
      if ((invalidNotification & 1) > 0) {
        // A value of 3 both beeps and shows the dialog; 0 does neither.
        Toolkit.getDefaultToolkit().beep();
      }
      if ((invalidNotification & 2) > 0) {
        String message =
          "The currently selected classification is not valid because " +
          ice.getMessage();
        new InvalidNotificationDialog(this, message).showAndTell();
      }
    }

    // Let interested listeners know that the classification has been chosen
    fireClassificationChosenEvent(classification);
  } // saveClassification

  /**
  * Sets the current classification.
  *
  * @param classification The classification to set.
  **/
  public void setClassification(Classification classification) {
    ignoreChanges = true;

    // Set classification
    ClassificationMarking classificationMarking =
      classification.getClassificationMarking();
    updateClassificationChoices(classificationMarking);

    // Set SCI
    SCISet sciSet = classification.getSCISet();
    MarkingChoice choice = getSCIChoice(sciSet);
    updateSCIChoices(choice);

    // Set dissemination
    DisseminationSet disseminationSet = classification.getDisseminationSet();
    choice = getDisseminationChoice(disseminationSet);
    updateDisseminationChoices(choice);

    // Set declassification
    DeclassificationSet declassSet = classification.getDeclassificationSet();
    choice = getDeclassificationChoice(declassSet);
    // This runs before updateDeclassificationChoices so that the date spin box and MR field
    // already hold the incoming values when getSelectedDeclassificationSet reads them back. The
    // fields are filled whatever the size of the current declassification model.
    updateDeclassificationDetails(choice, declassSet);
    updateDeclassificationChoices(choice);

    // Set extension
    ExtensionSet extensionSet = classification.getExtensionSet();
    ExtensionChoice extensionChoice = getExtensionChoice(extensionSet);
    updateExtensionChoices(extensionChoice);

    ignoreChanges = false;

    // The classification is rebuilt from the combo boxes and the date and MR fields. What is
    // stored is what those controls express, not the object passed in.
    saveClassification();
  } // setClassification

  /**
  * Sets whether or not this component is enabled.
  *
  * @param enabled Whether this component is enabled or not.
  **/
  @Override
  public void setEnabled(boolean enabled) {
    // Child components do not inherit the enabled state from the panel, so each control is set.
    // The labels are left as they are.
    super.setEnabled(enabled);

    classificationComboBox.setEnabled(enabled);
    disseminationComboBox.setEnabled(enabled);
    sciComboBox.setEnabled(enabled);
    declassComboBox.setEnabled(enabled);
    extensionComboBox.setEnabled(enabled);
    dateSpinBox.setEnabled(enabled);

    mrTextField.setEnabled(enabled);
  } // setEnabled

  /**
  * Sets the maximum classification for this chooser.
  *
  * @param maxClassification The maximum classification this chooser will allow
  * the user to select, or <tt>null</tt> if no maximum is set.
  **/
  public void setMaxClassification(Classification maxClassification) {
    // This takes effect at the next save; the current combo boxes are not refilled here.
    this.maxClassification = maxClassification;
  } // setMaxClassification

  /**
  * Sets the model for this chooser.
  *
  * @param model The model to set, or <tt>null</tt> to use the default model
  * (<tt>SimpleMarkingsModel</tt>).
  **/
  public void setModel(ClassificationChooserModel model) {
    // The listener is removed from the previous model so that model no longer triggers saves.
    // Because the listener is created only once, the same instance is removed on the next call.
    if (this.model != null) {
      this.model.removeChangeListener(modelListener);
    }

    if (model != null) {
      this.model = model;
    } else {
      this.model = new SimpleMarkingsModel();
    }

    // Create the model change listener
    if (modelListener == null) {
      modelListener = new ChangeListener() {
        // Model changes save without checking ignoreChanges.
        public void stateChanged(ChangeEvent event) {
          // The model changed; update the combo boxes
          saveClassification();
        }
      };
    }

    // Add a change listener for the model
    this.model.addChangeListener(modelListener);
  } // setModel

  /**
  * Updates the classification combo box choices.
  *
  * @param selected The classification choice to select.
  **/
  protected void updateClassificationChoices(ClassificationMarking selected) {
    // Initialize the combo box model with classifications
    classificationModel.removeAllElements();
    int num = model.getNumClassificationChoices();
    for (int i = 0; i < num; i++) {
      MarkingChoice choice = model.getClassificationChoice(i);
      ClassificationMarking marking =
        (ClassificationMarking) choice.getMarkings();
      if (maxClassification == null || maxClassification.mayContain(marking)) {
        classificationModel.addElement(marking);
      }
    }
    // With no model choices the list falls back to unclassified alone. If choices exist but all
    // exceed the maximum, the list holds only the selected level.
    if (num == 0) {
      classificationModel.addElement(USClassificationMarking.UNCLASSIFIED);
    }
    // The selected level is kept in the list even when maxClassification excludes it, so an
    // existing value above the maximum still shows and stays selected.
    if (classificationModel.getIndexOf(selected) == -1) {
      classificationModel.addElement(selected);
    }
    classificationComboBox.setSelectedItem(selected);

    // Reset the classification, adding MR unless unclassified
    classification = new Classification(selected);
    if (selected != USClassificationMarking.UNCLASSIFIED) {
      // Every level except unclassified starts out holding the "mr" marking before the SCI,
      // dissemination and declassification steps run.
      classification.add(MarkingLoader.getInstance().getMarking("mr"));
    }
  } // updateClassificationChoices

  /**
  * Updates the declassification combo box choices.
  *
  * @param selectedChoice The declassification choice to select.
  **/
  protected void updateDeclassificationChoices(MarkingChoice selectedChoice) {
    if (selectedChoice == null) {
      selectedChoice = CHOICE_NO_DECLASSIFICATION;
    }

    // Get the declassification markings from the selected choice
    DeclassificationSet selectedSet =
      getSelectedDeclassificationSet(selectedChoice);

    // Update the model
    updateDeclassificationModel(selectedChoice);

    // Remove the declassification controls, then add them back in
    classification.remove(DeclassificationMarking.TYPE);
    // The trial loop in updateDeclassificationModel left its last candidate in the classification,
    // and the type removal just before this clears it. The selected set was read from the date and
    // MR fields before the model update, so it is not affected by those trials. An empty set, the
    // "no declassification" choice, adds nothing back.
    if (!selectedSet.isEmpty()) {
      classification.setDeclassificationSet(selectedSet);
    }

    // Update combo box
    updateDeclassificationComboBox(selectedChoice);

    // Update the date and MR fields
    updateDeclassificationDetails(selectedChoice, selectedSet);

    // Update the layout if necessary
    fireChooserComponentsChangedEvent();
  } // updateDeclassificationChoices

  /**
  * Updates the declassification combo box for the given choice.
  *
  * @param selectedChoice The declassification choice to select.
  **/
  protected void updateDeclassificationComboBox(MarkingChoice selectedChoice) {
    // Select the declassification choice
    int index = declassificationModel.getIndexOf(selectedChoice);
    // "No declassification" is always index 0 because it is added first. A -1 here happens when
    // the current choice was not re-added.
    if (index == -1) {
      // This is not one of the combo box values; select "no declassification"
      index = declassificationModel.getIndexOf(CHOICE_NO_DECLASSIFICATION);
    }
    declassComboBox.setSelectedIndex(index);

    // If there is only the "no declassification" choice, then don't show
    // the combo box
    if (declassificationModel.getSize() < 2) {
      declassLabel.setVisible(false);
      declassComboBox.setVisible(false);
    } else {
      declassLabel.setVisible(true);
      declassComboBox.setVisible(true);
    }
  } // updateDeclassificationComboBox

  /**
  * Updates the date and MR fields for declassification.
  *
  * @param selectedChoice The selected declassification choice.
  * @param set The declassification set.
  **/
  protected void updateDeclassificationDetails(MarkingChoice selectedChoice,
    DeclassificationSet set) {
    boolean showDate = false;
    boolean showMR = false;

    // The date and MR fields are filled for their own choice, and show only while the
    // declassification combo box is visible.
    if (selectedChoice.equals(CHOICE_DATE)) {
      // Update date
      showDate = declassificationModel.getSize() >= 2;
      if (set.contains(DeclassificationDateMarking.TYPE)) {
        Date date = set.getLatestDate().getDate();
        // The value is compared first so an unchanged date does not fire the spin box change
        // listener.
        if (!dateSpinBox.getDate().equals(date)) {
          dateSpinBox.setDate(date);
        }
      }
    } else if (selectedChoice.equals(ClassificationChooserModel.CHOICE_MR)) {
      // Update MR
      showMR = declassificationModel.getSize() >= 2;
      String declassifyOn = set.getDeclassifyOnText();
      // The text is compared first so an unchanged value does not fire document events.
      if (!mrTextField.getText().equals(declassifyOn)) {
        mrTextField.setText(declassifyOn);
      }
    }
    dateSpinBox.setVisible(showDate);
    mrTextField.setVisible(showMR);
  } // updateDeclassificationDetails

  /**
  * Updates the declassification model for the given choice.
  *
  * @param currentChoice The declassification choice to select.
  **/
  protected void updateDeclassificationModel(MarkingChoice currentChoice) {
    // Set up the model with the allowed declassification choices
    declassificationModel.removeAllElements();

    // Add "No declassification" first
    declassificationModel.addElement(CHOICE_NO_DECLASSIFICATION);

    // Add items only if allowed
    MarkingLoader loader = MarkingLoader.getInstance();
    // When the rules disallow declassification markings at this scope, the model keeps only "no
    // declassification". The scope is portion when choosePortionMarking is set and document
    // otherwise. Returning here also skips re-adding currentChoice, so the combo box falls back to
    // that single entry and is hidden.
    if (loader.disallows(classification, DeclassificationMarking.TYPE,
      choosePortionMarking ? RuleScope.PORTION : RuleScope.DOCUMENT)) {
      return;
    }

    // Go through declassification in the model
    int numChoices = model.getNumDeclassificationChoices();
    boolean have10YearChoices = false;
    boolean have25YearChoices = false;
    for (int i = 0; i < numChoices; i++) {
      MarkingChoice choice = model.getDeclassificationChoice(i);
      if (!choice.equals(CHOICE_NO_DECLASSIFICATION)) {
        Markings marking = choice.getMarkings();
        if (marking instanceof DeclassificationMarking) {
          DeclassificationMarking dm = (DeclassificationMarking) marking;
          if (maxClassification == null || maxClassification.mayContain(dm)) {
            // Each candidate is tried by putting it into the live classification and asking
            // isValid. This loop therefore leaves the last candidate in the classification.
            // updateDeclassificationChoices removes the declassification type afterwards and puts
            // the selected set back.
            classification.remove(DeclassificationMarking.TYPE);
            classification.add(dm);
            if (classification.isValid()) {
              // Add individual markings
              declassificationModel.addElement(choice);
            }
          }
        } else if (marking instanceof DeclassificationSet) {
          DeclassificationSet set = (DeclassificationSet) marking;
          classification.setDeclassificationSet(set);
          if (classification.isValid()) {
            // Add set
            declassificationModel.addElement(choice);
          }
        } else if (marking instanceof MarkingType) {
          MarkingType type = (MarkingType) marking;
          classification.remove(DeclassificationMarking.TYPE);
          classification.add(MarkingLoader.getInstance().getMarking("mr"));
          // For a type choice the "mr" marking is added in place of any declassification markings
          // to test validity. The type is then checked separately.
          if (classification.isValid() && classification.mayContain(type)) {
            // Add "mr"
            declassificationModel.addElement(choice);
          }
        } else {
          throw new InternalError(
            "Unexpected declassification marking choice: " +
            marking.getClass().getName());
        }
      }
    }

    // Re-add the current choice if necessary
    if (declassificationModel.getIndexOf(currentChoice) == -1) {
      // The current choice is appended even if it failed the checks above, so a value coming from
      // setClassification stays listed and selectable.
      declassificationModel.addElement(currentChoice);
    }
  } // updateDeclassificationModel

  /**
  * Updates the dissemination combo box choices.
  *
  * @param selectedChoice The dissemination choice to select.
  **/
  protected void updateDisseminationChoices(MarkingChoice selectedChoice) {
    if (selectedChoice == null) {
      selectedChoice = CHOICE_NO_DISSEMINATION;
    }

    // Update the model
    updateDisseminationModel(selectedChoice);

    // Set classification
    classification.remove(DisseminationMarking.TYPE);
    // updateDisseminationModel left its last trial candidate in the classification. The type was
    // removed just before this, so only the selected choice goes back in. Any kind other than a
    // single marking or a set ends in InternalError.
    Markings markings = selectedChoice.getMarkings();
    if (markings instanceof Marking) {
      classification.add((Marking) selectedChoice.getMarkings());
    } else if (markings instanceof DisseminationSet) {
      classification.setDisseminationSet((DisseminationSet) markings);
    } else {
      String message = "Unsuppored type: " + selectedChoice.getDisplayString();
      throw new InternalError(message);
    }

    // Update the combo box
    updateDisseminationComboBox(selectedChoice);
  } // updateDisseminationChoices

  /**
  * Updates the dissemination combo box for the given choice.
  *
  * @param selectedChoice The dissemination choice to select.
  **/
  protected void updateDisseminationComboBox(MarkingChoice selectedChoice) {
    // Select the dissemination choice
    int index = disseminationModel.getIndexOf(selectedChoice);
    // "No dissemination" is index 0 because it is added first.
    if (index == -1) {
      // This is not one of the combo box values; select "no dissemination"
      index = disseminationModel.getIndexOf(CHOICE_NO_DISSEMINATION);
    }
    disseminationComboBox.setSelectedIndex(index);

    // If there is only the "no dissemination" choice, then don't show
    // the combo box
    if (disseminationModel.getSize() < 2) {
      disseminationLabel.setVisible(false);
      disseminationComboBox.setVisible(false);
    } else {
      disseminationLabel.setVisible(true);
      disseminationComboBox.setVisible(true);
    }
  } // updateDisseminationComboBox

  /**
  * Updates the dissemination model for the given choice.
  *
  * @param currentChoice The dissemination choice to select.
  **/
  protected void updateDisseminationModel(MarkingChoice currentChoice) {
    // Set up the model with the allowed dissemination controls for this type
    disseminationModel.removeAllElements();

    // Add "No dissemination" first
    disseminationModel.addElement(CHOICE_NO_DISSEMINATION);

    int num = model.getNumDisseminationChoices();
    for (int i = 0; i < num; i++) {
      MarkingChoice choice = model.getDisseminationChoice(i);
      if (!choice.equals(CHOICE_NO_DISSEMINATION)) {
        if (maxClassification == null ||
          maxClassification.mayContain(choice.getMarkings())) {
          Markings marking = choice.getMarkings();
          if (marking instanceof DisseminationMarking) {
            if (!choice.equals(CHOICE_NO_DISSEMINATION)) {
              // Add the dissemination choice
              classification.remove(DisseminationMarking.TYPE);
              classification.add((Marking) choice.getMarkings());
              // A choice is kept only if the classification stays valid and the marking is still
              // present after the add.
              if (classification.isValid() &&
                classification.contains(marking)) {
                disseminationModel.addElement(choice);
              }
            }
          } else if (marking instanceof DisseminationSet) {
            DisseminationSet set = (DisseminationSet) marking;
            classification.setDisseminationSet(set);
            if (classification.isValid()) {
              disseminationModel.addElement(choice);
            }
          } else if (marking instanceof MarkingType) {
            MarkingType type = (MarkingType) marking;
            // Type choices are not trial-added; only whether the classification may hold that type
            // is checked.
            if (classification.mayContain(type)) {
              disseminationModel.addElement(choice);
            }
          } else {
            throw new InternalError(
              "Unexpected dissemination marking choice: " +
              marking.getClass().getName());
          }
        }
      }
    }

    // Re-add the current choice if necessary
    if (disseminationModel.getIndexOf(currentChoice) == -1) {
      // The current choice is appended even if it was filtered out, so an incoming value stays
      // listed.
      disseminationModel.addElement(currentChoice);
    }
  } // updateDisseminationModel

  /**
  * Updates the extension combo box choices.
  *
  * @param selectedChoice The extension choice to select.
  **/
  protected void updateExtensionChoices(ExtensionChoice selectedChoice) {
    // Set up the extension
    if (selectedChoice != null && !selectedChoice.equals(CHOICE_NO_EXTENSION)) {
      Extensions extensions = selectedChoice.getExtensions();
      // The classification was rebuilt by updateClassificationChoices in this save, so no earlier
      // extensions remain before this add. Extension candidates are filtered only by
      // maxClassification, never by validity.
      classification.add(extensions);
    } else {
      // Default to "no extension"
      selectedChoice = CHOICE_NO_EXTENSION;
      classification.removeAllExtensions();
    }

    // Update the models
    updateExtensionModel(selectedChoice);

    // Update the combo box
    updateExtensionComboBox(selectedChoice);
  } // updateExtensionChoices

  /**
  * Updates the extension combo box for the given choice.
  *
  * @param selectedChoice The extension choice to select.
  **/
  protected void updateExtensionComboBox(ExtensionChoice selectedChoice) {
    // Select the extension choice
    int index = extensionModel.getIndexOf(selectedChoice);
    // "No extension" is index 0 because it is added first.
    if (index == -1) {
      // This is not one of the combo box values; select "no extension"
      index = extensionModel.getIndexOf(CHOICE_NO_EXTENSION);
    }
    extensionComboBox.setSelectedIndex(index);

    // Hide the extension combo box if there are no non-standard extensions
    // in the model
    if (extensionModel.getSize() < 2) {
      extensionLabel.setVisible(false);
      extensionComboBox.setVisible(false);
    } else {
      extensionLabel.setVisible(true);
      extensionComboBox.setVisible(true);
    }
  } // updateExtensionComboBox

  /**
  * Updates the extension model for the given choice.
  *
  * @param currentChoice The extension choice to select.
  **/
  protected void updateExtensionModel(ExtensionChoice currentChoice) {
    // Set up models with allowed extensions for this classification
    extensionModel.removeAllElements();
    extensionModel.addElement(CHOICE_NO_EXTENSION);
    int num = model.getNumExtensionChoices();
    for (int i = 0; i < num; i++) {
      ExtensionChoice choice = model.getExtensionChoice(i);
      if (!choice.equals(CHOICE_NO_EXTENSION)) {
        if (maxClassification == null ||
          maxClassification.mayContain(choice.getExtensions())) {
          if (!choice.equals(CHOICE_NO_EXTENSION)) {
            extensionModel.addElement(choice);
          }
        }
      }
    }

    // Re-add the current choice if necessary
    if (extensionModel.getIndexOf(currentChoice) == -1) {
      // The current choice is appended even if maxClassification filtered it out.
      extensionModel.addElement(currentChoice);
    }
  } // updateExtensionModel

  /**
  * Updates the SCI combo box choices.
  *
  * @param selectedChoice The SCI choice to select.
  **/
  protected void updateSCIChoices(MarkingChoice selectedChoice) {
    // Update the model
    updateSCIModel(selectedChoice);

    // Set classification
    classification.remove(SCIMarking.TYPE);
    // As with dissemination, the SCI trial loop left its last candidate in the classification, and
    // only the selected choice is put back after the type removal. A null choice is not replaced
    // with "no SCI" here.
    Markings markings = selectedChoice.getMarkings();
    if (markings instanceof Marking) {
      classification.add((Marking) markings);
    } else if (markings instanceof SCISet) {
      classification.setSCISet((SCISet) markings);
    } else {
      String message = "Unsuppored type: " + selectedChoice.getDisplayString();
      throw new InternalError(message);
    }

    // Update the combo box
    updateSCIComboBox(selectedChoice);
  } // updateSCIChoices

  /**
  * Updates the SCI combo box model for the given choice.
  *
  * @param currentChoice The SCI choice to select.
  **/
  protected void updateSCIModel(MarkingChoice currentChoice) {
    // Set up model with allowed SCI controls for this classification
    sciModel.removeAllElements();

    // Add "no SCI" first
    sciModel.addElement(CHOICE_NO_SCI);

    int num = model.getNumSCIChoices();
    for (int i = 0; i < num; i++) {
      MarkingChoice choice = model.getSCIChoice(i);
      if (!choice.equals(CHOICE_NO_SCI)) {
        if (maxClassification == null ||
          maxClassification.mayContain(choice.getMarkings())) {
          Markings marking = choice.getMarkings();
          if (marking instanceof SCIMarking) {
            if (!choice.equals(CHOICE_NO_SCI)) {
              // Add the SCI choice
              classification.remove(SCIMarking.TYPE);
              classification.add((Marking) choice.getMarkings());
              // A choice is kept only if the classification stays valid and the marking is still
              // present after the add.
              if (classification.isValid() && classification.contains(marking)) {
                sciModel.addElement(choice);
              }
            }
          } else if (marking instanceof SCISet) {
            SCISet set = (SCISet) marking;
            classification.setSCISet(set);
            if (classification.isValid()) {
              sciModel.addElement(choice);
            }
          } else if (marking instanceof MarkingType) {
            MarkingType type = (MarkingType) marking;
            // Type choices are not trial-added; only whether the classification may hold that type
            // is checked.
            if (classification.mayContain(type)) {
              sciModel.addElement(choice);
            }
          } else {
            throw new InternalError("Unexpected SCI marking choice: " +
              marking.getClass().getName());
          }
        }
      }
    }

    // Re-add the current choice if necessary
    if (sciModel.getIndexOf(currentChoice) == -1) {
      // The current choice is appended even if it was filtered out, so an incoming value stays
      // listed.
      sciModel.addElement(currentChoice);
    }
  } // updateSCIModel

  /**
  * Updates the SCI combo box for the given choice.
  *
  * @param selectedChoice The SCI choice to select.
  **/
  protected void updateSCIComboBox(MarkingChoice selectedChoice) {
    // Select the SCI choice
    int index = sciModel.getIndexOf(selectedChoice);
    // "No SCI" is index 0 because it is added first.
    if (index == -1) {
      // This is not one of the combo box values; select "no SCI"
      index = sciModel.getIndexOf(CHOICE_NO_SCI);
    }
    sciComboBox.setSelectedIndex(index);

    // Hide the SCI combo box if there are no non-standard SCI controls
    // in the model
    if (sciModel.getSize() < 2) {
      sciLabel.setVisible(false);
      sciComboBox.setVisible(false);
    } else {
      sciLabel.setVisible(true);
      sciComboBox.setVisible(true);
    }
  } // updateSCIComboBox

  /*==========================================================================*
   * PRIVATE CLASSES
   *==========================================================================*/

  /**
  * Listener for item selection changes.
  **/
  private class SelectionListener implements ItemListener {
    /**
    * Invoked when an item is changed.
    **/
    public void itemStateChanged(ItemEvent e) {
      if (ignoreChanges) {
        return;
      }

      // Deselect events are ignored unless the combo box is left with no selection. In that case
      // the first entry is selected with events held back, and one save follows. For SCI,
      // dissemination and extension that entry is the "no ..." choice; for classification it is
      // the first allowed level.
      if (e.getStateChange() == ItemEvent.SELECTED) {
        saveClassification();
      } else if (e.getSource() instanceof JComboBox) {
        JComboBox comboBox = (JComboBox) e.getSource();
        if (comboBox.getSelectedIndex() == -1) {
          // No item selected
          ignoreChanges = true;
          comboBox.setSelectedIndex(0);
          ignoreChanges = false;
          saveClassification();
        }
      }
    }
  } // SelectionListener

  /**
  * Listener for focus changes to exemption notation.
  **/
  private class ExemptionFocusListener implements FocusListener {
    /**
    * Invoked when the component gets the keyboard focus.
    *
    * @param event The focus event.
    **/
    public void focusGained(FocusEvent event) {
      ((JCheckBox) event.getComponent()).setBorder(BORDER_FOCUS);
    } // focusGained

    /**
    * Invoked when the component loses the keyboard focus.
    *
    * @param event The focus event.
    **/
    public void focusLost(FocusEvent event) {
      ((JCheckBox) event.getComponent()).setBorder(BORDER_NO_FOCUS);
    } // focusLost
  } // ExemptionFocusListener

  /**
  * Listener for MR text changes.
  **/
  private class TextChangedListener implements DocumentListener {

    /**
    * The old text value.
    **/
    private String oldText = null;

    /**
    * Listens for insertions.
    **/
    public void insertUpdate(DocumentEvent event) {
      if (!ignoreChanges) {
        update(event);
      }
    } // insertUpdate

    /**
    * Listens for removals.
    **/
    public void removeUpdate(DocumentEvent event) {
      if (!ignoreChanges) {
        update(event);
      }
    } // removeUpdate

    /**
    * Listens for changes.
    **/
    public void changedUpdate(DocumentEvent event) {
      if (!ignoreChanges) {
        update(event);
      }
    } // changedUpdate

    /**
    * Saves the classification if the text has changed.
    *
    * @param event The document event.
    **/
    private void update(DocumentEvent event) {
      if (ignoreChanges) {
        return;
      }
      Document document = event.getDocument();
      try {
        int length = document.getLength();
        String newText = length > 0 ? document.getText(0, length) : "";
        // changedUpdate also fires for attribute-only changes. Comparing the text means a save
        // happens only when the characters change. oldText starts null, so the first event always
        // saves.
        if (!newText.equals(oldText)) {
          // Text has changed
          saveClassification();
          oldText = newText;
        }
      } catch (BadLocationException ble) {
        // The range 0 to length is taken from the document itself.
        throw new InternalError(ble.getMessage());
      }
    } // update
  } // TextChangedListener

  /**
  * Listener for declassification item state changes.
  **/
  private class DeclassificationSelectionListener implements ItemListener {
    /**
    * Invoked when an item's state is changed.
    *
    * @param e The item event.
    **/
    public void itemStateChanged(ItemEvent e) {
      if (ignoreChanges) {
        return;
      }
      if (e.getStateChange() == ItemEvent.SELECTED) {
        saveClassification();
      }
    }
  } // DeclassificationSelectionListener

  /*==========================================================================*
   * MAIN PROGRAM
   *==========================================================================*/

  /**
  * Main program; prints the version or the usage.
  *
  * @param args Arguments to the program.
  **/
  public static void main(String[] args) {
    // The exit status is 0 for -version. Any other arguments print the usage and exit with 1.
    if (args.length == 1 && args[0].equalsIgnoreCase("-version")) {
      System.out.println(SimpleClassificationChooser.class.getName() +
        " version \"" + classVersion + "\"");
      System.exit(0);
    } else {
      System.out.println("Usage: java " +
        SimpleClassificationChooser.class.getName() + " { -example | -version}");
      System.exit(1);
    }

  } // main

} // SimpleClassificationChooser
