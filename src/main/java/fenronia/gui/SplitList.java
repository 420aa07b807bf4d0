/*
 * A Swing component that splits the items of a source ListModel into two lists, unselected and
 * selected, with buttons, double-clicks and public methods that move items between them and, when
 * orderable, reorder the selected list. The source model is the master index space: getIndexOf
 * maps any item back to its source position, which is used to keep lists in source order and to
 * report ListSelectionEvents in source indices. Bulk moves fill the shared itemsToMove list and
 * then call moveToSelectedList or moveToUnselectedList, which raise isAdjusting to hold back
 * per-item highlighting, events and button refreshes, then fire one event over the whole range.
 * Any change to the source model runs setModel again, which returns every item to the unselected
 * list. SplitListLayout places the children, and setBounds shortens button labels when the width
 * runs short.
 */
package fenronia.gui;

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
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import fenronia.gui.icons.MiscIcons16;

public class SplitList extends JComponent {
  /**
   * Printed by main when it is run with -version.
   */
  public static final String classVersion = "7.0";

  /**
   * Button label policies for the move buttons. BEST_FIT lets updateMoveButtonNames choose long or
   * short labels from the current width; SHORT always uses short labels; setButtonNamePolicy
   * treats every value other than SHORT, LONG included, as long labels.
   */
  public static final int BEST_FIT = 0;
  public static final int LONG = 1;
  public static final int SHORT = 2;

  protected int buttonNamePolicy = BEST_FIT;
  /**
   * Stays false until create() has built every child; setBounds, updateMoveButtonNames and
   * updateButtonStates check it so they do nothing before the buttons exist.
   */
  protected boolean created = false;
  /**
   * While true, selectItem and unselectItem skip highlighting and events, and updateButtonStates
   * returns at once, so a bulk move refreshes only after its last item.
   */
  protected boolean isAdjusting = false;
  /**
   * Scratch list shared by every bulk operation; each one clears it, fills it, then hands it to a
   * moveTo method.
   */
  protected List itemsToMove = new ArrayList();
  /**
   * Source model whose positions are the index space for every public index method and for fired
   * events.
   */
  protected ListModel model;
  protected ListDataListener modelListener = new DataModelListener();
  protected int moveButtonPanelPreferredWidth = 0;
  /**
   * When true, newly selected items are appended to the end and the Up/Down panel is shown; when
   * false they are inserted in source order.
   */
  protected boolean orderable;
  protected OrderButtonNamer orderButtonNamer = new OrderButtonNamer();
  /**
   * Order panel width measured on the first updateOrderButtonNames call; zero means it has not
   * been measured yet.
   */
  protected int orderButtonPanelPreferredWidth = 0;
  protected DefaultListModel selectedModel;
  protected ListSelectionModel selectionModel;
  /**
   * Receivers of the events built in fireListSelectionEvent, notified synchronously in the order
   * they were added.
   */
  protected List selectionListeners;
  /**
   * Always kept in source order, since items only enter it through insertIntoListModel or
   * setModel.
   */
  protected BaseListModel unselectedModel;

  // Component childs;
  protected JButton addAllButton;
  protected JButton addButton;
  protected JButton downButton;
  protected JPanel moveButtonPanel;
  protected JPanel orderButtonPanel;
  protected JButton removeAllButton;
  protected JButton removeButton;
  protected JLabel selectedLabel;
  protected JList selectedList;
  protected JScrollPane selectedListPane;
  protected JLabel unselectedLabel;
  protected JList unselectedList;
  protected JScrollPane unselectedListPane;
  protected JButton upButton;


  /**
   * Starts with an empty source model, so both lists are empty until setModel or setItems is
   * called.
   */
  public SplitList() {
    this(new DefaultListModel());
  }

  /**
   * The first call installs an empty model, and setItems then replaces it with one holding a copy
   * of the array; setModel detaches the listener from the first.
   */
  public SplitList(Object[] items) {
    this(new DefaultListModel());
    setItems(items);
  }

  public SplitList(Collection items) {
    this(new DefaultListModel());
    setItems(items);
  }

  /**
   * Order matters: create builds the children that addListeners wires up, and setOrderable needs
   * the order panel to exist. setModel runs last so the unselected list is filled and button
   * states are computed after everything is in place.
   */
  public SplitList(ListModel model) {
    create();
    addListeners();
    selectionListeners = new ArrayList();
    setOrderable(false);
    setModel(model);
  }

