package fenronia.gui;

import java.awt.Toolkit;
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

/**
 * A <code>DateSpinBox</code> is a date input field composed of separate
 * numeric input fields. Each field contains spinner buttons allowing the value
 * of the field to be incremented or decremented. A maximum and/or minimum date
 * can be specified for the date spinner, preventing the user from spinning
 * outside the specified range.
 *  
 * @version		7.0.4
 */

public class DateSpinBox extends SpinBox {

	// Constants:
	public static final String			classVersion = "7.0.4";
	/**
	 * Format codes passed to the constructors. They select both the field order and, for YYYYDDD,
	 * a day-of-year field in place of month and day.
	 */
	public static final int				YYYYMMDD = 0;
	public static final int				DDMMYYYY = 1;
	public static final int				MMDDYYYY = 2;
	public static final int				YYYYDDD  = 3;

	/**
	 * Zero-padding patterns shared by every instance and used for all field text.
	 */
	protected static final DecimalFormat	DD = new DecimalFormat("00");
	protected static final DecimalFormat	DDD = new DecimalFormat("000");
	protected static final DecimalFormat	DDDD = new DecimalFormat("0000");

	// Fields:
	protected Calendar			calendar;
	protected boolean			dateVisible;
	protected SpinBoxTextField	dayField;
	protected SpinBoxTextField	dayOfYearField;
	protected int				format;
	protected long				lastValue = 0L;
	protected Calendar			maximumDate = null;
	protected Calendar			minimumDate = null;
	protected SpinBoxTextField	monthField;
	protected SpinBoxTextField	yearField;

/**
 * Constructs a DateSpinBox using the default format with the default date
 * value in the current Time Zone.
 */

public DateSpinBox() {

	this(YYYYMMDD, '/', new Date(), null);
}

/**
 * Constructs a DateSpinBox using one of the built-in formats and the
 * default date value contained in this DateSpinBox.
 *
 * @param	format	DateSpinBox format.
 *
 * @see	#DateSpinBox(int, char, Date, TimeZone)
 */

public DateSpinBox(int format) {

	this(format, '/', new Date(), null);
}

/**
 * Constructs a DateSpinBox using one of the built-in formats and the default
 * date value contained in the DateSpinBox.
 *
 * @param	format	DateSpinBox format.
 * @param	delimiter	Delimiter
 *
 * @see	#DateSpinBox(int, char, Date, TimeZone)
 */

public DateSpinBox(int format, char delimiter) {

	this(format, delimiter, new Date(), null);
}

/**
 * Constructs a DateSpinBox using the default format with the specified
 * default date in the current Time Zone.
 *
 * @param	dateValue	Default date
 *
 * @see	#DateSpinBox(int, char, Date, TimeZone)
 */

public DateSpinBox(Date dateValue) {

	this(YYYYMMDD, '/', dateValue, null);
}

/**
 * Constructs a DateSpinBox using one of the built-in formats and the
 * specified default date in the current Time Zone.
 *
 * @param	format		DateSpinBox format
 * @param	dateValue	Default date
 *
 * @see	#DateSpinBox(int, char, Date, TimeZone)
 */

public DateSpinBox(int format, Date dateValue) {

	this(format, '/', dateValue, null);
}

/**
 * Constructs a DateSpinBox using one of the built-in formats and the
 * specified default date in the current Time Zone.
 *
 * @param	format		DateSpinBox format
 * @param	delimiter	Delimiter
 * @param	dateValue	Default date
 *
 * @see	#DateSpinBox(int, char, Date, TimeZone)
 */

public DateSpinBox(int format, char delimiter, Date dateValue) {

	this(format, delimiter, dateValue, null);
}

/**
 * Constructs a DateSpinBox using the default format with the default date
 * value for the specified Time Zone.
 */

public DateSpinBox(TimeZone zone) {

	this(YYYYMMDD, '/', new Date(), zone);
}

/**
 * Constructs a DateSpinBox using one of the built-in formats and the
 * default date value contained in this DateSpinBox for the specified Time
 * Zone.
 *
 * @param	format	DateSpinBox format.
 * @param	zone	Time Zone
 *
 * @see	#DateSpinBox(int, char, Date, TimeZone)
 */

public DateSpinBox(int format, TimeZone zone) {

	this(format, '/', new Date(), zone);
}

/**
 * Constructs a DateSpinBox using one of the built-in formats and the
 * default date value contained in the DateSpinBox for the specified Time
 * Zone.
 *
 * @param	format		DateSpinBox format.
 * @param	delimiter	Delimiter
 * @param	zone		Time Zone
 *
 * @see	#DateSpinBox(int, char, Date, TimeZone)
 */

public DateSpinBox(int format, char delimiter, TimeZone zone) {

	this(format, delimiter, new Date(), zone);
}

/**
 * Constructs a DateSpinBox using the default format with the specified
 * default date for the specified Time Zone.
 *
 * @param	dateValue	Default date
 * @param	zone		Time Zone
 *
 * @see	#DateSpinBox(int, char, Date, TimeZone)
 */

public DateSpinBox(Date dateValue, TimeZone zone) {

	this(YYYYMMDD, '/', dateValue, zone);
}

/**
 * Constructs a DateSpinBox using one of the built-in formats and the
 * specified default date for the specified Time Zone.
 *
 * @param	format		DateSpinBox format
 * @param	dateValue	Default date
 * @param	zone		Time Zone
 *
 * @see	#DateSpinBox(int, char, Date, TimeZone)
 */

public DateSpinBox(int format, Date dateValue, TimeZone zone) {

	this(format, '/', dateValue, zone);
}

/**
 * Constructs a DateSpinBox using one of the built-in formats and the
 * specified default date for the specified Time Zone.
 *
 * If the default date is <code>null</code> then the fields are blank, as after
 * <code>setDate(null)</code>.
 *
 * @param	format		DateSpinBox format
 * @param	delimiter	Delimiter
 * @param	dateValue	Default date
 * @param	zone		Time Zone
 *
 */

public DateSpinBox(int format, char delimiter, Date dateValue, TimeZone zone) {

	super();

	if (dateValue == null) {
		dateVisible = false;
	}

	if (zone == null) {
		zone = TimeZone.getDefault();
	}

	this.format = format;
	this.calendar = new GregorianCalendar(zone);

	// The transfer key is '-' only when the delimiter is '-'. Any other delimiter, such as '.',
	// still gets '/' as its transfer key, while the label shows the delimiter itself.
	KeyStroke delimiterKeyStroke = KeyStroke.getKeyStroke('/', 0);
	if (delimiter == '-') {
		delimiterKeyStroke = KeyStroke.getKeyStroke('-', 0);
	}

	String delimiterString = String.valueOf(delimiter);

	// Fields are laid out left to right in display order, and the right-most field gets a null
	// transfer key. Any format code other than the three below falls to the default case and is
	// laid out as YYYYMMDD.
	switch (format) {
		case YYYYDDD:

			createDayOfYearField(null);
			createYearField(delimiterKeyStroke);

			addTextField(yearField);
			addLabel(delimiterString);
			addTextField(dayOfYearField);

		break;

		case MMDDYYYY:

			createMonthField(delimiterKeyStroke);
			createDayField(delimiterKeyStroke);
			createYearField(null);

			addTextField(monthField);
			addLabel(delimiterString);
			addTextField(dayField);
			addLabel(delimiterString);
			addTextField(yearField);

		break;

		case DDMMYYYY:

			createDayField(delimiterKeyStroke);
			createMonthField(delimiterKeyStroke);
			createYearField(null);

			addTextField(dayField);
			addLabel(delimiterString);
			addTextField(monthField);
			addLabel(delimiterString);
			addTextField(yearField);

		break;

		default:

			createYearField(delimiterKeyStroke);
			createMonthField(delimiterKeyStroke);
			createDayField(null);

			addTextField(yearField);
			addLabel(delimiterString);
			addTextField(monthField);
			addLabel(delimiterString);
			addTextField(dayField);

	} // switch

	setDate(dateValue);

	// The text is English, so it is parsed in the US LONG date format whatever the default locale.
	try {
		DateFormat df = DateFormat.getDateInstance(DateFormat.LONG, Locale.US);
		Date maxDate = df.parse("December 31, 9999, 00:00:00 GMT");
		setMaximumDate(maxDate);
	}
	catch (ParseException pe) {
		// Ignore
	}

	setDefaultTextField(format == YYYYDDD ? dayOfYearField : dayField);
}

/**
 * Creates a <code>SpinBoxTextField</code> for the Day field (DD)
 */

protected void createDayField(KeyStroke transferKey) {

	dayField = new SpinBoxTextField("30", transferKey, "Day (DD)")
	{
		public void textValueChanged(String text) {
			if (text.length() > 0) {
				dateVisible = true;
				try {
					int value = Integer.parseInt(text);
					if (value > 0) {
						calendar.set(Calendar.DATE, value);
					}
				}
				catch (NumberFormatException nfe) {
					throw new InternalError("dayField: Invalid value: <" + text + ">");
				}
			}
		}

		public boolean isValidCharacter(char ch) {
			return Character.isDigit(ch);
		}

		public boolean validateTextValue(String text) {
			// "00" is rejected but "0" is accepted, so a day can be typed with a leading zero. The
			// upper limit follows the month and year the calendar currently holds.
			if (text.equals("00")) {
				return false;
			}
			try {
				int value = Integer.parseInt(text);
				if (value < 0 || value > numDaysInMonth()) {
					return false;
				}
			}
			catch (NumberFormatException nfe) {
				return false;
			}
			return true;
		}
	};
}

/**
 * Creates a <code>SpinBoxTextField</code> for the Day of Year field (DDD)
 */

protected void createDayOfYearField(KeyStroke transferKey) {

	dayOfYearField = new SpinBoxTextField("366", transferKey, "Day (DDD)")
	{
		public void textValueChanged(String text) {
			if (text.length() > 0) {
				dateVisible = true;
				try {
					int value = Integer.parseInt(text);
					if (value > 0) {
						calendar.set(Calendar.DAY_OF_YEAR, value);
					}
				}
				catch (NumberFormatException nfe) {
					throw new InternalError("dayOfYearField: Invalid value: <" + text + ">");
				}
			}
		}

		public boolean isValidCharacter(char ch) {
			return Character.isDigit(ch);
		}

		public boolean validateTextValue(String text) {
			// "000" is rejected but shorter zero prefixes are accepted while typing. The upper
			// limit is 365 or 366, following the calendar's current year.
			if (text.equals("000")) {
				return false;
			}
			try {
				int value = Integer.parseInt(text);
				if (value < 0 || value > numDaysInYear()) {
					return false;
				}
			}
			catch (NumberFormatException nfe) {
				return false;
			}
			return true;
		}
	};
}

/**
 * Creates a <code>SpinBoxTextField</code> for the Month field (MM)
 */

protected void createMonthField(KeyStroke transferKey) {

	monthField = new SpinBoxTextField("12", transferKey, "Month (MM)")
	{
		public void textValueChanged(String text) {
			if (text.length() > 0) {
				dateVisible = true;
				try {
					// The field shows months 1-12, but Calendar months run 0-11, so "03" becomes 2
					// (MARCH). A value of 0, from text such as "0" or "00", is ignored.
					int value = Integer.parseInt(text) - 1;
					if (value >= 0) {
						// validateDay runs with the new month before MONTH is set, so an
						// out-of-range day is cut down in the day field first. For example, day 31
						// with month 04 puts "30" in the day field.
						validateDay(calendar.get(Calendar.YEAR), value);
						calendar.set(Calendar.MONTH, value);
					}
				}
				catch (NumberFormatException nfe) {
					throw new InternalError("monthField: Invalid value: <" + text + ">");
				}
			}
		}

		public boolean isValidCharacter(char ch) {
			return Character.isDigit(ch);
		}

		public boolean validateTextValue(String text) {
			if (text.equals("00")) {
				return false;
			}
			try {
				int value = Integer.parseInt(text);
				if (value < 0 || value > 12) {
					return false;
				}
			}
			catch (NumberFormatException nfe) {
				return false;
			}
			return true;
		}
	};
}

/**
 * Creats a <code>SpinBoxTextField</code> for the Year field (YYYY)
 */

protected void createYearField(KeyStroke transferKey) {

	yearField = new SpinBoxTextField("2888", transferKey, "Year (YYYY)")
	{
		public void textValueChanged(String text) {
			if (text.length() > 0) {
				dateVisible = true;
				try {
					int value = Integer.parseInt(text);
					// Year 0 is passed through DateUtils.centurize instead of being set as a
					// literal year 0.
					if (value == 0) {
						// Treat year 0 as a two-digit year
						value = DateUtils.centurize(0);
					}
					// This checks the day against the new year before YEAR is set. For example, 29
					// February with year 2023 puts "28" in the day field.
					validateDay(value, calendar.get(Calendar.MONTH));
					calendar.set(Calendar.YEAR, value);
				}
				catch (NumberFormatException nfe) {
					throw new InternalError("yearField: Invalid value: <" + text + ">");
				}
			}
		}

		public boolean isValidCharacter(char ch) {
			return Character.isDigit(ch);
		}

		// Only parseability is checked here. Range limits for the year come from the maximum and
		// minimum dates applied in update().
		public boolean validateTextValue(String text) {
			try {
				Integer.parseInt(text);
			}
			catch (NumberFormatException nfe) {
				return false;
			}
			return true;
		}
	};
}

/**
 * Returns the date which is currently contained in this DateSpinBox. If the
 * DateSpinBox contains no value then <code>null</code> is returned.
 *
 * @return	the current <code>Date</code>
 */

public Date getDate() {

	// When the box is blank this returns null, even though calendar still holds a date.
	if (dateVisible) {
		return calendar.getTime();
	}
	return null;
}

/**
 * Returns the day which is currently contained in this DateSpinBox. If the
 * DateSpinBox contains no value then <code>-1</code> is returned.
 *
 * @return	the current day (DD)
 */

public int getDay() {

	if (dateVisible) {
		return calendar.get(Calendar.DATE);
	}
	return -1;
}

/**
 * Returns the day of the year which is currently contained in this
 * DateSpinBox. If the DateSpinBox contains no value then <code>-1</code> is
 * returned.
 *
 * @return	the current day of the year (DDD)
 */

public int getDayOfYear() {

	if (dateVisible) {
		return calendar.get(Calendar.DAY_OF_YEAR);
	}
	return -1;
}

/**
 * This method returns the maximum date which is allowed to be input in this
 * DateSpinBox.
 *
 * @return	the maximum allowed value
 */

public Date getMaximumDate() {

	return maximumDate == null ? null : maximumDate.getTime();
}

/**
 * This method returns the minimum date which is allowed to be input in this
 * DateSpinBox.
 *
 * @return	the minimum allowed value
 */

public Date getMinimumDate() {

	return minimumDate == null ? null : minimumDate.getTime();
}

/**
 * This method returns the month which is currently contained in this
 * DateSpinBox. If the DateSpinBox contains no value then <code>-1</code> is
 * returned.
 *
 * @return	the current month (MM)
 */

public int getMonth() {

	if (dateVisible) {
		return (calendar.get(Calendar.MONTH) + 1);
	}
	return -1;
}

/**
 * Returns the year which is currently contained in this DateSpinBox. If the
 * DateSpinBox contains no date value then <code>-1</code> is returned.
 *
 * @return	the current year (YYYY)
 */

public int getYear() {

	if (dateVisible) {
		return calendar.get(Calendar.YEAR);
	}
	return -1;
}

/**
 * Called when one of the fields of this DateSpinBox loses focus. When the
 * year field loses focus a two-digit year value is converted to the proper
 * century; when the month or day field loses focus its current value is set
 * again.
 *
 * @param field	the Field which lost focus
 *
 * @see DateUtils#centurize
 */

public void handleFocusLost(JTextField field) {

	// Re-setting month and day runs update(), which applies the bounds and redraws the text
	// zero-padded, so "3" becomes "03". When the box is blank, getMonth and getDay return -1,
	// which setMonth and setDay ignore.
	if (field == yearField) {
		if (dateVisible) {
			setYear(DateUtils.centurize(getYear()));
		}
	}
	else if (field == monthField) {
		setMonth(getMonth());
	}
	else if (field == dayField) {
		setDay(getDay());
	}

}

/**
 * Returns the number of days in the month currently held by the calendar.
 *
 * @return	number of days in the current month
 */

protected int numDaysInMonth() {

	return numDaysInMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
}

/**
 * Returns the number of days in the specified month (0 - 11) and year.
 *
 * @param	year	Year
 * @param	month	Month
 *
 * @return	the number of days in the specified month and year
 */

protected int numDaysInMonth(int year, int month) {

	int		numDays;

	// Set the number of days for the specified month:

	switch (month) {
		case (Calendar.APRIL):
		case (Calendar.JUNE):
		case (Calendar.SEPTEMBER):
		case (Calendar.NOVEMBER):
			numDays = 30;

		break;

		// Calculate the number of days for February:

		case (Calendar.FEBRUARY):
			// Gregorian leap rule: 2024 and 2000 give 29 days, 1900 gives 28.
			if (year % 4 == 0 && (year % 400 == 0 || year % 100 != 0)) {
				numDays = 29;
			}
			else
			{
				numDays = 28;
			}

		break;

		// Set the number of days for all other months:

		default:
			numDays = 31;
	}

	return numDays;
}

/**
 * Returns the number of days in the year currently held by the calendar.
 *
 * @return	number of days in the current year
 *
 * @see	#numDaysInYear(int)
 */

protected int numDaysInYear() {

	return numDaysInYear(calendar.get(Calendar.YEAR));
}

/**
 * Returns the number of days in the specified year.
 *
 * @param	year	Year
 *
 * @return	number of days in the specified year
 */

protected int numDaysInYear(int year) {

	if (year % 4 == 0 && (year % 400 == 0 || year % 100 != 0)) {
		return 366;
	}
	else
	{
		return 365;
	}
}

/**
 * Sets the value of this DateSpinBox to the specified date.
 *
 * If the date is <code>null</code> then the DateSpinBox will display blank
 * fields, as if it has no value, and <code>getDate</code> returns
 * <code>null</code>.
 *
 * @param	date	new date
 */

public void setDate(Date date) {

	// A null date keeps today's date in the calendar so spinning has a starting point, but the
	// fields are shown blank and getDate returns null.
	if (date == null) {
		date = new Date();
		dateVisible = false;
	} else {
		dateVisible = true;
	}

	calendar.setTime(date);
	// The time of day is stripped so that comparisons against the bounds, which are stripped the
	// same way, and the change check in update() work per day.
	DateUtils.removeTime(calendar);
	update();
}

/**
 * Sets the day of the month to the specified value. This method will have no
 * effect if the specified value is out-of-range.
 *
 * @param	day	Day (1 - 31)
 */

public void setDay(int day) {

	// Only 1 up to the length of the calendar's current month is accepted; for example, 31 in
	// April is ignored.
	if (day >= 1 && day <= numDaysInMonth()) {
		calendar.set(Calendar.DATE, day);
		update();
	}
}

/**
 * This method specifies the maximum date which is allowed to be input in this
 * DateSpinBox. Specifying <code>null</code> as the maximum date effectively
 * removes any upper bounds from this DateSpinBox. In this case only the
 * type-specific bounds of the Calendar instance would take effect.
 *
 * @param	maximumDate	maximum date
 *
 * @see DateUtils#removeTime
 */

public void setMaximumDate(Date maximumDate) {

	if (maximumDate == null) {
		this.maximumDate = null;
	}
	else
	{
		// The bound is cloned from calendar so that it uses the same time zone. update() then
		// re-clamps the current value against the new bound at once. Passing null removes the
		// bound without calling update().
		this.maximumDate = (Calendar) this.calendar.clone();
		this.maximumDate.setTime(maximumDate);
		DateUtils.removeTime(this.maximumDate);
		update();
	}
}

/**
 * This method specifies the minimum date which is allowed to be input in this
 * DateSpinBox. Specifying <code>null</code> as the minimum date effectively
 * removes any lower bounds from this DateSpinBox. In this case only the
 * type-specific bounds of the Calendar instance would take effect.
 *
 * @param	minimumDate	minimum date
 *
 * @see DateUtils#removeTime
 */

public void setMinimumDate(Date minimumDate) {

	if (minimumDate == null) {
		this.minimumDate = null;
	}
	else
	{
		// The bound is cloned from calendar so that it uses the same time zone. update() then
		// re-clamps the current value against the new bound at once.
		this.minimumDate = (Calendar) this.calendar.clone();
		this.minimumDate.setTime(minimumDate);
		DateUtils.removeTime(this.minimumDate);
		update();
	}
}

/**
 * Sets month to the specified value. This method will have no effect if the
 * specified value is out-of-range.
 *
 * @param	month	Month (1 - 12)
 *
 * @see	#setDate(Date)
 * @see	#setDay(int)
 */

public void setMonth(int month) {

	if (month >= 1 && month <= 12) {
		calendar.set(Calendar.MONTH, month - 1);
		update();
	}
}

/**
 * Sets the year to the specified value.
 *
 * @param	year Year (YYYY)
 */

public void setYear(int year) {

	calendar.set(Calendar.YEAR, year);
	update();
}

/**
 * Actually increases or decreases the value of the specified field by the
 * specified amount. All the other fields are updated as well if necessary.
 * If the DateSpinBox currently contains no date value then it is shown with
 * its current date when a spin button is pressed.
 *
 * @param	field	JTextField to spin
 * @param	delta	Amount to spin by
 */

protected void spin(JTextField field, int delta) {

	int			calendarField = 0;

	if (field == yearField) {
		calendarField = Calendar.YEAR;
	}
	else if (field == monthField) {
		calendarField = Calendar.MONTH;
	}
	else if (field == dayField) {
		calendarField = Calendar.DATE;
	}
	else if (field == dayOfYearField) {
		calendarField = Calendar.DAY_OF_YEAR;
	}
	else
	{
		throw new InternalError("spin() - Invalid field type!");
	}

	if (dateVisible) {
		// add() carries into larger fields, so 31 December plus one day gives 1 January of the
		// next year. roll() wraps within the field, so 31 December plus one day gives 1 December.
		if (getSpinLargerFields()) {
			calendar.add(calendarField, delta);
		}

		else
		{
			calendar.roll(calendarField, delta);
		}
	}

	else
	{
		// The first spin on a blank box only reveals the held date; it does not change it.
		dateVisible = true;
	}

	update();
}

/**
 * Clamps <code>calendar</code> to the allowed range, sets all the text fields
 * in this DateSpinBox to its values, and fires a change event if the value of
 * this DateSpinBox has changed.
 */

protected void update() {

	// Clamping happens before the fields are written, so the text never shows an out-of-range
	// date. Only one bound is applied per call, and each clamp beeps.
	if (maximumDate != null && calendar.getTime().compareTo(maximumDate.getTime()) > 0) {
		Toolkit.getDefaultToolkit().beep();
		calendar.setTime(maximumDate.getTime());
	}
	else if (minimumDate != null && calendar.getTime().compareTo(minimumDate.getTime()) < 0) {
		Toolkit.getDefaultToolkit().beep();
		calendar.setTime(minimumDate.getTime());
	}

	//  Update yearField:

	if (dateVisible) {
		// The pads give 5 -> "0005", 3 -> "03" and 45 -> "045".
		yearField.setText(DDDD.format(calendar.get(Calendar.YEAR)));

		//  Update either monthField/dayField or dayOfYearField (YYYYDDD):

		if (format != YYYYDDD) {
			monthField.setText(DD.format(calendar.get(Calendar.MONTH) + 1));
			dayField.setText(DD.format(calendar.get(Calendar.DATE)));
		}
		else
		{
			dayOfYearField.setText(DDD.format(calendar.get(Calendar.DAY_OF_YEAR)));
		}
	}

	else
	{
		yearField.setText("");

		if (format != YYYYDDD) {
			monthField.setText("");
			dayField.setText("");
		}
		else
		{
			dayOfYearField.setText("");
		}
	}

	// Notify listeners of changed state:

	long newValue = calendar.getTime().getTime();
	if (newValue != lastValue) {
		fireChangeEvent();
		lastValue = newValue;
	}
}

/**
 * Validates the value of day to ensure that it does not exceed the number of
 * days in the specified month and year.
 *
 * @param	year	Year
 * @param	month	Month (0 - 11)
 *
 * @see	#numDaysInMonth(int, int)
 */

protected void validateDay(int year, int month) {

	int		dayValue;
	int		numDays;

	numDays = numDaysInMonth(year, month);
	dayValue = calendar.get(Calendar.DATE);

	// The YYYYDDD format has no day field
	if (dayValue > numDays && dayField != null) {
		dayField.setText(DD.format(numDays));
	}
}

public static void main(String[] args) {

	// Exits with status 0 after printing the version, and with status 1 after printing the usage
	// line for any other arguments.
	if (args.length == 1 && args[0].equalsIgnoreCase("-version")) {
		System.out.println(DateSpinBox.class.getName() + " version \"" + classVersion + "\"");
		System.exit(0);
	}
	else {
		System.out.println("Usage: java " + DateSpinBox.class.getName() + " -version");
		System.exit(1);
	}
}
}
