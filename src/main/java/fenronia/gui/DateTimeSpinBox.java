package fenronia.gui;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import javax.swing.JTextField;
import javax.swing.KeyStroke;

import fenronia.util.DateUtils;

public class DateTimeSpinBox
    extends SpinBox
{
    public final static String classVersion = "7.0.4";

    protected static final DecimalFormat DD = new DecimalFormat("00");
    protected static final DecimalFormat DDDD = new DecimalFormat("0000");

    // Accuracy of date and time is limited by Java Calendar class
    //
    protected Calendar calendar;
    protected boolean dateTimeVisible;  // = false
    protected SpinBoxTextField dayField;
    protected SpinBoxTextField hoursField;
    protected long lastValue  =  0;
    protected Calendar maximumDateTime = null;
    protected Calendar minimumDateTime = null;
    protected SpinBoxTextField minutesField;
    protected SpinBoxTextField monthField;
    protected SpinBoxTextField secondsField;
    protected SpinBoxTextField yearField;

    /**
     * @see     #DateTimeSpinBox(Date, TimeZone, boolean)
     */
    public DateTimeSpinBox()
    {
        this(new Date(), null, true);
    }

    /**
     * @see     #DateTimeSpinBox(Date, TimeZone, boolean)
     */
    public DateTimeSpinBox(Date dateTime)
    {
        this(dateTime, null, true);
    }

    /**
     * @see     #DateTimeSpinBox(Date, TimeZone, boolean)
     */
    public DateTimeSpinBox(Date dateTime, TimeZone zone)
    {
        this(dateTime, zone, true);
    }

    /**
     * Constructs DateTimeSpinBox with TimeZone instance.
     * @param   dateTime  Specifies date of the component.
     * If it is null, current date-time will be set and
     * date-time display will be empty.
     * @param   zone  Specifies a TimeZone instance for calendar creation.
     * @param   showSeconds  Specifies if seconds are visible on the label.
     */
    public DateTimeSpinBox(Date dateTime, TimeZone zone, boolean showSeconds)
    {
        super();
        if (dateTime == null) {
            dateTimeVisible =  false;
        }
        if (zone == null)
            zone = TimeZone.getDefault();
        calendar = new GregorianCalendar(zone);
        // Shift+semicolon is the colon key on US layouts. The slash, space and colon keystrokes
        // match the separator labels that follow each field.
        KeyStroke slash     =  KeyStroke.getKeyStroke(KeyEvent.VK_SLASH, 0);
        KeyStroke space     =  KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0);
        KeyStroke colon     =  KeyStroke.getKeyStroke(KeyEvent.VK_SEMICOLON,
            KeyEvent.SHIFT_MASK);
        createYearField(slash);
        createMonthField(slash);
        createDayField(space);
        createHoursField(colon);
        // With seconds hidden, the minutes field gets no transfer key. The seconds field is still
        // created because update(), spin() and handleFocusLost() always reference it.
        createMinutesField((showSeconds) ?  colon : null);
        createSecondsField();
        addTextField(yearField);
        addLabel("/");
        addTextField(monthField);
        addLabel("/");
        addTextField(dayField);
        addLabel(" ");
        addTextField(hoursField);
        addLabel(":");
        addTextField(minutesField);
        if (showSeconds) {
            addLabel(":");
            addTextField(secondsField);
        }
        // This must run after all six fields exist, because update() writes text into every one of
        // them.
        setDateTime(dateTime);
        // make the maximumDateTime December 31, 9999
        //
        try {
            // If parsing fails, the exception is ignored and no maximum is set.
            DateFormat df = DateFormat.getDateInstance(DateFormat.LONG, Locale.US);
            Date maxDate = df.parse("December 31, 9999, 00:00:00 GMT");

            setMaximumDateTime(maxDate);
        }
        catch (ParseException pe) {
        }
        setDefaultTextField(dayField);
    }

    /**
     * Constructs DateTimeSpinBox with TimeZone instance.
     * @param   zone  Specifies a TimeZone instance for calendar creation.
     */
    public DateTimeSpinBox(TimeZone zone)
    {
        this(new Date(), zone, true);
    }

     /**
      * The day field checks its text against the length of the calendar's current month and year.
      */
     protected void createDayField(KeyStroke transferKey) {
        dayField =
        		new SpinBoxTextField("30", transferKey, "Day (DD)") {
            public void textValueChanged(String text) {
                if (text.length() > 0) {
                    dateTimeVisible = true;
                    try {
                        int value = Integer.parseInt(text);
                        // A text of "0" passes validateTextValue, but the calendar day is left
                        // unchanged for it.
                        if (value > 0)
                            calendar.set(Calendar.DAY_OF_MONTH, value);
                    }
                    catch (NumberFormatException nfe) {
                        // Only digits get past isValidCharacter, so a parse failure here is
                        // treated as an internal error.
                        throw new InternalError("dayField: Invalid value: " +
                            "<" + text + ">");
                    }
                }
            }
            public boolean isValidCharacter(char ch) {
                return Character.isDigit(ch);
            }
            public boolean validateTextValue(String text) {
                if (text.equals("00"))
                    return false;
                try {
                    int value  =  Integer.parseInt(text);
                    // The upper bound is the length of the month in the calendar, for example 29
                    // for February 2024.
                    if (value < 0 || value > numDaysInMonth())
                        return false;
                    return true;
                }
                catch (NumberFormatException nfe) {
                    return false;
                }
            }
        };
    }

    protected void createHoursField(KeyStroke transferKey) {
        hoursField =
        		new SpinBoxTextField("60", transferKey, "Hour (HH)") {
            public void textValueChanged(String text) {
                if (text.length() > 0) {
                    dateTimeVisible = true;
                    try {
                        int value = Integer.parseInt(text);
                        // No range check here; validateTextValue limits the text to 0..23 before
                        // it gets this far.
                        calendar.set(Calendar.HOUR_OF_DAY, value);
                    }
                    catch (NumberFormatException nfe) {
                        throw new InternalError("hoursField: Invalid string: " +
                            "<" + text + ">");
                    }
                }
            }
            public boolean isValidCharacter(char ch) {
                return Character.isDigit(ch);
            }
            public boolean validateTextValue(String text) {
                try {
                    int value = Integer.parseInt(text);
                    if (value < 0 || value > 23)
                        return false;
                    return true;
                }
                catch (NumberFormatException nfe) {
                    return false;
                }
            }
        };
    }

    protected void createMinutesField(KeyStroke transferKey) {
        minutesField =
        		new SpinBoxTextField("60", transferKey, "Minutes (MM)") {
            public void textValueChanged(String text) {
                if (text.length() > 0) {
                    dateTimeVisible = true;
                    try {
                        int value = Integer.parseInt(text);
                        calendar.set(Calendar.MINUTE, value);
                    }
                    catch (NumberFormatException nfe) {
                        throw new InternalError("minutesField: Invalid string: " +
                            "<" + text + ">");
                    }
                }
            }
            public boolean isValidCharacter(char ch) {
                return Character.isDigit(ch);
            }
            public boolean validateTextValue(String text) {
                try {
                    int value  =  Integer.parseInt(text);
                    if (value < 0 || value > 59)
                        return false;
                    return true;
                }
                catch (NumberFormatException nfe) {
                    return false;
                }
            }
        };
    }

    protected void createMonthField(KeyStroke transferKey) {
        monthField =
        		new SpinBoxTextField("12", transferKey, "Month (MM)") {
            public void textValueChanged(String text)
            {
                if (text.length() > 0) {
                    dateTimeVisible = true;
                    try {
                        // The text is 1-based but Calendar.MONTH is 0-based, so "03" becomes 2
                        // (March).
                        int value = Integer.parseInt(text) -1;
                        if (value >= 0) {
                            // Clamping runs before the month changes, so a day such as 31 is cut
                            // to the new month's length before the calendar sees it.
                            validateDay(calendar.get(Calendar.YEAR), value);
                            calendar.set(Calendar.MONTH, value);
                        }
                    }
                    catch (NumberFormatException nfe) {
                        throw new InternalError("monthField: Invalid value: " +
                            "<" + text + ">");
                    }
                }
            }
            public boolean isValidCharacter(char ch) {
                return Character.isDigit(ch);
            }
            public boolean validateTextValue(String text)
            {
                if (text.equals("00"))
                    return false;
                try {
                    int value = Integer.parseInt(text);
                    if (value < 0 || value > 12)
                        return false;
                    return true;
                }
                catch (NumberFormatException nfe) {
                    return false;
                }
            }
        };
    }

    protected void createSecondsField() {
        secondsField =
        		new SpinBoxTextField("60", "Seconds (SS)") {
            public void textValueChanged(String text)
            {
                if (text.length() > 0) {
                    dateTimeVisible = true;
                    try {
                        int value = Integer.parseInt(text);
                        calendar.set(Calendar.SECOND, value);
                    }
                    catch (NumberFormatException nfe) {
                        throw new InternalError("secondsField: " +
                            "Invalid string: <" + text + ">");
                    }
                }
            }
            public boolean isValidCharacter(char ch) {
                return Character.isDigit(ch);
            }
            public boolean validateTextValue(String text)
            {
                try {
                    int value  =  Integer.parseInt(text);
                    if (value < 0 || value > 59)
                        return false;
                    return true;
                }
                catch (NumberFormatException nfe) {
                    return false;
                }
            }
        };
    }

    protected void createYearField(KeyStroke transferKey) {
        yearField =
        		new SpinBoxTextField("2888", transferKey, "Year (YYYY)") {
            public void textValueChanged(String text)
            {
                if (text.length() > 0) {
                    dateTimeVisible = true;
                    try {
                        int value = Integer.parseInt(text);
                        // A year of 0 goes through DateUtils.centurize before it is stored.
                        if (value == 0)
                            value = DateUtils.centurize(0);
                        // The year can change February's length, so the day is clamped for the new
                        // year first.
                        validateDay(value, calendar.get(Calendar.MONTH));
                        calendar.set(Calendar.YEAR, value);
                    }
                    catch (NumberFormatException nfe) {
                        throw new InternalError("yearField: Invalid value: " +
                            "<" + text + ">");
                    }
                }
            }
            public boolean isValidCharacter(char ch)
            {
                return Character.isDigit(ch);
            }
            public boolean validateTextValue(String text)
            {
                try {
                    Integer.parseInt(text);
                    return true;
                }
                catch (NumberFormatException nfe) {
                    return false;
                }
            }
        };
    }

    /**
     * Retrieves date-time of the DateTimeSpinBox.
     * Returns null if the date-time display is empty.
     */
    public Date getDateTime()
    {
        // When nothing is shown, this returns null even though the calendar still holds a time.
        if (dateTimeVisible)
            return calendar.getTime();
        return null;
    }

    /**
     * Retrieves DAY_OF_MONTH field of the DateTimeSpinBox.
     */
    public int getDay()
    {
        if (dateTimeVisible)
            return calendar.get(Calendar.DAY_OF_MONTH);
        // -1 means the display is empty. Every field getter uses the same convention.
        return -1;
    }

    /**
     * Retrieves HOUR_OF_DAY field of the DateTimeSpinBox.
     */
    public int getHours()
    {
        if (dateTimeVisible)
            return calendar.get(Calendar.HOUR_OF_DAY);
        return -1;
    }

    /**
     * Retrieves maximum date-time of the DateTimeSpinBox.
     */
    public Date getMaximumDateTime()
    {
        // null when no maximum is set.
        return maximumDateTime == null ? null : maximumDateTime.getTime();
    }

    /**
     * Retrieves minimum date-time of the DateTimeSpinBox.
     */
    public Date getMinimumDateTime()
    {
        return minimumDateTime == null ? null : minimumDateTime.getTime();
    }

    /**
     * Retrieves MINUTE field of the DateTimeSpinBox.
     */
    public int getMinutes()
    {
        if (dateTimeVisible)
            return calendar.get(Calendar.MINUTE);
        return -1;
    }

    /**
     * Retrieves MONTH field of the DateTimeSpinBox.
     */
    public int getMonth()
    {
        // This converts Calendar's 0-based month to 1..12.
        if (dateTimeVisible)
            return calendar.get(Calendar.MONTH) +1;
        return -1;
    }

    /**
     * Retrieves SECOND field of the DateTimeSpinBox.
     */
    public int getSeconds()
    {
        if (dateTimeVisible)
            return calendar.get(Calendar.SECOND);
        return -1;
    }

    /**
     * Retrieves YEAR field of the DateTimeSpinBox.
     */
    public int getYear()
    {
        if (dateTimeVisible)
            return calendar.get(Calendar.YEAR);
        return -1;
    }

    /**
     * Pushing each field's value back through its setter reformats the text and re-applies the
     * bounds. With an empty display the year is left alone, and the other getters give -1, which
     * their setters ignore.
     */
    public void handleFocusLost(JTextField field)
    {
        if (field  ==  yearField) {
            if (dateTimeVisible)
                setYear(DateUtils.centurize(getYear()));
        }
        else if (field  ==  monthField)
            setMonth(getMonth());
        else if (field  ==  dayField)
            setDay(getDay());
        else if (field  ==  hoursField)
            setHours(getHours());
        else if (field  ==  minutesField)
            setMinutes(getMinutes());
        else if (field  ==  secondsField)
            setSeconds(getSeconds());
    }

    /**
     * Determines the number of days in the current calendar MONTH
     * taking into account possible leap years.
     */
    protected int numDaysInMonth() {
        return numDaysInMonth(calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH));
    }

    /**
     * Determines how many days there are in month
     * taking into account possible leap years.
     */
    protected int numDaysInMonth(int year, int month) {
        int numDays;
        switch (month) {
            case 1:  // February
                if (year % 4 == 0 && (year % 400 == 0 || year % 100 != 0))
                    numDays = 29;
                else
                    numDays = 28;
                break;
            case 3:  // April
            case 5:  // June
            case 8:  // September
            case 10: // November
                numDays = 30;
                break;
            default:
                numDays = 31;
        }
        return numDays;
    }

    /**
     * Sets date-time for the DateTimeSpinBox.
     * @param   dateTime  Specifies date-time setting.
     * If it is null, current date-time will be set and
     * date-time display will be empty.
     */
    public void setDateTime(Date dateTime)
    {
        if (dateTime == null) {
            dateTime        =  new Date();
            dateTimeVisible =  false;
        }
        else
            dateTimeVisible = true;
        // The calendar always holds a time, even when the display is left empty.
        calendar.setTime(dateTime);
        update();
    }

    /**
     * Sets day for the DateTimeSpinBox (DD)
     * @param   value  Specifies day setting. Invalid value will be ignored.
     */
    public void setDay(int value) {
        // Only 1 up to the length of the calendar's current month is accepted; for example, 31 in
        // April is ignored.
        if (value < 1 || value > numDaysInMonth())
            return;
        calendar.set(Calendar.DAY_OF_MONTH, value);
        update();
    }

    /**
     * Sets hours for the DateTimeSpinBox (HH)
     * @param   value  Specifies hour setting. Invalid value will be ignored.
     */
    public void setHours(int value) {
        if (value < 0 || value > 23)
            return;
        calendar.set(Calendar.HOUR_OF_DAY, value);
        update();
    }

    /**
     * Sets the maximum date-time for the DateTimeSpinBox.
     * @param   dateTime Specifies the maximum date.
     * If it is null, the maximum date will have no time limit.
     */
    public void setMaximumDateTime(Date dateTime) {
        if (dateTime == null)
            maximumDateTime = null;
        else {
            // Cloning keeps the calendar's time zone, so the bound is read in the same zone as the
            // value.
            maximumDateTime = (Calendar)calendar.clone();
            maximumDateTime.setTime(dateTime);
            // The bound keeps only its date, with the time removed by DateUtils.removeTime.
            DateUtils.removeTime(maximumDateTime);
            // This clamps the current value to the new bound right away. Clearing the bound does
            // not call update().
            update();
        }
    }

    /**
     * Sets the minimum date-time for the DateTimeSpinBox.
     * @param   dateTime Specifies the minimum date.
     * If it is null, the minimum date will have no time limit.
     */
    public void setMinimumDateTime(Date dateTime)
    {
        if (dateTime == null)
            minimumDateTime = null;
        else {
            minimumDateTime = (Calendar) calendar.clone();
            minimumDateTime.setTime(dateTime);
            DateUtils.removeTime(minimumDateTime);
            update();
        }
    }

    /**
     * Sets minutes for the DateTimeSpinBox (MM)
     * @param   value  Specifies minutes setting. Invalid value will be ignored.
     */
    public void setMinutes(int value) {
        if (value < 0 || value > 59)
            return;
        calendar.set(Calendar.MINUTE, value);
        update();
    }

    /**
    * Sets seconds for the DateTimeSpinBox (SS)
     * @param   value  Specifies second setting. Invalid value will be ignored.
    */
    public void setSeconds(int value) {
        if (value < 0 || value > 59)
            return;
        calendar.set(Calendar.SECOND, value);
        update();
    }

    /**
     * Sets month for the DateTimeSpinBox (MM)
     * @param   value Specifies month setting. Invalid value will be ignored.
     */
    public void setMonth(int value)
    {
        if (value < 1 || value > 12)
            return;
        calendar.set(Calendar.MONTH, value -1);
        update();
    }

    /**
     * Sets year for the DateTimeSpinBox (YYYY)
     * @param   value Specifies year setting.
     */
    public void setYear(int value)
    {
        // No range check here, unlike the other setters.
        calendar.set(Calendar.YEAR, value);
        update();
    }

    protected void spin(JTextField field, int delta) {
        int calendarField =  0;
        if (field  ==  yearField)
            calendarField =  Calendar.YEAR;
        else if (field  ==  monthField)
            calendarField =  Calendar.MONTH;
        else if (field  ==  dayField)
            calendarField = Calendar.DAY_OF_MONTH;
        else if (field  ==  hoursField)
            calendarField = Calendar.HOUR_OF_DAY;
        else if (field  ==  minutesField)
            calendarField = Calendar.MINUTE;
        else if (field  ==  secondsField)
            calendarField = Calendar.SECOND;
        else
            throw new InternalError("spin() - Invalid field type!");
        // When the display is empty, the first spin only makes the current value visible without
        // changing it.
        if (dateTimeVisible) {
            // add carries into larger fields (minute 59 + 1 gives 00 of the next hour). roll wraps
            // within the field (59 + 1 gives 00, same hour).
            if (getSpinLargerFields())
                calendar.add(calendarField, delta);
            else
                calendar.roll(calendarField, delta);
        }
        else
            dateTimeVisible = true;
        update();
    }

    protected void update() {
        // check min and max date-time first
        //
        if (maximumDateTime != null &&
            calendar.getTime().compareTo(maximumDateTime.getTime())>0) {
            Toolkit.getDefaultToolkit().beep();
            calendar.setTime(maximumDateTime.getTime());
        }
        else
        if (minimumDateTime != null &&
            calendar.getTime().compareTo(minimumDateTime.getTime())<0) {
            Toolkit.getDefaultToolkit().beep();
            calendar.setTime(minimumDateTime.getTime());
        }
        // update the components
        //
        if (dateTimeVisible) {
            // DDDD pads the year to four digits, so year 5 shows as "0005".
            yearField.setText(DDDD.format(calendar.get(Calendar.YEAR)));
            // DD pads to two digits, so July shows as "07".
            monthField.setText(DD.format(calendar.get(Calendar.MONTH) +1));
            dayField.setText(DD.format(calendar.get(Calendar.DAY_OF_MONTH)));
            hoursField.setText(DD.format(calendar.get(Calendar.HOUR_OF_DAY)));
            minutesField.setText(DD.format(calendar.get(Calendar.MINUTE)));
            secondsField.setText(DD.format(calendar.get(Calendar.SECOND)));
        }
        else {
            yearField.setText("");
            monthField.setText("");
            dayField.setText("");
            hoursField.setText("");
            minutesField.setText("");
            secondsField.setText("");
        }
        // Listeners are notified only when the instant in milliseconds changes. Because lastValue
        // starts at 0, the first update fires for any time other than the epoch.
        long newValue = calendar.getTime().getTime();
        if (newValue != lastValue) {
            fireChangeEvent();
            lastValue = newValue;
        }
    }

    /**
     * Checks if day is within range for the month and year.
     * If not, it adjusts the day so it does not point beyond
     * the last day of month (month and year specified).
     */
    protected void validateDay(int year, int month)
    {
        int numDays = numDaysInMonth(year, month);
        int value   = calendar.get(Calendar.DAY_OF_MONTH);
        if (value > numDays)
            dayField.setText(DD.format(numDays));
    }

    public static void main(String[] args) {
        // The only recognized argument is -version; anything else prints usage.
        if (args.length == 1 && args[0].equalsIgnoreCase("-version"))
            System.out.println(DateTimeSpinBox.class.getName()+
                " version "+"\"" + classVersion + "\"");
        else
            System.out.println("Usage: java "+
                DateTimeSpinBox.class.getName()+" -version");
    }
}
