package fenronia.gui;

import java.awt.Component;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import fenronia.gui.table.DefaultSortableTableModel;
import fenronia.gui.table.SortColumn;
import fenronia.gui.table.SortableTableModel;
import fenronia.gui.table.WrappingTableModel;
import fenronia.thread.Taskable;

public class BaseTable
  extends JTable
  implements Customizable {

  /*===========================================================================
    Constants
   ===========================================================================*/

  public static final String classVersion = "5.1";

  protected static final ImageIcon ASCENDING_1 = new ImageIcon(
      new byte[] {
      71, 73, 70, 56, 57, 97, 5, 0, 8, 0, -128, 0, 0, 0, 0, 0, -1, -1, -1, 33,
      -7, 4, 5, 20, 0, 1, 0, 44, 0, 0, 0, 0, 5, 0, 8, 0, 0, 2, 11, 76, 96, 7,
      -72, 109, -104, -32, 75, -121, -62, 2, 0, 59
  }, "Primary Sort Ascending");

  protected static final ImageIcon ASCENDING_2 = new ImageIcon(
      new byte[] {
      71, 73, 70, 56, 57, 97, 5, 0, 8, 0, -128, 0, 0, 51, 51, 51, -1, -1, -1,
      33, -7, 4, 5, 20, 0, 1, 0, 44, 0, 0, 0, 0, 5, 0, 8, 0, 0, 2, 10, -116,
      31, 112, -64, -55, -99, -112, 90, -46, 20, 0, 59
  }, "Secondary Sort Ascending");

  protected static final ImageIcon ASCENDING_3 = new ImageIcon(
      new byte[] {
      71, 73, 70, 56, 57, 97, 5, 0, 8, 0, -128, 0, 0, 102, 102, 102, -1, -1,
      -1, 33, -7, 4, 5, 20, 0, 1, 0, 44, 0, 0, 0, 0, 5, 0, 8, 0, 0, 2, 10,
      -116, -113, 6, 7, 29, 13, 21, 90, -52, 20, 0, 59
  }, "Tertiary Sort Ascending");

  protected static final ImageIcon DESCENDING_1 = new ImageIcon(
      new byte[] {
      71, 73, 70, 56, 57, 97, 5, 0, 8, 0, -128, 0, 0, 0, 0, 0, -1, -1, -1, 33,
      -7, 4, 5, 20, 0, 1, 0, 44, 0, 0, 0, 0, 5, 0, 8, 0, 0, 2, 11, 76, 96,
      -122, -71, -102, -89, -128, 68, -109, -103, 2, 0, 59
  }, "Primary Sort Descending");

  protected static final ImageIcon DESCENDING_2 = new ImageIcon(
      new byte[] {
      71, 73, 70, 56, 57, 97, 5, 0, 8, 0, -128, 0, 0, 51, 51, 51, -1, -1, -1,
      33, -7, 4, 5, 20, 0, 1, 0, 44, 0, 0, 0, 0, 5, 0, 8, 0, 0, 2, 11, -116,
      31, -128, 122, 108, 12, 98, 76, -13, -103, 2, 0, 59
  }, "Secondary Sort Descending");

  protected static final ImageIcon DESCENDING_3 = new ImageIcon(
      new byte[] {
      71, 73, 70, 56, 57, 97, 5, 0, 8, 0, -128, 0, 0, 102, 102, 102, -1, -1,
      -1, 33, -7, 4, 5, 20, 0, 1, 0, 44, 0, 0, 0, 0, 5, 0, 8, 0, 0, 2, 10,
      -116, -113, 6, -72, -41, 0, 97, -120, -50, 20, 0, 59
  }, "Tertiary Sort Descending");

  /**
   * Index i is the icon for the column at position i in the sort order. getSortIcon clamps the
   * index to this length.
   */
  protected static final ImageIcon[] ASCENDING_ICONS = {
      ASCENDING_1, ASCENDING_2, ASCENDING_3
  };

  protected static final ImageIcon[] DESCENDING_ICONS = {
      DESCENDING_1, DESCENDING_2, DESCENDING_3
  };

  /*===========================================================================
    Instance variables
   ===========================================================================*/

  /**
     Allows the sort header to copy the style for the header.
   */
  protected boolean copyHeaderStyle = true;

  /**
     Table header for sorting header labels.
   */
  protected JTableHeader header = null;

  /**
     Keeps track of columns that are not visible.
   */
  protected Map hiddenColumns = new HashMap();

  /**
     Model listener for changes to various columns.
   */
  protected TableModelListener modelListener;

  /**
     Column customizer on the Options dialog.
   */
  protected BaseTableOptionsCustomizer optionsCustomizer = null;

  /**
     Options dialog.
   */
  protected BaseTableOptionsDialog optionsDialog = null;

  /**
     The keystroke used to activate the options dialog.
   */
  protected KeyStroke optionsKeyStroke;

  /**
     Sorting by column is allowed if true, otherwise it is not.
   */
  protected boolean sortAllowed = true;

  /**
     Header renderer with sort indicator.
   */
  protected JLabel sortColumnHeaderRenderer = null;

  /**
     Task that is used to sort rows of the TableModel.
   */
  protected TableModelSorter sorter = new TableModelSorter();

  /**
     Mouse listener for header clicks.
   */
  protected MouseListener sortListener = null;

  /**
     The keystroke used to sort the current column.
   */
  protected KeyStroke sortKeyStroke;

  /**
     Mouse listener for showing column name tooltips in the header
     renderer.
   */
  protected MouseMotionListener toolTipListener = null;

  /**
     Tool tips are enabled if true.
   */
  protected boolean toolTipsEnabled = true;

  /*===========================================================================
    Constructors
   ===========================================================================*/

  /**
     Constructs a new, empty <code>BaseTable</code> with a
     default model, default column model, and default selection
     model.
   */
  public BaseTable() {
    this(null, null, null, true);
  }

  /**
     Constructs a <code>BaseTable</code> that is initialized with
     <code>dm</code> as the data model, a default column model, and a
     default selection model.
     
     @param dm the data model for the table
   */
  public BaseTable(TableModel dm) {
    this(dm, null, null, true);
  }

  /**
     Constructs a <code>BaseTable</code> that is initialized with
     <code>dm</code> as the data model, <code>cm</code> as the column
     model, and <code>sm</code> as the selection model.
     
     @param dm the data model for the table
     @param cm the column model for the table
     @param sm the selection model for the table
   */
  public BaseTable(TableModel dm, TableColumnModel cm, ListSelectionModel sm) {
    this(dm, cm, sm, true);
  }

  /**
     Constructs a <code>BaseTable</code> that is initialized with
     <code>dm</code> as the data model, <code>cm</code> as the column
     model, <code>sm</code> as the selection model, and
     <code>sortable</code> to indicate if event handling columns to
     sort by is executed. If sorting is allowed and <code>dm</code> is
     not a SortableTableModel, it is wrapped in one.
     
     @param dm the data model for the table
     @param cm the column model for the table
     @param sm the selection model for the table
     @param sortable the initial state of whether sorting is allowed or not
   */
  public BaseTable(TableModel dm,
                   TableColumnModel cm,
                   ListSelectionModel sm,
                   boolean sortable) {
    // Any overridden method the JTable constructor calls, such as setModel, runs before this
    // class's field initializers. It sees hiddenColumns, modelListener and header as null and
    // sortAllowed as false, so those overrides must tolerate null fields. The setModel call below
    // then sets the real model.
    super(null, cm, sm);

    // setModel decides whether the model really is sortable
    sortAllowed = sortable;

    // Listeners must exist before setModel, which registers modelListener and, through
    // updateHeader, attaches the two header listeners.
    createModelListener();
    createSortListener();
    createToolTipListener();

    if (dm != null) {
      setModel(dm);
    } else {
      setModel(new DefaultSortableTableModel());
    }

    optionsKeyStroke =
        KeyStroke.getKeyStroke(KeyEvent.VK_O,
            java.awt.Event.CTRL_MASK | java.awt.Event.SHIFT_MASK);

    sortKeyStroke =
        KeyStroke.getKeyStroke(KeyEvent.VK_S,
            java.awt.Event.CTRL_MASK | java.awt.Event.SHIFT_MASK);
  }

  /**
     Overridden from JTable to translate the view row index to the
     model row index if the data model is sortable.
     
     @param viewRowIndex the row index of the view
     @return Row index of the model
   */
  public int convertRowIndexToModel(int viewRowIndex) {
    // -1 means no row and passes through unchanged. The cast relies on sortAllowed implying a
    // sortable model.
    if (sortAllowed && viewRowIndex != -1) {
      SortableTableModel model = (SortableTableModel) dataModel;
      return model.convertRowIndexToModel(viewRowIndex);
    } else {
      return viewRowIndex;
    }
  }

  /**
     Overridden from JTable, whose getValueAt maps the row through
     convertRowIndexToModel: a sortable model maps its view rows
     itself.
   */
  public Object getValueAt(int row, int column) {
    return dataModel.getValueAt(row, convertColumnIndexToModel(column));
  }

  public void setValueAt(Object aValue, int row, int column) {
    dataModel.setValueAt(aValue, row, convertColumnIndexToModel(column));
  }

  public boolean isCellEditable(int row, int column) {
    return dataModel.isCellEditable(row, convertColumnIndexToModel(column));
  }

  /**
     Overridden from JTable to translate the model row index to the
     view row index if the data model is sortable.
     
     @param modelRowIndex the row index of the model
     @return Row index of the view
   */
  public int convertRowIndexToView(int modelRowIndex) {
    if (sortAllowed && modelRowIndex != -1) {
      SortableTableModel model = (SortableTableModel) dataModel;
      return model.convertRowIndexToView(modelRowIndex);
    } else {
      return modelRowIndex;
    }
  }

  protected void createModelListener() {
    modelListener = new TableModelListener() {
      public void tableChanged(TableModelEvent event) {
        // Repaint entire header if model data changes entirely
        if (event.getType() == TableModelEvent.UPDATE
            && event.getColumn() == TableModelEvent.ALL_COLUMNS
            && event.getFirstRow() == 0
            && event.getLastRow() == Integer.MAX_VALUE
            && getTableHeader() != null) {

          getTableHeader().repaint();
        }
      }
    };
  }

  protected void createSortListener() {
    // Adds a header mouse listener to launch table sort
    sortListener = new MouseAdapter() {
      public void mouseClicked(MouseEvent event) {
        int viewIndex = columnAtPoint(event.getPoint());

        // Get the actual column index of the model, not the view
        int modelIndex = convertColumnIndexToModel(viewIndex);

        sortByColumn(modelIndex);
      }
    };
  }

  protected void createToolTipListener() {
    // Add a header mouse motion listener to provide table column
    // name tool tips
    toolTipListener = new MouseMotionAdapter() {
      public void mouseMoved(MouseEvent event) {
        Point p = event.getPoint();

        // Get the view column
        int column = columnAtPoint(p);

        if (column == -1) {
          return;
        }

        // Get the header renderer to set the tool tip
        TableColumn tc = getColumnModel().getColumn(column);
        // getHeaderRenderer is non-null only for a per-column renderer. The shared HeaderRenderer
        // sets its own tip, so only per-column renderers are handled here.
        TableCellRenderer renderer = tc.getHeaderRenderer();

        // Set the tool tip
        if (renderer instanceof JComponent) {
          String tip = null;

          if (toolTipsEnabled) {
            // getColumnName takes a view index, so no conversion is needed. With tips disabled,
            // null clears any earlier tip.
            tip = getColumnName(column);
          }

          ((JComponent) renderer).setToolTipText(tip);
        }
      }
    };
  }

  public List getColumnList() {
    int count = dataModel.getColumnCount();
    List columns = new ArrayList();
    for (int i = 0; i < count; i++) {
      columns.add(dataModel.getColumnName(i));
    }

    return columns;
  }

  /**
     Returns all the columns of the data model this table is
     presenting.
     
     @return array of column names
   */
  public String[] getColumns() {
    return (String[]) (String[]) getColumnList().toArray(new String[0]);
  }

  /**
     Returns all the columns of the data model that are hidden.
     
     @return array of column names that are hidden
   */
  public String[] getHiddenColumns() {
    // The result array is sized from the difference between model and view column counts. This
    // assumes each model column appears at most once in the view.
    int count = dataModel.getColumnCount() - columnModel.getColumnCount();
    if (count == 0) {
      return new String[0];
    }

    String hidden[] = new String[count];
    int columnCount = dataModel.getColumnCount();
    count = 0;

    for (int i = 0; i < columnCount; i++) {
      int viewIndex = convertColumnIndexToView(i);

      if (viewIndex == -1) {
        hidden[count++] = dataModel.getColumnName(i);
      }
    }

    return hidden;
  }

  public Object getOptions() {
    BaseTableOptions options = new BaseTableOptions();
    options.setColumnList(getColumnList());
    options.setVisibleColumnList(getVisibleColumnList());
    options.setSortAllowed(isSortAllowed());
    options.setSortOrder(getSortOrder());
    options.setToolTipsEnabled(toolTipsEnabled);

    return options;
  }

  public JComponent getOptionsCustomizer() {
    // The customizer is created once and reused; it is refreshed with current options on every
    // call.
    if (optionsCustomizer == null) {
      optionsCustomizer = new BaseTableOptionsCustomizer();
    }

    optionsCustomizer.setOptions((BaseTableOptions) getOptions());
    return optionsCustomizer;
  }

  public KeyStroke getOptionsKeyStroke() {
    return optionsKeyStroke;
  }

  /**
     Returns the first selected column from the view translated to
     the column index of the table model.
     
     @return Model column index of the selected column
   */
  public int getSelectedModelColumn() {
    int viewIndex = getSelectedColumn();

    // -1 means nothing is selected and is returned as is rather than converted.
    return (viewIndex == -1) ? -1 : convertColumnIndexToModel(viewIndex);
  }

  /**
     Translates the selected row index to the model row index if the
     data model is sortable.
     
     @return Row index of the TableModel of the first selected row in
     the view
   */
  public int getSelectedModelRow() {
    return convertRowIndexToModel(getSelectedRow());
  }

  /**
     Returns the first selected column from the view without
     translating the column index to a model column index.
     
     @return Column index of the selected column in the view
   */
  public int getSelectedViewColumn() {
    return getSelectedColumn();
  }

  /**
     Returns the first selected row from the view without translating
     the row index to a model row index.
     
     @return View row index of the first selected row
   */
  public int getSelectedViewRow() {
    return getSelectedRow();
  }

  /**
     Returns the name of the primary column that is used for sorting.
     
     @return Name of the primary sort column if sorting is allowed,
     otherwise null
   */
  public String getSortColumn() {
    if (!sortAllowed) {
      return null;
    }
    
    SortableTableModel model = (SortableTableModel) dataModel;
    SortColumn order[] = model.getSortOrder();

    if (order == null || order.length == 0) {
      return null;
    }
    
    return model.getColumnName(order[0].getColumn());
  }

  /**
     Returns the column index of the primary sort column.
     
     @return Column index of the primary sort column if sorting is
     allowed, otherwise -1
   */
  public int getSortColumnIndex() {
    if (!sortAllowed) {
      return -1;
    }

    SortableTableModel model = (SortableTableModel) dataModel;
    SortColumn order[] = model.getSortOrder();

    if (order == null || order.length == 0) {
      return -1;
    }

    return order[0].getColumn();
  }

  /**
     Returns the key stroke used to initiate a sort of the currently
     selected column.
     
     @return Key stroke for column sort
   */
  public KeyStroke getSortKeyStroke() {
    return sortKeyStroke;
  }

  /**
     Returns the sort order for this table using SortColumn objects.
     
     @return array of SortColumn objects to show how this table is
     currently sorted
   */
  public SortColumn[] getSortOrder() {
    // Returns null while sorting is disallowed, so getOptions may store a null order.
    if (!sortAllowed) {
      return null;
    }
    
    return ((SortableTableModel) dataModel).getSortOrder();
  }

  public List getVisibleColumnList() {
    TableColumnModel columnModel = getColumnModel();
    int count = columnModel.getColumnCount();
    List visible = new ArrayList();

    for (int i = 0; i < count; i++) {
      int modelColumn = convertColumnIndexToModel(i);
      visible.add(dataModel.getColumnName(modelColumn));
    }

    return visible;
  }

  /**
     Returns the columns of the data model that are visible.
     
     @return array of column names that are visible
   */
  public String[] getVisibleColumns() {
    return (String[]) (String[]) getVisibleColumnList().toArray(new String[0]);
  }

  /**
     Hides each visible column with a name that matches a column name
     specified in <CODE>columns</CODE>.
     
     @param columns array of column names
   */
  public void hideColumns(String[] columns) throws IllegalArgumentException {
    TableColumnModel columnModel = getColumnModel();

    for (int i = 0; i < columns.length; i++) {
      // getColumnIndex matches column identifiers and throws IllegalArgumentException for an
      // unknown name, as this method's signature declares. A repeated name overwrites the earlier
      // map entry.
      int index = columnModel.getColumnIndex(columns[i]);

      if (index != -1) {
        TableColumn tableColumn = columnModel.getColumn(index);

        hiddenColumns.put(columns[i], tableColumn);
        columnModel.removeColumn(tableColumn);
      }
    }
  }

  /**
     Indicates if the sort function of the table is allowed or not
     based on defaults and the model type.
     
     @return True if the sort function is allowed, false if not
   */
  public boolean isSortAllowed() {
    return sortAllowed;
  }

  /**
     Indicates if the primary sort order is ascending or descending.
     
     @return True if ascending order, false if descending order
   */
  public boolean isSortAscending() {
    // Returns false both for descending and for no sort at all.
    if (!sortAllowed) {
      return false;
    }
    
    SortableTableModel model = (SortableTableModel) dataModel;
    SortColumn order[] = model.getSortOrder();
    
    if (order == null || order.length == 0) {
      return false;
    }

    return order[0].isAscending();
  }

  /**
     @param column index of the column to check
     @return True if the column is sorted, false if not
   */
  public boolean isSortColumn(int column) {
    // column is a model index; a match at any priority counts.
    if (sortAllowed) {
      SortColumn order[] = ((SortableTableModel) dataModel).getSortOrder();

      if (order != null) {
        for (int i = 0; i < order.length; i++) {
          if (order[i].getColumn() == column) {
            return true;
          }
        }
      }
    }
  
    return false;
  }

  public Component prepareRenderer(TableCellRenderer renderer,
                                   int row,
                                   int column) {
    // Prepare renderer to render appropriate component
    Component c = super.prepareRenderer(renderer, row, column);

    // Init the tool tip if the component is a subclass of JComponent
    if (c instanceof JComponent) {
      JComponent jc = (JComponent) c;

      // Store original value of tip
      String existingTip = jc.getToolTipText();

      // Remove all of our own render component listeners
      ComponentListener cl[] = c.getComponentListeners();
      // Renderer components are shared by many cells. A tip this table set for an earlier cell is
      // cleared here, identified by its marker listener, so it does not leak to this cell. A tip
      // set by the renderer itself is kept.
      for (int i = 0; i < cl.length; i++) {
        if (cl[i] instanceof RenderComponentListener) {
          RenderComponentListener rcl = (RenderComponentListener) cl[i];

          // Remove our own tool tip if the tips are the same
          if (rcl.sameTip(existingTip)) {
            jc.setToolTipText(null);
          }

          c.removeComponentListener(rcl);
        }
      }

      // A tip is added only when the cell is narrower than the component's preferred width, that
      // is, when the text would be cut off. A tip already set by the renderer takes precedence.
      if (toolTipsEnabled
          && getCellRect(row, column, false).width
          < c.getPreferredSize().width) {

        // For discovering data there must be a valid model
        String tip = jc.getToolTipText();

        if (tip == null && dataModel != null) {
          int modelColumn = convertColumnIndexToModel(column);
          Object value = dataModel.getValueAt(row, modelColumn);
          tip = (value == null) ? null : value.toString();
          jc.setToolTipText(tip);

          // The marker lets the next prepareRenderer call recognize and remove this tip.
          c.addComponentListener(new RenderComponentListener(tip));
        }

        /* The component listener marks the tool tip set here, so it
        can be reset the next time the renderer component is
        prepared, since the JTable reuses the component for many
        cells. */
      }
    }

    return c;
  }

  /**
     Overridden to handle key strokes for sorting and displaying the
     table's options dialog.
   */
  protected boolean processKeyBinding(KeyStroke keyStroke,
                                      KeyEvent keyEvent,
                                      int condition,
                                      boolean pressed) {
    // Handle sort stroke
    if (keyStroke.equals(sortKeyStroke)
        && condition == JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT) {
      // The column to sort is the anchor of the column selection, converted from view to model
      // index.
      int viewColumn = getColumnModel().getSelectionModel().getAnchorSelectionIndex();
      sortByColumn(convertColumnIndexToModel(viewColumn));
      return true;
    }

    // Handle options stroke
    if (keyStroke.equals(optionsKeyStroke)
        && condition == JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT) {
      showOptionsDialog();
      return true;
    }

    return super.processKeyBinding(keyStroke, keyEvent, condition, pressed);
  }

  public void setCopyHeaderStyle(boolean copyHeaderStyle) {
    this.copyHeaderStyle = copyHeaderStyle;
  }

  /**
   * Keeps one rule: sortAllowed true implies dataModel is a SortableTableModel. Every cast of
   * dataModel in this class relies on it. This method can only clear sortAllowed, never set it.
   */
  public void setModel(TableModel model) throws IllegalArgumentException {
    if (model == null) {
      throw new IllegalArgumentException("You cannot set a null TableModel!");
    }

    if (dataModel != null) {
      dataModel.removeTableModelListener(modelListener);
    }

    // If the user has requested an sort allowed table then we
    // need to wrap the given model with a sortable.
    if (sortAllowed && (!(model instanceof SortableTableModel))) {
      super.setModel(new WrappingTableModel(model));
    } else {
      super.setModel(model);

      // If model is not subclass of SortableTableModel then
      // do not allow any sorting.
      if (!(model instanceof SortableTableModel)) {
        sortAllowed = false;
      }
    }
  
    // Registered on dataModel, which may be the wrapper rather than the model passed in. The
    // removal above uses the same field, so the pair stays matched.
    dataModel.addTableModelListener(modelListener);

    // Clear hidden columns from previous model
    if (hiddenColumns != null) {
      hiddenColumns.clear();
    }

    updateHeader();
  }

  public void setOptions(Object options) {
    BaseTableOptions baseTableOptions = (BaseTableOptions) options;

    setToolTipsEnabled(baseTableOptions.getToolTipsEnabled());
    // Visibility is applied before sorting. sizeColumnsToFit then lays out the resulting set of
    // columns.
    setVisibleColumnList(baseTableOptions.getVisibleColumnList());
    sort(baseTableOptions.getSortOrder());

    // Resize all column widths to match 'preferred' width
    sizeColumnsToFit(-1);
  }

  public void setOptionsKeyStroke(KeyStroke keyStroke) {
    optionsKeyStroke = keyStroke;
  }

  /**
     Turns on/off the ability to sort on columns.
     
     @param sortable True if the table is to be sorted on column
     select events; false is the table is not allowed to be sorted
   */
  public void setSortAllowed(boolean sortable) {
    // Takes effect only for a SortableTableModel, so the rule in setModel holds. Turning sorting
    // off resets the model's order with sort(null). The header is repainted so the sort icons
    // disappear.
    if (sortable != sortAllowed && dataModel != null
        && dataModel instanceof SortableTableModel) {

      if (!sortable) {
        ((SortableTableModel) dataModel).sort(null);
      }

      sortAllowed = sortable;

      if (getTableHeader() != null) {
        getTableHeader().repaint();
      }
    }
  }  

  public void setSortKeyStroke(KeyStroke keyStroke) {
    sortKeyStroke = keyStroke;
  }

  public void setTableHeader(JTableHeader header) {
    // updateHeader moves the sort and tool-tip listeners to the new header.
    super.setTableHeader(header);
    updateHeader();
  }

  /**
     Allows tool tips to be turned off and on.
     
     @param enabled Tool tips are enabled if true
   */
  public void setToolTipsEnabled(boolean enabled) {
    toolTipsEnabled = enabled;
  }

  public void setVisibleColumnList(List columns)
      throws IllegalArgumentException {

    TableColumnModel columnModel = getColumnModel();

    // Remove all columns in the table and save them to hidden collection
    int count = columnModel.getColumnCount();
    // count is captured first because the column model shrinks on every removal, which is why
    // index 0 is always taken. Every column is moved to the map, keyed by its model column name.
    while(count > 0) {
      TableColumn tableColumn = columnModel.getColumn(0);
      columnModel.removeColumn(tableColumn);
      count--;

      int column = tableColumn.getModelIndex();
      hiddenColumns.put(dataModel.getColumnName(column), tableColumn);
    }

    // Get each visible column from hidden column map and add
    // to column model.
    for (Iterator it = columns.iterator(); it.hasNext();) {
      String columnName = (String) it.next();
      TableColumn tableColumn = (TableColumn) hiddenColumns.get(columnName);
      
      if (tableColumn != null) {
        columnModel.addColumn(tableColumn);
        hiddenColumns.remove(columnName);
      }
    }
  }

  /**
     Makes visible each column with a name that matches a column
     name specified in <CODE>columns</CODE> and hides all others.
     
     @param columns array of column names
   */
  public void setVisibleColumns(String[] columns)
      throws IllegalArgumentException {

    setVisibleColumnList(Arrays.asList(columns));
  }

  public void showOptionsDialog() {
    // The dialog is created once per table and reused. Options are applied only when getResult
    // reports true.
    if (optionsDialog == null) {
      Component parent = JOptionPane.getFrameForComponent(this);
      optionsDialog = new BaseTableOptionsDialog(parent);
    }

    optionsDialog.setOptions((BaseTableOptions) getOptions());
    optionsDialog.setVisible(true);

    if (optionsDialog.getResult()) {
      setOptions(optionsDialog.getOptions());
    }
  }

  /**
     Sorts the rows of the TableModel by the column index specified
     and ascending flag using the SortableTableModel interface.
     
     @param column The column index
     @param ascending True sets the order to ascending, false sets the
     order to descending
   */
  public void sort(int column, boolean ascending) {
    sort(new SortColumn [] { new SortColumn(column, ascending) });
  }

  /**
     Sorts the rows of the model by an ordered collection of columns
     indices and orders/ascending flags using the
     SortableTableModel interface.
     
     @param order array of SortColumns specifying each successive
     column/ascending pair to sort by.
   */
  public synchronized void sort(SortColumn order[]) {
    if (sortAllowed) {
      // The sorter is a single shared task; its order is set before it runs. A Taskable model runs
      // the sort through invoke. Otherwise the sort runs on the calling thread.
      sorter.setOrder(order);

      if (dataModel instanceof Taskable) {
        ((Taskable) dataModel).invoke(sorter);
      } else {
        sorter.run();
      }
    }
  }

  /**
     Sorts the rows of the TableModel by the column name specified
     and ascending flag using the SortableTableModel interface.
     
     @param name The column name
     @param ascending True sets the order to ascending, false sets the
     order to descending
     @exception IllegalArgumentException If column name not found
   */
  public void sort(String name, boolean ascending)
      throws IllegalArgumentException {

    int column = -1;
    // A null name sorts by column -1.
    if (name != null) {
      column = convertColumnIndexToModel(getColumnModel().getColumnIndex(name));
    }

    sort(new SortColumn [] { new SortColumn(column, ascending) });
  }

  /**
     Sorts the rows of the TableModel by the column index specified,
     reversing the order if the column is already the primary sort
     column, using the SortableTableModel interface.
     
     @param column The column index on which to sort by
   */
  protected void sortByColumn(int column) {
    if (!sortAllowed) {
      return;
    }
    
    SortableTableModel model = (SortableTableModel) dataModel;
    SortColumn order[] = model.getSortOrder();

    boolean ascending = true;
    // Clicking the current primary column reverses it in place and keeps any secondary columns.
    // Clicking any other column replaces the whole order with that column ascending. For example,
    // order [(2,asc),(0,desc)] plus a click on 2 gives [(2,desc),(0,desc)]. A click on 0 gives
    // [(0,asc)].
    if (order != null && order.length > 0 && order[0].getColumn() == column) {
      ascending = !order[0].isAscending();
      order[0].setAscending(ascending);
    } else {
      order = new SortColumn [] { new SortColumn(column, ascending) };
    }
    
    sort(order);
  }

  /**
     Sorts the rows of the TableModel by the column index specified
     and ascending flag using the SortableTableModel interface.
     
     @param column The column index to sort by
     @param ascending True sets the order to ascending, false sets the
     order to descending
   */
  public synchronized void sortByColumn(int column, boolean ascending) {
    sort(new SortColumn [] { new SortColumn(column, ascending) });
  }

  /**
     Sorts the rows of the TableModel in ascending order by the column
     identifier specified using the SortableTableModel interface.
     
     @param identifier The column identifier to sort by
   */
  public void sortByColumn(Object identifier) {
    int column = -1;
    if (identifier != null) {
      column = convertColumnIndexToModel(getColumnModel().getColumnIndex(identifier));
    }

    sort(column, true);
  }

  /**
     Sorts the rows of the TableModel by the column name specified
     and ascending flag using the SortableTableModel interface.
     
     @param name The column name to sort by
     @param ascending True sets the order to ascending, false sets the
     order to descending
     @exception IllegalArgumentException If column name not found
   */
  public void sortByColumn(String name, boolean ascending)
      throws IllegalArgumentException {

    int column = -1;
    if (name != null) {
      column = convertColumnIndexToModel(getColumnModel().getColumnIndex(name));
    }

    sort(column, ascending);
  }

  /**
     Sets this object to listen for a header mouse listener, and makes
     the header use this component as a renderer.
   */
  protected void updateHeader() {
    // On the first call, the renderer and listeners are installed. Later calls act only when the
    // header object has been replaced: the listeners are moved from the old header so clicks are
    // not handled twice.
    if (header == null) {
      header = getTableHeader();

      if (header != null) {
        header.setDefaultRenderer(new HeaderRenderer());
        header.setReorderingAllowed(true);
        header.addMouseListener(sortListener);
        header.addMouseMotionListener(toolTipListener);
      }
    } else if (header != getTableHeader()) {
      header.removeMouseListener(sortListener);
      header.removeMouseMotionListener(toolTipListener);
      header = getTableHeader();

      if (header != null) {
        header.setDefaultRenderer(new HeaderRenderer());
        header.setReorderingAllowed(true);
        header.addMouseListener(sortListener);
        header.addMouseMotionListener(toolTipListener);
      }
    }
  }

  /*===========================================================================
    Inner classes
   ===========================================================================*/

  /**
     Table header renderer with sorting capabilities and view index
     to model index mapping since the BaseTable can be used with
     sortable models.
   */
  public static class HeaderRenderer
    extends JLabel
    implements TableCellRenderer {

    public HeaderRenderer() {
      this.setFont(this.getFont().deriveFont(Font.PLAIN));
      this.setBorder(BorderFactory.createRaisedBevelBorder());
      setHorizontalAlignment(SwingConstants.CENTER);
    }
  
    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row,
                                                   int column) {
  
      BaseTable baseTable = (BaseTable) table;
      if (baseTable != null) {
        // Copy the appearance of the table header if requested
        JTableHeader header = table.getTableHeader();

        // With copyHeaderStyle true, the colors and font follow the table header on every paint
        // instead of the constructor's font.
        if (header != null && baseTable.copyHeaderStyle) {
          setForeground(header.getForeground());
          setBackground(header.getBackground());
          setFont(header.getFont());
        }

        setText((value == null) ? "" : value.toString());

        // Translate the view column to the model column so the
        // sorting is reflected correctly in the header.
        int modelColumn = baseTable.convertColumnIndexToModel(column);

        setIcon(getSortIcon(baseTable, modelColumn));
  
        String tip = null;
  
        if (baseTable.toolTipsEnabled
            && value != null
            && table.getCellRect(row, column, false).width
            < getPreferredSize().width) {

          tip = value.toString();
        }

        setToolTipText(tip);
        // Replaces the bevel border set in the constructor with the look-and-feel header border on
        // every call.
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
      }

      return this;
    }
  
    protected ImageIcon getSortIcon(BaseTable baseTable, int column) {
      if (baseTable.sortAllowed) {
        SortableTableModel model =
            (SortableTableModel) baseTable.dataModel;

        SortColumn order[] = model.getSortOrder();
        if (order != null) {
          for (int i = 0; i < order.length; i++) {
            if (order[i].getColumn() == column) {
              // Priorities beyond the third reuse the tertiary icon. For example, the icon index
              // for i=4 is clamped to 2.
              int iconIndex = Math.min(i, ASCENDING_ICONS.length - 1);
              return (order[i].isAscending()) ?
                  ASCENDING_ICONS[iconIndex] : DESCENDING_ICONS[iconIndex];
            }
          }
        }
      }

      return null;
    }
  
    /**
       Overridden to do nothing, so the renderer never revalidates
       its parents.
     */
    public void revalidate() {
    }

    /**
       Overridden to do nothing, since the renderer is only painted
       by the table.
     */
    public void repaint(long tm, int x, int y, int width, int height) {
    }

    /**
       Overridden to do nothing, since the renderer is only painted
       by the table.
     */
    public void repaint(Rectangle r) {
    }

    /**
       Overridden to do nothing; property change messages are not
       used for the renderer.
     */
    public void firePropertyChange(String propertyName,
                                   boolean oldValue,
                                   boolean newValue) {
    }

    /**
       Overridden to do nothing; property change messages are not
       used for the renderer.
     */
    public void firePropertyChange(String propertyName,
                                   Object oldValue,
                                   Object newValue) {
    }

    /**
       Overridden to do nothing, since the renderer is only painted
       by the table.
     */
    public void validate() {
    }

  }

  /**
     TableModel sorting task used to interact with events and threads.
   */
  protected class TableModelSorter
    implements Runnable {

    protected SortColumn sortOrder[];

    public void setOrder(SortColumn order[]) {
      this.sortOrder = order;
    }

    public void run() {
      SortableTableModel model = (SortableTableModel) dataModel;
  
      // Save the current selection so we can persist it through the
      // sort.
      int selection[] = getSelectedRows();
  
      // Normalize the selection indices from view to model
      for (int i = 0; i < selection.length; i++) {
        selection[i] = model.convertRowIndexToModel(selection[i]);
      }
  
      // Sort the SortableTableModel
      model.sort(sortOrder);
  
      // Denormalize the selection model indices to the new view
      // based on current model.
      for (int i = 0; i < selection.length; i++) {
        selection[i] = model.convertRowIndexToView(selection[i]);
      }
  
      // Re-establish the selections
      if (selection.length > 0) {
        ListSelectionModel selectionModel = getSelectionModel();
        int mode = selectionModel.getSelectionMode();
        // Rows are restored according to the selection mode. SINGLE_SELECTION keeps only the first
        // row. MULTIPLE_INTERVAL_SELECTION re-adds each row. SINGLE_INTERVAL_SELECTION is restored
        // only if the rows are still contiguous; otherwise nothing is reselected.
        if (mode == ListSelectionModel.SINGLE_SELECTION) {
          selectionModel.addSelectionInterval(selection[0], selection[0]);
        } else if (mode ==
                   ListSelectionModel.MULTIPLE_INTERVAL_SELECTION) {

         for (int i = 0; i < selection.length; i++) {
            selectionModel.addSelectionInterval(selection[i], selection[i]);
          }

        } else if (rowsAdjacent(selection)) {
          // Select first and last row, which will represent all
          // other rows
          selectionModel.addSelectionInterval(selection[0],
                         selection[selection.length - 1]);
        }
      }
    }
  
    /**
     * Sorts the array in place, then compares the span with the count. For example, [4,5,6] gives
     * 6-4 == 2, so the rows are adjacent; [4,6,7] gives 3 != 2. The check assumes the rows contain
     * no duplicates.
     */
    protected boolean rowsAdjacent(int selection[]) {
      Arrays.sort(selection);
      return selection[selection.length - 1] - selection[0]
          == selection.length - 1;
    }

  } // End class TableModelSorter

  /**
     Listener added to renderer components to mark the tool tip set
     by the table, so it can be reset later.
   */
  public static class RenderComponentListener
    implements ComponentListener {

    private String toolTipText;

    public RenderComponentListener(String toolTipText) {
      this.toolTipText = toolTipText;
    }

    /**
     * Null-safe equality: two nulls match, and one null never matches a non-null value.
     */
    public boolean sameTip(String toolTipText) {
      if (this.toolTipText == null) {
        return (toolTipText == null);
      } else if (toolTipText == null) {
        return false;
      } else {
        return this.toolTipText.equals(toolTipText);
      }
    }

    public void componentHidden(ComponentEvent e) {
    }

    public void componentMoved(ComponentEvent e) {
    }

    public void componentResized(ComponentEvent e) {
    }

    public void componentShown(ComponentEvent e) {
    }

  } // End class RenderComponentListener

  /*===========================================================================
    Main test method
   ===========================================================================*/

  public static void main(String args[]) {
    // Exit status 0 only for a single -version argument; every other argument list prints usage
    // and exits with -1.
    if (args.length == 1 && args[0].equalsIgnoreCase("-version")) {
      System.out.println(BaseTable.class.getName()
          + " version \"" + classVersion + "\"");

      System.exit(0);
    } else {
      System.out.println("Usage: java " + BaseTable.class.getName()
          + " -version");

      System.exit(-1);
    }
  }

}
