package fenronia.gui.table;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.TableModelEvent;

/**
 * Table model that keeps each row as a List in data and the headers in columnIdentifiers.
 * getValueAt and setValueAt take view positions, which are mapped through rowMap while a sort
 * order is set. insertRow, removeRow, moveRow and compareRows index data directly.
 */
public class DefaultSortableTableModel extends AbstractSortableTableModel implements Serializable
{
    public static final String classVersion = "3.0.1";
    /**
     * Kept fixed so that serialized instances stay readable by this class.
     */
    public static final long serialVersionUID = 3161833562576475776L;
    
    protected                   List                  columnIdentifiers = new ArrayList();
    protected                   List                  data = new ArrayList();    

    /**
     * Default Constructor.
     */
    public DefaultSortableTableModel()
    {
        // The cast selects the List constructor, because a bare null would match both the List and
        // the Object[] overloads.
        this((List)null, 0);
    }

    /**
     * Constructs a new table with numRows and numColumns of null object entries.
     * 
     * @param numRows Number Of row to Create
     * @param numColumns Number of columns to create
     */
    public DefaultSortableTableModel(final int numRows, final int numColumns)
    {
        // The header list holds numColumns nulls, so getColumnName falls back to the superclass
        // name for every column.
        List names = new ArrayList(numColumns);
        setSize(names, numColumns);
        setColumnIdentifiers(names);
        
        data = new ArrayList();
        setRowCount(numRows);
    }

    /**
     * Constructor that creates new table with rowCount number of empty rows
     * with a column header List given in columnNames.
     * 
     * @param columnNames The header for each column.
     * @param rowCount The number of rows to create.
     */
    public DefaultSortableTableModel(final List columnNames, final int rowCount)
    {
        setColumnIdentifiers(columnNames);
        data = new ArrayList();
        setRowCount(rowCount);
    }

    /**
     * Constructor that creates new table with rowCount number of empty rows
     * with an column header array.
     * 
     * @param columnNames The header for each column.
     * @param rowCount The number of rows to create.
     */
    public DefaultSortableTableModel(final Object[] columnNames, final int rowCount)
    {
        this(convertToList(columnNames), rowCount);
    }

    /**
     * Creates a table with the specified data and column header.
     * 
     * @param data A List of lists, one list for each row.
     * @param columnNames Header information for each colum.
     */
    public DefaultSortableTableModel(final List data, final List columnNames)
    {
        setData(data, columnNames);
    }

    /**
     * Creates a table with the specified data and column header.
     * 
     * @param data A two dimensional array, one array for each row.
     * @param columnNames Header information for each colum.
     */

    public DefaultSortableTableModel(final Object[][] data, final Object[] columnNames)
    {
        setData(data, columnNames);
    }

    /**
     * Adds the specified object to the end of each row, increasing each by
     * one entry.
     * 
     * @param columnName Object representing the header of this column
     */
    public void addColumn(final Object columnName)
    {
        addColumn(columnName, (List)null);
    }

    /**
     * Adds the specified column and data to this table model.
     * 
     * @param columnName Object representing the header of this column
     * @param columnData Array representing data entries for this column
     */
    public void addColumn(final Object columnName, final Object[] columnData)
    {
        addColumn(columnName, convertToList(columnData));
    }

    /**
     * Adds the specified column and data to this table model.
     * 
     * @param columnName Object representing the header of this column
     * @param columnData List representing data entries for this column
     */
    public synchronized void addColumn(final Object columnName, final List columnData)
    {
        // A null header is rejected, but null cell values are allowed.
        if (columnName == null)
        {
            throw new IllegalArgumentException("addColumn() - null parameter");
        }

        columnIdentifiers.add(columnName);

        // columnData is matched to rows by position in data. Missing entries become null and extra
        // entries are ignored. For 3 rows and a 2-entry columnData, the third row gets null.
        int index = 0;
        
        for (final Iterator it = data.iterator(); it.hasNext(); ++index)
        {
            final Object value;
            
            if ((columnData != null) && (index < columnData.size()))
            {
                value = columnData.get(index);
            }
            else
            {
                value = null;
            }
            
            ((List)it.next()).add(value);
        }
        
        fireTableStructureChanged();
    }

