/*
 * Holds one sort key, a column index plus a direction, which the sortable models read through
 * getColumn and isAscending when comparing rows, with earlier keys in a sort order taking
 * priority. Instances are mutable, so a key can be pointed at another column or flipped in place.
 */
package fenronia.gui.table;

import java.io.Serializable;

public class SortColumn implements Serializable, Cloneable
{
    public static final String classVersion = "3.0.1";
    public static final long serialVersionUID = -6031369177128201696L;
    
    protected boolean ascending;
    protected int column;
    
    public SortColumn(final int column, final boolean ascending)
    {
        this.column = column;
        this.ascending = ascending;
    }
    
    public Object clone()
    {
        try
        {
            // The class implements Cloneable, so Object.clone returns a field-for-field copy and
            // the catch does not run in practice.
            return super.clone();
        }
        catch (final CloneNotSupportedException cnse)
        {
            throw new InternalError("Unexpected exception: " + cnse);
        }
    }
    
    /**
     * Equality looks only at the column, so an ascending and a descending key for column 2 are
     * equal; hashCode returns the column to stay consistent with this.
     */
    public boolean equals(final Object obj)
    {
        if ((obj == null) || (!(obj instanceof SortColumn)))
        {
            return false;
        }
        
        final SortColumn tmp = (SortColumn)obj;      
        return (column == tmp.column);        
    }
    
    public int getColumn()
    {
        return column;
    }
    
    public int hashCode()
    {
        return column;
    }
    
    public boolean isAscending()
    {
        return ascending;
    }
    
    public void setAscending(final boolean val)
    {
        ascending = val;
    }
    
    public void setColumn(final int index)
    {
        column = index;
    }
    
    /**
     * Cached by main so the class lookup runs at most once per run.
     */
    static Class sortColumnClass;
    
    /**
     * Display Version Information from the Command line use the java -version flag.
     * 
     * @param args dont Care.
     */
    public static void main(final String args[])
    {
        // Exactly one argument equal to -version, in any case, prints the name and version and
        // exits with 0; anything else prints usage and exits with -1.
        if ((args.length == 1) && (args[0].equalsIgnoreCase("-version")))
        {
            System.out.println((sortColumnClass == null ? (sortColumnClass = loadClass("fenronia.gui.table.SortColumn")) : sortColumnClass).getName() + " version \"" + classVersion + "\"");
            System.exit(0);
        }
        else
        {
            System.out.println("Usage: java " + (sortColumnClass == null ? (sortColumnClass = loadClass("fenronia.gui.table.SortColumn")) : sortColumnClass).getName() + " -version");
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
