/*
 * Fills a Swing table model with a fixed 9 by 5 grid of generated strings and exposes it for
 * printing. The TabularPrintable methods delegate straight to the DefaultTableModel getters. The
 * printout therefore reads the live model, including cells edited through the JTable, since
 * DefaultTableModel cells are editable by default.
 */
package fenronia.print.demo;

import javax.swing.table.DefaultTableModel;

import fenronia.print.PrintManager;
import fenronia.print.TabularPrintable;

public class MyTableModel extends DefaultTableModel implements TabularPrintable
{
  private final static int NUMBER_OF_ROWS = 9;
  private final static int NUMBER_OF_COLUMNS = 5;
  
  public MyTableModel()
  {
    String[] columnHeadings = new String[NUMBER_OF_COLUMNS]; 
    for( int col = 0; col < NUMBER_OF_COLUMNS; col++ )
    {
      // Headings run from Column 0 to Column 4.
      columnHeadings[col] = new String( new StringBuffer("Column ").append(col).toString() ); 
      
    } /* for( col ) */
    
    String[][] items = new String[NUMBER_OF_ROWS][];
    for( int row = 0; row < NUMBER_OF_ROWS; row++ )
    {
      items[row] = new String[NUMBER_OF_COLUMNS];
      for( int col = 0; col < NUMBER_OF_COLUMNS; col++ )
      {
        // Each cell names its own position; for example, row 2, column 3 holds Item 2,3.
        items[row][col] = new String( new StringBuffer("Item ").append(row).append(",").append(col).toString() );
        
      } /* for( col ) */
      
    } /* for( row ) */
    
    // setDataVector replaces any existing rows and headings and notifies listeners that the table
    // structure changed.
    setDataVector( items, columnHeadings );
    
  } /* MyTableModel.MyTableModel() */
  
  
  public int getPrintableColumnCount()
  {
    return getColumnCount();
    
  } /* getPrintableColumnCount() */
  
  
  public String getPrintableLabelAt( int column )
  {
    return getColumnName( column );
    
  } /* getPrintableLabelAt() */
  
  
  public int getPrintableRowCount()
  {
    return getRowCount();
    
  } /* getPrintableRowCount() */
  
  
  /**
   * Out-of-range indexes throw from the underlying Vector access instead of returning a blank
   * value.
   */
  public Object getPrintableValueAt( int row, int column )
  {
    return getValueAt( row, column );
    
  } /* getPrintableValueAt() */
  
  
  public void print( PrintManager printMgr )
  {
    printMgr.print( "My Table", this );
    
  } /* MyTableModel.print() */
  
} /* class MyTableModel */
