package fenronia.gui;

import java.util.Collection;

import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;

import fenronia.gui.list.BaseListCellRenderer;
import fenronia.gui.list.BaseListSelectionModel;
import fenronia.gui.list.ListItemStateModel;

/**
 * The super class for all lists used in JavaLibrary. This class maks sure that the view only uses
 * subclasses of {@link fenronia.gui.list.BaseListCellRenderer BaseListCellRenderer}.
 */
public class BaseList extends JList implements ListItemStateModel {

  /**
   * Version info for this class.
   */
  public static final String classVersion = "2.3";

  /**
   * Version UID for serialization.
   */
  public static final long serialVersionUID = 196060498213955227L;

  /**
   * A flag to set whether or not created has been called. Used in conjunction with
   * <code>setCellRenderer</code> to insure that only subclasses of
   * <code>BaseListCellRenderer</code> are used as renderers.
   */
  protected boolean created = false;

  /**
   * Constructs a <code>BaseList</code> with an empty list model.
   */
  public BaseList() {
    // Starting with a BaseListModel means enable and disable calls work from the beginning.
    this(new BaseListModel());
  }

  /**
   * Constructs an <code>BaseList</code> that displays the elements in the specified, non-null model.
   * All <code>BaseList</code> constructors delegate to this one.
   *
   * @param dataModel the data model for this list
   * @exception IllegalArgumentException if <code>dataModel</code> is <code>null</code>
   */
  public BaseList(ListModel dataModel) {
    super(dataModel);
    // created stays false while JList's constructor runs, so a renderer installed during
    // construction is not rejected. It must be true before the default BaseListCellRenderer is set
    // below.
    created = true;
    setCellRenderer(new BaseListCellRenderer(this));
  }

  /**
   * Constructs an <code>BaseList</code> that displays the elements in the specified
   * <code>collection</code>. This is initially implemented by wrapping the objects in a
   * <code>BaseListModel</code>, see
   * {@link BaseListModel#BaseListModel(java.util.Collection) BaseListModel(Collection)} for more
   * information.
   *
   * @param collection The collection of objects to be inserted into the modeled list.
   */
  public BaseList(Collection collection) {
    this(new BaseListModel(collection));
  }

  /**
   * @return A subclass of the default SelectioModel -
   * {@link fenronia.gui.list.BaseListSelectionModel BaseListSelectionModel}
   */
  protected ListSelectionModel createSelectionModel() {
    // JList's constructor calls this before this class's field initializers run. The selection
    // model gets a list that is not fully built yet.
    return new BaseListSelectionModel(this);
  }

  /**
   * Disables the selection of the item at index <code>index</code>.
   *
   * @param index An integer specifying the cell to disable. It should be in the specified range
   * <code>0</code> to <code>getModel().getSize() - 1</code>.
   */
  public void disableIndex(int index) {
    setEnabledIndex(index, false);
  }

  /**
   * Disables <code>item</code> from unselection.
   *
   * @param item The item to disable.
   */
  public void disableItem(Object item) {
    setEnabledItem(item, false);
  }

  /**
   * If model is instance of <code>ListItemStateModel</code> then
   * {@link fenronia.gui.list.ListItemStateModel#enableAllItems enableAllItems()} will be invoked.
   * Else no action takes place.
   */
  public void enableAllItems() {
    // With a model that is not a ListItemStateModel, the enable and disable calls do nothing and
    // every item reports enabled.
    if (getModel() instanceof ListItemStateModel) {
      ((ListItemStateModel) getModel()).enableAllItems();
    }
  }

  /**
   * Enables the selection of the item at index <code>index</code>.
   *
   * @param index An integer specifying the cell to enable. It should be in the specified range
   * <code>0</code> to <code>getModel().getSize() - 1</code>.
   */
  public void enableIndex(int index) {
    setEnabledIndex(index, true);
  }

  /**
   * Enables <code>item</code> from unselection.
   *
   * @param item The item to enable.
   */
  public void enableItem(Object item) {
    setEnabledItem(item, true);
  }

  /**
   * Determines the enabled state of the given index. If <code>model</code> is not an instance of
   * <code>ListItemStateModel</code>, then every index is enabled.
   *
   * @param index The index to test.
   * @return <code>true</code> if the item at <code>index</code> is enabled.
   */
  public boolean isEnabledIndex(int index) {
    if (getModel() instanceof ListItemStateModel) {
      return ((ListItemStateModel) getModel()).isEnabledIndex(index);
    }
    return true;
  }

  /**
   * Determines if the given item is enabled.
   *
   * @param item The item to check for enabled status.
   * @return <code>true</code> if <code>item</code> is enabled.
   */
  public boolean isEnabledItem(Object item) {
    if (getModel() instanceof ListItemStateModel) {
      return ((ListItemStateModel) getModel()).isEnabledItem(item);
    }
    return true;
  }

  /**
   * Set the {@link ListCellRenderer ListCellRenderer} which is used to draw the list items. By
   * default, a {@link fenronia.gui.list.BaseListCellRenderer BaseListCellRenderer} object will be
   * used. Any renderer set later must be a
   * {@link fenronia.gui.list.BaseListCellRenderer BaseListCellRenderer}!
   *
   * @param renderer The <code>ListCellRenderer</code> that is used to draw the list items.
   * @see JList#setCellRenderer
   */
  public void setCellRenderer(ListCellRenderer renderer) {
    // After construction, only BaseListCellRenderer subclasses are accepted. null is rejected too,
    // because instanceof is false for null.
    if (created && !(renderer instanceof BaseListCellRenderer)) {
      String message = "Renderer must sublcass BaseListCellRenderer!";
      throw new IllegalArgumentException(message);
    }
    super.setCellRenderer(renderer);
  }

  /**
   * Enables or disables the selection of the item at index <code>index</code>.
   *
   * @param index An integer specifying the cell to enable. It should be in the specified range
   * <code>0</code> to <code>getModel().getSize() - 1</code>.
   * @param enable <code>false</code> if the item at the specified index should be disabled.
   */
  public void setEnabledIndex(int index, boolean enable) {
    if (getModel() instanceof ListItemStateModel) {
      ((ListItemStateModel) getModel()).setEnabledIndex(index, enable);
    }
  }

  /**
   * Enables or disables <code>item</code> from unselection.
   *
   * @param item The item to disable.
   * @param enable <code>false</code> if the item should be disabled.
   */
  public void setEnabledItem(Object item, boolean enable) {
    if (getModel() instanceof ListItemStateModel) {
      ((ListItemStateModel) getModel()).setEnabledItem(item, enable);
    }
  }

  /**
   * Sets the model. Enabling and disabling items only has an effect when the model is a
   * <code>ListItemStateModel</code>.
   */
  public void setModel(ListModel model) {
    // The enabled state lives in the model, so a new model brings its own state. With a plain
    // ListModel, enable and disable calls have no effect.
    super.setModel(model);
  }

  /**
   * Standardized way of finding out the version of a class.
   */
  public static void main(String[] args) {
    if (args.length == 1 && args[0].equalsIgnoreCase("-version")) {
      System.out.println(BaseList.class.getName() + " version \"" + classVersion + "\"");
    } else {
      System.out.println("Usage: java " + BaseList.class.getName() + " -version");
    }
  }
}
