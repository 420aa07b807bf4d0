package fenronia.gui.classification;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import fenronia.gui.classification.models.DefaultMarkingsModel;
import fenronia.security.classification.Classification;
import fenronia.security.classification.ClassificationChange;
import fenronia.security.classification.ClassificationMarking;
import fenronia.security.classification.Corrections;
import fenronia.security.classification.DeclassificationMarking;
import fenronia.security.classification.Extension;
import fenronia.security.classification.Extensions;
import fenronia.security.classification.InvalidClassificationException;
import fenronia.security.classification.MRMarking;
import fenronia.security.classification.Marking;
import fenronia.security.classification.MarkingLoader;
import fenronia.security.classification.MarkingType;
import fenronia.security.classification.Markings;
import fenronia.security.classification.MissingMarkingException;
import fenronia.security.classification.RuleScope;
import fenronia.security.classification.USClassificationMarking;

/**
 * ClassificationChooser is a GUI component which allows a user to choose a
 * Classification (and other Markings) and to react to changes in the
 * selected Classification.
 * <P>
 * The ClassificationChooser has the following features.
 * <UL>
 * <LI>A pull down menu for choosing the ClassificationMarking of the Classification.
 * <LI>A list for selecting other Markings and Extensions.
 * <LI>A set of tabs which scroll the list to each group of Markings.
 * </UL>
 * <P>
 *
 * @see     Classification
 * @see     Marking
 */
public class ClassificationChooser extends AbstractClassificationChooser {

  /** The version number of this class */
  public static final String classVersion = "7.0.3";

  //
  // Member variables
  //

  // The current selected classification.
  protected Classification classification;

  // The model for the choose classification combo box
  protected DefaultComboBoxModel classificationModel;

  // When this flag is set, changes to the classification which occur as
  // the result of GUI events are not processed; control flow immediately
  // returns to the caller.
  protected boolean ignoreChanges = false;

  // The list model for the split list (choices that are not classification)
  protected ClassificationChooserListModel listModel = null;

  // The maximum classification.
  protected Classification maxClassification = null;

  // References to the "change model" listener
  protected ChangeListener modelListener;

  // Keeps track of which items in the scrolling list aren't selected (this
  // is only used in a method; it is declared here for performance reasons)
  protected Object[] unselectedItems = new Object[0];

  //
  // Object references
  //

  protected JComboBox classificationComboBox;
  protected JLabel classificationLabel;
  protected JButton declassificationTab;
  protected JButton disseminationTab;
  protected JButton extensionTab;
  protected JButton fgiTab;
  protected JButton nonICTab;
  protected JButton sarTab;
  protected JButton sciTab;
  protected ClassificationChooserSplitList splitList;


  /*
   * Creates a new ClassificationChooser using the default model.
   */
  public ClassificationChooser() {
    this(new DefaultMarkingsModel());
  }


  /**
   * Creates a new ClassificationChooser using the specified model.
   */
  public ClassificationChooser(ClassificationChooserModel model) {
    // The components must exist before addListeners() attaches listeners to them, so create() runs
    // first.
    create();
    addListeners();
    // addListeners() must run before this call, because setModel() registers modelListener and
    // that listener is created in addListeners().
    setModel(model);

    // The initial selection happens only when the model offers classification choices.
    // saveClassification() looks up the selected combo index in those choices.
    if(this.model.getNumClassificationChoices() > 0) {
      setClassification(Classification.UNCLASSIFIED);
    }
  }