    /**
     * Adds the data in array rowData to the end of the table.
     * 
     * @param rowData Array of objects to add to the table
     */
    @SuppressWarnings("unchecked")
    public void addRow(final Object[] rowData)
    {
        addRow(convertToList(rowData));
    }

    /**
     * Adds the data in array rowData to the end of the table.
     * 
     * @param rowData List of objects to add to the table
     */
    @SuppressWarnings("unchecked")
    public synchronized void addRow(List rowData)
    {
        if (rowData == null)
        {
            rowData = new ArrayList(getColumnCount());
        }
        else
        {
            // The caller's list is resized in place to the column count, either padded with nulls
            // or cut. The same list object is then stored as the row.
            setSize(rowData, getColumnCount());
        }

        data.add(rowData);
        // The event gives the row's position in data before sort() rebuilds the view order.
        newRowsAdded(new TableModelEvent(this, getRowCount() - 1, getRowCount() - 1, -1, TableModelEvent.INSERT));
        
        sort();
    }

    /**
     * Compares two rows of data by the sort columns in priority order. A null sorts before any
     * non-null value, and a descending column negates the result. A return of 0 means the rows are
     * equal on every sort column.
     */
    @Override
    protected int compareRows(final int row1, final int row2)
    {
        int result = 0;
        
        for (int i = 0; i < sortOrder.length; i++)
        {
            int column = sortOrder[i].getColumn();
            
            Object obj1 = ((List)data.get(row1)).get(column);
            Object obj2 = ((List)data.get(row2)).get(column);

            if (obj1 == null)
            {
                if (obj2 != null)
                {
                    result = -1;
                }
            }
            else if (obj2 == null)
            {
                result = 1;
            }
            else if (obj1 instanceof Comparable)
            {
                // Values of mismatched types fall back to comparing their
                // string forms.
    
                try
                {
                    result = ((Comparable)obj1).compareTo(obj2);
                }
                catch (final ClassCastException cce)
                {
                    result = obj1.toString().compareTo(obj2.toString());
                }
            }
            else
            {
                result = obj1.toString().compareTo(obj2.toString());
            }

            if (result != 0)
            {
                return sortOrder[i].isAscending() ? result : -result;
            }
        }

        return 0;
    }

    /**
     * Converts the array into a new list.
     * 
     * @param array the array of Objects.
     * @return a list of the array elements, or null if the array is null.
     */
    protected static List convertToList(final Object[] array)
    {
        // A null array gives null rather than an empty list, so each caller applies its own null
        // rule. For example, setData then throws and setColumnIdentifiers uses zero columns.
        if (array == null)
        {
            return null;
        }
        else
        {
            List list = new ArrayList(array.length);

            for (int i = 0; i < array.length; i++)
            {
                list.add(array[i]);
            }

            return list;
        }
    }

    /**
     * Converts the two dimensional array <code>array</code> into a
     * list of lists.
     * 
     * @param array the two dimensional array of Objects.
     * @return a list of row lists, or null if the array is null.
     */
    protected static List convertToList(final Object[][] array)
    {
        if (array == null)
        {
            return null;
        }
        else
        {
            List list = new ArrayList(array.length);

            for (int i = 0; i < array.length; i++)
            {
                // A null inner array becomes a null row entry.
                list.add(convertToList(array[i]));
            }

            return list;
        }
    }

    /**
     * Returns the number of columns in the model. A <code>JTable</code>
     * will query the model for the number of columns when it is
     * constructed, and will not track subsequent changes in the model
     * until <code>tableChanged( )</code> notifies it to do so.
     * 
     * @return the number of columns in the model
     * @see javax.swing.table.TableModel#getColumnCount()
     */
    @Override
    public synchronized int getColumnCount()
    {
        return columnIdentifiers.size();
    }

    /**
     * Returns the column name.
     * 
     * @param columnIndex The column in which you want the column name returned
     * @return the name of the column
     * @see javax.swing.table.TableModel#getColumnName(int)
     */
    @Override
    public synchronized String getColumnName(final int columnIndex)
    {
        // An out-of-range index and a null identifier both fall back to the superclass's name.
        if ((columnIdentifiers != null) && (columnIdentifiers.size() > columnIndex))
        {
            Object id = columnIdentifiers.get(columnIndex);

            if (id == null)
            {
                return super.getColumnName(columnIndex);
            }
            else
            {
                return id.toString();
            }
        }
        else
        {
            return super.getColumnName(columnIndex);
        }
    }


