package fenronia.log.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.text.SimpleDateFormat;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import fenronia.gui.BaseTable;
import fenronia.gui.BaseTableOptions;
import fenronia.gui.BaseTableOptionsCustomizer;
import fenronia.gui.TextDialog;
import fenronia.log.AbstractLog;
import fenronia.log.LogEventFilter;
import fenronia.log.LogEventSource;
import fenronia.log.Loggable;

/**
 The GUI component for the logging framework.  This class
 extends JPanel and allows some simple customizations to be
 made to the layout of the logger.  This panel can be added to an
 application for use as the main GUI or as a standalone window.
 A standard example is provided below:
 <pre>
 public static void main(String[] args)
 {
 LogPanel panel = new LogPanel();
 JFrame frame = new JFrame("Log Panel Test");
 frame.getContentPane().add(panel);
 frame.setSize(1024, 768);
 frame.show();
 }
 </pre>
 */
public class LogPanel extends JPanel
{
    /** The version of this class.  <br><br>**/
    public static final String classVersion = "5.0";
    /** Mode for the scroll bar where
     it will auto-scroll to the bottom as events are added.  <br><br>**/
    public static final int SCROLLBAR_AUTO = 10;
    /** Mode for the scroll bar where
     it will auto-scroll to the bottom only if the current scroll position is
     at the bottom.  <br><br>**/
    public static final int SCROLLBAR_SEMIAUTO = 11;
    /** Mode for the scroll bar where
     it will not auto-scroll.  <br><br>**/
    public static final int SCROLLBAR_MANUAL = 12;

    //~ Instance fields

    protected AutoScrollBar autoScrollBar = null;
    /** The scrolling policy applied to the vertical scroll bar when the
     * table grows. **/
    protected int autoScrollBarPolicy = SCROLLBAR_SEMIAUTO;
    /** The log this
     * object is using to receive its log events. **/
    protected AbstractLog log = null;
    /** The model used by this panel.  This creates
     * a new DefaultLogTableModel by default. **/
    protected LogTableModel model = null;
    /** The scroll pane for containing the table **/
    protected JScrollPane scrollPane;
    /** The BaseTable for this panel. **/
    protected BaseTable table;

    //~ Constructors

    /**
     Creates an empty log panel without an event source or a filter.<br><br>
     *
     */
    public LogPanel()
    {
        this((LogTableModel)null, (LogEventSource)null, (LogEventFilter)null);
    }

    /**
     Creates an empty log panel with a log table model which will not use
     an event source or a filter.<br><br>
     *
     * @param model The log table model to use for this panel.
     */
    public LogPanel(LogTableModel model)
    {
        this(model, (LogEventSource)null, (LogEventFilter)null);
    }

    /**
     Creates an empty log panel with a source without a filter.<br><br>
     *
     * @param source The event source to attach to this panel's log having the
     * default table model.
     */
    public LogPanel(LogEventSource source)
    {
        this((LogTableModel)null, source, (LogEventFilter)null);
    }

    /**
     Creates an empty log panel and attaches the filter to the log created for
     this panel using the default table model.<br><br>
     *
     * @param filter The log event filter to use for the log created for this
     * panel.  This must manually be attached to a
     * source unless it was created with a source already
     * assigned.
     */
    public LogPanel(LogEventFilter filter)
    {
        this((LogTableModel)null, (LogEventSource)null, filter);
    }

    /**
     Creates an empty log panel using the source and filter assigned to the
     log created for this panel and the default table model.<br><br>
     *
     * @param source The event source to attach to this panel's log
     * @param filter The log event filter to use for the log created for this
     * panel.
     */
    public LogPanel(LogEventSource source, LogEventFilter filter)
    {
        this((LogTableModel)null, source, filter);
    }