  /**
   * This method creates and adds listeners to the ClassificationChooser. 
   * It is called by the constructor.
   */
  protected void addListeners() {

    // Register a listener for the classification combo box
    // This listener notifies listeners when the user changes the selected
    // classification.
    ItemListener comboListener = new ItemListener() {
      public void itemStateChanged(ItemEvent event) {

        // If the user is currently making changes, ignore this event
        if(ignoreChanges) {
          // Programmatic changes made while the flag is set must not start another save.
          return;
        }

        // If an item was selected...
        if(event.getStateChange() == ItemEvent.SELECTED) {

          // Save the new value
          saveClassification();
        }
        else {
          // Do not allow the user to leave the combo box in a nothing-selected
          // state.
          JComboBox comboBox = (JComboBox) event.getSource();
          // A deselection can leave nothing selected, for example while the combo model is being
          // refilled. Index 0 is reselected with the flag set, so the resulting SELECTED event
          // does not save a second time. The save is then done once, explicitly.
          if(comboBox.getSelectedIndex() == -1 &&
              comboBox.getItemCount() > 0) {

            // Ignore the change to the combo box
            ignoreChanges = true;
            comboBox.setSelectedIndex(0);
            ignoreChanges = false;

            // Save the new value
            saveClassification();
          }
        }
      }
    };
    classificationComboBox.addItemListener(comboListener);

    // Register a listener for the split list
    ListSelectionListener splitListListener = new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent event) {

        // If the user is currently making changes, ignore this event
        if(ignoreChanges) {
          return;
        }

        // Save the new value
        saveClassification();
      }
    };
    splitList.addListSelectionListener(splitListListener);

    // Register a listener for the tab buttons
    sciTab.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        splitList.scrollToTop(listModel.getSCIHeaderIndex());
      }
    });
    disseminationTab.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        splitList.scrollToTop(listModel.getDisseminationHeaderIndex());
      }
    });
    extensionTab.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        splitList.scrollToTop(listModel.getExtensionHeaderIndex());
      }
    });
    nonICTab.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        splitList.scrollToTop(listModel.getNonICHeaderIndex());
      }
    });
    sarTab.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        splitList.scrollToTop(listModel.getSARHeaderIndex());
      }
    });
    fgiTab.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        splitList.scrollToTop(listModel.getFGIHeaderIndex());
      }
    });
    declassificationTab.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        splitList.scrollToTop(listModel.getDeclassificationHeaderIndex());
      }
    });

    // Create a listener for changes to the Marking model
    modelListener = new ChangeListener() {
      public void stateChanged(ChangeEvent event) {
        // The choices are refreshed first, so the save reads the new model's combo and list
        // contents.
        updateChoices();
        saveClassification();
      }
    };
  }


  /**
   * This method creates the ClassificationChooser GUI. It is called by the
   * constructor.
   */
  protected void create() {

    setLayout(new GridBagLayout());

    // Create the classification combo box
    ClassificationMarking[] choices = new ClassificationMarking[1];
    // The combo box starts with one UNCLASSIFIED entry and is never empty before a model is set.
    // updateChoices() replaces this entry.
    choices[0] = USClassificationMarking.UNCLASSIFIED;
    classificationModel = new DefaultComboBoxModel(choices);
    classificationComboBox = new JComboBox(classificationModel);
    classificationLabel = new JLabel("Classification Marking:");

    // The label and combo box sit in the first row, right of the tab column
    add(classificationLabel, new GridBagConstraints(1,0,1,1,0.0,0.0,
        GridBagConstraints.EAST,GridBagConstraints.NONE,
        new Insets(0,0,0,2),0,0));

    add(classificationComboBox, new GridBagConstraints(2,0,1,1,0.0,0.0,
        GridBagConstraints.WEST,GridBagConstraints.NONE,
        new Insets(0,2,0,0),0,0));

    // Create the split list
    splitList = new ClassificationChooserSplitList();
    // The list spans columns 1 and 2 under the label and combo box. It takes all extra space
    // through its weights of 1.0.
    add(splitList, new GridBagConstraints(1,1,2,1,1.0,1.0,
        GridBagConstraints.CENTER,GridBagConstraints.BOTH,
        new Insets(5,0,0,0),0,0));

    // Create the vertical tabs
    JPanel panel = new JPanel(new GridBagLayout());
    // The tab column is column 0 of row 1, beside the list and anchored to its top.
    add(panel, new GridBagConstraints(0,1,1,1,0.0,0.0,
        GridBagConstraints.NORTH,GridBagConstraints.NONE,
        new Insets(20,0,0,0),0,0));
    sciTab = new JButton(ClassificationChooserImages.SCI_TAB);
    sciTab.setMargin(new Insets(0,0,0,0));
    panel.add(sciTab, new GridBagConstraints(0,0,1,1,0.0,0.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
      new Insets(0,0,0,0),0,0));
    sciTab.setToolTipText("Scrolls list to the first SCI Control System marking");
    sciTab.getAccessibleContext().setAccessibleDescription("Scrolls list to the first SCI Control System marking");
    disseminationTab = new JButton(ClassificationChooserImages.DISSEMINATION_TAB);
    disseminationTab.setMargin(new Insets(0,0,0,0));
    panel.add(disseminationTab, new GridBagConstraints(0,1,1,1,0.0,0.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(0,0,0,0),0,0));
    disseminationTab.setToolTipText("Scrolls list to the first Dissemination marking");
    disseminationTab.getAccessibleContext().setAccessibleDescription("Scrolls list to the first Dissemination marking");
    nonICTab = new JButton(ClassificationChooserImages.NON_IC_TAB);
    nonICTab.setMargin(new Insets(0,0,0,0));
    panel.add(nonICTab, new GridBagConstraints(0,2,1,1,0.0,0.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(0,0,0,0),0,0));
    nonICTab.setToolTipText("Scrolls list to the first Non IC marking");
    nonICTab.getAccessibleContext().setAccessibleDescription("Scrolls list to the first Non IC marking");
    sarTab = new JButton(ClassificationChooserImages.SAR_TAB);
    sarTab.setMargin(new Insets(0,0,0,0));
    panel.add(sarTab, new GridBagConstraints(0,3,1,1,0.0,0.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(0,0,0,0),0,0));
    sarTab.setToolTipText("Scrolls list to the first SAR marking");
    sarTab.getAccessibleContext().setAccessibleDescription("Scrolls list to the first SAR marking");
    fgiTab = new JButton(ClassificationChooserImages.FGI_TAB);
    fgiTab.setMargin(new Insets(0,0,0,0));
    panel.add(fgiTab, new GridBagConstraints(0,4,1,1,0.0,0.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(0,0,0,0),0,0));
    fgiTab.setToolTipText("Scrolls list to the first FGI marking");
    fgiTab.getAccessibleContext().setAccessibleDescription("Scrolls list to the first FGI marking");
    declassificationTab = new JButton(ClassificationChooserImages.DECLASSIFICATION_TAB);
    declassificationTab.setMargin(new Insets(0,0,0,0));
    panel.add(declassificationTab, new GridBagConstraints(0,5,1,1,0.0,0.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(0,0,0,0),0,0));
    declassificationTab.setToolTipText("Scrolls list to the first Declassification marking");
    declassificationTab.getAccessibleContext().setAccessibleDescription("Scrolls list to the first Declassification marking");
    extensionTab = new JButton(ClassificationChooserImages.EXTENSION_TAB);
    extensionTab.setMargin(new Insets(0,0,0,0));
    panel.add(extensionTab, new GridBagConstraints(0,6,1,1,0.0,0.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(0,0,0,0),0,0));
    extensionTab.setToolTipText("Scrolls list to the first Extension");
    extensionTab.getAccessibleContext().setAccessibleDescription("Scrolls list to the first Extension");

    classificationLabel.setLabelFor(classificationComboBox);
    classificationComboBox.getAccessibleContext().setAccessibleDescription("Chooses a Classification marking");
  }


  /**
   * This method returns the Classification currently selected by the user.
   *
   * @return    The Classification currently selected by the user
   */
  public Classification getClassification() {
    return classification;
  }


  /**
   * This method returns the maximum Classification which can be configured
   * with this ClassificationChooser.
   *
   * @return        The maximum Classification which can be configured
   *                with this ClassificationChooser
   */
  public Classification getMaxClassification() {
    return maxClassification;
  }


  /**
   * This method saves the current value of the classification.
   */
  protected void saveClassification() {

    // The flag stays set for the whole rebuild. Selecting and unselecting items in the split list,
    // here and in validateClassification(), fires list events, and each of those would otherwise
    // call this method again.
    ignoreChanges = true;

    // Create a new Classification
    int index = classificationComboBox.getSelectedIndex();
    ClassificationMarking classificationMarking =
        USClassificationMarking.UNCLASSIFIED;
    // With no classification choices the marking falls back to UNCLASSIFIED. Without this check,
    // the index of -1 from an empty combo box would be passed to getClassificationChoice().
    if(model.getNumClassificationChoices() > 0) {
      MarkingChoice choice = model.getClassificationChoice(index);
      classificationMarking = (ClassificationMarking) choice.getMarkings();
    }
    classification = new Classification(classificationMarking);

    // Get the selected objects from the split list; use them to compute
    // the markings which were removed.
    // Then add markings or extensions to the classification
    Object[] choices = splitList.getSelectedItems();
    // Every Markings that is added is recorded first. After all adds, the removeAll() below leaves
    // only those the Classification does not hold. For example, if A and B are selected and A is
    // missing from getMarkings() afterwards, the list ends as [A] and A is unselected. Extensions
    // are never tracked here.
    List markingsRemoved = new ArrayList();
    for(int i=0; i<choices.length; i++) {
      Markings markings = null;
      if(choices[i] instanceof Markings) {
        // Add the markings to the classification
        markings = (Markings) choices[i];
        classification.add(markings);
        markingsRemoved.add(markings);
      }
      else if(choices[i] instanceof MarkingChoice) {
        // Add the markings to the classification
        markings = ((MarkingChoice) choices[i]).getMarkings();
        classification.add(markings);
        markingsRemoved.add(markings);
      }
      else if(choices[i] instanceof ExtensionChoice) {
        // Add the extensions to the classification
        classification.add(((ExtensionChoice) choices[i]).getExtensions());
      }
      else if(choices[i] instanceof Extensions) {
        // Add the extensions to the classification
        classification.add((Extensions) choices[i]);
      }
      else {
        // The split list holds only Markings, MarkingChoice, ExtensionChoice and Extensions. Any
        // other item aborts the save.
        throw new InternalError("Unexpected choice type");
      }
    }
    markingsRemoved.removeAll(classification.getMarkings());

    // Unselect the items that were removed in the split list
    if(markingsRemoved.isEmpty() == false) {
      for(int i=0; i<markingsRemoved.size(); i++) {
        Markings removed = (Markings) markingsRemoved.get(i);
        // An item sits in the split list either as its pre-populated MarkingChoice or as the raw
        // Markings that validation selected. Whichever form is present is the one that gets
        // unselected.
        MarkingChoice choice = model.getMarkingChoice(removed);

        // If this marking was added as a pre-populated
        // item, then unselect the item in the list
        if(choice != null) {
          splitList.unselectItem(choice);
        }

        // If this marking was not pre-populated, then unselect the
        // marking itself.
        else {
          splitList.unselectItem(removed);
        }
      }
    }

    // Validation runs before updateEnabledItems() so that enabling is computed against the
    // classification after any automatic corrections.
    validateClassification();

    // Enable/disable markings in the split list
    updateEnabledItems();

    ignoreChanges = false;

    // The event fires after the flag is cleared, so a listener that calls setClassification() goes
    // through the normal flow. It fires whether or not the classification validated.
    fireClassificationChosenEvent(classification);
  }


  /**
   *  This method sets the classification.  The chooser should be updated
   *  to match the classification passed in the parameter.
   */
  public void setClassification(Classification classification) {

    // The classification must be non-null. The flag keeps the combo box and split list events
    // below from each triggering a save. The single saveClassification() at the end then rebuilds
    // the stored classification from what the GUI now shows, rather than keeping the object passed
    // in.
    ignoreChanges = true;

    // Set the classification marking
    classificationComboBox.setSelectedItem(
        classification.getClassificationMarking());

    // Unselect all of the items
    // Go through the list of markings, finding the markings choice
    // for each marking.  Then, select that choice.
    splitList.enableAllItems();
    // Items are enabled before they are reselected, so that items disabled under the previous
    // classification can be selected again.
    splitList.unselectAllItems();

    // Select all of the items
    Iterator it = classification.iterator();
    while(it.hasNext()) {
      Marking marking = (Marking) it.next();
      // The ClassificationMarking is represented by the combo box, not by a list item.
      if((marking instanceof ClassificationMarking) == false) {
        Object choice = model.getMarkingChoice(marking);
        // A marking without a pre-populated choice is selected as the raw object.
        splitList.selectItem(choice != null ? choice : marking);
      }
    }

    // Add the extensions
    it = classification.getExtensions();
    while(it.hasNext()) {
      Extension extension = (Extension) it.next();
      Object choice = model.getExtensionChoice(extension);
      splitList.selectItem(choice != null ? choice : extension);
    }

    ignoreChanges = false;

    // Trigger a saveClassification
    saveClassification();
  }


  /**
   * This method enables/disables the user interface.
   */
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);

    classificationComboBox.setEnabled(enabled);
    if(declassificationTab != null) {
      declassificationTab.setEnabled(enabled);
    }
    if(disseminationTab != null) {
      disseminationTab.setEnabled(enabled);
    }
    if(extensionTab != null) {
      extensionTab.setEnabled(enabled);
    }
    if(nonICTab != null) {
      nonICTab.setEnabled(enabled);
    }
    if(sciTab != null) {
      sciTab.setEnabled(enabled);
    }
    if(sarTab != null) {
      sarTab.setEnabled(enabled);
    }
    if(fgiTab != null) {
      fgiTab.setEnabled(enabled);
    }
    classificationLabel.setEnabled(enabled);

    // Every model choice is enabled first, and updateEnabledItems() then disables those that would
    // be invalid additions.
    if(enabled == true) {

      // Enable all of the items and only disable items which do not merit
      // enabling
      for(int i=0; i<model.getNumDeclassificationChoices(); i++) {
        splitList.enableItem(model.getDeclassificationChoice(i));
      }
      for(int i=0; i<model.getNumNonICChoices(); i++) {
        splitList.enableItem(model.getNonICChoice(i));
      }
      for(int i=0; i<model.getNumDisseminationChoices(); i++) {
        splitList.enableItem(model.getDisseminationChoice(i));
      }
      for(int i=0; i<model.getNumSCIChoices(); i++) {
        splitList.enableItem(model.getSCIChoice(i));
      }

      updateEnabledItems();
    }
    else {

      // Disable all of the items
      for(int i=0; i<model.getNumDeclassificationChoices(); i++) {
        splitList.disableItem(model.getDeclassificationChoice(i));
      }
      for(int i=0; i<model.getNumNonICChoices(); i++) {
        splitList.disableItem(model.getNonICChoice(i));
      }
      for(int i=0; i<model.getNumDisseminationChoices(); i++) {
        splitList.disableItem(model.getDisseminationChoice(i));
      }
      for(int i=0; i<model.getNumSCIChoices(); i++) {
        splitList.disableItem(model.getSCIChoice(i));
      }
    }
    // Besides disabling the list itself, each choice was disabled individually above.
    splitList.setEnabled(enabled);
  }


  /**
   * This method sets the maximum allowed classification for this panel.
   */
  public void setMaxClassification(Classification maxClassification) {
    this.maxClassification = maxClassification;
  }


  /**
   * This method changes the model which is used with this ClassificationChooser.
   */
  public void setModel(ClassificationChooserModel model) {

    // Remove the current model (if one exists)
    if(this.model != null && modelListener != null) {
      // The chooser is detached from the old model so that later changes to that model no longer
      // rebuild this chooser.
      this.model.removeChangeListener(modelListener);
    }

    this.model = model;
    this.model.addChangeListener(modelListener);

    // Set the list model
    if(listModel == null) {
      // The list model is created once and later repointed at each new model. This keeps the split
      // list bound to a single list model.
      listModel = new ClassificationChooserListModel(this.model);
      splitList.setModel(listModel);
    }
    else {
      listModel.setModel(this.model);
    }

    // Update the GUI to reflect the new model
    updateChoices();
  }


  /**
   * This method updates the Markings choices used in the GUI.
   */
  protected void updateChoices() {

    // Add the choices that are used in the classification combo box
    classificationModel.removeAllElements();
    int num = model.getNumClassificationChoices();
    for(int i=0; i<num; i++) {
      MarkingChoice choice = model.getClassificationChoice(i);
      ClassificationMarking marking =
          (ClassificationMarking) choice.getMarkings();
      classificationModel.addElement(marking);
    }

    // Add the markings choices
    listModel.updateChoices();

    // Update the visibility of the tabs
    sciTab.setVisible(model.getNumSCIChoices() > 0);
    disseminationTab.setVisible(model.getNumDisseminationChoices() > 0);
    extensionTab.setVisible(model.getNumExtensionChoices() > 0);
    nonICTab.setVisible(model.getNumNonICChoices() > 0);
    sarTab.setVisible(model.getNumSARChoices() > 0);
    fgiTab.setVisible(model.getNumFGIChoices() > 0);
    declassificationTab.setVisible(model.getNumDeclassificationChoices() > 0);
  }


  /**
   * This method enables/disables markings in the split list.
   * A marking is disabled if it is an invalid addition to the current
   * classification.
   */
  protected void updateEnabledItems() {

    // Find all of the disallowed Markings
    MarkingLoader loader = MarkingLoader.getInstance();
    // Rule scope follows choosePortionMarking, so disallowed markings differ between portion and
    // document marking.
    Set disallowedMarkings = loader.getDisallowedMarkings(classification,
        (choosePortionMarking ? RuleScope.PORTION : RuleScope.DOCUMENT));

    // Collect the unselected items which should be disabled
    int count = splitList.getNumUnselectedItems();
    // The array is reused as a buffer and may be longer than the number of unselected items. Only
    // the first count entries are read.
    unselectedItems = splitList.getUnselectedItems(unselectedItems);
    Set itemsToDisable = new HashSet();
    // One scratch Classification is reused for every trial add. It is refreshed from the current
    // classification before each trial.
    Classification c = new Classification();
    for(int i=0; i<count; i++) {
      Object item = unselectedItems[i];

      // Determine if we need to disable the item
      if(item instanceof MarkingChoice || item instanceof ExtensionChoice) {

        // If this marking is disallowed by current markings, disable it (if
        // it isn't already disabled)
        if(item instanceof MarkingChoice == false) {
          // Only unselected MarkingChoice items are tested. Selected items, ExtensionChoice items,
          // and raw Markings or Extensions are never disabled here. The cheap set lookups come
          // before the trial validation.
          continue;
        }
        Markings markings = ((MarkingChoice) item).getMarkings();
        if(disallowedMarkings.contains(markings)) {
          itemsToDisable.add(unselectedItems[i]);
          continue;
        }

        // If this Markings object's marking type or category is disallowed
        // by the current markings object, disable it.
        if(markings instanceof Marking) {
          Marking marking = (Marking) markings;
          if(disallowedMarkings.contains(marking.getType()) ||
              disallowedMarkings.contains(marking.getType().getCategory())) {
            itemsToDisable.add(unselectedItems[i]);
            continue;
          }
        }

        // Do potentially expensive dependency checking on single Marking
        // objects.
        if(markings instanceof Marking) {

          try {
            c.updateClassification(classification);
            c.add((Marking) markings);
            c.validate();
          } catch(MissingMarkingException mme) {

            // If a declassification marking is missing, add an unspecified
            // MR marking to the test classification and validate again.
            if (mme.getMissingMarking().equals(
                DeclassificationMarking.TYPE)) {
              // A missing declassification marking is filled with an unspecified MR marking and
              // the trial is validated again. This way a pending declassification requirement does
              // not disable every candidate. Any other missing marking leaves the item enabled.
              try {
                c.add(MRMarking.UNSPECIFIED);
                c.validate();
              } catch (MissingMarkingException mme2) {
                // A marking is still missing; the choice stays allowed
              } catch (InvalidClassificationException ice) {
                // There is a problem with this marking so disable it.
                itemsToDisable.add(unselectedItems[i]);
                continue;
              }
            }
          }
          catch(InvalidClassificationException ice) {
            itemsToDisable.add(unselectedItems[i]);
            continue;
          }

          // Disable the item if the test classification no longer
          // contains it.
          if(c.contains(markings) == false) {
            // Validation dropped the trial marking, so it cannot coexist with the current
            // markings.
            itemsToDisable.add(unselectedItems[i]);
            continue;
          }
        }

        // The ceiling applies only when a maximum classification was set.
        if(maxClassification != null) {
          if(maxClassification.mayContain(markings) == false) {
            itemsToDisable.add(unselectedItems[i]);
            continue;
          }
        }
      }
    }

    // Enable all items, then disable the header rows and the items which
    // were found to be invalid.
    splitList.enableAllItems();
    // All items are enabled first so earlier disabling is cleared. The group header rows are then
    // always disabled.
    splitList.disableItem(ClassificationChooserImages.SCI_HEADER);
    splitList.disableItem(ClassificationChooserImages.DISSEMINATION_HEADER);
    splitList.disableItem(ClassificationChooserImages.DECLASSIFICATION_HEADER);
    splitList.disableItem(ClassificationChooserImages.NON_IC_HEADER);
    splitList.disableItem(ClassificationChooserImages.SAR_HEADER);
    splitList.disableItem(ClassificationChooserImages.FGI_HEADER);
    splitList.disableItem(ClassificationChooserImages.EXTENSION_HEADER);
    Iterator it = itemsToDisable.iterator();
    while(it.hasNext()) {
      splitList.disableItem(it.next());
    }

    repaint();
  }


  /**
   * This method validates the current Classification according to the
   * validation rules.
   *
   * Corrections made by the validation are applied to the selection in the
   * split list.  The user is notified of an invalid Classification or of
   * automatic corrections as configured.
   *
   * @return    true if the current Classification is valid
   */
  protected boolean validateClassification() {

    MarkingLoader loader = MarkingLoader.getInstance();
    boolean valid = false;
    String ruleNotSatisfied = null;
    Corrections corrections = null;
    try {
      classification.setPortionMarking(choosePortionMarking);
      // Corrections that validation makes to the classification are mirrored in the split list
      // below.
      corrections = loader.validate(classification, documentMarkings, 15);
      valid = true;
      // Reaching this line means validation threw no exception, so the classification counts as
      // valid even if corrections were made.
      if(corrections != null) {
        int numChanges = corrections.getNumChanges();
        if(numChanges > 0) {

          // Add and remove markings in the split list
          for(int i=0; i<numChanges; i++) {
            ClassificationChange change = corrections.getChange(i);
            Markings markings = change.getMarkings();
            MarkingChoice choice = model.getMarkingChoice(markings);
            // Type 1 is an addition
            if(change.getType() == 1) {

              // Select the item in the split list, or, if the item doesn't
              // appear in the list, add the item to the list
              if(choice != null) {
                splitList.selectItem(choice);
              }
              else {
                splitList.selectItem(markings);
              }
            }
            // Type 0 is a removal
            else if(change.getType() == 0) {

              // Unselect the item in the split list
              if(choice != null) {

                // Was the marking removed because the marking type is
                // disallowed?
                if(markings instanceof MarkingType) {
                  // When the removal names a MarkingType, the concrete marking of that type is
                  // looked up in the original classification and unselected.
                  Classification original =
                      corrections.getOriginalClassification();
                  Markings removed = original.getMarking(markings);
                  MarkingChoice removedChoice = model.getMarkingChoice(removed);
                  splitList.unselectItem(removedChoice != null ? removedChoice : removed);
                }
                else {
                  splitList.unselectItem(choice);
                }
              }
              else {
                splitList.unselectItem(markings);
              }
            }
            else {
              throw new InternalError("Unexpected change type: " +
                  change.getType());
            }
          }
        }
      }
    } catch(MissingMarkingException mme) {
      ruleNotSatisfied = mme.getMessage();

      // If a declassification marking is missing, scroll to the
      // declassification header
      Object marking = mme.getMissingMarking();
      // The list is scrolled to the declassification group so the user sees where the missing
      // marking belongs.
      if(marking.equals(DeclassificationMarking.TYPE)) {
        splitList.scrollToTop(listModel.getDeclassificationHeaderIndex());
      }
    } catch(InvalidClassificationException ice) {
      ruleNotSatisfied = ice.getMessage();
    }

    // If the Classification is invalid...
    if(valid == false) {

      // Should we notify the invalid Classification by a sound or a user dialog box?
      if((invalidNotification & 1) > 0) {
        // The notification setting is a bit mask: 1 beeps and 2 shows a dialog. A value of 3 does
        // both, beep first.
        Toolkit.getDefaultToolkit().beep();
      }
      if((invalidNotification & 2) > 0) {
        String message = "The currently selected classification is not valid because " + ruleNotSatisfied;
        new InvalidNotificationDialog(this, message).showAndTell();
      }
    }

    // If the Classification was modified...
    else if(corrections != null) {

      // Should we notify the modified Classification by a sound or a user dialog box?
      if((autoChangeNotification & 1) > 0) {
        // The same bit mask applies here. Notification occurs whenever validate() returned a
        // Corrections object.
        Toolkit.getDefaultToolkit().beep();
      }
      if((autoChangeNotification & 2) > 0) {
        String message = corrections.toString();
        new AutoUpdateNotificationDialog(this, message).showAndTell();
      }
    }

    return valid;
  }


  /**
   * The ClassificationChooser version is printed if the -version flag
   * is passed to the application.
   */
  public static void main(String[] args) {

    if(args.length == 1 && args[0].equalsIgnoreCase("-version")) {
      System.out.println(ClassificationChooser.class.getName() +
          " version \"" + classVersion + "\"");
    } else {
      System.out.println("Usage: java " + ClassificationChooser.class.getName() + " -version");
      // Any arguments other than a single -version flag print usage and exit with status -1.
      System.exit(-1);
    }

    System.exit(0);
  }
}
