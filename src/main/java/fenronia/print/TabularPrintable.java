package fenronia.print;

/**
 * A TabularPrintable has a set of fields of data that are labeled such that
 * they may be printed as a table.
 * 
 * @see HardcopyWriter
 * @see LabeledFieldPrintable
 * @see PrintManager
 */

public interface TabularPrintable {
    /**
     * Rows run from 0 to getPrintableRowCount() - 1 and columns from 0 to
     * getPrintableColumnCount() - 1. Values print through toString(), null prints as empty, and
     * Number values are right-aligned.
     */
    public static final String classVersion = "2.3.1";
    
    /**
     * Returns a label of the specified position, as defined by the column number and corresponding field.
     *  @param column The position of the desired data column.
     */ 
    	    String getPrintableLabelAt(int column);

    /**
     * Returns a data object at the specified row and column.
     * @param row The position of the desired data row.
     *  @param column The position of the desired data column.
     */ 
    	    Object getPrintableValueAt(int row, int column);

    /**
     * Returns the number of columns to print.
     * 
     * @return the number of columns in the model
     * 
     */
    	    int getPrintableColumnCount();

    /**
     * Returns the number of rows to print.
     * 
     * @return the number of rows in the model
     * 
     */
    	    int getPrintableRowCount();
}