  /**
   * Wires each button to its move method, and double-clicks on either list to move the clicked
   * item across.
   */
  protected void addListeners() {
    addAllButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        selectAllItems();
      }
    });

    addButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        selectItems(unselectedList.getSelectedValues());
      }
    });

    removeButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        unselectItems(selectedList.getSelectedValues());
      }
    });

    removeAllButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        unselectAllItems();
      }
    });

    upButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        moveSelectedItemUp();
      }
    });

    downButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        moveSelectedItemDown();
      }
    });

    // One listener is shared by both lists; intermediate drag events are ignored, so buttons
    // refresh once a selection gesture settles.
    ListSelectionListener lsl = new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent event) {
        if (!event.getValueIsAdjusting()) {
          updateButtonStates();
        }
      }
    };
    selectedList.addListSelectionListener(lsl);
    unselectedList.addListSelectionListener(lsl);

    unselectedList.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent event) {
        // The check is on this component's enabled state rather than the list's, because
        // setEnabled leaves the lists themselves enabled.
        if (event.getClickCount() == 2 && isEnabled()) {
          int index = unselectedList.locationToIndex(event.getPoint());
          if (index != -1) {
            selectItem(unselectedModel.getElementAt(index));
          }
        }
      }
    });

    // Gaining focus with nothing highlighted highlights row 0, and the selection listener then
    // enables the Add button for keyboard use.
    unselectedList.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent event) {
        if ( unselectedList.getModel().getSize()>0 && unselectedList.isSelectionEmpty()) {
          unselectedList.setSelectedIndex(0);
        }
      }
    });

    selectedList.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent event) {
        if (event.getClickCount() == 2 && isEnabled()) {
          int index = selectedList.locationToIndex(event.getPoint());
          if (index != -1) {
            unselectItem(selectedModel.getElementAt(index));
          }
        }
      }
    });

    selectedList.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent event) {
        if ( selectedList.getModel().getSize()>0 && selectedList.isSelectionEmpty()) {
          selectedList.setSelectedIndex(0);
        }
      }
    });
  }

  /**
   * Optional extra behaviour; each list gets its own listener, which scrolls so that a newly
   * changed selection stays in view.
   */
  public void addKeepListSelectionVisibleListeners() {
    unselectedList.addListSelectionListener(new KeepSelectionVisibleListener());
    selectedList.addListSelectionListener(new KeepSelectionVisibleListener());
  }

  public void addListSelectionListener(ListSelectionListener listener) {
    selectionListeners.add(listener);
  }

  /**
   * Indices are source positions, inclusive at both ends, and their order does not matter: (5, 2)
   * collects items 2 to 5. The existing selection is kept, and items already selected are skipped
   * by selectItem.
   */
  public void addSelectionInterval(int firstIndex, int lastIndex) {
    itemsToMove.clear();
    if (firstIndex < lastIndex) {
      for (int i = firstIndex; i <= lastIndex; i++) {
        itemsToMove.add(model.getElementAt(i));
      }
    } else if (firstIndex > lastIndex) {
      for (int i = lastIndex; i <= firstIndex; i++) {
        itemsToMove.add(model.getElementAt(i));
      }
    } else {
      itemsToMove.add(model.getElementAt(firstIndex));
    }

    moveToSelectedList();
  }

  /**
   * Builds every child component and adds it to this container; the layout finds the children
   * through these fields, so the order in which they are added does not matter.
   */
  protected void create() {
    unselectedModel = new BaseListModel();
    selectedModel = new DefaultListModel();

    unselectedLabel = new JLabel("Unselected");
    selectedLabel = new JLabel("Selected");

    unselectedList = new JList(unselectedModel);
    unselectedList.setVisibleRowCount(8);
    unselectedList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    // ListScrollPane reports zero width while its list is empty.
    unselectedListPane = new ListScrollPane(unselectedList);

    selectedList = new JList(selectedModel);
    selectedList.setVisibleRowCount(8);
    selectedList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    selectedListPane = new ListScrollPane(selectedList);

    moveButtonPanel = new JPanel(new VerticalLayout(5));
    Insets buttonInsets = new Insets(1, 4, 1, 4);
    addAllButton = new JButton("Add All", MiscIcons16.RIGHT_16);
    // On the Add buttons the text sits left of the icon; the Remove buttons keep the default
    // placement with the text on the right.
    addAllButton.setHorizontalTextPosition(SwingConstants.LEFT);
    addAllButton.setMargin(buttonInsets);
    addButton = new JButton("Add", MiscIcons16.RIGHT_16);
    addButton.setHorizontalTextPosition(SwingConstants.LEFT);
    addButton.setMargin(buttonInsets);
    removeButton = new JButton("Remove", MiscIcons16.LEFT_16);
    removeButton.setMargin(buttonInsets);
    removeAllButton = new JButton("Remove All", MiscIcons16.LEFT_16);
    removeAllButton.setMargin(buttonInsets);
    moveButtonPanel.add(addAllButton);
    moveButtonPanel.add(addButton);
    moveButtonPanel.add(removeButton);
    moveButtonPanel.add(removeAllButton);

    orderButtonPanel = new JPanel(new HorizontalLayout(5));
    upButton = new JButton("Up", MiscIcons16.UP_16);
    upButton.setHorizontalTextPosition(SwingConstants.LEFT);
    upButton.setMargin(new Insets(2, 0, 2, 0));
    downButton = new JButton("Down", MiscIcons16.DOWN_16);
    downButton.setMargin(new Insets(2, 0, 2, 0));
    orderButtonPanel.add(upButton);
    orderButtonPanel.add(downButton);

    // Create outer panel.
    setLayout(new SplitListLayout());
    add(unselectedLabel);
    add(unselectedListPane);
    add(selectedLabel);
    add(selectedListPane);
    add(moveButtonPanel);
    add(orderButtonPanel);

    // Set the accessible descriptions for A11Y.
    addButton.getAccessibleContext().setAccessibleDescription("Moves highlighted item( s ) to the selected list");
    addAllButton.getAccessibleContext().setAccessibleDescription("Moves all items to the selected list");
    downButton.getAccessibleContext().setAccessibleDescription("Moves highlighted item down one position");
    removeButton.getAccessibleContext().setAccessibleDescription("Moves highlighted item( s ) to the unselected list");
    removeAllButton.getAccessibleContext().setAccessibleDescription("Moves all items to the unselected list");
    upButton.getAccessibleContext().setAccessibleDescription("Moves highlighted item up one position");
    selectedLabel.getAccessibleContext().setAccessibleDescription("Identifies the selected list");
    selectedList.getAccessibleContext().setAccessibleDescription("The selected list");
    unselectedLabel.getAccessibleContext().setAccessibleDescription("Identifies the unselected list");
    unselectedList.getAccessibleContext().setAccessibleDescription("The unselected list");
    unselectedListPane.getHorizontalScrollBar().getAccessibleContext().setAccessibleDescription("Horizontal scrollbar for the available marking list");
    unselectedListPane.getVerticalScrollBar().getAccessibleContext().setAccessibleDescription("Vertical scrollbar for the available marking list");
    selectedListPane.getHorizontalScrollBar().getAccessibleContext().setAccessibleDescription("Horizontal scrollbar for the selected marking list");
    selectedListPane.getVerticalScrollBar().getAccessibleContext().setAccessibleDescription("Vertical scrollbar for the selected marking list");
    moveButtonPanel.getAccessibleContext().setAccessibleName("Selection buttons");
    orderButtonPanel.getAccessibleContext().setAccessibleName("Ordering buttons");

    // Associate the labels with their lists.
    unselectedLabel.setLabelFor(unselectedList);
    selectedLabel.setLabelFor(selectedList);

    // Set only after every child exists, which unblocks the guarded methods.
    created = true;
  }

  /**
   * -1, the usual "no index" value, is ignored; any other index is resolved through the source
   * model and must be in range.
   */
  public void disableIndex(int index) {
    if (index != -1) {
      setEnabledIndex(index, false);
    }
  }

  public void disableItem(Object item) {
    setEnabledItem(item, false);
  }

  public void enableAllItems() {
    unselectedModel.enableAllItems();
  }

  public void enableIndex(int index) {
    if (index != -1) {
      setEnabledIndex(index, true);
    }
  }

  public void enableItem(Object item) {
    setEnabledItem(item, true);
  }

  /**
   * Maps the source index to its item, then scrolls whichever list currently holds that item.
   */
  public void ensureIndexIsVisible(int index) {
    if (index != -1) {
      ensureItemIsVisible(model.getElementAt(index));
    }
  }

  public void ensureItemIsVisible(Object item) {
    if (isSelectedItem(item)) {
      int selectedIndex = selectedModel.indexOf(item);
      selectedList.ensureIndexIsVisible(selectedIndex);
    } else {
      int unselectedIndex = unselectedModel.indexOf(item);
      unselectedList.ensureIndexIsVisible(unselectedIndex);
    }
  }

  /**
   * The event is never marked adjusting, its source is this SplitList rather than either JList,
   * and its indices are source positions.
   */
  protected void fireListSelectionEvent(int firstIndex, int lastIndex) {
    ListSelectionEvent event =
        new ListSelectionEvent(this, firstIndex, lastIndex, false);
    for (Iterator it = selectionListeners.iterator(); it.hasNext(); ) {
      ((ListSelectionListener) it.next()).valueChanged(event);
    }
  }

  public int getButtonNamePolicy() {
    return buttonNamePolicy;
  }

  /**
   * Linear scan comparing with equals, so with equal duplicates the first match wins, and methods
   * that call this once per item take quadratic time.
   */
  public int getIndexOf(Object item) {
    int count = model.getSize();
    for (int i = 0; i < count; i++) {
      if (model.getElementAt(i).equals(item)) {
        return i;
      }
    }

    return -1;
  }

  public Object[] getItems() {
    int count = model.getSize();
    Object[] listData = new Object[count];
    for (int i = 0; i < count; i++) {
      listData[i] = model.getElementAt(i);
    }

    return listData;
  }

  /**
   * Works like Collection.toArray(T[]): a short array is replaced by a new one of the same
   * component type and exact size. Every slot past the data is set to null; for example 3 items in
   * a length-5 array fill slots 0 to 2 and null slots 3 and 4.
   */
  protected static Object[] getItems(ListModel model, Object[] a) {
    int count = model.getSize();
    if (a.length < count) {
      a = (Object[]) (Object[]) Array.newInstance(a.getClass().getComponentType(), count);
    }
    // DefaultListModel can copy itself in one call; other models are read element by element.
    if (model instanceof DefaultListModel) {
      ((DefaultListModel) model).copyInto(a);
    } else {
      for (int i = 0; i < count; i++) {
        a[i] = model.getElementAt(i);
      }
    }
    for (int i = count; i < a.length; i++) {
      a[i] = null;
    }

    return a;
  }

  public Object[] getItems(Object[] a) {
    return getItems(model, a);
  }

  /**
   * Returns the highest source index among selected items, not a row in the selected list, or -1
   * when nothing is selected; with source A, B, C and selected list [C, A] it returns 2.
   */
  public int getMaxSelectionIndex() {
    int count = selectedModel.getSize();
    if (count == 0) {
      return -1;
    }

    int index = getIndexOf(selectedModel.getElementAt(0));
    for (int i = 1; i < count; i++) {
      int modelIndex = getIndexOf(selectedModel.getElementAt(i));
      if (modelIndex > index) {
        index = modelIndex;
      }
    }

    return index;
  }

  /**
   * Source-index minimum, mirroring getMaxSelectionIndex; for the selected list [C, A] over source
   * A, B, C it returns 0.
   */
  public int getMinSelectionIndex() {
    int count = selectedModel.getSize();
    if (count == 0) {
      return -1;
    }

    int index = getIndexOf(selectedModel.getElementAt(0));
    for (int i = 1; i < count; i++) {
      int modelIndex = getIndexOf(selectedModel.getElementAt(i));
      if (modelIndex < index) {
        index = modelIndex;
      }
    }

    return index;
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
   * Indices follow the selected list's row order, so an orderable list can yield an unsorted
   * result such as [2, 0].
   */
  public int[] getSelectedIndices() {
    int count = selectedModel.getSize();
    int[] indices = new int[count];
    for (int i = 0; i < count; i++) {
      indices[i] = getIndexOf(selectedModel.getElementAt(i));
    }

    return indices;
  }

  public Object[] getSelectedItems() {
    return selectedModel.toArray();
  }

  public Object[] getSelectedItems(Object[] a) {
    return getItems(selectedModel, a);
  }

  public JList getSelectedList() {
    return selectedList;
  }

  public String getSelectedListTitle() {
    return (selectedLabel.getText());
  }

  /**
   * Follows the unselected list's row order, which is source order, so the result ascends.
   */
  public int[] getUnselectedIndices() {
    int count = unselectedModel.getSize();
    int[] indices = new int[count];
    for (int i = 0; i < count; i++) {
      indices[i] = getIndexOf(unselectedModel.getElementAt(i));
    }

    return indices;
  }

  public Object[] getUnselectedItems() {
    return unselectedModel.toArray();
  }

  public Object[] getUnselectedItems(Object[] a) {
    return getItems(unselectedModel, a);
  }

  public JList getUnselectedList() {
    return unselectedList;
  }

  public String getUnselectedListTitle() {
    return (unselectedLabel.getText());
  }

  /**
   * Keeps listModel in source order, given that it is already sorted: the item goes before the
   * first element with a higher source index, or at the end. Example: source A B C D, list [A, D],
   * inserting C (index 2): A has 0, D has 3 > 2, so C goes to row 1, giving [A, C, D].
   */
  protected void insertIntoListModel(Object item, DefaultListModel listModel) {
    boolean found = false;
    if (!listModel.isEmpty()) {
      int index = getIndexOf(item);
      for (int i = 0; i < listModel.getSize(); i++) {
        if (getIndexOf(listModel.elementAt(i)) > index) {
          listModel.add(i, item);
          found = true;
          break;
        }
      }
    }
    if (!found) {
      listModel.addElement(item);
    }
  }

  public boolean isOrderable() {
    return orderable;
  }

  /**
   * Out-of-range indices return false instead of throwing.
   */
  public boolean isSelectedIndex(int index) {
    if ((index >= 0) && (index < model.getSize())) {
      Object item = model.getElementAt(index);
      return selectedModel.contains(item);
    } else {
      return false;
    }
  }

  public boolean isSelectedItem(Object item) {
    return selectedModel.contains(item);
  }

  public boolean isSelectionEmpty() {
    return selectedModel.isEmpty();
  }

  /**
   * Called from the Down button, which updateButtonStates enables only when exactly one row is
   * highlighted and it is not the last. The event carries the item's source index, which
   * reordering does not change. setSelectedIndex has already refreshed the buttons through the
   * selection listener, so if the item reached the last row, Down is disabled and focus goes to
   * Up.
   */
  protected void moveSelectedItemDown() {
    int index = selectedList.getSelectedIndex();
    if (index < selectedModel.getSize() - 1) {
      Object item = selectedModel.remove(index);
      selectedModel.insertElementAt(item, ++index);
      selectedList.setSelectedIndex(index);
      selectedList.ensureIndexIsVisible(index);
      int modelIndex = getIndexOf(item);
      fireListSelectionEvent(modelIndex, modelIndex);
      if (downButton.isEnabled()) {
        downButton.requestFocus();
      } else {
        upButton.requestFocus();
      }
    }
  }

  /**
   * Mirror of moveSelectedItemDown: Up is enabled only when exactly one row other than the first
   * is highlighted, and focus falls back to Down once the item reaches row 0.
   */
  protected void moveSelectedItemUp() {
    int index = selectedList.getSelectedIndex();
    if (index > 0) {
      Object item = selectedModel.remove(index);
      selectedModel.insertElementAt(item, --index);
      selectedList.setSelectedIndex(index);
      selectedList.ensureIndexIsVisible(index);
      int modelIndex = getIndexOf(item);
      fireListSelectionEvent(modelIndex, modelIndex);
      if (upButton.isEnabled()) {
        upButton.requestFocus();
      } else {
        downButton.requestFocus();
      }
    }
  }

  /**
   * One item goes through selectItem, which highlights it and fires its own event. Several items
   * are moved under isAdjusting, then each is highlighted in the selected list, and one event
   * spans their lowest to highest source index; moving source items 4, 1 and 3 fires (1, 4).
   * updateButtonStates must be called explicitly because the selection listener ignored the
   * changes made while isAdjusting was true. With no items only the focus changes.
   */
  protected void moveToSelectedList() {
    int count = itemsToMove.size();
    if (count == 1) {
      selectItem(itemsToMove.get(0));
    } else if (count > 1) {
      isAdjusting = true;
      for (int i = 0; i < count; i++) {
        selectItem(itemsToMove.get(i));
      }
      selectedList.clearSelection();
      unselectedList.clearSelection();
      int index0 = getIndexOf(itemsToMove.get(0));
      int index1 = index0;
      for (int i = 0; i < count; i++) {
        Object item = itemsToMove.get(i);
        int index = selectedModel.indexOf(item);
        selectedList.addSelectionInterval(index, index);
        index = getIndexOf(item);
        index0 = Math.min(index, index0);
        index1 = Math.max(index, index1);
      }
      isAdjusting = false;
      ensureIndexIsVisible(index0);
      updateButtonStates();
      fireListSelectionEvent(index0, index1);
    }
    // Focus lands on Remove even when nothing moved.
    removeButton.requestFocus();
  }

  /**
   * Mirror of moveToSelectedList in the other direction: moved items are highlighted in the
   * unselected list, and focus goes to Add.
   */
  protected void moveToUnselectedList() {
    int count = itemsToMove.size();
    if (count == 1) {
      unselectItem(itemsToMove.get(0));
    } else if (count > 1) {
      isAdjusting = true;
      for (int i = 0; i < count; i++) {
        unselectItem(itemsToMove.get(i));
      }
      selectedList.clearSelection();
      unselectedList.clearSelection();
      int index0 = getIndexOf(itemsToMove.get(0));
      int index1 = index0;
      for (int i = 0; i < count; i++) {
        Object item = itemsToMove.get(i);
        int index = unselectedModel.indexOf(item);
        unselectedList.addSelectionInterval(index, index);
        index = getIndexOf(item);
        index0 = Math.min(index, index0);
        index1 = Math.max(index, index1);
      }
      isAdjusting = false;
      ensureIndexIsVisible(index0);
      updateButtonStates();
      fireListSelectionEvent(index0, index1);
    }
    addButton.requestFocus();
  }

  public void removeListSelectionListener(ListSelectionListener listener) {
    selectionListeners.remove(listener);
  }

  /**
   * Same inclusive, order-free interval rule as addSelectionInterval: (5, 2) covers source items 2
   * to 5.
   */
  public void removeSelectionInterval(int firstIndex, int lastIndex) {
    itemsToMove.clear();
    if (firstIndex < lastIndex) {
      for (int i = firstIndex; i <= lastIndex; i++) {
        itemsToMove.add(model.getElementAt(i));
      }
    } else if (firstIndex > lastIndex) {
      for (int i = lastIndex; i <= firstIndex; i++) {
        itemsToMove.add(model.getElementAt(i));
      }
    } else {
      itemsToMove.add(model.getElementAt(firstIndex));
    }

    moveToUnselectedList();
  }

  /**
   * Overrides JComponent's <code>setBounds</code> to
   * update the move and order button names whenever the
   * bounds of the component are set.
   *
   * @param x the new <i>x</i>-coordinate of this component
   * @param y the new <i>y</i>-coordinate of this component
   * @param w the new <code>width</code> of this component
   * @param h the new <code>height</code> of this
   *          component
   */
  public void setBounds(int x, int y, int w, int h) {
    // Labels depend on the width, so they are re-evaluated on every resize once the children
    // exist.
    super.setBounds(x, y, w, h);
    if (created) {
      updateMoveButtonNames();
      updateOrderButtonNames();
    }
  }

  /**
   * -1 is ignored; other indices are resolved through the source model.
   */
  public void scrollToTop(int index) {
    if (index != -1) {
      scrollToTop(model.getElementAt(index));
    }
  }

  /**
   * Scrolling to the last row first and then back to the item leaves the item at the top of the
   * viewport, because ensureIndexIsVisible scrolls only as far as needed and so stops when the
   * item reaches the top edge, as long as enough rows follow it.
   */
  public void scrollToTop(Object item) {
    if (isSelectedItem(item)) {
      int index = selectedModel.size() - 1;
      selectedList.ensureIndexIsVisible(index);
      index = selectedModel.indexOf(item);
      selectedList.ensureIndexIsVisible(index);
    } else {
      int index = unselectedModel.size() - 1;
      unselectedList.ensureIndexIsVisible(index);
      index = unselectedModel.indexOf(item);
      unselectedList.ensureIndexIsVisible(index);
    }
  }

  /**
   * The unselected items are copied first because each selectItem call removes an item from
   * unselectedModel during the move.
   */
  public void selectAllItems() {
    itemsToMove.clear();
    int count = unselectedModel.size();
    for (int i = 0; i < count; i++) {
      itemsToMove.add(unselectedModel.elementAt(i));
    }

    moveToSelectedList();
  }

  /**
   * Adds to the current selection; setSelectedIndex replaces it instead.
   */
  public void selectIndex(int index) {
    selectItem(model.getElementAt(index));
  }

  public void selectIndices(int[] indices) {
    itemsToMove.clear();
    for (int i = 0; i < indices.length; i++) {
      itemsToMove.add(model.getElementAt(indices[i]));
    }

    moveToSelectedList();
  }

  /**
   * Items not in the unselected list, whether already selected or unknown, are ignored. Outside a
   * bulk move, the new row becomes the only highlighted row in the selected list, is scrolled into
   * view, and its source index is reported.
   */
  public void selectItem(Object item) {
    if (!unselectedModel.contains(item)) {
      return;
    }

    unselectedModel.removeElement(item);
    if (orderable) {
      selectedModel.addElement(item);
    } else {
      insertIntoListModel(item, selectedModel);
    }
    if (!isAdjusting) {
      int index = selectedModel.indexOf(item);
      selectedList.setSelectedIndex(index);
      selectedList.ensureIndexIsVisible(index);
      index = getIndexOf(item);
      fireListSelectionEvent(index, index);
    }
  }

  /**
   * Items missing from the source model are dropped; items already selected pass this filter, are
   * skipped by selectItem, and are still highlighted when more than one item is moved.
   */
  public void selectItems(Object[] items) {
    itemsToMove.clear();
    for (int i = 0; i < items.length; i++) {
      if (getIndexOf(items[i]) != -1) {
        itemsToMove.add(items[i]);
      }
    }

    moveToSelectedList();
  }

  public void setAddAllButtonVisible(boolean visible) {
    addAllButton.setVisible(visible);
  }

  /**
   * Short labels remove the text from Add and Remove, leaving only the icon, and shorten the two
   * bulk buttons to "All". BEST_FIT starts with long labels and may switch to short ones at the
   * next setBounds.
   */
  public void setButtonNamePolicy(int policy) {
    buttonNamePolicy = policy;
    if (buttonNamePolicy == SHORT) {
      addButton.setText(null);
      addAllButton.setText("All");
      removeAllButton.setText("All");
      removeButton.setText(null);
    } else {
      addButton.setText("Add");
      addAllButton.setText("Add All");
      removeAllButton.setText("Remove All");
      removeButton.setText("Remove");
    }
  }

  /**
   * Button enablement depends on isEnabled, so the buttons are refreshed here; the lists are left
   * as they are.
   */
  public void setEnabled(boolean value) {
    super.setEnabled(value);
    selectedLabel.setEnabled(value);
    unselectedLabel.setEnabled(value);
    updateButtonStates();
  }

  public final void setEnabledIndex(int index, boolean enabled) {
    setEnabledItem(model.getElementAt(index), enabled);
  }

  /**
   * Disabling a selected item first sends it back to the unselected list, so a disabled item is
   * held only in unselectedModel, where the flag is stored.
   */
  public void setEnabledItem(Object item, boolean enabled) {
    if (!enabled && selectedModel.contains(item)) {
      unselectItem(item);
    }
    unselectedModel.setEnabledItem(item, enabled);
  }

  /**
   * The collection is copied into a fresh DefaultListModel, so later changes to the collection are
   * not seen; the current selection is dropped.
   */
  public void setItems(Collection items) {
    DefaultListModel model = new DefaultListModel();
    for (Iterator iter = items.iterator(); iter.hasNext(); ) {
      model.addElement(iter.next());
    }
    setModel(model);
  }

  public void setItems(Object[] items) {
    DefaultListModel model = new DefaultListModel();
    for (int i = 0; i < items.length; i++) {
      model.addElement(items[i]);
    }
    setModel(model);
  }

  /**
   * Sets the data model from which this list model obtains
   * data.
   *
   * @param newModel a <code>ListModel</code> that provides the data
   *                 to use in this split list model.
   */
  public void setModel(ListModel newModel) {
    // Detaching from the old model stops its changes from resetting this component; this is also
    // what happens when DataModelListener passes the same model back in.
    if (model != null) {
      model.removeListDataListener(modelListener);
    }
    model = newModel;
    model.addListDataListener(modelListener);

    // Everything becomes unselected, in source order; no selection event is fired for the reset.
    selectedModel.clear();
    unselectedModel.clear();
    int count = newModel.getSize();
    for (int i = 0; i < count; i++) {
      unselectedModel.addElement(newModel.getElementAt(i));
    }

    updateButtonStates();
  }

  /**
   * Sets whether the selected list is orderable or not.
   *
   * @param value If <code>true</code> the selected
   *              list is orderable, otherwise it is not.
   */
  public void setOrderable(boolean value) {
    orderable = value;
    // The panel is null only before create has run. Turning ordering on or off does not re-sort
    // items that are already selected.
    if (orderButtonPanel != null) {
      orderButtonPanel.setVisible(orderable);
    }
  }

  public void setRemoveAllButtonVisible(boolean visible) {
    removeAllButton.setVisible(visible);
  }

  /**
   * Replaces the whole selection with a single source item.
   */
  public void setSelectedIndex(int index) {
    setSelectedItem(model.getElementAt(index));
  }

  /**
   * unselectAllItems leaves the returned items highlighted in the unselected list, so that
   * highlighting is cleared under isAdjusting before the new indices are selected; the button
   * refresh is skipped for this step.
   */
  public void setSelectedIndices(int[] indices) {
    unselectAllItems();

    isAdjusting = true;
    unselectedList.clearSelection();
    isAdjusting = false;

    selectIndices(indices);
  }

  /**
   * Unknown items leave the current selection untouched; known ones replace it, with the same
   * highlight clearing as setSelectedIndices.
   */
  public void setSelectedItem(Object item) {
    if (getIndexOf(item) != -1) {
      unselectAllItems();

      isAdjusting = true;
      unselectedList.clearSelection();
      isAdjusting = false;

      selectItem(item);
    }
  }

  /**
   * Items missing from the source model are filtered out later by selectItems, so after the clear
   * only known items are selected.
   */
  public void setSelectedItems(Object[] items) {
    unselectAllItems();

    isAdjusting = true;
    unselectedList.clearSelection();
    isAdjusting = false;

    selectItems(items);
  }

  public void setSelectedListTitle(String title) {
    selectedLabel.setText(title);
  }

  /**
   * Replaces the selection with the inclusive source range, in either argument order.
   */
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
   * The snapshot is needed because unselectItem removes items from selectedModel during the move.
   */
  public void unselectAllItems() {
    itemsToMove.clear();
    int count = selectedModel.size();
    for (int i = 0; i < count; i++) {
      itemsToMove.add(selectedModel.elementAt(i));
    }

    moveToUnselectedList();
  }

  public void unselectIndex(int index) {
    unselectItem(model.getElementAt(index));
  }

  /**
   * Indices are source positions; unselected entries reach unselectItem and are skipped there.
   */
  public void unselectIndices(int[] indices) {
    itemsToMove.clear();
    for (int i = 0; i < indices.length; i++) {
      itemsToMove.add(model.getElementAt(indices[i]));
    }

    moveToUnselectedList();
  }

  /**
   * Items return to the unselected list in source order whatever their position in the selected
   * list; otherwise this mirrors selectItem.
   */
  public void unselectItem(Object item) {
    if (!selectedModel.contains(item)) {
      return;
    }

    selectedModel.removeElement(item);
    insertIntoListModel(item, unselectedModel);
    if (!isAdjusting) {
      int index = unselectedModel.indexOf(item);
      unselectedList.setSelectedIndex(index);
      unselectedList.ensureIndexIsVisible(index);
      index = getIndexOf(item);
      fireListSelectionEvent(index, index);
    }
  }

  /**
   * Unlike selectItems this does not filter by source membership; items that are not selected are
   * skipped by unselectItem.
   */
  public void unselectItems(Object[] items) {
    itemsToMove.clear();
    for (int i = 0; i < items.length; i++) {
      itemsToMove.add(items[i]);
    }

    moveToUnselectedList();
  }

  /**
   * Add and Remove need a highlighted row on their side, and the bulk buttons need a non-empty
   * list. Up and Down need exactly one highlighted row: with 4 selected items and row 3
   * highlighted, Up is enabled and Down is not. Every button stays off while the component is
   * disabled.
   */
  protected void updateButtonStates() {
    if (isAdjusting || !created) {
      return;
    }

    addButton.setEnabled(
        unselectedList.getSelectedIndex() != -1 && isEnabled());
    addAllButton.setEnabled(unselectedModel.getSize() > 0 && isEnabled());
    removeButton.setEnabled(
        selectedList.getSelectedIndex() != -1 && isEnabled());
    removeAllButton.setEnabled(selectedModel.getSize() > 0 && isEnabled());

    int[] selected = selectedList.getSelectedIndices();
    if (selected != null && selected.length == 1) {
      int i = selectedList.getSelectedIndex();
      upButton.setEnabled(i > 0 && isEnabled());
      downButton.setEnabled((i > -1) &&
          (i < selectedModel.getSize() - 1) && isEnabled());
    } else {
      upButton.setEnabled(false);
      downButton.setEnabled(false);
    }
  }

  /**
   * The long labels are set before measuring so that getPreferredSize reflects full text;
   * measuring with short labels already in place would understate the needed width, and the long
   * labels would never return. The long labels are kept only if the current width reaches that
   * preferred width.
   */
  protected void updateMoveButtonNames() {
    if (created && (buttonNamePolicy == BEST_FIT)) {
      addButton.setText("Add");
      addAllButton.setText("Add All");
      removeAllButton.setText("Remove All");
      removeButton.setText("Remove");
      boolean full = getWidth() >= getPreferredSize().width;
      addButton.setText(full ? "Add" : null);
      addAllButton.setText(full ? "Add All" : "All");
      removeAllButton.setText(full ? "Remove All" : "All");
      removeButton.setText(full ? "Remove" : null);
    }
  }

  /**
   * The width is measured once, while the buttons still carry their construction labels, and
   * cached. invokeLater runs the check after the pending layout has sized the selected list.
   */
  protected void updateOrderButtonNames() {
    if (orderButtonPanelPreferredWidth == 0) {
      orderButtonPanelPreferredWidth = orderButtonPanel.getPreferredSize().width;
    }
    SwingUtilities.invokeLater(orderButtonNamer);
  }

  /**
   * A class that listens for changes in the model, and
   * calls <code>setModel()</code> to update the split list.
   */
  protected class DataModelListener implements ListDataListener {
    /**
     * Every kind of change rebuilds both lists from the model, so any edit to the source clears
     * the current selection.
     */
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
   * A class used to trim extraneous space around scrollpanes.
   */
  protected static class ListScrollPane extends JScrollPane {
    protected JList list;

    public ListScrollPane(JList list) {
      super(list);
      this.list = list;
    }

    public Dimension getMinimumSize() {
      Dimension size = super.getMinimumSize();
      if (list.getModel().getSize() == 0) {
        size.width = 0;
      }
      return size;
    }

    public Dimension getPreferredSize() {
      Dimension size = super.getPreferredSize();
      if (list.getModel().getSize() == 0) {
        size.width = 0;
      }
      return size;
    }
  }

  /**
   * A class is used to update the names of order buttons.
   */
  protected class OrderButtonNamer implements Runnable {
    /**
     * The order panel sits under the selected list, so the labels are shortened when that list is
     * narrower than the cached panel width. Both labels are rewritten only when Up's current text
     * differs from the wanted one.
     */
    public void run() {
      boolean full = selectedList.getWidth() >= orderButtonPanelPreferredWidth;
      String upName = full ? "Up" : null;
      String downName = full ? "Down" : null;
      if (upName != upButton.getText()) {
        upButton.setText(full ? "Up" : null);
        downButton.setText(full ? "Down" : null);
      }
    }
  }

  /**
   * A class that tries to do it's best at maintaining the size of
   * the split list components.
   */
  protected class SplitListLayout implements LayoutManager {
    /**
     * Pixels between the three columns and between the lists and the order panel below them.
     */
    protected static final int GAP = 5;

    public SplitListLayout() {
    }

    public void addLayoutComponent(String name, Component component) {
    }

    /**
     * Three columns: the two lists share the remaining width equally, and the move panel sits
     * between them at its preferred width. Example: width 410 with no insets gives w = 400; with a
     * 100-wide move panel, w02 = 150, x1 = 155 and x2 = 260, so the selected column ends at 410.
     * Rows hold the labels, then the lists, then the order panel when it is visible.
     */
    public void layoutContainer(Container target) {
      // Layout runs under the AWT tree lock, as Container layout managers do, so the component
      // tree does not change while it is measured.
      synchronized (target.getTreeLock()) {

        Dimension d00 = unselectedLabel.getPreferredSize();
        Dimension d20 = selectedLabel.getPreferredSize();
        Dimension d11 = moveButtonPanel.getPreferredSize();
        Dimension d22 = orderButtonPanel.getPreferredSize();

        Insets insets = target.getInsets();
        int w = target.getWidth() - (insets.left + insets.right + 2 * GAP);
        int h = target.getHeight() - (insets.top + insets.bottom);
        if (orderButtonPanel.isVisible()) {
          h -= GAP;
        }

        int w02 = (w - d11.width) / 2;
        int h0 = Math.max(d00.height, d20.height);

        int x0 = insets.left;
        int x1 = x0 + w02 + GAP;
        int x2 = x1 + d11.width + GAP;

        int y0 = insets.top;
        int y1 = y0 + h0;
        int y3 = target.getHeight() - insets.bottom;
        int y2 = orderButtonPanel.isVisible() ? y3 - d22.height - GAP : y3;
        int h1 = y2 - y1;

        unselectedLabel.setBounds(x0, y0, w02, h0);
        selectedLabel.setBounds(x2, y0, w02, h0);
        unselectedListPane.setBounds(x0, y1, w02, h1);
        selectedListPane.setBounds(x2, y1, w02, h1);
        // The move panel keeps its preferred height and is centred vertically beside the lists
        // when there is room; otherwise it is squeezed to the list height.
        if (h1 > d11.height) {
          int diff = h1 - d11.height;
          moveButtonPanel.setBounds(x1, y1 + diff / 2, d11.width, d11.height);
        } else {
          moveButtonPanel.setBounds(x1, y1, d11.width, h1);
        }
        // The order panel is centred under the selected list when it fits, otherwise stretched or
        // squeezed to the list width.
        if (w02 > d22.width) {
          int diff = w02 - d22.width;
          orderButtonPanel.setBounds(x2 + diff / 2, y2 + GAP, d22.width, d22.height);
        } else {
          orderButtonPanel.setBounds(x2, y2 + GAP, w02, d22.height);
        }
      }
    }

    /**
     * Sums the column widths (first column: widest of its label and list; middle: GAP plus the
     * move panel; last: GAP plus the widest of its label, list and order panel) and the row
     * heights, plus the insets.
     */
    public Dimension minimumLayoutSize(Container target) {
      synchronized (target.getTreeLock()) {

        Dimension d00 = unselectedLabel.getMinimumSize();
        Dimension d20 = selectedLabel.getMinimumSize();
        Dimension d01 = unselectedListPane.getMinimumSize();
        Dimension d11 = moveButtonPanel.getMinimumSize();
        Dimension d21 = selectedListPane.getMinimumSize();
        Dimension d22 = orderButtonPanel.getMinimumSize();

        int w0 = Math.max(d00.width, d01.width);
        int w1 = GAP + d11.width;
        int w2 = GAP + Math.max(Math.max(d20.width, d21.width), d22.width);

        int h0 = Math.max(d00.height, d20.height);
        int h1 = Math.max(Math.max(d01.height, d11.height), d21.height);
        // The order row adds height only when the panel is visible.
        int h2 = orderButtonPanel.isVisible() ? GAP + d22.height : 0;

        Insets insets = target.getInsets();
        int w = insets.left + w0 + w1 + w2 + insets.right;
        int h = insets.top + h0 + h1 + h2 + insets.bottom;

        return (new Dimension(w, h));
      }
    }

    /**
     * Same sum as minimumLayoutSize using preferred sizes; updateMoveButtonNames compares this
     * result with the current width.
     */
    public Dimension preferredLayoutSize(Container target) {
      synchronized (target.getTreeLock()) {

        Dimension d00 = unselectedLabel.getPreferredSize();
        Dimension d20 = selectedLabel.getPreferredSize();
        Dimension d01 = unselectedListPane.getPreferredSize();
        Dimension d11 = moveButtonPanel.getPreferredSize();
        Dimension d21 = selectedListPane.getPreferredSize();
        Dimension d22 = orderButtonPanel.getPreferredSize();

        int w0 = Math.max(d00.width, d01.width);
        int w1 = GAP + d11.width;
        int w2 = GAP + Math.max(Math.max(d20.width, d21.width), d22.width);

        int h0 = Math.max(d00.height, d20.height);
        int h1 = Math.max(Math.max(d01.height, d11.height), d21.height);
        int h2 = orderButtonPanel.isVisible() ? GAP + d22.height : 0;

        Insets insets = target.getInsets();
        int w = insets.left + w0 + w1 + w2 + insets.right;
        int h = insets.top + h0 + h1 + h2 + insets.bottom;

        return (new Dimension(w, h));
      }
    }

    public void removeLayoutComponent(Component component) {
    }
  }

  /**
   * The event's first and last indices bound the changed range. If neither end is both selected
   * and on screen, the list scrolls to the first end if it is selected, otherwise to the last; for
   * example, rows 10 to 12 becoming selected while rows 0 to 7 are visible scrolls to row 10.
   */
  public static class KeepSelectionVisibleListener
      implements ListSelectionListener {
    public void valueChanged(ListSelectionEvent event) {
      JList source = (JList) event.getSource();
      int firstIndex = event.getFirstIndex();
      int lastIndex = event.getLastIndex();
      int startVisibleRow = source.getFirstVisibleIndex();
      int lastVisibleRow = source.getLastVisibleIndex();
      boolean firstSelected = source.isSelectedIndex(firstIndex);
      boolean firstSelectedAndVisible =
          firstSelected &&
          (startVisibleRow <= firstIndex) &&
          (firstIndex <= lastVisibleRow);
      boolean lastSelected = source.isSelectedIndex(lastIndex);
      boolean lastSelectedAndVisible =
          lastSelected &&
          (startVisibleRow <= lastIndex) &&
          (lastIndex <= lastVisibleRow);
      if (!firstSelectedAndVisible && !lastSelectedAndVisible) {
        if (firstSelected) {
          source.ensureIndexIsVisible(firstIndex);
        } else if (lastSelected) {
          source.ensureIndexIsVisible(lastIndex);
        }
      }
    }
  }

  /**
   * Prints the version for -version and usage text otherwise; both paths exit with status -1.
   */
  public static void main(String[] args) {
    if (args.length == 1 && args[0].equalsIgnoreCase("-version")) {
      System.out.println(SplitList.class.getName() + " version \"" + classVersion + "\"");
      System.exit(-1);
    } else {
      System.out.println("Usage: java " + SplitList.class.getName() + " -version");
      System.exit(-1);
    }
  }
}
