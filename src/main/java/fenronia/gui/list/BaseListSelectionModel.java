package fenronia.gui.list;

import javax.swing.DefaultListSelectionModel;

import fenronia.gui.BaseList;

/**
 * The selection model of a {@link fenronia.gui.BaseList BaseList}. It keeps the indices of
 * disabled items out of the selection.
 */
public class BaseListSelectionModel extends DefaultListSelectionModel {

  /**
   * Version info for this class.
   */
  public static final String classVersion = "1.0";

  /**
   * The list whose enabled states decide which indices may be selected. The list is not fully
   * built when this model is created, so the constructor only stores it.
   */
  protected BaseList list;

  /**
   * Constructs a selection model for <code>list</code>.
   *
   * @param list the list whose disabled items are kept out of the selection.
   */
  public BaseListSelectionModel(BaseList list) {
    this.list = list;
  }

  /**
   * Adds the indices between <code>index0</code> and <code>index1</code> to the selection, but
   * never a disabled one. A single disabled index leaves the selection unchanged.
   */
  public void addSelectionInterval(int index0, int index1) {
    if (index0 != index1 || index0 < 0 || list.isEnabledIndex(index0)) {
      boolean adjusting = getValueIsAdjusting();
      setValueIsAdjusting(true);
      super.addSelectionInterval(index0, index1);
      removeDisabledIndices(index0, index1);
      setValueIsAdjusting(adjusting);
    }
  }

  /**
   * Selects the indices between <code>index0</code> and <code>index1</code>, but never a disabled
   * one. A single disabled index next to the lead, as Up and Down give outside a mouse press, passes
   * on to the next enabled index that way; any other single disabled index leaves the selection
   * unchanged.
   */
  public void setSelectionInterval(int index0, int index1) {
    int step = index1 - getLeadSelectionIndex();
    for (int i = index1; index0 == index1 && (step == 1 || step == -1) && !getValueIsAdjusting()
        && i >= 0 && i < list.getModel().getSize(); i += step) {
      if (list.isEnabledIndex(i)) {
        index0 = index1 = i;
        break;
      }
    }
    if (index0 != index1 || index0 < 0 || list.isEnabledIndex(index0)) {
      boolean adjusting = getValueIsAdjusting();
      setValueIsAdjusting(true);
      super.setSelectionInterval(index0, index1);
      removeDisabledIndices(index0, index1);
      setValueIsAdjusting(adjusting);
    }
  }

  /**
   * Takes the disabled indices between <code>index0</code> and <code>index1</code> back out of the
   * selection. The callers do this while the value is adjusting, so listeners that wait for the
   * end of an adjustment never see a disabled index selected.
   */
  private void removeDisabledIndices(int index0, int index1) {
    int anchor = getAnchorSelectionIndex();
    int lead = getLeadSelectionIndex();
    int last = Math.min(Math.max(index0, index1), list.getModel().getSize() - 1);
    for (int i = Math.max(Math.min(index0, index1), 0); i <= last; i++) {
      if (!list.isEnabledIndex(i)) {
        super.removeSelectionInterval(i, i);
      }
    }
    // removeSelectionInterval moved the anchor and lead to the index it removed.
    setAnchorSelectionIndex(anchor);
    moveLeadSelectionIndex(lead);
  }
}