    /**
     * Gets the table data.
     * 
     * @return The data in the table.
     */
    public synchronized List getData()
    {
        // Returns the backing list itself. Edits made through it fire no events and do not
        // re-sort.
        return data;
    }

    /**
     * Returns the number of rows in the sortable model.
     * 
     * @return the number of rows the table holds
     * @see javax.swing.table.TableModel#getRowCount()
     */
    @Override
    public synchronized int getRowCount()
    {
        return data.size();
    }

    /**
     * Returns the value for the cell at <code>columnIndex</code> and
     * <code>rowIndex</code>.
     * 
     * @param rowIndex row whose value is to be queried
     * @param columnIndex column whose value is to be queried
     * @return the value Object at the specified cell
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     */
    @Override
    public synchronized Object getValueAt(final int rowIndex, final int columnIndex)
    {
        // rowIndex is a view position. It is mapped to a data index only while a sort order is
        // set.
        final int index = (sortOrder != null) ? rowMap.get(rowIndex) : rowIndex;
        
        final List rowList = (List)data.get(index);
        
        return rowList.get(columnIndex);
    }

    /**
     * Inserts a row at <code>row</code> in the table. If the row value
     * contains fewer than the current column count, null values are added.
     * 
     * @param rowData Array to insert
     * @param rowIndex The index in the table to insert the row
     */
    @SuppressWarnings("unchecked")
    public void insertRow(final int rowIndex, final Object[] rowData)
    {
        insertRow(rowIndex, convertToList(rowData));
    }

    /**
     * Inserts a row at <code>row</code> in the table. If the row value
     * contains fewer than the current column count, null values are added.
     * 
     * @param rowIndex
     *            The index in the table to insert the row
     * @param rowData
     *            List to insert
     */
    @SuppressWarnings("unchecked")
    public synchronized void insertRow(final int rowIndex, List rowData)
    {
        // Uses the same sizing rule as addRow. rowIndex is a position in data and must lie in
        // 0..getRowCount().
        if (rowData == null)
        {
            rowData = new ArrayList(getColumnCount());
        }
        else
        {
            setSize(rowData, getColumnCount());
        }

        data.add(rowIndex, rowData);
        newRowsAdded(new TableModelEvent(this, rowIndex, rowIndex, -1, TableModelEvent.INSERT));

        sort();
    }

    /**
     * Move the rows from rowIndex0 to rowIndex1 to the position newIndex.
     * 
     * @param rowIndex0 The first row to move.
     * @param rowIndex1 The last row to move.
     * @param newIndex The index to move to.
     */
    public synchronized void moveRow(final int rowIndex0, final int rowIndex1, int newIndex)
    {
        // All three indices refer to data. The first two must lie in 0..getRowCount()-1, with
        // rowIndex0 <= rowIndex1.
        if ((rowIndex0 < 0) || (rowIndex0 >= getRowCount()))
        {
            throw new ArrayIndexOutOfBoundsException(rowIndex0);
        }

        if ((rowIndex1 < 0) || (rowIndex1 >= getRowCount()))
        {
            throw new ArrayIndexOutOfBoundsException(rowIndex1);
        }

        if (rowIndex0 > rowIndex1)
        {
            throw new ArrayIndexOutOfBoundsException();
        }

        // A target inside the moved block would leave the order unchanged.
        if ((rowIndex0 <= newIndex) && (newIndex <= rowIndex1))
        {
            return;
        }

        // When moving up, each remove/insert pair leaves later rows in place, and the target
        // advances to keep the block in order. Moving rows 3..4 of [a,b,c,d,e] to 1 gives
        // [a,d,e,b,c].
        final boolean shift = newIndex < rowIndex0;

        for (int i = rowIndex0; i <= rowIndex1; i++)
        {
            final Object e = data.get(shift ? i : rowIndex0);
            data.remove(shift ? i : rowIndex0);
            data.add(newIndex, e);

            if (shift)
            {
                newIndex++;
            }
        }

        sort();
    }

