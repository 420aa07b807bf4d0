package fenronia.log.gui;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import fenronia.log.LogEventSeverity;
import fenronia.log.SeverityFilter;

/**
 * A table cell renderer that colors text in each
 * cell based upon some associated filter.  The filter
 * can be of any type, however at the time of writing
 * this only filters that work with Severity objects
 * are supported.
 *
 * @see #addFilterColor
 */
public class FilteredColorRenderer extends DefaultTableCellRenderer
{
	public static final String classVersion = "3.0.2";
	public static final long serialVersionUID = 4876531918986157430L;

	/**
	 * colors and filters are parallel lists. Entry i of colors goes with entry i of filters, and
	 * addFilterColor keeps them aligned.
	 */
	protected List colors = null;
	protected List filters = null;

	public FilteredColorRenderer()
	{
		super();
		filters = new ArrayList();
		colors = new ArrayList();
	}

	public Component getTableCellRendererComponent(JTable	table,
													Object	value,
													boolean isSelected,
													boolean hasFocus,
													int row,
													int column)
	{
		// Clearing the stored foreground first makes the super call use the table's default, so a
		// cell that passes no filter gets the default color, not a color left over from the last cell.
		setForeground(null);
		JComponent component =
			(JComponent)super.getTableCellRendererComponent(table,value, isSelected, hasFocus, row, column);
		// cell values are expected to be LogEventSeverity objects
		for (int i=0;i<filters.size();i++)
		{
			SeverityFilter filter = (SeverityFilter)filters.get(i);
			// The cell value must be a LogEventSeverity. Any other type throws ClassCastException
			// here.
			if (filter.passes((LogEventSeverity)value))
			{
				component.setForeground((Color)colors.get(i));
				break;
			}
		}
		return component;
	}

	/**
	 * Associates a filter with a color.  Cells whose
	 * value pass the filter will be rendered in the
	 * specified color.  Rendering for cell values that
	 * do not pass any filters is unmodified.  Therefore
	 * the order in which filters are added can affect the
	 * color. Filters that can be appied to Loggable objects
	 * such as the built in severity filter should be the
	 * most accurate in specifying which Loggable objects
	 * to color.  More general filters should be added last.
	 *
	 * @param filter filter used to determine text color
	 * @param color color to render text if filter is satisfied
	 *
	 * @see SeverityFilter
	 */
	public void addFilterColor(SeverityFilter filter, Color color)
	{
		filters.add(filter);
		colors.add(color);
	}

	public static void main(String[] args)
	{
		if ((args.length == 1) && (args[0].equalsIgnoreCase("-version")))
		{
			System.out.println(FilteredColorRenderer.class.getName()+" version \""+classVersion+"\"");
		}
		else
		{
			System.out.println("Usage: java "+FilteredColorRenderer.class.getName()+" -version");
		}
	}
}
