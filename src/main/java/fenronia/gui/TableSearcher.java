package fenronia.gui;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Date;

import javax.swing.JTable;

import fenronia.thread.Taskable;
import fenronia.util.StringUtils;

/**
 * <code>TableSearcher</code> performs a search within a table based on a search
 * string.  If the table's model implements the <code>Taskable</code>
 * interface, then the search is handed to the model to invoke.
*/

public class TableSearcher implements Searchable, Runnable
{
    public static final String classVersion = "5.2";

    /**
     * The search options are held in fields because run() takes no arguments, and find is
     * synchronized so that concurrent calls do not mix them.
     */
    protected transient int columnCount;
    protected transient boolean forward;
    protected transient boolean found = false;
    protected transient boolean matchCase;
    protected transient boolean matchWholeWords;
    protected transient int rowCount;
    protected transient boolean searchFromBeginning;
    protected JTable table;
    protected transient String what;

  /**
   * Constructor that initialises this instance
   * with a table.
   *
   * @param table the table to search through
  */

    public TableSearcher(JTable table)
    {
        this.table = table;
    }

  /**
   * Find the specified string in this table's associated model.
   *
   * @param what the string to search for.
   * @param forward the direction to search in - i.e. search forwards or backwards
   * @param searchFromBeginning whether the search is to start from the beginning of the table or not
   * @param matchCase whether to match case or not
   * @param matchWholeWords whether to match whole words or not
  */

  public synchronized boolean find(String what, boolean forward, boolean searchFromBeginning,
    boolean matchCase, boolean matchWholeWords)
  {
    this.what = what;
    this.forward = forward;
    this.searchFromBeginning = searchFromBeginning;
    this.matchCase = matchCase;
    this.matchWholeWords = matchWholeWords;
    // This is cleared on every call because the instance is reused across searches.
    this.found = false;

    // found is read as soon as invoke returns, so the result only reflects a search that the model
    // has run by then.
    if (table.getModel() instanceof Taskable)
      ((Taskable)table.getModel()).invoke(this);
    else
      run();

    return(found);
  }

  /**
   * Moves the specified cell to the next cell in this table in the search
   * direction, wrapping to the adjacent row at the end of a row.  If
   * there are no more cells, then <code>false</code> is returned, otherwise
   * <code>true</code> is returned.
   *
   * @param cell the cell to move
   * @return <code>false</code> if the end of the table has been reached,
   * <code>true</code> otherwise
  */

    protected boolean nextCell(Cell cell)
    {
        if (forward)
        {
            // Searching forward, the last column wraps to the first column of the next row: with 3
            // columns, (1, 2) becomes (2, 0).
            if (++cell.column >= columnCount)
            {
                cell.column = 0;
                ++cell.row;
            }

            if (cell.row >= rowCount)
                return(false);
        }
        else
        {
            if (--cell.column < 0)
            {
                cell.column = columnCount - 1;
                --cell.row;
            }

            if (cell.row < 0)
                return(false);
        }

        return(true);
    }

  /**
   * Performs the search.
  */

    public void run()
    {
        rowCount = table.getRowCount();
        // Rows and columns are counted in the view and read through table.getValueAt below, so
        // sorted rows and hidden or reordered columns are searched as they are shown.
        columnCount = table.getColumnCount();

        if ((rowCount == 0) || (columnCount == 0))
            return;

        Cell cell = new Cell(table.getSelectedRow(), table.getSelectedColumn());

        if (searchFromBeginning || (cell.row == -1))
        {
            cell.row = (forward ? 0 : (rowCount - 1));
            cell.column = (forward ? 0 : (columnCount - 1));
        }
        else
            if (cell.column == -1)
                cell.column = (forward ? 0 : (columnCount - 1));
            else
                if (!nextCell(cell))
                {
                    table.clearSelection();

                    return;
                }

        do
        {
            // The table maps the view cell to the model: JTable through its row sorter, BaseTable
            // by handing the view row to its sortable model, which maps it itself.
            Object value = table.getValueAt(cell.row, cell.column);

            if (value != null)
            {
                // The case flag is inverted because indexOf takes an ignore-case flag.
                int index = StringUtils.indexOf(value.toString(), what, 0,
                    !matchCase, matchWholeWords);

                if (index != -1)
                {
                    found = true;
                    selectCell(cell);

                    break;
                }
            }

        } while(nextCell(cell));

        if (!found)
            table.clearSelection();
    }

  /**
   * Selects the specified cell by simulating a click on it.
   *
   * @param cell the cell to click on
  */

    protected void selectCell(Cell cell)
    {
        table.changeSelection(cell.row, cell.column, false, false);
        table.changeSelection(cell.row, cell.column, true, true);

        Rectangle rectangle = table.getCellRect(cell.row, cell.column, false);
        Point point = rectangle.getLocation();

        // The click lands in the centre of the cell: a cell at (100, 32) sized 80 x 16 is clicked
        // at (140, 40).
        point.x += rectangle.width / 2;
        point.y += rectangle.height / 2;

        // The synthetic press and release let mouse listeners on the table react as they would to
        // a real click.
        table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, new Date().getTime(),
            MouseEvent.BUTTON1_MASK, point.x, point.y, 1, false));
        table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_RELEASED, new Date().getTime(),
            MouseEvent.BUTTON1_MASK, point.x, point.y, 1, false));
    }

  /**
   * <code>Cell</code> provides a structure to store row and column indices.
  */

    protected static class Cell
    {
        public int row;
        public int column;

        protected Cell()
        {
            this.row = -1;
            this.column = -1;
        }

        protected Cell(int row, int column)
        {
            this.row = row;
            this.column = column;
        }
    }

  /**
   * Main method to allow version to be printed.
  */

  public static void main(String[] args)
  {
    if ((args.length == 1) && (args[0].equalsIgnoreCase("-version")))
    {
      System.out.println(TableSearcher.class.getName() + " version \"" +
        classVersion + "\"");
        System.exit(0);
    }
    else
    {
      System.out.println("Usage: java " + TableSearcher.class.getName() +
        " -version");
      System.exit(-1);
    }
  }
}
