package fenronia.gui;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.DefaultListModel;
import javax.swing.ListModel;

import fenronia.gui.list.ListItemStateModel;

/**
 * This is the super class for all list models used in JavaLibrary. It keeps track of each item's
 * enabled state at runtime.
 * <p>
 * By default, all items that are currently in the list are enabled. Note, however, that this class
 * does not provide any "renderers."  That will be up to you to do.
 */
public class BaseListModel extends DefaultListModel
    implements ListModel, ListItemStateModel {

  /**
   * Version info for this class.
   */
  public static final String classVersion = "2.2";

  /**
   * Version UID for serialization.
   */
  public static final long serialVersionUID = -6312830305183545086L;

  /**
   * Stores all of the disabled items in the list.
   */
  protected Set disabledItems;
  {
    // Items are matched with equals and hashCode, so equal items share one state. For example,
    // with "a" at indexes 0 and 3, disabling index 0 also disables index 3.
    disabledItems = new HashSet();
  }

  /**
   * Constructs a <code>BaseListModel</code>.
   */
  public BaseListModel() {}

  /**
   * Constructs a <code>BaseListModel</code> from <code>collection</code>.  Each element of
   * <code>collection</code> will be mirrored in the list model.
   */
  public BaseListModel(Collection collection) {
    this();
    // Elements are added in the collection's iterator order. A null collection throws before
    // anything is added.
    for (Iterator it = collection.iterator();it.hasNext();) {
      addElement(it.next());
    }
  }

  /**
   * Disables the selection of the item at index <code>index</code>.
   *
   * @param index An integer specifying the cell to disable. It should be in the specified range
   * <code>0</code> to <code>getModel().getSize() - 1</code>.
   */
  public final void disableIndex(int index) {
    setEnabledIndex(index, false);
  }

  /**
   * Disables <code>item</code> from unselection.
   *
   * @param item The item to disable.
   */
  public final void disableItem(Object item) {
    setEnabledItem(item, false);
  }

  /**
   * Enables all items in the list.
   */
  public void enableAllItems() {
    disabledItems.clear();
  }

  /**
   * Enables the selection of the item at index <code>index</code>.
   *
   * @param index An integer specifying the cell to enable. It should be in the specified range
   * <code>0</code> to <code>getModel().getSize() - 1</code>.
   */
  public final void enableIndex(int index) {
    setEnabledIndex(index, true);
  }

  /**
   * Enables <code>item</code> from unselection.
   *
   * @param item The item to enable.
   */
  public final void enableItem(Object item) {
    setEnabledItem(item, true);
  }

  /**
   * Determines the enabled state of the given index.
   *
   * @param index The index to test.
   * @return <code>true</code> if the item at <code>index</code> is enabled.
   */
  public final boolean isEnabledIndex(int index) {
    // An index outside 0 to getSize() - 1 throws from getElementAt().
    return isEnabledItem(getElementAt(index));
  }

  /**
   * Determines if the given item is enabled.
   *
   * @param item The item to check for enabled status.
   * @return <code>true</code> if <code>item</code> is enabled.
   */
  public boolean isEnabledItem(Object item) {
    // Removing an element does not clear its entry here. An equal item added later comes back
    // disabled.
    return !disabledItems.contains(item);
  }

  /**
   * Enables or disables the selection of the item at index <code>index</code>.
   *
   * @param index An integer specifying the cell to enable. It should be in the specified range
   * <code>0</code> to <code>getModel().getSize() - 1</code>.
   * @param enable <code>false</code> if the item at the specified index should be disabled.
   */
  public final void setEnabledIndex(int index, boolean enable) {
    // The index variants are final and always go through setEnabledItem and isEnabledItem, so
    // subclasses only need to override those two.
    setEnabledItem(getElementAt(index), enable);
  }

  /**
   * Enables or disables <code>item</code> from unselection.
   *
   * @param item The item to disable.
   * @param enable <code>false</code> if the item should be disabled.
   */
  public void setEnabledItem(Object item, boolean enable) {
    // The item is always removed first, so the set holds at most one entry per item. Enabling an
    // item that is not disabled does nothing.
    disabledItems.remove(item);
    if (!enable) {
      disabledItems.add(item);
    }
  }

  /**
   * Standardized way of finding out the version of a class.
   */
  public static void main(String[] args) {
    if (args.length == 1 && args[0].equalsIgnoreCase("-version")) {
      System.out.println(BaseListModel.class.getName() + " version \"" + classVersion + "\"");
    } else {
      System.out.println("Usage: java " + BaseListModel.class.getName() + " -version");
    }
  }
}