    /**
     * Used to set a table for new rows added.
     * 
     * @param e New event to process.
     */
    @SuppressWarnings("unchecked")
    protected void newRowsAdded(final TableModelEvent e)
    {
        // Negative bounds stand for the first row and the last row.
        int start = e.getFirstRow();
        int end = e.getLastRow();

        if (start < 0)
        {
            start = 0;
        }

        if (end < 0)
        {
            end = getRowCount() - 1;
        }

        for (int i = start; i <= end; i++)
        {
            setSize((List)data.get(i), getColumnCount());
        }

        fireTableChanged(e);
    }

    /**
     * Removes the row at <code>row</code> from the model. Notification of the
     * row being removed will be sent to all the listeners.
     * 
     * @param rowIndex
     *            The row index of the row to be removed
     */
    public synchronized void removeRow(final int rowIndex)
    {
        // rowIndex is a position in data, not in the sorted view.
        data.remove(rowIndex);
        fireTableRowsDeleted(rowIndex, rowIndex);
        sort();
    }

    /**
     * Set the column count
     */
    @SuppressWarnings("unchecked")
    public synchronized void setColumnCount(final int columnCount)
    {
        // Every row and the header list are cut or padded with nulls to columnCount, and cut cells
        // are lost. Going from 4 to 2 columns drops columns 2 and 3 everywhere.
        for (int row = 0; row < getRowCount(); row++)
        {
            final List rowList = (List)data.get(row);
            setSize(rowList, columnCount);
        }

        setSize(columnIdentifiers, columnCount);
        fireTableStructureChanged();
    }

    /**
     * Sets the identifiers for the columns in the model.
     * 
     * @param newIdentifiers the new column identifiers
     */
    public synchronized void setColumnIdentifiers(final List newIdentifiers)
    {
        // The list is stored, not copied, and addColumn and setColumnCount later change it in
        // place. Null becomes an empty list, giving zero columns.
        if (newIdentifiers != null)
        {
            columnIdentifiers = newIdentifiers;
        }
        else
        {
            columnIdentifiers = new ArrayList();
        }

        fireTableStructureChanged();
    }

    /**
     * Sets the identifiers for the columns in the model.
     * 
     * @param newIdentifiers
     *                the new column identifiers
     */
    @SuppressWarnings("unchecked")
    public void setColumnIdentifiers(final Object newIdentifiers[]) 
    { 
        setColumnIdentifiers(convertToList(newIdentifiers));
    }

