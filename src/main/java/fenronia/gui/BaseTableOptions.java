/*
 * Holds a table's settings as a serializable value: column names in display order, the visible
 * subset, whether sorting is allowed, the sort keys and a tool tip flag. Columns and visibility
 * are kept by name, but each sort key stores an index into the column list, so changing the
 * columns can shift what a stored sort key points to. Setters copy incoming lists, and list
 * getters return fresh copies. The sort order array is the exception and is stored and returned as
 * is.
 */
package fenronia.gui;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import fenronia.gui.table.SortColumn;

/**
 *  The options for a customizable table.
 *
 */
public class BaseTableOptions implements Serializable {
    /**
     * Declared explicitly so Java serialization compares this fixed value instead of one computed
     * from the class's shape.
     */
    public static final long serialVersionUID = 7588942157409585123L;

    /**
     * Printed by main when it is run with -version.
     */
    public static final String classVersion = "3.0.1";

    /**
     * Names in display order; a name's position here is the column index that SortColumn entries
     * refer to.
     */
    protected List columnList = new ArrayList();
    protected boolean sortAllowed = true;
    /**
     * Null or empty means no sort; entry 0 is the primary key read by getSortColumn,
     * isSortAscending and setSortAscending.
     */
    protected SortColumn[] sortOrder = null;
    protected boolean toolTipsEnabled = true;
    /**
     * Kept separate from columnList; setVisibleColumnList does not check its names against the
     * column list.
     */
    protected List visibleColumnList = new ArrayList();


    public String[] getColumns() {
        return (String[]) columnList.toArray(new String[0]);
    }


    public List getColumnList() {
        return new ArrayList(columnList);
    }


    public String getSortColumn() {
        if ((sortOrder == null) || (sortOrder.length == 0)) {
            return null;
        }
        // Maps the primary key's index back to a name, e.g. columns [Name, Size] with sortOrder[0]
        // on column 1 gives "Size". The stored index must lie inside columnList.
        return (String) columnList.get(sortOrder[0].getColumn());
    }


    public SortColumn[] getSortOrder() {
        // Returns the stored array itself, so changing its entries changes these options.
        return sortOrder;
    }


    public boolean getToolTipsEnabled() {
        return toolTipsEnabled;
    }


    public String[] getVisibleColumns() {
        return (String[]) visibleColumnList.toArray(new String[0]);
    }


    public List getVisibleColumnList() {
        return new ArrayList(visibleColumnList);
    }


    public boolean isSortAllowed() {
        return sortAllowed;
    }


    public boolean isSortAscending() {
        if ((sortOrder == null) || (sortOrder.length == 0)) {
            return false;
        }
        return sortOrder[0].isAscending();
    }


    public void setColumnList(List columnList) {
        this.columnList = new ArrayList(columnList);
        // Seeds visibility only when nothing is visible yet. On a fresh object, setColumns([A, B,
        // C]) makes all three visible, but an existing visible list [B] stays [B].
        if ((visibleColumnList == null) || (visibleColumnList.size() == 0)) {
            visibleColumnList = new ArrayList(columnList);
        }
    }


    public void setColumns(String[] columns) {
        setColumnList(Arrays.asList(columns));
    }


    public void setColumnVisible(String columnName, boolean visible) {
        // Only names in columnList that are not already visible are shown, and they are appended
        // at the end; hiding removes the name wherever it sits.
        if (visible && columnList.contains(columnName) && !visibleColumnList.contains(columnName)) {
            visibleColumnList.add(columnName);
        }
        else {
            if (!visible && visibleColumnList.contains(columnName)) {
                visibleColumnList.remove(columnName);
            }
        }
    }


    public void setSortAllowed(boolean sortable) {
        sortAllowed = sortable;
    }


    public void setSortAscending(boolean ascending) {
        // With an existing order, only the primary key's direction changes; otherwise a single key
        // on column 0 is created.
        if ((sortOrder != null) && (sortOrder.length > 0)) {
            sortOrder[0].setAscending(ascending);
        }
        else {
            SortColumn sortColumn = new SortColumn(0, ascending);
            sortOrder = new SortColumn[] { sortColumn };
        }
    }


    public void setSortColumn(String columnName) {
        setSortOrder(columnName, true);
    }


    public void setSortOrder(String columnName) {
        setSortOrder(columnName, true);
    }


    public void setSortOrder(String columnName, boolean ascending) {
        SortColumn[] order = null;
        // The loop does not stop at a match, so with duplicate names the last position wins; an
        // unknown name leaves the sort order untouched.
        for (int i = 0; i < columnList.size(); i++) {
            if (columnName.equals(columnList.get(i))) {
                order = new SortColumn[] { new SortColumn(i, ascending) };
            }
        }
        if (order != null) {
            setSortOrder(order);
        }
    }


    public void setSortOrder(SortColumn[] order) {
        // Not validated against the columns; null clears sorting.
        sortOrder = order;
    }


    public void setToolTipsEnabled(boolean enabled) {
        toolTipsEnabled = enabled;
    }


    public void setVisibleColumnList(List columnNames) {
        visibleColumnList = new ArrayList(columnNames);
    }


    public void setVisibleColumns(String[] columnNames) {
        setVisibleColumnList(Arrays.asList(columnNames));
    }


    // MAIN

    public static void main(String[] args) {
        // Exits with 0 after printing the version, or with -1 after printing usage for any other
        // arguments.
        if ((args.length == 1) && (args[0].equalsIgnoreCase("-version"))) {
            System.out.println(BaseTableOptions.class.getName() + " version \"" + BaseTableOptions.classVersion + "\"");
            System.exit(0);
        }
        else {
            System.out.println("Usage: java " + BaseTableOptions.class.getName() + " -version");
            System.exit(-1);
        }
    }
}
