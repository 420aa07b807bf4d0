/*
 * Implements a two-list chooser for classification markings, with available items on the left,
 * chosen items on the right and Add, Remove and Remove All buttons between them. The main model
 * supplies every item, and setModel copies them all into the unselected list. Moves go through
 * selectItem and unselectItem, or through itemsToMove and the moveTo methods for batches, which
 * keep the right-hand list in main-model order. Marking choices may open an input dialog that
 * builds a new marking instead of moving the choice itself. The isAdjusting flag suppresses
 * per-item highlighting, button updates and events while a batch is in progress, and one
 * ListSelectionEvent reports the whole batch in main-model indices.
 */
package fenronia.gui.classification;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import fenronia.gui.BaseList;
import fenronia.gui.BaseListModel;
import fenronia.gui.InputDialog;
import fenronia.gui.VerticalLayout;
import fenronia.gui.icons.MiscIcons16;
import fenronia.security.classification.ClassificationMarking;
import fenronia.security.classification.DeclassificationDateMarking;
import fenronia.security.classification.ECIMarking;
import fenronia.security.classification.EyesOnlyMarking;
import fenronia.security.classification.MRMarking;
import fenronia.security.classification.Marking;
import fenronia.security.classification.MarkingLoader;
import fenronia.security.classification.MarkingType;
import fenronia.security.classification.ReleaseToMarking;
import fenronia.security.classification.VRKMarking;

class ClassificationChooserSplitList extends JComponent {
  public static final String classVersion = "7.0.4";
  /**
   * Set only at the end of create(), so updateMoveButtonNames does nothing before every button and
   * label exists.
   */
  protected boolean created;
  /**
   * True while a batch move or selection reset runs; selectItem, unselectItem and
   * updateButtonStates check it to skip their per-item work.
   */
  protected boolean isAdjusting;
  /**
   * Scratch list shared by every batch operation: each one clears it, fills it and hands it to
   * moveToSelectedList or moveToUnselectedList.
   */
  protected List itemsToMove;
  /**
   * Null after the no-argument constructor, so any method that reads the model needs setModel to
   * be called first.
   */
  protected ClassificationChooserListModel model;
  protected ListDataListener modelListener;
  protected int moveButtonPanelPreferredWidth;
  protected DefaultListModel selectedModel;
  protected ListSelectionModel selectionModel;
  protected List selectionListeners;
  protected BaseListModel unselectedModel;
  protected JButton addButton;
  protected JPanel moveButtonPanel;
  protected JButton removeAllButton;
  protected JButton removeButton;
  protected JLabel selectedLabel;
  protected JList selectedList;
  protected JScrollPane selectedListPane;
  protected JLabel unselectedLabel;
  protected JList unselectedList;
  protected JScrollPane unselectedListPane;

  public ClassificationChooserSplitList() {
    created = false;
    isAdjusting = false;
    itemsToMove = new ArrayList();
    modelListener = new DataModelListener();
    moveButtonPanelPreferredWidth = 0;
    // create() must run before addListeners(), because the listeners attach to the buttons and
    // lists that create() builds.
    create();
    addListeners();
    selectionListeners = new ArrayList();
    model = null;
  }

  public ClassificationChooserSplitList(ClassificationChooserListModel model_) {
    created = false;
    isAdjusting = false;
    itemsToMove = new ArrayList();
    modelListener = new DataModelListener();
    moveButtonPanelPreferredWidth = 0;
    create();
    addListeners();
    selectionListeners = new ArrayList();
    // Unlike the no-argument constructor, this one loads every item of the model into the
    // unselected list at once.
    setModel(model_);
  }

