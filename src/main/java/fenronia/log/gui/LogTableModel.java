package fenronia.log.gui;

import java.text.SimpleDateFormat;

import javax.swing.table.TableModel;

import fenronia.log.Loggable;

/**
 The interface for the Table Model of a log panel.
 *
 *
 */
public interface LogTableModel extends TableModel
{
    /** The version of this class file.<br><br>**/
    public static final String classVersion = "3.0.2";
    /** The default maximum rows to allow in the
     * model.**/
    public static final int DEFAULT_MAX_ROWS = 100;
    
    /** Time column name  **/
    public static final String TIME_COLUMN_NAME = "Time";
    /** Severity column name  **/
    public static final String SEVERITY_COLUMN_NAME = "Severity";
    /** Source column name  **/
    public static final String SOURCE_COLUMN_NAME = "Source";
    /** Message column name  **/
    public static final String MESSAGE_COLUMN_NAME = "Message";
    /** View column name  **/
    public static final String VIEW_COLUMN_NAME = "View";
    /** Adds the given log event to the log
     * event list.<br><br>
     */
    public void addLogEvent(Loggable event);
    
    /** Clears all data in this model.<br><br>**/
    public void clear();
    
    /** 
    * Gets the date formatting object used by this model.  <br><br>
     *
     * @return The date formatting object
     */
    public SimpleDateFormat getTimeFormatter();
    
    /** 
     Sets the date format (a String) to use while converting the timestamp to
     * text.  
     *<br><br>
     * @param timeFormat The new format which can be used for the date formatter.
     * This format should be a valid pattern as per java.text.SimpleDateFormat.
     */
    public void setTimeFormat(String timeFormat);
    
    /** 
     Sets the date formatting object to use while converting the timestamp
     * to text.  
     *<br><br>
     * @param timeFormatter The new format which can be used for the date
     * formatter.
     */
    public void setTimeFormatter(SimpleDateFormat timeFormatter);
}
