/*
 * Presents another TableModel in sorted order without copying its data. A listener registered on
 * the wrapped model routes each change to tableChanged, which rebuilds the sort with the current
 * order and re-fires the event to this model's listeners. Reads and writes map a view row to the
 * wrapped model's row through rowMap whenever a sort order is set, while compareRows reads values
 * from the wrapped model by its own row numbers. Column metadata passes through unchanged, and
 * getColumnClass and getColumnName need a wrapped model to be set first.
 */
package fenronia.gui.table;

import java.io.Serializable;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import fenronia.thread.Taskable;

public class WrappingTableModel extends AbstractSortableTableModel implements Serializable
{
    public static final String classVersion = "5.2.1";
    public static final long serialVersionUID = -6022194659246090313L;
    
    protected                   TableModel            wrappedModel = null;
    /**
     * Forwards every event from the wrapped model to tableChanged; setWrappedModel removes this
     * same instance when the model is replaced.
     */
    protected transient         TableModelListener    wrappedModelListener = new TableModelListener()
    {
        public void tableChanged(TableModelEvent e)
        {
            WrappingTableModel.this.tableChanged(e);
        }
    };
    
    /**
     * Default constructor.
     */
    public WrappingTableModel()
    {
    }
    
    /**
     * Initalize this wrapping model and set the underlying model for the model.
     * Use getValueAt and setValueAt to read and set the values from the model.
     * 
     * @param model TableModel to wrap with this model.
     */
    public WrappingTableModel(final TableModel model)
    {
        this();
        setWrappedModel(model);
    }       
    
    /**
     * Compares two rows of the wrapped model key by key: null sorts before any value, Comparable
     * values use compareTo, and others compare their toString forms. With keys column 0 ascending
     * then column 1 descending, rows ("a", 1) and ("a", 5) tie on column 0, then 1 against 5 gives
     * -1, negated to 1, so the second row sorts first.
     */
    @Override
    protected int compareRows(final int row1, final int row2)
    {
        int result = 0;
        
        for (int i = 0; i < sortOrder.length; i++)
        {
            int column = sortOrder[i].getColumn();
            
            Object obj1 = wrappedModel.getValueAt(row1, column);
            Object obj2 = wrappedModel.getValueAt(row2, column);
            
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
            
            if(result != 0)
            {
                // Stop at the first sort column that differs.
                return (sortOrder[i].isAscending() ? result : -result);
            }
        }
        
        return 0;
    }
    
    public Class getColumnClass(final int column)
    {
        return wrappedModel.getColumnClass(column);
    }
    
    public int getColumnCount()
    {
        // Returns 0 with no wrapped model, so an empty wrapper shows an empty table.
        return wrappedModel == null ? 0 : wrappedModel.getColumnCount();
    }
    
    public String getColumnName(final int column)
    {
        return wrappedModel.getColumnName(column);
    }
    
    public synchronized TableModel getWrappedModel()
    {
        return wrappedModel;
    }
    
    public int getRowCount()
    {
        return wrappedModel == null ? 0 : wrappedModel.getRowCount();
    }
    
    public synchronized Object getValueAt(final int rowIndex, final int columnIndex)
    {
        // With a sort order, rowMap turns the view row into the wrapped model's row; with none,
        // row numbers pass through unchanged.
        return ((sortOrder != null) ? wrappedModel.getValueAt(rowMap.get(rowIndex), columnIndex) : wrappedModel.getValueAt(rowIndex, columnIndex));
    }

    /**
     * Hands the task to the wrapped model when it is Taskable, otherwise runs it at once on the
     * calling thread.
     */
    public synchronized void invoke(final Runnable doRun)
    {
        if (wrappedModel instanceof Taskable)
        {
            ((Taskable)wrappedModel).invoke(doRun);
        }
        else
        {
            doRun.run();
        }
    }
    
    public boolean isCellEditable(final int rowIndex, final int columnIndex)
    {
        return ((sortOrder != null) ? wrappedModel.isCellEditable(rowMap.get(rowIndex), columnIndex) : wrappedModel.isCellEditable(rowIndex, columnIndex));
    }
    
    public synchronized void setWrappedModel(final TableModel model)
    {
        // Detaches from the previous model first so its later events no longer reach this wrapper.
        if (wrappedModel != null)
        {
            wrappedModel.removeTableModelListener(wrappedModelListener);
        }
        
        wrappedModel = model;
        
        if (wrappedModel != null)
        {
            wrappedModel.addTableModelListener(wrappedModelListener);

            // No Sorting Yet
            sort(null);
            // Sorting was cleared just above, so the view starts in the wrapped model's own order
            // and listeners are told to reload everything; a null model fires nothing.
            fireTableDataChanged();
        }
    }
    
    public synchronized void setValueAt(final Object aValue, final int rowIndex, final int columnIndex)
    {
        if (sortOrder != null)
        {
            // The edit lands on the row the user sees; the wrapped model's own event then comes
            // back through tableChanged and re-sorts.
            wrappedModel.setValueAt(aValue, rowMap.get(rowIndex), columnIndex);
        }
        else
        {
            wrappedModel.setValueAt(aValue, rowIndex, columnIndex);
        }
    }
    
    /**
     * This fowards the table to be updated.
     * 
     * @param evtArg Parameter to process.
     */
    protected synchronized void tableChanged(final TableModelEvent evtArg)
    {
        // Redo the sort
        sort(sortOrder);
        
        // Forward Event
        fireTableChanged(evtArg);
        // A full data-changed event follows because re-sorting may move any row, and the forwarded
        // event's row numbers are in the wrapped model's order.
        fireTableDataChanged();
    }
    
    static Class wrappingModelClass;
    
    /**
     * Display Version Information from the Command line use the java -version flag.
     * 
     * @param args dont Care.
     */
    public static void main(final String args[])
    {
        if ((args.length == 1) && (args[0].equalsIgnoreCase("-version")))
        {
            System.out.println((wrappingModelClass == null ? (wrappingModelClass = loadClass("fenronia.gui.table.WrappingTableModel")) : wrappingModelClass).getName() + " version \"" + classVersion + "\"");
            System.exit(0);
        }
        else
        {
            System.out.println("Usage: java " + (wrappingModelClass == null ? (wrappingModelClass = loadClass("fenronia.gui.table.WrappingTableModel")) : wrappingModelClass).getName() + " -version");
            System.exit(-1);
        }
    }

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
