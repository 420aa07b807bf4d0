package fenronia.log.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import fenronia.log.LogEventSeverity;
import fenronia.log.Severity;

/**
 Class SeverityColorRenderer allows a display mode for
 the JTable which will display each row's severity column with a different
 foreground color.  The default color codes for the various severities are:
 <table border="1" width="742">

 <tr>
 <td width="20%">
 <b>FATAL, CRITICAL, ERROR, SEVERE</b>
 </td><td width="25%">
 <font color="#dd0000">Bright Red</font>
 </td><td width="158">
 <font color="#dd0000">#dd0000</font>
 </td>
 </tr>
 <tr><td width="20%">
 <b>WARNING, IMPORTANT, ALERT</b>
 </td><td width="25%">
 <font color="#CC6622">Orange</font>
 </td><td width="158">
 <font color="#CC6622">#CC6622</font>
 </td></tr>
 <tr><td width="20%">
 <b>NOTICE, INFO, STATUS</b>
 </td><td width="25%">
 <font color="#008000">Green</font>
 </td><td width="158">
 <font color="#008000">#008000</font>
 </td></tr>
 <tr><td width="20%">
 <b>CONFIG, VERBOSE</b>
 </td><td width="25%">
 <font color="#0000B0">Dark Blue</font>
 </td><td width="158">
 <font color="#0000B0">#0000B0</font>
 </td>
 </tr>
 <tr>
 <td width="20%">
 <b>DEBUG, FINE, FINER, FINEST, ENTRY, EXIT, CALL, RETURN, EXCEPTION</b>
 </td><td width="25%">
 <font color="#c0c0c0">Bright Gray</font>
 </td><td width="158">
 <font color="#c0c0c0">#c0c0c0</font>
 </td>
 </tr>
 <tr>
 <td width="20%">
 <b>All Other Severities</b>
 </td><td width="25%">
 <font color="#000000">Black</font>
 </td><td width="158">
 <font color="#000000">#000000</font>
 </td>
 </tr>
 </table>


 *
 *
 */
public class SeverityColorRenderer extends DefaultTableCellRenderer
{
    /** The version of this class.<br><br>**/
    public static final String classVersion = "5.0.1";

    //~ Class/Static fields

    /** The default color used for severities without assigned colors.
    Black unless changed with setDefaultColor. **/
    protected static Color defaultColor = Color.black;
    /**  The map of colors to use by severity.  **/
    protected static Map colorMap = new HashMap(20);

    // Set default colors
    static
    {
        // SEVERITY_ERROR, SEVERITY_CRITICAL, SEVERITY_SEVERE and SEVERITY_FATAL
        Color c = new Color(0xdd, 0x00, 0x00);
        // The map is static, so mappings set here or through setColor apply to every
        // SeverityColorRenderer in every table.
        colorMap.put(Severity.FATAL, c);
        colorMap.put(Severity.CRITICAL, c);
        colorMap.put(Severity.SEVERE, c);
        colorMap.put(Severity.ERROR, c);
        // SEVERITY_WARNING, SEVERITY_ALERT and SEVERITY_IMPORTANT
        c = new Color(0xcc, 0x66, 0x22);
        colorMap.put(Severity.ALERT, c);
        colorMap.put(Severity.WARNING, c);
        colorMap.put(Severity.IMPORTANT, c);
        // SEVERITY_NOTICE, SEVERITY_STATUS and SEVERITY_INFO
        c = new Color(0x00, 0x80, 0x00);
        colorMap.put(Severity.NOTICE, c);
        colorMap.put(Severity.STATUS, c);
        colorMap.put(Severity.INFO, c);
        // SEVERITY_CONFIG and SEVERITY_VERBOSE
        c = new Color(0x00, 0x00, 0xb0);
        colorMap.put(Severity.VERBOSE, c);
        colorMap.put(Severity.CONFIG, c);
        // All debugging levels
        c = new Color(0xc0, 0xc0, 0xc0);
        colorMap.put(Severity.DEBUG, c);
        colorMap.put(Severity.FINE, c);
        colorMap.put(Severity.FINER, c);
        colorMap.put(Severity.FINEST, c);
        colorMap.put(Severity.ENTRY, c);
        colorMap.put(Severity.EXIT, c);
        colorMap.put(Severity.CALL, c);
        colorMap.put(Severity.RETURN, c);
        colorMap.put(Severity.EXCEPTION, c);
    }
    //~ Instance fields

