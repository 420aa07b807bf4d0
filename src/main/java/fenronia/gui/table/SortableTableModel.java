package fenronia.gui.table;

import javax.swing.table.TableModel;

/**
 * A table model whose rows can be shown in the order given by an array of SortColumns. Once
 * sorted, view and model row indices differ, and the convert methods map between them.
 */
public interface SortableTableModel extends TableModel
{
    public static final String classVersion = "3.0.1";
    
    /**
     * Apply the sort with the sort order and the columns.
     * 
     * @param sortOrder New Sort order to apply.
     */
    public void sort(SortColumn[] sortOrder);

    /**
     * The original order of the data before sorting. This is done so the model
     * can be refrenced by the original row number.
     * 
     * @param rowIndex New index to convert to model.
     * @return Converted index for the model.
     */
    public int convertRowIndexToModel(int rowIndex);

    /**
     * Converts the index of the row in the model to the index of the row in
     * the view.
     * 
     * @param rowIndex New index to convert to view.
     * @return Converted index for the view.
     */
    public int convertRowIndexToView(int rowIndex);

    /**
     * Returns the SortOrder for the table.
     * 
     * @return Current SortOrder used.
     */
    public SortColumn[] getSortOrder();
}