  protected void addListeners() {
    addButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // Add sends every highlighted available row through selectItems, which drops values the
        // main model does not contain.
        selectItems(unselectedList.getSelectedValues());
      }

    });
    removeButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        unselectItems(selectedList.getSelectedValues());
      }

    });
    removeAllButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        unselectAllItems();
      }

    });
    // One listener shared by both lists; it waits for the final event of a drag so the buttons
    // update once per gesture.
    ListSelectionListener buttonStateListener = new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent event) {
        if (!event.getValueIsAdjusting())
          updateButtonStates();
      }

    };
    selectedList.addListSelectionListener(buttonStateListener);
    unselectedList.addListSelectionListener(buttonStateListener);
    unselectedList.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent event) {
        // A double-click on an available row selects it only if the component and that row are
        // both enabled.
        if (event.getClickCount() == 2 && isEnabled()) {
          int index = unselectedList.locationToIndex(event.getPoint());
          if (index != -1 && unselectedModel.isEnabledIndex(index))
            selectItem(unselectedModel.getElementAt(index));
        }
      }

    });
    unselectedList.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent event) {
        // When focus arrives with nothing highlighted, the first row is highlighted so the
        // keyboard has something to act on.
        if (unselectedList.getModel().getSize() > 0 && unselectedList.isSelectionEmpty())
          unselectedList.setSelectedIndex(0);
      }

    });
    selectedList.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent event) {
        if (event.getClickCount() == 2 && isEnabled()) {
          int index = selectedList.locationToIndex(event.getPoint());
          // Unlike the available list, the chosen list has no per-row enabled state, so any row
          // under the pointer is unselected.
          if (index != -1)
            unselectItem(selectedModel.getElementAt(index));
        }
      }

    });
    selectedList.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent event) {
        if (selectedList.getModel().getSize() > 0 && selectedList.isSelectionEmpty())
          selectedList.setSelectedIndex(0);
      }

    });
  }

  public void addListSelectionListener(ListSelectionListener listener) {
    selectionListeners.add(listener);
  }

  /**
   * Indices are main-model positions and may come in either order: (5, 2) collects items 2 through
   * 5 inclusive, and equal indices collect one item.
   */
  public void addSelectionInterval(int firstIndex, int lastIndex) {
    itemsToMove.clear();
    if (firstIndex < lastIndex) {
      for (int i = firstIndex; i <= lastIndex; i++)
        itemsToMove.add(model.getElementAt(i));

    }
    else if (firstIndex > lastIndex) {
      for (int i = lastIndex; i <= firstIndex; i++)
        itemsToMove.add(model.getElementAt(i));

    }
    else {
      itemsToMove.add(model.getElementAt(firstIndex));
    }
    moveToSelectedList();
  }

  protected void create() {
    unselectedModel = new BaseListModel();
    selectedModel = new DefaultListModel();
    unselectedLabel = new JLabel("Available Markings");
    selectedLabel = new JLabel("Selected Markings");
    unselectedList = new BaseList(unselectedModel);
    unselectedList.setVisibleRowCount(8);
    // Mode 0 is single selection, so only one available marking can be highlighted at a time.
    unselectedList.setSelectionMode(0);
    unselectedListPane = new ListScrollPane(unselectedList);
    selectedList = new JList(selectedModel);
    selectedList.setCellRenderer(new AccessibleListCellRenderer(this));
    selectedList.setVisibleRowCount(8);
    // Mode 2 is multiple-interval selection, so several chosen markings can be highlighted and
    // removed together.
    selectedList.setSelectionMode(2);
    selectedListPane = new ListScrollPane(selectedList);
    moveButtonPanel = new JPanel(new VerticalLayout(5));
    Insets insets = new Insets(1, 4, 1, 4);
    addButton = new JButton("Add", MiscIcons16.RIGHT_16);
    // Text position 2 is LEFT, which puts the Add text before its right-pointing arrow.
    addButton.setHorizontalTextPosition(2);
    addButton.setMargin(insets);
    removeButton = new JButton("Remove", MiscIcons16.LEFT_16);
    removeButton.setMargin(insets);
    removeAllButton = new JButton("Remove All", MiscIcons16.LEFT_16);
    removeAllButton.setMargin(insets);
    moveButtonPanel.add(addButton);
    moveButtonPanel.add(removeButton);
    moveButtonPanel.add(removeAllButton);
    // SplitListLayout places the components by field reference, so the order of the add calls
    // below does not affect their positions.
    setLayout(new SplitListLayout());
    add(unselectedLabel);
    add(unselectedListPane);
    add(selectedLabel);
    add(selectedListPane);
    add(moveButtonPanel);
    addButton.getAccessibleContext().setAccessibleDescription("Adds highlighted markings(s) to the classification");
    removeButton.getAccessibleContext().setAccessibleDescription("Removes the highlighted marking");
    removeAllButton.getAccessibleContext().setAccessibleDescription("Removes all markings from the classification");
    selectedLabel.getAccessibleContext().setAccessibleDescription("Identifies the list of selected markings");
    selectedList.getAccessibleContext().setAccessibleDescription("The selected marking list");
    unselectedLabel.getAccessibleContext().setAccessibleDescription("Identifies the list of unselected markings");
    unselectedList.getAccessibleContext().setAccessibleDescription("The available marking list");
    unselectedListPane.getHorizontalScrollBar().getAccessibleContext()
        .setAccessibleDescription("Horizontal scrollbar for the available marking list");
    unselectedListPane.getVerticalScrollBar().getAccessibleContext()
        .setAccessibleDescription("Vertical scrollbar for the available marking list");
    selectedListPane.getHorizontalScrollBar().getAccessibleContext()
        .setAccessibleDescription("Horizontal scrollbar for the selected marking list");
    selectedListPane.getVerticalScrollBar().getAccessibleContext()
        .setAccessibleDescription("Vertical scrollbar for the selected marking list");
    moveButtonPanel.getAccessibleContext().setAccessibleName("Selection buttons");
    unselectedLabel.setLabelFor(unselectedList);
    selectedLabel.setLabelFor(selectedList);
    created = true;
  }

  /**
   * An index of -1 is ignored; any other index is looked up in the main model and passed to
   * setEnabledIndex.
   */
  public void disableIndex(int index) {
    if (index == -1)
      return;
    else
      setEnabledIndex(index, false);
  }

  public void disableItem(Object item) {
    setEnabledItem(item, false);
  }

  public void enableAllItems() {
    unselectedModel.enableAllItems();
  }

  public void enableIndex(int index) {
    if (index == -1)
      return;
    else
      setEnabledIndex(index, true);
  }

  public void enableItem(Object item) {
    setEnabledItem(item, true);
  }

  public void ensureIndexIsVisible(int index) {
    if (index == -1)
      return;
    else
      ensureItemIsVisible(model.getElementAt(index));
  }

  /**
   * Scrolls whichever list currently holds the item; an item found in neither gives index -1 from
   * indexOf.
   */
  public void ensureItemIsVisible(Object item) {
    if (isSelectedItem(item)) {
      int selectedIndex = selectedModel.indexOf(item);
      selectedList.ensureIndexIsVisible(selectedIndex);
    }
    else {
      int unselectedIndex = unselectedModel.indexOf(item);
      unselectedList.ensureIndexIsVisible(unselectedIndex);
    }
  }

  /**
   * The indices are main-model positions, and the event always reports itself as final (not
   * adjusting).
   */
  protected void fireListSelectionEvent(int firstIndex, int lastIndex) {
    ListSelectionEvent event = new ListSelectionEvent(this, firstIndex, lastIndex, false);
    Iterator iterator = selectionListeners.iterator();
    while (iterator.hasNext())
      ((ListSelectionListener)iterator.next()).valueChanged(event);
  }

  /**
   * Linear scan comparing with equals, so lookups cost O(n) and every model element must be
   * non-null; -1 means the item is not in the main model.
   */
  public int getIndexOf(Object item) {
    int count = model.getSize();
    for (int i = 0; i < count; i++)
      if (model.getElementAt(i).equals(item))
        return i;

    return -1;
  }

  public Object[] getItems() {
    int count = model.getSize();
    Object items[] = new Object[count];
    for (int i = 0; i < count; i++)
      items[i] = model.getElementAt(i);

    return items;
  }

  /**
   * Follows the Collection.toArray contract: with three items and an array of length 5, slots 0 to
   * 2 are filled and slots 3 and 4 are nulled; with an array of length 2, a new array of the same
   * component type and length 3 is returned.
   */
  protected static Object[] getItems(ListModel listModel, Object items[]) {
    int count = listModel.getSize();
    if (items.length < count)
      items = (Object[])Array.newInstance(((Object) (items)).getClass().getComponentType(), count);
    if (listModel instanceof DefaultListModel) {
      ((DefaultListModel)listModel).copyInto(items);
    }
    else {
      for (int i = 0; i < count; i++)
        items[i] = listModel.getElementAt(i);

    }
    for (int i = count; i < items.length; i++)
      items[i] = null;

    return items;
  }

  public Object[] getItems(Object items[]) {
    return getItems(model, items);
  }

  /**
   * Turns a choice into a marking. A choice holding one Marking returns it, except the marking
   * registered as "sigma1", which opens SigmaDialog instead. Other choices are dispatched on their
   * type and ask the user for input; a cancelled prompt gives null, which callers treat as "add
   * nothing".
   */
  protected Marking getMarkingFromChoice(MarkingChoice choice) {
    Object markings = choice.getMarkings();
    if (markings instanceof Marking) {
      if (markings.equals(MarkingLoader.getInstance().getMarking("sigma1")))
        return SigmaDialog.getMarking(null);
      else
        return (Marking)markings;
    }
    if (markings.equals(ECIMarking.TYPE)) {
      // The validator checks the identifier by parsing it before the dialog returns it.
      ECIIdentifierValidator validator = new ECIIdentifierValidator();
      String identifier = InputDialog.getText(null, "Add ECI Marking", "Enter ECI identifier:", validator);
      return identifier != null ? new ECIMarking(identifier) : null;
    }
    if (markings.equals(VRKMarking.TYPE)) {
      String category = InputDialog.getText("Add VRK Marking", "Enter VRK category:");
      return category != null ? new VRKMarking(category) : null;
    }
    if (markings.equals(ReleaseToMarking.TYPE))
      return ReleaseToDialog.getMarking(null);
    if (markings.equals(EyesOnlyMarking.TYPE))
      return EyesOnlyDialog.getMarking(null);
    if (markings.equals(DeclassificationDateMarking.TYPE))
      return DeclassificationDateDialog.getMarking(null);
    if (markings.equals(MRMarking.TYPE)) {
      String reviewEvent = InputDialog.getText(null, "Manual Review Event", "Enter event for manual review");
      return reviewEvent != null ? new MRMarking(reviewEvent) : null;
    }
    else {
      // Reached only by a choice whose type matches none of the cases above.
      throw new InternalError((new StringBuilder()).append("Unsupported MarkingChoice: ").append(markings).toString());
    }
  }

  /**
   * Returns -1 when nothing is selected. Selected items outside the main model, such as markings
   * built by a dialog, give -1 from getIndexOf and can never become the maximum.
   */
  public int getMaxSelectionIndex() {
    int count = selectedModel.getSize();
    if (count == 0)
      return -1;
    int maxIndex = getIndexOf(selectedModel.getElementAt(0));
    for (int i = 1; i < count; i++) {
      int modelIndex = getIndexOf(selectedModel.getElementAt(i));
      if (modelIndex > maxIndex)
        maxIndex = modelIndex;
    }

    return maxIndex;
  }

  /**
   * Because items outside the main model give -1, one built marking among the selected items makes
   * this return -1.
   */
  public int getMinSelectionIndex() {
    int count = selectedModel.getSize();
    if (count == 0)
      return -1;
    int minIndex = getIndexOf(selectedModel.getElementAt(0));
    for (int i = 1; i < count; i++) {
      int modelIndex = getIndexOf(selectedModel.getElementAt(i));
      if (modelIndex < minIndex)
        minIndex = modelIndex;
    }

    return minIndex;
  }

  public ListModel getModel() {
    return model;
  }

  public int getNumItems() {
    return model.getSize();
  }

  public int getNumSelectedItems() {
    return selectedModel.getSize();
  }

  public int getNumUnselectedItems() {
    return unselectedModel.getSize();
  }

  /**
   * Each entry is a main-model index, so markings built by a dialog appear as -1.
   */
  public int[] getSelectedIndices() {
    int count = selectedModel.getSize();
    int indices[] = new int[count];
    for (int i = 0; i < count; i++)
      indices[i] = getIndexOf(selectedModel.getElementAt(i));

    return indices;
  }

  public Object[] getSelectedItems() {
    return selectedModel.toArray();
  }

  public Object[] getSelectedItems(Object items[]) {
    return getItems(selectedModel, items);
  }

  public JList getSelectedList() {
    return selectedList;
  }

  public String getSelectedListTitle() {
    return selectedLabel.getText();
  }

  /**
   * Entries follow the unselected list's order and give the main-model position of each available
   * item.
   */
  public int[] getUnselectedIndices() {
    int count = unselectedModel.getSize();
    int indices[] = new int[count];
    for (int i = 0; i < count; i++)
      indices[i] = getIndexOf(unselectedModel.getElementAt(i));

    return indices;
  }

  public Object[] getUnselectedItems() {
    return unselectedModel.toArray();
  }

  public Object[] getUnselectedItems(Object items[]) {
    return getItems(unselectedModel, items);
  }

  public JList getUnselectedList() {
    return unselectedList;
  }

  public String getUnselectedListTitle() {
    return unselectedLabel.getText();
  }

  // Inserts the item so that the list keeps the order of the main model
  protected void insertIntoListModel(Object item, DefaultListModel listModel) {
    // Example: main model [A, B, C, D] and list [A, D], inserting C (index 2). A has index 0 and
    // is skipped, D has index 3, which is greater than 2, so C goes in at position 1, giving [A,
    // C, D].
    boolean inserted = false;
    if (!listModel.isEmpty()) {
      int index = getIndexOf(item);
      // Items missing from the main model, such as dialog-built markings, are simply appended at
      // the end.
      if (index == -1) {
        listModel.addElement(item);
        return;
      }
      for (int i = 0; i < listModel.getSize(); i++) {
        if (getIndexOf(listModel.elementAt(i)) > index) {
          listModel.add(i, item);
          inserted = true;
          break;
        }
      }

    }
    // Reached for an empty list or when no existing element sorts after the item; both cases
    // append.
    if (!inserted)
      listModel.addElement(item);
  }

  public boolean isEnabledItem(Object item) {
    // A selected item always counts as enabled; the enabled flags are kept only in the unselected
    // model.
    if (isSelectedItem(item))
      return true;
    else
      return unselectedModel.isEnabledItem(item);
  }

  /**
   * Returns false instead of throwing for an index outside the main model.
   */
  public boolean isSelectedIndex(int index) {
    if (index < 0 || index >= model.getSize())
      return false;
    else
      return selectedModel.contains(model.getElementAt(index));
  }

  public boolean isSelectedItem(Object item) {
    return selectedModel.contains(item);
  }

  public boolean isSelectionEmpty() {
    return selectedModel.isEmpty();
  }

  /**
   * A single item goes through selectItem with its own highlight and event. Several items are
   * moved with isAdjusting set, then the chosen list's highlight is rebuilt and one event covers
   * the lowest to highest main-model index. Focus moves to Remove in every case, even when nothing
   * was moved.
   */
  protected void moveToSelectedList() {
    int count = itemsToMove.size();
    int minIndex = 0;
    int maxIndex = 0;
    if (count == 1) {
      selectItem(itemsToMove.get(0));
    }
    else if (count > 1) {
      isAdjusting = true;
      for (int i = 0; i < count; i++)
        selectItem(itemsToMove.get(i));

      selectedList.clearSelection();
      unselectedList.clearSelection();
      // The min and max start from the first item so the Math calls below have a real index to
      // compare against, not 0.
      minIndex = maxIndex = getIndexOf(itemsToMove.get(0));
      for (int i = 0; i < count; i++) {
        Object item = itemsToMove.get(i);
        // Positions are looked up only after every item has been inserted, since each insertion
        // can shift the rows after it.
        int index = selectedModel.indexOf(item);
        selectedList.addSelectionInterval(index, index);
        index = getIndexOf(item);
        minIndex = Math.min(index, minIndex);
        maxIndex = Math.max(index, maxIndex);
      }

      // The flag is cleared before the button update, which would otherwise return at once.
      isAdjusting = false;
      ensureIndexIsVisible(minIndex);
      updateButtonStates();
      fireListSelectionEvent(minIndex, maxIndex);
    }
    removeButton.requestFocus();
  }

  /**
   * Mirrors moveToSelectedList in the other direction, highlighting the returned items in the
   * available list and moving focus to Add afterwards.
   */
  protected void moveToUnselectedList() {
    int count = itemsToMove.size();
    int minIndex = 0;
    int maxIndex = 0;
    if (count == 1) {
      unselectItem(itemsToMove.get(0));
    }
    else if (count > 1) {
      isAdjusting = true;
      for (int i = 0; i < count; i++)
        unselectItem(itemsToMove.get(i));

      selectedList.clearSelection();
      unselectedList.clearSelection();
      minIndex = maxIndex = getIndexOf(itemsToMove.get(0));
      for (int i = 0; i < count; i++) {
        Object item = itemsToMove.get(i);
        int index = unselectedModel.indexOf(item);
        unselectedList.addSelectionInterval(index, index);
        index = getIndexOf(item);
        minIndex = Math.min(index, minIndex);
        maxIndex = Math.max(index, maxIndex);
      }

      isAdjusting = false;
      ensureIndexIsVisible(minIndex);
      updateButtonStates();
      fireListSelectionEvent(minIndex, maxIndex);
    }
    addButton.requestFocus();
  }

  public void removeListSelectionListener(ListSelectionListener listener) {
    selectionListeners.remove(listener);
  }

  /**
   * Removes only the first selected marking whose type equals the given type and then stops.
   */
  protected void removeSelectedMarking(MarkingType type) {
    int count = selectedModel.getSize();
    for (int i = 0; i < count; i++)
      if (selectedModel.getElementAt(i) instanceof Marking && type.equals(((Marking) selectedModel.getElementAt(i)).getType())) {
        selectedModel.remove(i);
        return;
      }

  }

  /**
   * Same inclusive, order-free range handling as addSelectionInterval, moving the items back to
   * the available list.
   */
  public void removeSelectionInterval(int firstIndex, int lastIndex) {
    itemsToMove.clear();
    if (firstIndex < lastIndex) {
      for (int i = firstIndex; i <= lastIndex; i++)
        itemsToMove.add(model.getElementAt(i));

    }
    else if (firstIndex > lastIndex) {
      for (int i = lastIndex; i <= firstIndex; i++)
        itemsToMove.add(model.getElementAt(i));

    }
    else {
      itemsToMove.add(model.getElementAt(firstIndex));
    }
    moveToUnselectedList();
  }

  /**
   * Every resize rechecks whether the buttons have room for their full labels.
   */
  public void setBounds(int x, int y, int width, int height) {
    super.setBounds(x, y, width, height);
    updateMoveButtonNames();
  }

  public void scrollToTop(int index) {
    scrollToTop(model.getElementAt(index));
  }

  /**
   * The list first scrolls to its last row and then back to the item, so scrolling upward to reach
   * the item leaves it in the top row of the viewport.
   */
  public void scrollToTop(Object item) {
    if (isSelectedItem(item)) {
      int index = selectedModel.size() - 1;
      selectedList.ensureIndexIsVisible(index);
      index = selectedModel.indexOf(item);
      selectedList.ensureIndexIsVisible(index);
    }
    else {
      int index = unselectedModel.size() - 1;
      unselectedList.ensureIndexIsVisible(index);
      index = unselectedModel.indexOf(item);
      unselectedList.ensureIndexIsVisible(index);
    }
  }

  /**
   * Copies the available items first, because selectItem removes entries from unselectedModel
   * while the batch runs.
   */
  public void selectAllItems() {
    itemsToMove.clear();
    int count = unselectedModel.size();
    for (int i = 0; i < count; i++)
      itemsToMove.add(unselectedModel.elementAt(i));

    moveToSelectedList();
  }

  public void selectIndex(int index) {
    selectItem(model.getElementAt(index));
  }

  public void selectIndices(int indices[]) {
    itemsToMove.clear();
    for (int i = 0; i < indices.length; i++)
      itemsToMove.add(model.getElementAt(indices[i]));

    moveToSelectedList();
  }

  /**
   * Only items still in the available list are moved. The sigma choice stays available, so each
   * use can add another marking built by its dialog. A choice that holds a single marking moves
   * itself. Any other choice builds a new marking and stays available. A null or already-selected
   * marking ends the call with no change.
   */
  public void selectItem(Object item) {
    if (unselectedModel.contains(item)) {
      int index;
      if (item instanceof MarkingChoice) {
        MarkingChoice choice = (MarkingChoice)item;
        if (choice == ClassificationChooserModel.CHOICE_SIGMA) {
          Marking marking = getMarkingFromChoice(choice);
          if (marking != null && !selectedModel.contains(marking)) {
            insertIntoListModel(marking, selectedModel);
            index = selectedModel.indexOf(marking);
          }
          else {
            return;
          }
        }
        else if (choice.getMarkings() instanceof Marking) {
          unselectedModel.removeElement(item);
          insertIntoListModel(item, selectedModel);
          index = selectedModel.indexOf(item);
        }
        else {
          Marking marking = getMarkingFromChoice(choice);
          if (marking != null && !selectedModel.contains(marking)) {
            // A new eyes-only or release-to marking replaces the selected one of that type
            if (marking instanceof EyesOnlyMarking)
              removeSelectedMarking(EyesOnlyMarking.TYPE);
            else if (marking instanceof ReleaseToMarking)
              removeSelectedMarking(ReleaseToMarking.TYPE);
            insertIntoListModel(marking, selectedModel);
            index = selectedModel.indexOf(marking);
          }
          else {
            return;
          }
        }
      }
      else {
        unselectedModel.removeElement(item);
        insertIntoListModel(item, selectedModel);
        index = selectedModel.indexOf(item);
      }
      // Skipped during batches, which set the highlight and fire one event themselves.
      if (!isAdjusting) {
        selectedList.setSelectedIndex(index);
        selectedList.ensureIndexIsVisible(index);
        // The event uses the item's main-model index; for a choice that built a new marking this
        // is the choice's position, not the marking's.
        index = getIndexOf(item);
        fireListSelectionEvent(index, index);
      }
    }
    else if (!selectedModel.contains(item) && !(item instanceof ClassificationMarking)) {
      insertIntoListModel(item, selectedModel);
      return;
    }
  }

  /**
   * Values not found in the main model are dropped before the batch move.
   */
  public void selectItems(Object items[]) {
    itemsToMove.clear();
    for (int i = 0; i < items.length; i++)
      if (getIndexOf(items[i]) != -1)
        itemsToMove.add(items[i]);

    moveToSelectedList();
  }

  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    selectedLabel.setEnabled(enabled);
    unselectedLabel.setEnabled(enabled);
    // The buttons also depend on the component's own enabled state, so they are recomputed here.
    updateButtonStates();
  }

  public final void setEnabledIndex(int index, boolean enabled) {
    setEnabledItem(model.getElementAt(index), enabled);
  }

  /**
   * Disabling a selected item first moves it back to the available list, so a disabled item never
   * stays chosen.
   */
  public void setEnabledItem(Object item, boolean enabled) {
    if (isSelectedItem(item) && !enabled)
      unselectItem(item);
    unselectedModel.setEnabledItem(item, enabled);
  }

  /**
   * Requires a non-null model. The old model's listener is detached first, so one model never
   * notifies twice. Every item then starts as unselected and the previous selection is discarded.
   */
  public void setModel(ClassificationChooserListModel newModel) {
    if (model != null)
      model.removeListDataListener(modelListener);
    model = newModel;
    model.addListDataListener(modelListener);
    selectedModel.clear();
    unselectedModel.clear();
    int count = newModel.getSize();
    for (int i = 0; i < count; i++)
      unselectedModel.addElement(newModel.getElementAt(i));

    updateButtonStates();
  }

  public void setRemoveAllButtonVisible(boolean visible) {
    removeAllButton.setVisible(visible);
  }

  public void setSelectedIndex(int index) {
    setSelectedItem(model.getElementAt(index));
  }

  public void setSelectedIndices(int indices[]) {
    // Clears the chosen list and the available highlight first, with isAdjusting set around the
    // clear so the button update waits, then selects the given main-model indices.
    unselectAllItems();
    isAdjusting = true;
    unselectedList.clearSelection();
    isAdjusting = false;
    selectIndices(indices);
  }

  public void setSelectedItem(Object item) {
    // Items not in the main model leave the current selection untouched.
    if (getIndexOf(item) != -1) {
      unselectAllItems();
      isAdjusting = true;
      unselectedList.clearSelection();
      isAdjusting = false;
      selectItem(item);
    }
  }

  public void setSelectedItems(Object items[]) {
    unselectAllItems();
    isAdjusting = true;
    unselectedList.clearSelection();
    isAdjusting = false;
    selectItems(items);
  }

  public void setSelectedListTitle(String title) {
    selectedLabel.setText(title);
  }

  public void setSelectionInterval(int firstIndex, int lastIndex) {
    unselectAllItems();
    isAdjusting = true;
    unselectedList.clearSelection();
    isAdjusting = false;
    addSelectionInterval(firstIndex, lastIndex);
  }

  public void setTitleHorizontalAlignment(int alignment) {
    unselectedLabel.setHorizontalAlignment(alignment);
    selectedLabel.setHorizontalAlignment(alignment);
  }

  public void setUnselectedListTitle(String title) {
    unselectedLabel.setText(title);
  }

  /**
   * Copies the chosen items first, because unselectItem removes entries from selectedModel during
   * the batch.
   */
  public void unselectAllItems() {
    itemsToMove.clear();
    int count = selectedModel.size();
    for (int i = 0; i < count; i++)
      itemsToMove.add(selectedModel.elementAt(i));

    moveToUnselectedList();
  }

  public void unselectIndex(int index) {
    unselectItem(model.getElementAt(index));
  }

  public void unselectIndices(int indices[]) {
    itemsToMove.clear();
    for (int i = 0; i < indices.length; i++)
      itemsToMove.add(model.getElementAt(indices[i]));

    moveToUnselectedList();
  }

  /**
   * Items that are neither a MarkingChoice nor an ExtensionChoice, such as markings built by a
   * dialog, are removed from the chosen list and not returned to the available list; the event
   * then carries -1 for both indices.
   */
  public void unselectItem(Object item) {
    MarkingLoader.getInstance();
    if (!(item instanceof MarkingChoice) && !(item instanceof ExtensionChoice)) {
      selectedModel.removeElement(item);
      fireListSelectionEvent(-1, -1);
    }
    else if (!selectedModel.contains(item)) {
      return;
    }
    else {
      selectedModel.removeElement(item);
      insertIntoListModel(item, unselectedModel);
      // Skipped during batches, which highlight the returned items and fire one event themselves.
      if (!isAdjusting) {
        int index = unselectedModel.indexOf(item);
        unselectedList.setSelectedIndex(index);
        unselectedList.ensureIndexIsVisible(index);
        index = getIndexOf(item);
        fireListSelectionEvent(index, index);
      }
    }
  }

  public void unselectItems(Object items[]) {
    itemsToMove.clear();
    for (int i = 0; i < items.length; i++)
      itemsToMove.add(items[i]);

    moveToUnselectedList();
  }

  /**
   * Does nothing while isAdjusting is set. Add needs at least one highlighted available row that
   * is enabled, Remove needs a highlighted chosen row, and Remove All needs a non-empty chosen
   * list, and each also needs the component enabled.
   */
  protected void updateButtonStates() {
    if (isAdjusting)
      return;
    boolean canAdd = false;
    int highlighted[] = unselectedList.getSelectedIndices();
    if (highlighted.length > 0) {
      for (int i = 0; i < highlighted.length; i++)
        if (unselectedModel.isEnabledIndex(highlighted[i])) {
          canAdd = true;
          break;
        }

    }
    addButton.setEnabled(canAdd && isEnabled());
    removeButton.setEnabled(selectedList.getSelectedIndex() != -1 && isEnabled());
    removeAllButton.setEnabled(selectedModel.getSize() > 0 && isEnabled());
  }

  // Shortens the button labels when the component is narrower than its preferred width
  protected void updateMoveButtonNames() {
    // The full labels are restored before measuring, so the preferred width reflects them. When
    // the component is narrower, Add and Remove show only their icons and Remove All becomes
    // "All".
    if (created) {
      addButton.setText("Add");
      removeAllButton.setText("Remove All");
      removeButton.setText("Remove");
      boolean fullLabels = getWidth() >= getPreferredSize().width;
      addButton.setText(fullLabels ? "Add" : null);
      removeAllButton.setText(fullLabels ? "Remove All" : "All");
      removeButton.setText(fullLabels ? "Remove" : null);
    }
  }

  /**
   * Loads a class by name, turning ClassNotFoundException into NoClassDefFoundError; the static
   * field below caches the result.
   */
  static Class class$(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Prints the version for a single "-version" argument and a usage line otherwise, then exits
   * with status -1 in both cases.
   */
  public static void main(String args[]) {
    if (args.length == 1 && args[0].equalsIgnoreCase("-version"))
      System.out.println((new StringBuilder())
          .append((class$fenronia$gui$classification$ClassificationChooserSplitList == null ? (class$fenronia$gui$classification$ClassificationChooserSplitList = class$("fenronia.gui.classification.ClassificationChooserSplitList")) : class$fenronia$gui$classification$ClassificationChooserSplitList)
              .getName()).append(" version \"").append("7.0.4").append("\"").toString());
    else
      System.out.println((new StringBuilder())
          .append("Usage: java ")
          .append((class$fenronia$gui$classification$ClassificationChooserSplitList == null ? (class$fenronia$gui$classification$ClassificationChooserSplitList = class$("fenronia.gui.classification.ClassificationChooserSplitList")) : class$fenronia$gui$classification$ClassificationChooserSplitList)
              .getName()).append(" -version").toString());
    System.exit(-1);
  }

  static Class class$fenronia$gui$classification$ClassificationChooserSplitList;

  /**
   * Any change to the main model, whatever its range, rebuilds both lists through setModel, which
   * loses the current selection.
   */
  protected class DataModelListener implements ListDataListener {
    public void contentsChanged(ListDataEvent event) {
      setModel(model);
    }

    public void intervalAdded(ListDataEvent event) {
      setModel(model);
    }

    public void intervalRemoved(ListDataEvent event) {
      setModel(model);
    }
  }

  /**
   * Checks the text by parsing it with the "ECI " prefix, so an exception from ECIMarking.parse
   * propagates out of validate.
   */
  protected static class ECIIdentifierValidator implements InputDialog.Validator {
    public void validate(String text) throws Exception {
      ECIMarking.parse((new StringBuilder()).append("ECI ").append(text).toString());
    }
  }

  /**
   * When its list is empty, the pane reports a width of zero, so the column is sized by its label
   * rather than by an empty list.
   */
  protected static class ListScrollPane extends JScrollPane {
    protected JList list;

    public Dimension getMinimumSize() {
      Dimension size = super.getMinimumSize();
      if (list.getModel().getSize() == 0)
        size.width = 0;
      return size;
    }

    public Dimension getPreferredSize() {
      Dimension size = super.getPreferredSize();
      if (list.getModel().getSize() == 0)
        size.width = 0;
      return size;
    }

    public ListScrollPane(JList list) {
      super(list);
      this.list = list;
    }
  }

  protected class SplitListLayout implements LayoutManager {
    public void addLayoutComponent(String name, Component component) {
    }

    /**
     * Splits the width evenly between the two lists around the button panel. Example: width 400,
     * no insets, button panel 90 wide: listWidth = (400 - 10 - 90) / 2 = 150 and rightX = 150 + 5
     * + 90 + 5 = 250. Both lists fill the height below the taller label.
     */
    public void layoutContainer(Container container) {
      synchronized (container.getTreeLock()) {
        Dimension unselectedLabelSize = unselectedLabel.getPreferredSize();
        Dimension selectedLabelSize = selectedLabel.getPreferredSize();
        Dimension buttonPanelSize = moveButtonPanel.getPreferredSize();
        Insets insets = container.getInsets();
        int listWidth = (container.getWidth() - (insets.left + insets.right + 10) - buttonPanelSize.width) / 2;
        int labelHeight = Math.max(unselectedLabelSize.height, selectedLabelSize.height);
        int leftX = insets.left;
        int rightX = leftX + listWidth + 5 + buttonPanelSize.width + 5;
        int topY = insets.top;
        int listY = topY + labelHeight;
        int bottomY = container.getHeight() - insets.bottom;
        int listHeight = bottomY - listY;
        unselectedLabel.setBounds(leftX, topY, listWidth, labelHeight);
        selectedLabel.setBounds(rightX, topY, listWidth, labelHeight);
        unselectedListPane.setBounds(leftX, listY, listWidth, listHeight);
        selectedListPane.setBounds(rightX, listY, listWidth, listHeight);
        // A taller list area centres the panel: a height of 200 for a 100-high panel places it at
        // listY + 50. Otherwise the panel is squeezed to the list height.
        if (listHeight > buttonPanelSize.height) {
          int extraHeight = listHeight - buttonPanelSize.height;
          moveButtonPanel.setBounds(leftX + listWidth + 5, listY + extraHeight / 2, buttonPanelSize.width, buttonPanelSize.height);
        }
        else {
          moveButtonPanel.setBounds(leftX + listWidth + 5, listY, buttonPanelSize.width, listHeight);
        }
      }
    }

    /**
     * Same formula as preferredLayoutSize, but built from minimum sizes.
     */
    public Dimension minimumLayoutSize(Container container) {
      synchronized (container.getTreeLock()) {
        Dimension unselectedLabelSize = unselectedLabel.getMinimumSize();
        Dimension selectedLabelSize = selectedLabel.getMinimumSize();
        Dimension unselectedPaneSize = unselectedListPane.getMinimumSize();
        Dimension buttonPanelSize = moveButtonPanel.getMinimumSize();
        Dimension selectedPaneSize = selectedListPane.getMinimumSize();
        int leftWidth = Math.max(unselectedLabelSize.width, unselectedPaneSize.width);
        int middleWidth = 5 + buttonPanelSize.width;
        int rightWidth = Math.max(selectedLabelSize.width, selectedPaneSize.width);
        int labelHeight = Math.max(unselectedLabelSize.height, selectedLabelSize.height);
        int listHeight = Math.max(Math.max(unselectedPaneSize.height, buttonPanelSize.height), selectedPaneSize.height);
        int bottomHeight = 0;
        Insets insets = container.getInsets();
        // Both sides are sized to the wider one, since layoutContainer gives each list half of the
        // remaining width; the two 5-pixel gaps flank the button panel.
        int width = insets.left + 2 * Math.max(leftWidth, rightWidth) + middleWidth + 5 + insets.right;
        // bottomHeight is always 0, so the height is the insets plus the taller label plus the
        // tallest of the two panes and the button panel.
        int height = insets.top + labelHeight + listHeight + bottomHeight + insets.bottom;
        return new Dimension(width, height);
      }
    }

    public Dimension preferredLayoutSize(Container container) {
      synchronized (container.getTreeLock()) {
        Dimension unselectedLabelSize = unselectedLabel.getPreferredSize();
        Dimension selectedLabelSize = selectedLabel.getPreferredSize();
        Dimension unselectedPaneSize = unselectedListPane.getPreferredSize();
        Dimension buttonPanelSize = moveButtonPanel.getPreferredSize();
        Dimension selectedPaneSize = selectedListPane.getPreferredSize();
        int leftWidth = Math.max(unselectedLabelSize.width, unselectedPaneSize.width);
        int middleWidth = 5 + buttonPanelSize.width;
        int rightWidth = Math.max(selectedLabelSize.width, selectedPaneSize.width);
        int labelHeight = Math.max(unselectedLabelSize.height, selectedLabelSize.height);
        int listHeight = Math.max(Math.max(unselectedPaneSize.height, buttonPanelSize.height), selectedPaneSize.height);
        int bottomHeight = 0;
        Insets insets = container.getInsets();
        int width = insets.left + 2 * Math.max(leftWidth, rightWidth) + middleWidth + 5 + insets.right;
        int height = insets.top + labelHeight + listHeight + bottomHeight + insets.bottom;
        return new Dimension(width, height);
      }
    }

    public void removeLayoutComponent(Component component) {
    }

    protected static final int GAP = 5;

    public SplitListLayout() {
    }
  }

  static class AccessibleListCellRenderer extends DefaultListCellRenderer {

    /**
     * Copies each cell's text into its accessible description, so the value must be non-null.
     */
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean hasFocus) {
      JLabel label = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, hasFocus);
      label.getAccessibleContext().setAccessibleDescription(value.toString());
      return label;
    }

    private final ClassificationChooserSplitList owner;

    AccessibleListCellRenderer(ClassificationChooserSplitList owner) {
      this.owner = owner;
    }
  }
}
