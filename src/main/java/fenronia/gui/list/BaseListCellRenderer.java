package fenronia.gui.list;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import fenronia.gui.BaseList;

/**
 * The renderer of a {@link fenronia.gui.BaseList BaseList}. Items that the list reports as
 * disabled are drawn greyed out and never highlighted. It implements no <code>UIResource</code>,
 * so a look and feel update keeps it.
 */
public class BaseListCellRenderer extends DefaultListCellRenderer {

  /**
   * Version info for this class.
   */
  public static final String classVersion = "1.0";

  /**
   * The list whose items this renderer draws.
   */
  protected BaseList list;

  /**
   * Constructs a renderer for the items of <code>list</code>.
   *
   * @param list the list whose enabled states decide how the items are drawn.
   */
  public BaseListCellRenderer(BaseList list) {
    this.list = list;
  }

  /**
   * Draws the item as <code>DefaultListCellRenderer</code> does, but a disabled item is greyed and
   * drawn as not selected.
   */
  public Component getListCellRendererComponent(JList list, Object value, int index,
                                                boolean isSelected, boolean cellHasFocus) {
    boolean enabled = index < 0 || this.list.isEnabledIndex(index);
    super.getListCellRendererComponent(list, value, index, isSelected && enabled, cellHasFocus && enabled);
    setEnabled(enabled && list.isEnabled());
    return this;
  }
}
