package fenronia.log.gui;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import fenronia.gui.table.DefaultSortableTableModel;
import fenronia.log.AbstractLog;
import fenronia.log.Loggable;

/*
 * A DefaultSortableTableModel extension that knows how to hold
 * and display Loggable events.  This implementation displays
 * the log event's time, severity, source, and message in columns,
 * followed by a View column holding the loggable object.
 * The time is stored as a formatted String.
 * The severity and loggable object are stored 'as-is'. For
 * example, the severity column contains LogEventSeverity objects.
 */
public class DefaultLogTableModel extends DefaultSortableTableModel implements LogTableModel
{
	public static final String classVersion = "3.0.2";
	public static final long serialVersionUID = 1836196775169914759L;

	protected static final int TIME_COLUMN_INDEX		= 0;
	protected static final int SEVERITY_COLUMN_INDEX	= 1;
	protected static final int SOURCE_COLUMN_INDEX		= 2;
	protected static final int MESSAGE_COLUMN_INDEX		= 3;
	protected static final int VIEW_COLUMN_INDEX		= 4;

	/*
	 * Maximum number of rows to display (-1 = don't enforce maximum)
	 */
	protected int				maxRows = 100;

	/*
	 * Time formatter
	 */
	protected SimpleDateFormat 	timeFormatter = AbstractLog.DEFAULT_TIME_FORMATTER;

	public DefaultLogTableModel()
	{
		super(new Object[] {"Time", "Severity", "Source", "Message", "View"}, 0);
	}

	/**
	 * Append a new log event to the model
	 *
	 * @param event event to append
	 *
	 * @see Loggable
	 */
	public synchronized void addLogEvent(Loggable event)
	{
		// The oldest rows are dropped from the front before appending, so the row count stays at
		// maxRows or below. Any value of zero or less turns the limit off. With maxRows 100 and
		// 100 rows, one row is removed and the count goes back to 100. If maxRows is lowered to
		// 10, the next add removes 91 rows.
		while ((maxRows > 0) && (data.size() >= maxRows))
		{
			removeRow(0);
		}
		List	rowData = new ArrayList();
		// The time is stored as a formatted String when the row is added. A later setTimeFormatter
		// does not reformat rows that already exist.
		synchronized (timeFormatter)
		{
			rowData.add(timeFormatter.format(event.getTime()));
		}
		rowData.add(event.getSeverity());
		rowData.add(event.getSource());
		rowData.add(event.getMessage());
		// The View column holds the Loggable itself, at VIEW_COLUMN_INDEX.
		rowData.add(event);
		addRow(rowData);
	}

	/**
	 * Clear log events
	 */
	public synchronized void clear()
	{
		// data and rowMap are cleared together before the change event, so they stay in step.
		data.clear();
		rowMap.clear();
		fireTableDataChanged();
	}
	
	public final SimpleDateFormat getTimeFormatter()
	{
		return timeFormatter;
	}

	/**
	 * Time and Message columns cannot be modified directly
	 */
	public boolean isCellEditable(int row, int col)
	{
		// Only the View column is editable, whatever the javadoc lists.
		return col==VIEW_COLUMN_INDEX;	// can only change the View column
	}

	/**
	 * Set maximum number of log events this model displays
	 *
	 * @param maxRows maximum number of events to keep displayed
	 */
	public void setMaxRows(int maxRows)
	{
		this.maxRows = maxRows;
	}

	/**
	 * Set time format pattern
	 *
	 * @param pattern	time format pattern to use in SimpleDateFormat
	 *
	 * @see SimpleDateFormat
	 */
	public void setTimeFormat(String pattern)
	{
		if (pattern == null)
		{
			// A null pattern restores the shared default formatter.
			setTimeFormatter(AbstractLog.DEFAULT_TIME_FORMATTER);
		}
		else
		{
			setTimeFormatter(new SimpleDateFormat(pattern));
		}
	}

	/**
	 * Set time formatter
	 *
	 * @param formatter	formatter to use to format event time
	 */
	public void setTimeFormatter(SimpleDateFormat formatter)
	{
		if (formatter == null)
		{
			this.timeFormatter = AbstractLog.DEFAULT_TIME_FORMATTER;
		}
		else
		{
			this.timeFormatter = formatter;
		}
		fireTableDataChanged();
	}

	public static void main(String[] args)
	{
		if ((args.length == 1) && (args[0].equalsIgnoreCase("-version")))
		{
			System.out.println(DefaultLogTableModel.class.getName()+" version \""+classVersion+"\"");
		}
		else
		{
			System.out.println("Usage: java "+DefaultLogTableModel.class.getName()+" -version");
		}
	}
}