    /** The last bold font created by this renderer. **/
    protected Font boldedFont = null;

    //~ Methods

    /**
     Returns the component used for drawing the cell.  This method
     sets the foreground of the component to the color for the current
     log event severity, if any, applying various colors depending
     on the severity.
     *<br><br>
     * @param   table the JTable
     * @param   value the value to assign to the cell at [row, column]
     * @param   isSelected true if the cell is selected
     * @param   hasFocus true if cell has focus
     * @param   row the row of the cell to render
     * @param   column the column of the cell to render
     * @return the default table cell renderer
     */
    public Component getTableCellRendererComponent(
            JTable table,
            Object value,
            boolean isSelected,
            boolean hasFocus,
            int row,
            int column)
    {
        // Delegate first to get the display text
        JComponent component =
                (JComponent)super.getTableCellRendererComponent(
                table, value, isSelected, hasFocus, row, column);

        // Set the severity color in the foreground
        component.setForeground(getColor((LogEventSeverity)value));

        // Set the bold font if needed
        Font font = component.getFont();
        // The bold font is rebuilt only when the component's font differs from the last bold font
        // this renderer made.
        if (!font.equals(boldedFont))
        {
            // The bold font copies this renderer's own font attributes with only WEIGHT changed to
            // bold.
            Map attributes = this.getFont().getAttributes();
            attributes.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD);
            boldedFont = Font.getFont(attributes);
            component.setFont(boldedFont);
        }
        return component;
    }

    /**
     Gets the color mapped to the given severity, or the default color if
     none mapped.<br><br>
     *
     * @param severity The severity which a color would be mapped to
     * @return The color mapped on this severity level
     */
    public static Color getColor(LogEventSeverity severity)
    {
        // The cell value must be a LogEventSeverity or null. A null severity finds no mapping in
        // the HashMap and gets the default color.
        Color c = (Color)colorMap.get(severity);
        return c != null ? c : defaultColor;
    }

    /**
     Gets the color used for severities with no given color.<br><br>
     *
     * @return The default color used for severities with no given color
     */
    public static Color getDefaultColor()
    {
        return defaultColor;
    }

    /**
     Removes all the color mappings for each log severity previously set.
     This will effectively revert all color mappings to the default color.<br><br>
     *
     */
    public static void removeAllColors()
    {
        // This also drops the built-in colors from the static block, which runs only once, so only
        // setColor can bring any of them back.
        colorMap.clear();
    }

    /**
     Removes the color mapped to the given severity, causing it to
     use the default color.
     *<br><br>
     * @param severity The severity to remove the color from.  The new color
     * used will be the default color (getDefaultColor).
     */
    public static void removeColor(LogEventSeverity severity)
    {
        colorMap.remove(severity);
    }

    /**
     Sets the color for the given severity.  A null color removes the
     mapping for the severity.<br><br>
     *
     * @param   severity the severity to set the color to
     * @param color The color to use for the given severity
     */
    public static void setColor(LogEventSeverity severity, Color color)
    {
        // A null color removes the mapping, so the map never holds null values and a null from
        // getColor's lookup always means unmapped.
        if (color != null)
        {
            colorMap.put(severity, color);
        }
        else
        {
            removeColor(severity);
        }
    }

    /**
     Sets the color used for severities with no given color.  When
     * a color is removed, the color for the severity reverts to this value.
     *<br><br>
     * @param newColor The new color to use as the default color
     */
    public static void setDefaultColor(Color newColor)
    {
        // A null default is ignored, so getColor never returns null.
        if (newColor == null)
        {
            // A null default color is not accepted; keep the current one
            return;
        }
        // The new default applies on the next paint to every severity without a mapping, in all
        // renderers.
        defaultColor = newColor;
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
            System.out.println(SeverityColorRenderer.class.getName()
                    + " version \"" + classVersion + "\"");
        }
        else
        {
            System.out.println("Usage: java " + SeverityColorRenderer.class.getName()
                    + " -version");
        }
    }
}
