package fenronia.gui.list;

/**
 * Defines an interface for list entries that can have their enabled state manipulated.
 *
 */
public interface ListItemStateModel {

  /**
   * Fields in an interface are implicitly public, static and final, so every implementing class
   * can read this version string as an inherited constant unless it declares its own classVersion.
   */
  public static final String classVersion = "2.2";


  /**
   * Enables all list items within the list model.
   */
  public void enableAllItems();

  /**
   * Determines whether a list item entry is active.
   *
   * @param index the zero-based list item entry index.
   *
   * @return true if the selected entry is active.
   */
  public boolean isEnabledIndex(int index);

  /**
   * Determines whether a list item entry is active.
   *
   * @param object the list item object represented by the entry.
   *
   * @return true if the selected entry is active.
   */
  public boolean isEnabledItem(Object object);

  /**
   * Enables or disables a list item entry.
   *
   * @param index the zero-based list item entry index.
   * @param enable if true the entry becomes active, if false
   * the entry is deactivated.
   */
  public void setEnabledIndex(int index, boolean enable);

  /**
   * Enables or disables a list item entry.
   *
   * @param object the list item object represented by the entry.
   * @param enable if true the entry becomes active, if false
   * the entry is deactivated.
   */
  public void setEnabledItem(Object object, boolean enable);
}
