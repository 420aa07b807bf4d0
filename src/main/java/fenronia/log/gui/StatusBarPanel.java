package fenronia.log.gui;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 A simple status bar for the logging framework.  This panel contains a single
 label which can be located inside any JFrame and shows the number of
 log messages in the attached model.
 *
 *
 */
public class StatusBarPanel extends JPanel
{
    /** The version of this class.  
    * <br><br>**/
    public static final String classVersion = "4.0.1";
    //~ Instance fields

    /** The status label for this status panel.  **/
    protected JLabel logStatusLabel;
    /** The model which this status bar is listening to, or null if none set. **/
    protected LogTableModel model;
    /** The listener for the table model **/
    protected TableModelListener tableModelListener;

    //~ Constructors

    /**
     Constructs an empty status bar panel.<br><br>
     */
    public StatusBarPanel()
    {
        // With no model, the label stays empty until a model is set.
        this(null);
    }

    /**
     Constructs a status bar panel attached to the given table model.
     If the model does not exist yet, call this constructor:<br><br>
     1. StatusBarPanel statusBarPanel = new StatusBarPanel(null); <br>
     2. <br>
     3. LogTableModel model = new DefaultLogTableModel(); <br>
     4. statusBarPanel.setModel(model); <br><br>
     *<br>
     * @param model The model to attach this status bar to
     */
    public StatusBarPanel(LogTableModel model)
    {
        super();
        this.setLayout(new BorderLayout());
        this.setBorder(new BevelBorder(BevelBorder.LOWERED));

        logStatusLabel = new JLabel();
        this.add(logStatusLabel, BorderLayout.CENTER);

        // The listener is created before setModel runs, because setModel attaches this same
        // instance.
        this.tableModelListener = new LogTableModelListener();

        if (model != null)
        {
            this.setModel(model);
        }
    }

    //~ Methods

    /**
     * Gets the LogTableModel for this status bar panel.<br><br>
     *
     * @return The model to attach this status bar to
     */
    public LogTableModel getModel()
    {
        return model;
    }

    /**
     Sets the log table model for this panel, and detaches itself
     as a listener for its current log table model.  Then it attaches
     its listener to the given log table model.<br><br>
     *
     * @param model The new model to attach this status bar to
     */
    public void setModel(LogTableModel model)
    {
        // Remove current listener
        if (this.model != null)
        {
            // The old model is detached first, so its later changes no longer overwrite the label.
            this.model.removeTableModelListener(tableModelListener);
        }

        // Add listener
        this.model = model;
        // The model must be non-null here. The label is refreshed on attach and then updates
        // on each of the model's changes.
        this.model.addTableModelListener(tableModelListener);
        tableModelListener.tableChanged(null);
    }

    /**
     The inner class for the log table model listeners.<br><br>
     *
     */
    protected class LogTableModelListener implements TableModelListener
    {
        /**
         Updates the status label when the underlying table model
         changes.<br><br>
         *
         * @param tme The specified event
         */
        public void tableChanged(TableModelEvent tme)
        {
            // This counts rows of whichever model is currently attached. A count of 0 gives "There
            // are 0 log messages", and only 1 uses the singular form.
            int rows = model.getRowCount();
            String str;

            if (rows != 1)
            {
                str = " There are " + rows + " log messages";
            }
            else
            {
                str = " There is 1 log message";
            }
            logStatusLabel.setText(str);
        }
    }
    /**
     Prints the version of this class when run with -version, otherwise
     prints a usage line.<br><br>
     *
     */
    public static void main(String[] args)
    {
        if (args.length == 1 && args[0].equalsIgnoreCase("-version"))
        {
            System.out.println(StatusBarPanel.class.getName()
                    + " version \"" + classVersion + "\"");
        }
        else
        {
            System.out.println("Usage: java " + StatusBarPanel.class.getName()
                    + " -version");
        }
    }
}
