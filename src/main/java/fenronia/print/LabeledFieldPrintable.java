package fenronia.print;

/**
 * A LabeledFieldPrintable has a set of fields of data that are labeled such that
 * they may be printed by a PrintManager as a set of labels with their values.
 * 
 * @see HardcopyWriter
 * @see PrintManager
 * @see TabularPrintable
 */

public interface LabeledFieldPrintable
{
    /**
     * PrintManager asks for columns 0 to getPrintableColumnCount() - 1. Labels must not be null,
     * and a null value prints as an empty string.
     */
    public static final String classVersion = "2.3.1";
    
    /**
     * Returns a label of the specified position, as defined by the column number and corresponding field.
     *  @param column The position of the desired data column.
     */ 
    String getPrintableLabelAt(int column);

    /**
     * Returns a data object at the specified column.
     *  @param column The position of the desired data column.
     */ 
    Object getPrintableValueAt(int column);

    /**
     * Returns the number of fields to print.
     * 
     * @return the number of fields in the model
     * 
     */
    int getPrintableColumnCount( );
}