    /**
     * Sets the table model to have the data in the data list. Old List will
     * be discarded.
     * 
     * @param dataList Data to set the table with.
     * @param columnNames The header to show for the columns.
     */
    @SuppressWarnings("unchecked")
    public synchronized void setData(final List dataList, final List columnNames)
    {
        // A null data list is rejected, while null columnNames gives zero columns.
        if (dataList == null)
        {
            throw new IllegalArgumentException("setData() - Null parameter");
        }

        // data is emptied and the sort cleared first. Listeners woken by the structure event from
        // setColumnIdentifiers then read an empty, unsorted model instead of the new rows through
        // the old row map.
        data = new ArrayList(0);
        sortOrder = null;
        setColumnIdentifiers(columnNames);
        // dataList becomes the backing list itself, not a copy.
        data = dataList;
        // For an empty list, the event range is 0..-1.
        newRowsAdded(new TableModelEvent(this, 0, getRowCount() - 1, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
    }

    /**
     * Translates the data in the two dimensional array to a list before
     * it sets the table model.
     * 
     * @param data The two dimensional array to set the model.
     * @param columnNames The header to show for the columns.
     */
    public void setData(final Object[][] data, final Object[] columnNames)
    {
        setData(convertToList(data), convertToList(columnNames));
    }

    /**
     * Sets the number of rows in the model. If the new size is greater than
     * the current size, new rows are added to the end of the model If the new
     * size is less than the current size, all rows at index
     * <code>rowCount</code> and greater are discarded.
     * 
     * @param newRowCount The number of rows to have in the new model.
     */
    @SuppressWarnings("unchecked")
    public synchronized void setRowCount(final int newRowCount)
    {
        // A negative count, or the current count, changes nothing and fires no event.
        if ((newRowCount >= 0) && (newRowCount != getRowCount()))
        {
            int oldRowCount = getRowCount();

            if (newRowCount <= getRowCount())
            {
                setSize(data, newRowCount);
                // After the cut, getRowCount() equals newRowCount, so shrinking 5 rows to 2
                // reports rows 2..4 as deleted.
                fireTableRowsDeleted(getRowCount(), oldRowCount - 1);
            }
            else
            {
                final int columnCount = getColumnCount();

                while (getRowCount() < newRowCount)
                {
                    final List newRowList = new ArrayList(columnCount);
                    // Each new row is filled with nulls up to the column count. Growing 2 rows to
                    // 5 reports rows 2..4 as inserted.
                    setSize(newRowList, columnCount);
                    data.add(newRowList);
                }

                fireTableRowsInserted(oldRowCount, getRowCount() - 1);
            }

            sort();
        }
    }

    /**
     * Set the size of the list to match the size parameter.
     * 
     * @param list List to set.
     * @param size size to set to.
     */
    @SuppressWarnings("unchecked")
    protected static void setSize(final List list, final int size)
    {
        // Pads with nulls or removes from the end, in place, so the list must be modifiable.
        while (size > list.size())
        {
            list.add(null);
        }

        while (size < list.size())
        {
            list.remove(list.size() - 1);
        }
    }

    /**
     * Sets the value for the cell at <code>columnIndex</code> and
     * <code>rowIndex</code>. <code>aValue</code> is the new value. This method
     * will generate a <code>tableChanged</code> notification.
     * 
     * @param aValue the new value; this can be null
     * @param rowIndex the row whose value is to be changed
     * @param columnIndex the column whose value is to be changed
     * @see javax.swing.table.TableModel#setValueAt(java.lang.Object, int, int)
     */
    @SuppressWarnings("unchecked")
    public synchronized void setValueAt(final Object aValue, final int rowIndex, final int columnIndex)
        throws ArrayIndexOutOfBoundsException
    {
        int realRowIndex = rowIndex;
        
        if (realRowIndex < 0)
        {
            throw new ArrayIndexOutOfBoundsException(new StringBuffer().append("Invalid row index: ").append(realRowIndex)
                    .append(" < 0").toString());
        }

        // Bounds are checked against rowMap, in view positions, before the index is mapped.
        if (realRowIndex >= rowMap.size())
        {
            throw new ArrayIndexOutOfBoundsException(new StringBuffer().append("Invalid row index: ").append(realRowIndex).append(" > ")
                    .append(rowMap.size()).toString());
        }

        if (sortOrder != null)
        {
            realRowIndex = rowMap.get(rowIndex);
        }

        final List rowList = (List)data.get(realRowIndex);
        
        final Object oldValue = rowList.set(columnIndex, aValue);

        fireTableChanged(new TableModelEvent(this, rowIndex, rowIndex, columnIndex));
        
        // Re-sorts only when a sort column's value actually changed. The null-safe equality check
        // skips re-sorting when an equal value is stored.
        if (isSortColumn(columnIndex) && ((aValue == null) ? (oldValue != null) : (!aValue.equals(oldValue))))
        {
            sort();
        }
    }
    
    /**
     * Filled lazily by main on first use.
     */
    static Class modelClass;
    
    /**
     * Display Version Information from the Command line use the java -version flag.
     * 
     * @param args dont Care.
     */
    public static void main(final String args[])
    {
        // Only a single "-version" argument, in any case, prints the version and exits with 0.
        // Anything else prints the usage line and exits with -1.
        if ((args.length == 1) && (args[0].equalsIgnoreCase("-version")))
        {
            System.out.println((modelClass == null ? (modelClass = loadClass("fenronia.gui.table.DefaultSortableTableModel")) : modelClass).getName() + " version \"" + classVersion + "\"");
            System.exit(0);
        }
        else
        {
            System.out.println("Usage: java " + (modelClass == null ? (modelClass = loadClass("fenronia.gui.table.DefaultSortableTableModel")) : modelClass).getName() + " -version");
            System.exit(-1);
        }
    }

    /**
     * Turns the checked ClassNotFoundException into an Error, so the inline expressions in main
     * need no try block.
     */
    static Class loadClass(final String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (final ClassNotFoundException exception)
        {
            throw new NoClassDefFoundError(exception.getMessage());
        }
    }
}