    /**
     Creates an empty log panel with the log table model and event source
     assigned but not using a filter.<br><br>
     *
     * @param model The log table model to use for saving log events from the
     * log assigned to this panel.
     * @param source The event source to attach to this panel's log
     */
    public LogPanel(LogTableModel model, LogEventSource source)
    {
        this(model, source, (LogEventFilter)null);
    }

    /**
     Creates an empty log panel with the log table model and filter assigned
     but not using an event source. <br><br>
     *
     * @param model The log table model to use for saving log events from the
     * log assigned to this panel.
     * @param filter The log event filter to use for the log created for this
     * panel.
     */
    public LogPanel(LogTableModel model, LogEventFilter filter)
    {
        this(model, (LogEventSource)null, filter);
    }

    /**
     Creates an empty log panel with the log table model, source, and log filter
     assigned.  <br><br>
     *
     * @param model The log table model to use for saving log events from the
     * log assigned to this panel.
     * @param source The event source to attach to this panel's log
     * @param filter The log event filter to use for the log created for this
     * panel.
     */
    public LogPanel(LogTableModel model, LogEventSource source,
            LogEventFilter filter)
    {
        super();
        this.setLayout(new BorderLayout());

        // A null model is replaced here, so the model field is non-null after construction.
        if (model == null)
            model = new DefaultLogTableModel();

        this.model = model;

        // The table reads the same model object that log events are added to, so new rows show up
        // as they are logged.
        table = new BaseTable(this.model);
        TableColumn column = table.getColumn(LogTableModel.VIEW_COLUMN_NAME);
        Class columnClass = table.getColumnClass(column.getModelIndex());
        // The renderer and editor are registered by column class, not by column. Every column
        // whose class matches the View column's class gets the button renderer and the popup
        // editor.
        table.setDefaultRenderer(columnClass,
                new EllipsisButtonRenderer());
        table.setDefaultEditor(columnClass, new PopupWindowEditor(this, this));
        // The value 4 is JTable.AUTO_RESIZE_ALL_COLUMNS, so the preferred widths set below act as
        // proportions when the table is resized.
        table.setAutoResizeMode(4);

        scrollPane = new JScrollPane(table,
                ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setViewportView(table);
        this.add(scrollPane, BorderLayout.CENTER);

        // Set some preferred column widths
        this.setPreferredColumnWidth(LogTableModel.TIME_COLUMN_NAME,
                "XXXXXXXXXXXXXXXXXXXXXXXXX");
        // Each preferred width is the pixel width of the sample string in the table font. It is
        // only an initial width, and the user can still resize these columns.
        this.setPreferredColumnWidth(LogTableModel.SEVERITY_COLUMN_NAME,
                "MMMMMMMMM");
        this.setPreferredColumnWidth(LogTableModel.SOURCE_COLUMN_NAME,
                "XXXXXXXXXXXXX");
        this.setPreferredColumnWidth(LogTableModel.MESSAGE_COLUMN_NAME,
                "XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");

        // Set the width of the view button
        FontMetrics fm = table.getFontMetrics(table.getTableHeader().getFont());
        // The View column is pinned to its header text width plus 6 pixels, measured with the
        // header font rather than the table font. Equal minimum and maximum, with resizing off,
        // keep it from stretching. For example, if "View" measures 28 pixels, the column is fixed
        // at 34.
        int w = fm.stringWidth(LogTableModel.VIEW_COLUMN_NAME) + 6;
        column.setMaxWidth(w);
        column.setMinWidth(w);
        column.setResizable(false);

        // This call must come after both the table and the scroll pane exist, because the lazy
        // setup in setAutoScrollBar uses both.
        this.setAutoScrollBar(autoScrollBarPolicy);

        // Create a log with the given source and filter
        this.log = new AbstractLog(source, filter)
        {
            public void handleLogEvent(Loggable event)
            {
                // Every event that passes the log's source and filter becomes a row through the
                // model's addLogEvent.
                LogPanel.this.model.addLogEvent(event);
            }
        };
    }

    //~ Methods

    /**
     * Gets the log for this panel.  The source/filter attached to
     * this log may alternatively be used.<br><br>
     *
     * @return The log for this panel
     */
    public AbstractLog getLog()
    {
        return log;
    }

    /**
     * Gets the log table model for this panel.<br><br>
     *
     * @return The log table model
     */
    public LogTableModel getModel()
    {
        return model;
    }

    /**
     Gets the options used by this panel's table.<br><br>
     *
     * @return The options used by this panel's table
     */
    public BaseTableOptions getOptions()
    {
        return (BaseTableOptions)table.getOptions();
    }

    /**
     Gets the BaseTableOptionsCustomizer for this panel.<br><br>
     *
     * @return The BaseTableOptionsCustomizer for this panel
     */
    public BaseTableOptionsCustomizer getOptionsCustomizer()
    {
        return (BaseTableOptionsCustomizer)table.getOptionsCustomizer();
    }

    /**
     Gets the base table for this log panel.<br><br>
     *
     * @return  The BaseTable
     */
    public BaseTable getTable()
    {
        return table;
    }

    /**
     Gets the renderer for the severity column.<br><br>
     *
     * @return The severity renderer
     */
    public TableCellRenderer getSeverityRenderer()
    {
        TableColumn column =
                table.getColumn(LogTableModel.SEVERITY_COLUMN_NAME);
        return column.getCellRenderer();
    }

    /**
     Sets the behavior of how the vertical scroll bar should be used.  The
     following constants are included as potential policies:<br>
     <ul>
     <li>SCROLLBAR_AUTO - Always scroll to the bottom</li>
     <li>SCROLLBAR_SEMIAUTO - Scroll to the bottom only if the scroll bar is
     already at the bottom</li>
     <li>SCROLLBAR_MANUAL - Scroll manually with no assistance
     </ul>
     *<br>
     * @param scrollBarPolicy
     */
    public void setAutoScrollBar(int scrollBarPolicy)
    {
        // Lazy setup the autoscrollBar
        if (autoScrollBar == null)
        {
            // The listener is created and attached only once. Later calls change only the policy,
            // so repeated calls never stack listeners.
            autoScrollBar = new AutoScrollBar(
                    scrollPane.getVerticalScrollBar());
            // Scrolling is driven by table resize events, which happen as the table grows with new
            // rows, not by model events directly.
            table.addComponentListener(autoScrollBar);
        }
        autoScrollBar.setPolicy(scrollBarPolicy);
    }

    /**
     Sets an initial preferred width for a column.  The column's preferred
     width is used as the initial width of the column.<br><br>
     *
     * @param identifier The column name or ID
     * @param sample A sample string indicating the maximum length of text
     * which would occur in this column.
     */
    public void setPreferredColumnWidth(Object identifier, String sample)
    {
        FontMetrics fm = table.getFontMetrics(table.getFont());
        int w = fm.stringWidth(sample);
        // JTable.getColumn throws IllegalArgumentException when no column has this identifier.
        table.getColumn(identifier).setPreferredWidth(w);
    }

    /**
     Sets the filter used by this panel's log.  The log either must have
     a log event source assigned to it, or one must be assigned to
     assign this filter.<br><br>
     *
     * @param filter The filter to use.
     */
    public void setFilter(LogEventFilter filter)
    {
        log.setFilter(filter);
    }

    /**
     * Sets a new table model.<br><br>
     *
     * @param model The new table model to use.
     */
    public void setModel(LogTableModel model)
    {
        // Log events are added through this field, while the popup editor reads the time formatter
        // from the table's model. Both must be switched together.
        this.model = model;
        table.setModel(model);
    }

    /**
     Sets the options used by this panel's table.  An alternative
     would be to use getOptionsCustomizer() and use the option customizer
     directly.
     *<br><br>
     * @param options The options used by this panel's table
     */
    public void setOptions(BaseTableOptions options)
    {
        table.setOptions(options);
    }

    /**
     * Sets the renderer for the severity column.<br><br>
     *
     * @param renderer The new renderer to use for the severity column.
     */
    public void setSeverityRenderer(TableCellRenderer renderer)
    {
        TableColumn column =
                table.getColumn(LogTableModel.SEVERITY_COLUMN_NAME);
        column.setCellRenderer(renderer);
    }

    /**
     * Sets the log event source for this panel's log.
     *
     * @param source A LogEventSource, or null to detach the log from any
     * LogEventSources.
     */
    public void setSource(LogEventSource source)
    {
        this.log.setSource(source);
    }

    //Delegate methods to model

    /**
     Sets the time format pattern used by this panel's log model.  An
     alternative is to get the table model directly, using the
     LogPanel.getModel()
     * method.<br><br>
     *
     * @param timeFormat The format to use for setting the SimpleDateFormat on
     * the table model of this panel.
     * @see fenronia.log.gui.LogTableModel#setTimeFormat(java.lang.String)
     */
    public void setTimeFormat(String timeFormat)
    {
        // The popup editor takes its formatter from the table model on each edit, so a new format
        // also changes the details dialog.
        model.setTimeFormat(timeFormat);
    }

    /**
     Sets the SimpleDateFormat to use for formatting for this panel's
     log model.  An alternative is to get the table model directly, using the
     LogPanel.getModel() method.<br><br>
     *
     * @param timeFormatter The SimpleDateFormat to use for setting on the table
     * model of this panel.
     * @see fenronia.log.gui.LogTableModel#setTimeFormatter(java.text.SimpleDateFormat)
     */
    public void setTimeFormatter(SimpleDateFormat timeFormatter)
    {
        model.setTimeFormatter(timeFormatter);
    }

    /**
     Calls the BaseTable.showOptionsDialog() on the
     BaseTable for this panel.<br><br>
     *
     * @see fenronia.gui.BaseTable#showOptionsDialog()
     */
    public void showOptionsDialog()
    {
        table.showOptionsDialog();
    }

    /**
     Creates a new SeverityColorRenderer for this panel's table and assignes it
     to this panel's table.<br><br>
     *
     * @return The new SeverityColorRenderer which was created
     */
    public SeverityColorRenderer useSeverityColorRenderer()
    {
        SeverityColorRenderer renderer = new SeverityColorRenderer();
        // Both use-methods install into the severity column, so whichever is called last replaces
        // the other.
        this.setSeverityRenderer(renderer);
        return renderer;
    }

    /**
     Creates a new FilteredColorRenderer for this panel's table and assignes it
     to this panel's table.<br><br>
     *
     * @return The new FilteredColorRenderer which was created
     */
    public FilteredColorRenderer useFilteredColorRenderer()
    {
        FilteredColorRenderer renderer = new FilteredColorRenderer();
        // This returns the installed instance, so the caller can configure the renderer that is
        // actually in use.
        this.setSeverityRenderer(renderer);
        return renderer;
    }

    //~ Inner Classes

    /**
     A cellEditor which opens a TextDialog for displaying the log event.
     The getCellEditorValue() returns
     null and the editing is never actually stopped.
     <br><br>
     *
     * @see TextDialog
     */
    static class PopupWindowEditor extends AbstractCellEditor
            implements TableCellEditor
    {
        /** The button for opening the text dialog **/
        JButton ellipsisButton;
        /** The text dialog opened when the editor is activted. **/
        TextDialog viewDialog;
        /**
         * LogPanel creates a PopupWindowEditor to edit cell values,
         * each cell value is defaulted to return null.
         *
         * @param parLogPanel the panel owning this editor
         * @param   parent  the parent component for the text dialog
         */
        public PopupWindowEditor(LogPanel parLogPanel, Component parent)
        {
            // A single dialog is built per editor and reused for every cell. Its text is replaced
            // on each edit.
            super();
            // Create the popup dialog
            viewDialog =
                    new TextDialog(parent, "Log Event Details", "");
            // Because the dialog is modal, show() blocks until the user closes it.
            viewDialog.setModal(true);
            viewDialog.setSize(325, 225);
            viewDialog.getTextArea().setRows(5);

            ellipsisButton = new JButton("...");
            ellipsisButton.addActionListener(
                    new ActionListener()
                    {
                        public void actionPerformed(ActionEvent ae)
                        {
                            viewDialog.show();
                        }
                    });
        }
        /**
         * Returns null as the current cell editor's value.
         * @return  a null reference
         */
        public Object getCellEditorValue()
        {
            // The editor never produces a value, so no edit is written back to the model.
            return null;
        }

        /**
         * Fills the details dialog with the log event and returns the "..."
         * button for opening it.
         *
         * @param   table   the JTable that is asking the editor
         * @param   value   the log event of the cell being edited
         * @param   isSelected  is the cell selected
         * @param   row     the row index of the cell being edited
         * @param   column  the column index of the cell being edited
         * @return  the button opening the dialog
         */
        public Component getTableCellEditorComponent(
                javax.swing.JTable table, Object value,
                boolean isSelected, int row, int column)
        {
            // Format the viewDialog
            Loggable le = (Loggable)value;
            // The formatter is fetched on every edit, so the dialog always uses the model's
            // current time format.
            java.text.DateFormat df =
                    ((LogTableModel)table.getModel()).getTimeFormatter();
            StringBuffer sb = new StringBuffer();
            // The layout is three "Name:\tvalue" lines, a blank line, then the message, for
            // example "Severity:\tERROR" followed by the message text.
            sb.append(LogTableModel.TIME_COLUMN_NAME).append(":\t").
                    append(df.format(le.getTime())).append("\n");
            sb.append(LogTableModel.SEVERITY_COLUMN_NAME).append(":\t").
                    append(le.getSeverity()).append("\n");
            sb.append(LogTableModel.SOURCE_COLUMN_NAME).append(":\t").
                    append(le.getSource()).append("\n\n");
            sb.append(le.getMessage());
            viewDialog.setText(sb.toString());
            // The caret goes back to the start so a long message opens at its top.
            viewDialog.getTextArea().setCaretPosition(0);
            // The same button instance is returned for every edited cell; clicking it opens the
            // dialog filled above.
            return ellipsisButton;
        }

        /**
         * Accepts every request to stop editing.
         *
         * @return always true
         */
        public boolean stopCellEditing()
        {
            // Returns true without firing an editing-stopped event.
            return true;
        }
    }

    /**
     The cell renderer for the view column of the log panel.  This renderer
     shows a button for cells having a LogEvent as their value.
     *<br><br>
     * @see PopupWindowEditor
     */
    private static class EllipsisButtonRenderer extends DefaultTableCellRenderer
    {
        /** the Ellipsis button. **/
        private JButton ellipsisButton;

        /**
         * Constructs an EllipsisButtonRenderer.
         */
        private EllipsisButtonRenderer()
        {
            super();
            ellipsisButton = new JButton("...");
        }

        /**
         * Returns the button component or a label containing the value
         * as text. The component is not used for editing.<br>
         *
         * @param   table   the JTable that is asking the renderer
         * @param   value   the value of the specified cell
         * @param   isSelected  cell is selected and should be drawn highlighted
         * @param   hasFocus  the value of the specified cell
         * @param   row the row index of the cell being drawn
         * @param   column the column index of the cell being drawn
         * @return  the component used for drawing the cell
         */
        public Component getTableCellRendererComponent(
                JTable table,
                Object value,
                boolean isSelected,
                boolean hasFocus,
                int row,
                int column)
        {
            // Only fenronia.log.LogEvent values get the button. Null and any other value, including
            // other Loggable types, are drawn as plain text by the default renderer.
            if ((value instanceof fenronia.log.LogEvent))
            {
                // A single button instance is returned for every LogEvent cell.
                return ellipsisButton;
            }
            else
            {
                return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            }
        }
    }  // inner class EllipsisButtonRenderer

    /** This class is used for scrolling the LogPanel internal scrollBar. **/
    private class AutoScrollBar extends ComponentAdapter
    {
        /** The maximum value of the scrollBar's knob is used to determine
         * at what position the scrollBar should be. **/
        private int lastMaximum;
        /** The policy used for
         scrolling the scrollBar's knob. **/
        private int policy;
        /** The scrollBar affected by this class. **/
        private JScrollBar sb = null;
        /**
         Constructor using the SCROLLBAR_SEMIAUTO policy for auto-scrolling.
         *<br><br>
         * @param aScrollBar The scroll bar whose state to check when the log panel's
         * table is resized.
         */
        public AutoScrollBar(JScrollBar aScrollBar)
        {
            this(aScrollBar, SCROLLBAR_SEMIAUTO);
        }

        /**
         Constructor specifying the policy for auto-scrolling.<br><br>
         *
         * @param aScrollBar The scroll bar whose state to check when the log panel's
         * table is resized.
         * @param aPolicy The policy used by AutoScrollBar.  Acceptable values are
         * SCROLLBAR_AUTO (always autoscroll) and SCROLLBAR_SEMIAUTO
         * (autoscroll only if already at the bottom).
         */
        public AutoScrollBar(JScrollBar aScrollBar, int aPolicy)
        {
            super();
            // Starting at Integer.MAX_VALUE means the first semi-auto resize never jumps to the
            // bottom, because value plus visible amount cannot reach it. That resize only records
            // the real maximum.
            this.lastMaximum = Integer.MAX_VALUE;
            sb = aScrollBar;
            this.setPolicy(aPolicy);
        }

        /**
         Invoked when the table has been resized.
         *
         * @param e
         */
        @Override
        public void componentResized(ComponentEvent e)
        {
            // There is no default case, so any policy value other than the three constants behaves
            // like SCROLLBAR_MANUAL.
            switch (policy)
            {
                case SCROLLBAR_MANUAL:
                {
                    // Do nothing
                    break;
                }
                case SCROLLBAR_SEMIAUTO:
                {
                    // Check the object state
                    if ((sb.getValue() + sb.getVisibleAmount()) >= lastMaximum)
                    {
                        // JScrollBar clamps the value to maximum minus visible amount, so passing
                        // the maximum lands the knob at the bottom.
                        sb.setValue(sb.getMaximum());
                    }
                    // The maximum is recorded after every semi-auto resize, whether or not it
                    // scrolled, so the next check compares against the latest size.
                    lastMaximum = sb.getMaximum();
                    break;
                }
                case SCROLLBAR_AUTO:
                {
                    // Move it to the bottom
                    sb.setValue(sb.getMaximum());
                    break;
                }
            }
        }

        /**
         Sets the state mode for this AutoScrollBar object.<br><br>
         *
         * @param aPolicy The policy used by AutoScrollBar.  Acceptable values are
         * SCROLLBAR_AUTO (always autoscroll) and SCROLLBAR_SEMIAUTO
         * (autoscroll only if already at the bottom).
         */
        public void setPolicy(int aPolicy)
        {
            // The policy is stored unchecked, and unknown values act as manual.
            this.policy = aPolicy;
        }
    } // inner class autoScrollBar

    /**
     Prints the version of this class when run with -version, otherwise
     prints a usage line.<br><br>
     *
     */
    public static void main(String[] args)
    {
        // The version is printed only for exactly one argument equal to "-version", ignoring case.
        if (args.length == 1 && args[0].equalsIgnoreCase("-version"))
        {
            System.out.println(LogPanel.class.getName()
                    + " version \"" + classVersion + "\"");
        }
        else
        {
            System.out.println("Usage: java " + LogPanel.class.getName()
                    + " -version");
        }
    }
}
