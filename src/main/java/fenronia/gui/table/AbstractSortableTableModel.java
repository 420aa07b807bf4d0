package fenronia.gui.table;

import javax.swing.table.AbstractTableModel;

import fenronia.container.IntArray;
import fenronia.print.TabularPrintable;
import fenronia.thread.Taskable;

/**
 * Provides a partial implementation of an <code>AbstractTableModel</code> that can sort its
 * rows.
 *
 * @see fenronia.gui.table.SortableTableModel
 */

public abstract class AbstractSortableTableModel
	extends AbstractTableModel
	implements SortableTableModel, TabularPrintable, Taskable
{
	public static final String		classVersion	= "3.0.1";
	public static final long 		serialVersionUID = 3735813247191003705L;
	/**
	 * Maps view row i to model row rowMap[i]. It is consulted only while sortOrder is non-null.
	 */
	protected IntArray				rowMap			= new IntArray();
	protected Runnable				rowSorter		= new RowSorter();
	protected SortColumn[]			sortOrder		= null;


	protected abstract int compareRows (int row1, int row2)
	;


	/**
	 * Return the model row index for the view row.
	 */
	public synchronized int convertRowIndexToModel (int viewRowIndex)
	{
	    return ((sortOrder != null) ? rowMap.get (viewRowIndex) : viewRowIndex);
	}


	/**
	 * Return the view row index for the model row.
	 */
	public synchronized int convertRowIndexToView (int modelRowIndex)
	{
	    if (sortOrder != null)
	    {
				// Linear search, O(rows). A model row that is not in the map throws.
				for (int i = 0; i < rowMap.size(); i++)
				{
					if (rowMap.get(i) == modelRowIndex)
						return i;
				}

				throw new IllegalArgumentException
					("Index must be in range 0 to " + (getRowCount()-1) + ": " + modelRowIndex);
	    }
	    else
				return modelRowIndex;
	}


	/**
	 * Returns the number of columns.
	 * The default implementation returns the value of
	 * <code>getColumnCount()</code>
	 */
	public int getPrintableColumnCount () {
	    return getColumnCount();
	}


	/**
	 * Returns the label at the specified column.
	 * The default implementation returns
	 * the value of <code>getColumnName ()</code>
	 */
	public String getPrintableLabelAt (int column) {
	    return getColumnName (column);
	}


	/**
	 * Returns the number of rows.
	 * The default implementation returns the value of
	 * <code>getRowCount ()</code>
	 */
	public int getPrintableRowCount () {
	    return getRowCount();
	}


	/**
	 * Returns the value at the specified cell.
	 * The default implementation returns the value of
	 * <code>getValueAt ()</code>
	 */
	public Object getPrintableValueAt (int row, int column) {
	    return getValueAt (row, column);
	}


	public SortColumn[]	getSortOrder() { return sortOrder; }


	/**
	 * Runs the task on the caller's thread while holding this model's lock.
	 */
	public synchronized void invoke (Runnable doRun) {
	    doRun.run();
	}


	public synchronized boolean isSortColumn (int column) {
		if (sortOrder != null)
		{
			for (int i = 0; i < sortOrder.length; i++)
			{
				if (sortOrder[i].getColumn() == column)
					return true;
			}
		}

	    return false;
	}


	/**
	 * Re-sorts the rows if a sort order is set and notifies the GUI
	 * that the table data has changed.
	 */
	public synchronized void sort () {
	    // With no order set, rowMap is left as it is and only the change event fires.
	    if (sortOrder != null)
		invoke (rowSorter);

	    fireTableDataChanged ();
	}


	/**
	 * Sets the current sort order to the specified value and re-sorts,
	 * unless both the new and the current order are null.
	 */
	public synchronized void sort (SortColumn[] order) {
	    // When both orders are null, nothing changes and no event is fired.
	    if (order != null || sortOrder != null)
	    {
			sortOrder	= order;
			sort();
	    }
	}


	/**
	 * Sorts the row map with a merge sort based on <code>compareRows</code>.
	 */

	protected class RowSorter
		implements Runnable
	{

		public void run () {
			int	rowCount	= getRowCount ();
		
			// Added rows are appended in model order, and existing entries keep their last sorted
			// order as the starting point.
			if (rowCount > rowMap.size())
			{
				for (int i = rowMap.size(); i < rowCount; i++)
					rowMap.add (i);
			}
			else if (rowCount < rowMap.size())
			{
				// After shrinking, old entries may point past the last row, so the map is reset to
				// identity.
				rowMap.setSize (rowCount);
	
				for (int i = 0; i < rowCount; i++)
					rowMap.set (i, i);
			}
	
			// The copy holds the same contents and serves as the merge buffer. The recursion swaps
			// the two arrays' roles at each level.
			IntArray rowMapCopy = (IntArray)rowMap.clone ();
			sort (rowMapCopy, rowMap, 0, rowMap.size());
		}


		protected void sort (IntArray from, IntArray to, int low, int high)
		{
			int length	= high - low;
			
			// Partitions of fewer than two elements are already sorted
			if (length < 2)
				return;
	
			// Recursively sort halves of dest into src
			int middle = (low + high) / 2;
			// Each half is sorted into `from`, so the merge below reads from `from` and writes
			// into `to`. For example, low 0 and high 5 give the halves [0,2) and [2,5).
			sort (to, from, low, middle);
			sort (to, from, middle, high);
	
			// If list is already sorted, just copy from src to dest. This is an
			// optimization that results in faster sorts for nearly ordered lists.
			int p = low;
			int q = middle;
			
			// If the left half's last row is not greater than the right half's first, the halves
			// are already in order and are copied unchanged.
			if (length >= 4 && compareRows (from.at(middle-1), from.at(middle)) <= 0)
			{
				for (int i = low; i < high; i++)
					to.set (i, from.at(i));
	
				return;	
			}
			
			// Merge sorted halves (now in src) into dest
			for (int i = low; i < high; i++)
			{
				// On ties the left element is taken first, so the sort is stable and equal rows
				// keep their prior relative order.
				if (q >= high || (p < middle && compareRows (from.at(p), from.at(q)) <= 0))
					to.set(i, from.at(p++));
				else
					to.set(i, from.at(q++));
			}
		}

	}
	// end of inner class RowSorter


	public static void	main	(String[] args)
	{
	if (args.length == 1 && args[0].equalsIgnoreCase ("-version"))
	{
		System.out.println (AbstractSortableTableModel.class.getName() + " version \"" + classVersion + "\"");
		System.exit (0);
	}
	else
	{
		System.out.println ("Usage: java " + AbstractSortableTableModel.class.getName() + " -version");
		System.exit (-1);
	}
	}

} // end of class AbstractSortableTableModel
