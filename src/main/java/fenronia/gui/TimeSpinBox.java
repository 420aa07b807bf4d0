package fenronia.gui;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.swing.JTextField;
import javax.swing.KeyStroke;

import fenronia.util.DateUtils;

/**
 * A spin box for manipulating time.
 * Allows all of the fields of the time (hours, minutes, seconds) to be thought of
 * as individual entities within a Calendar object, which is a big help when incrementing
 * and decrementing values.
 * The format of the time displayed on the spin box is based on the type of
 * constructor used.  You can choose 24 or 12 hour format as well as having it
 * display and accept seconds.  The constructor with no parameters assumes the
 * default of 24 hour format and including the seconds.
 * <p>
 * Listeners will be notified whenever the value of the spin box changes.
 */
public class TimeSpinBox extends SpinBox
{

	//==============================================================================================
    //	Constants
    //==============================================================================================

	public static final int FORMAT_24_HOUR = 0;
	/**
	 * Passing FORMAT_12_HOUR adds an AM/PM field and limits the hours field to 1-12.
	 */
	public static final int FORMAT_12_HOUR = 1;

	/**
	 * Printed by main() when it is run with -version.
	 */
	public static final String classVersion = "4.0";

	//==============================================================================================
    //	Static Variables
    //==============================================================================================

	/** used to ensure that value is two digits.
	*/
	protected static final DecimalFormat DD = new DecimalFormat("00");

	//==============================================================================================
    //	Protected Variables
    //==============================================================================================

	/** used to set/get the component values.
	*/
	protected Calendar calendar;

	/** Last value.
	*/
	protected long lastValue = 0;

	/** Maximum time allowed.
	*/
	protected Calendar maximumTime = null;

	/** Minimum time allowed.
	*/
	protected Calendar minimumTime = null;

	/** Either FORMAT_24_HOUR or FORMAT_12_HOUR.
	*/
	protected int hoursFormat;

	/** If true, then this object is displaying the seconds, otherwise,
	* it is not.
	*/
	protected boolean showSeconds;

	/** AM/PM field.
	*/
	protected SpinBoxTextField ampmField;

	/** Set to true when the user has made at least one change
	* or an initial set call has been made to the class.  Used
	* to display the null time if the
	* user has not made a change or one of the set methods has
	* not been called.
	*/
	protected boolean timeVisible;

	/** Hours field.
	*/
	protected SpinBoxTextField hoursField;

	/** Minutes field.
	*/
	protected SpinBoxTextField minutesField;

	/** Seconds field.
	*/
	protected SpinBoxTextField secondsField;

	//==============================================================================================
    //	Constructors
    //==============================================================================================

	/** Constructs a 24 hour format time spin box with seconds.
	*/
	public TimeSpinBox() { this(FORMAT_24_HOUR, true, new Date(), null); }

	/** Constructs a time spin box with seconds.
	*
    * @param hoursFormat TimeSpinBox.FORMAT_24_HOUR or TimeSpinBox.FORMAT_12_HOUR.
	*/
	public TimeSpinBox(int hoursFormat) { this(hoursFormat, true, new Date(), null); }

	/** Constructs a 24 hour format time spin box.
	*
	* @param showSeconds If true, then the seconds field will be shown, otherwise, it will not.
	*/
	public TimeSpinBox(boolean showSeconds) { this(FORMAT_24_HOUR, showSeconds, new Date(), null); }

	/** Constructs a time spin box using custom time format.
	*
    * @param hoursFormat TimeSpinBox.FORMAT_24_HOUR or TimeSpinBox.FORMAT_12_HOUR.
	* @param showSeconds If true, then the seconds field will be shown, otherwise, it will not.
	*/
	public TimeSpinBox(int hoursFormat, boolean showSeconds) { this(hoursFormat, showSeconds, new Date(), null); }

	/** Constructs a 24 hour format time spin box with an initial value of the given time.
	*
	* @param time The initial value of the class.
	*/
	public TimeSpinBox(Date time) { this(FORMAT_24_HOUR, true, time, null); }

	/** Constructs a time spin box with an initial value of the given time.
	*
    * @param hoursFormat TimeSpinBox.FORMAT_24_HOUR or TimeSpinBox.FORMAT_12_HOUR.
	* @param time The initial value of the class.
	*/
	public TimeSpinBox(int hoursFormat, Date time) { this(hoursFormat, true, time, null); }

	/** Constructs a 24 hour format time spin box with an initial value of the given time.
	*
	* @param time The initial value of the class.
	* @param showSeconds If true, then the seconds field will be shown, otherwise, it will not.
	*/
	public TimeSpinBox(boolean showSeconds, Date time) { this(FORMAT_24_HOUR, showSeconds, time, null); }

	/** Constructs a time spin box with an initial value of the given time.
	*
    * @param hoursFormat TimeSpinBox.FORMAT_24_HOUR or TimeSpinBox.FORMAT_12_HOUR.
	* @param time The initial value of the class.
	* @param showSeconds If true, then the seconds field will be shown, otherwise, it will not.
	*/
	public TimeSpinBox(int hoursFormat, boolean showSeconds, Date time) { this(hoursFormat, showSeconds, time, null); }

	/** Constructs a 24 hour format time spin box with an initial value in the given time zone.
	*
	* @param tz The time zone to display the time in.
	*/
	public TimeSpinBox(TimeZone tz) { this(FORMAT_24_HOUR, true, new Date(), tz); }

	/** Constructs a time spin box with an initial value in the given time zone.
	*
    * @param hoursFormat TimeSpinBox.FORMAT_24_HOUR or TimeSpinBox.FORMAT_12_HOUR.
	* @param tz The time zone to display the time in.
	*/
	public TimeSpinBox(int hoursFormat, TimeZone tz) { this(hoursFormat, true, new Date(), tz); }

	/** Constructs a 24 hour format time spin box with an initial value in the given time zone.
	*
	* @param showSeconds If true, then the seconds field will be shown, otherwise, it will not.
	* @param tz The time zone to display the time in.
	*/
	public TimeSpinBox(boolean showSeconds, TimeZone tz) { this(FORMAT_24_HOUR, showSeconds, new Date(), tz); }

	/** Constructs a time spin box with an initial value in the given time zone.
	*
    * @param hoursFormat TimeSpinBox.FORMAT_24_HOUR or TimeSpinBox.FORMAT_12_HOUR.
	* @param showSeconds If true, then the seconds field will be shown, otherwise, it will not.
	* @param tz The time zone to display the time in.
	*/
	public TimeSpinBox(int hoursFormat, boolean showSeconds, TimeZone tz) { this(hoursFormat, showSeconds, new Date(), tz); }

	/** Constructs a 24 hour format time spin box with an initial value in the given time zone.
	*
	* @param time The initial value of the class.
	* @param tz The time zone to display the time in.
	*/
	public TimeSpinBox(Date time, TimeZone tz) { this(FORMAT_24_HOUR, true, time, tz); }

	/** Constructs a time spin box with an initial value in the given time zone.
	*
    * @param hoursFormat TimeSpinBox.FORMAT_24_HOUR or TimeSpinBox.FORMAT_12_HOUR.
	* @param time The initial value of the class.
	* @param tz The time zone to display the time in.
	*/
	public TimeSpinBox(int hoursFormat, Date time, TimeZone tz) { this(hoursFormat, true, time, tz); }

	/** Constructs a 24 hour format time spin box with an initial value in the given time zone.
	*
	* @param showSeconds If true, then the seconds field will be shown, otherwise, it will not.
	* @param time The initial value of the class.
	* @param tz The time zone to display the time in.
	*/
	public TimeSpinBox(boolean showSeconds, Date time, TimeZone tz) { this(FORMAT_24_HOUR, showSeconds, time, tz); }

	/** Constructs a time box with the given format.
	*
    * @param hoursFormat TimeSpinBox.FORMAT_24_HOUR or TimeSpinBox.FORMAT_12_HOUR.
	* @param showSeconds If true, then the seconds field will be shown, otherwise, it will not.
	* @param time The initial value of the class.
	* @param tz The time zone to display the time in.
	*/
	public TimeSpinBox(int hoursFormat, boolean showSeconds, Date time, TimeZone tz)
	{
		// The fields below must exist before setTime() runs, because update() writes text into all
		// four of them.
		super();

		// Save the parameters
		if (time == null)
		{
			timeVisible = false;
		}
		// All field reads and writes on the calendar use this zone, so a null zone means the time
		// is shown in the JVM default zone.
		if (tz == null) { tz = TimeZone.getDefault(); }

		this.hoursFormat = hoursFormat;
		this.showSeconds = showSeconds;
		// Min and max bounds are cloned from this calendar, so they inherit the same zone.
		this.calendar = new GregorianCalendar(tz);

		// Create the fields
		KeyStroke colonKey = KeyStroke.getKeyStroke(KeyEvent.VK_SEMICOLON, KeyEvent.SHIFT_MASK);
		// Shift+semicolon moves the user on from the hours field.
		createHoursField(colonKey);
		// Minutes get the transfer key only when a seconds field follows them on the panel.
		createMinutesField(showSeconds ? colonKey : null);

		// The seconds field is always created since update() fills it in even when hidden
		createSecondsField();
		// The AM/PM field is created even in 24-hour format, because update() sets its text in
		// both formats.
		createAMPMField();

		// Add the fields to the panel
		addTextField(hoursField);
		addLabel(":");
		addTextField(minutesField);
		if (showSeconds)
		{
			addLabel(":");
			addTextField(secondsField);
		}
		// 1 is FORMAT_12_HOUR; only that format puts the AM/PM field on the panel.
		if (hoursFormat == 1) { addTextField(ampmField); }
		// This sets timeVisible and fills every field through update().
		setTime(time);
		setDefaultTextField(hoursField);
	}

	//==============================================================================================
    //	Protected Methods
    //==============================================================================================

	protected void createHoursField(KeyStroke transferKey)
	{
		// Typed text is stored as HOUR_OF_DAY in 24-hour format and as HOUR in 12-hour format.
		hoursField = new SpinBoxTextField("60", transferKey, "Hour (HH)") {
			public void textValueChanged(String text)
			{
				// Empty text leaves the calendar unchanged, so clearing the field does not move
				// the time.
				if (text.length() > 0)
				{
					timeVisible = true;
					int value;
					try
					{
						value = Integer.parseInt(text);
						if (hoursFormat == TimeSpinBox.FORMAT_24_HOUR)
						{
							calendar.set(Calendar.HOUR_OF_DAY, value);
						}
						else
						{
							// 0 is never valid in 12-hour format (validateTextValue allows only
							// 1-12), so it is ignored here.
							if (value != 0)
							{
								// Calendar.HOUR runs from 0 to 11, so a typed 12 is stored as 0.
								// For example, "12" with PM gives HOUR_OF_DAY 12 (noon).
								if (value == 12) { value = 0; }
								calendar.set(Calendar.HOUR, value);
							}
						}
					}
					catch (NumberFormatException nfe)
					{
						// isValidCharacter admits only digits, so a parse failure here is treated
						// as a case that cannot happen.
						throw new InternalError("hoursField: Invalid string: <" + text + ">");
					}
				}
			}

			public boolean isValidCharacter(char chara)
			{
				if (Character.isDigit(chara)) { return true; }
				return false;
			}

			// Empty or unparseable text is rejected. Otherwise 12-hour format accepts 1-12 and
			// 24-hour format accepts 0-23.
			public boolean validateTextValue(String text)
			{
				int value;
				try
				{
					value = Integer.parseInt(text);
					if (hoursFormat == TimeSpinBox.FORMAT_12_HOUR)
						{ if ((value >= 1) && (value <= 12)) { return true; } return false; }
					else
						{ if ((value >= 0) && (value <= 23)) { return true; } return false; }
				}
				catch (NumberFormatException nfe) { return false; }
			}
		};
	}

	protected void createMinutesField(KeyStroke transferKey)
	{
		minutesField = new SpinBoxTextField("60", transferKey, "Minutes (MM)") {
			public void textValueChanged(String text)
			{
				if (text.length() > 0)
				{
					timeVisible = true;
					try
					{
						int value = Integer.parseInt(text);
						calendar.set(Calendar.MINUTE, value);
					}
					catch (NumberFormatException nfe)
					{
						throw new InternalError("minutesField: Invalid string: <" + text + ">");
					}
				}
			}

			public boolean isValidCharacter(char chara)
			{
				if (Character.isDigit(chara)) { return true; }
				return false;
			}

			public boolean validateTextValue(String text)
			{
				int value;
				try
				{
					value = Integer.parseInt(text);
					if ((value < 0) || (value > 59)) { return false; }
				}
				catch (NumberFormatException nfe) { return false; }
				return true;
			}

		};
	}

	protected void createSecondsField()
	{
		secondsField = new SpinBoxTextField("60", "Seconds (SS)") {
			public void textValueChanged(String text)
			{
				if (text.length() > 0)
				{
					timeVisible = true;
					try
					{
						int value = Integer.parseInt(text);
						calendar.set(Calendar.SECOND, value);
					}
					catch (NumberFormatException nfe)
					{
						throw new InternalError("secondsField: Invalid string: <" + text + ">");
					}
				}
			}

			public boolean isValidCharacter(char chara)
			{
				if (Character.isDigit(chara)) { return true; }
				return false;
			}

			public boolean validateTextValue(String text)
			{
				int value;
				try
				{
					value = Integer.parseInt(text);
					if ((value < 0) || (value > 59)) { return false; }
				}
				catch (NumberFormatException nfe) { return false; }
				return true;
			}

		};
	}

	protected void createAMPMField()
	{
		ampmField = new SpinBoxTextField("PM", "AM or PM") {
			public void textValueChanged(String text)
			{
				// Partial entries such as "M" or "" pass validation but leave the calendar
				// unchanged; only a leading A or P switches the half-day.
				if (text.startsWith("A"))
				{
					timeVisible = true;
					setAMPM(calendar, Calendar.AM);
				}
				else if (text.startsWith("P"))
				{
					timeVisible = true;
					setAMPM(calendar, Calendar.PM);
				}
			}

			// Single letters are accepted so the user can type "AM" or "PM" one character at a
			// time.
			public boolean validateTextValue(String text)
			{
				if (text.equals("")  ||
					text.equals("A") ||
					text.equals("P") ||
					text.equals("M") ||
					text.equals("AM") ||
					text.equals("PM"))
				{
					return true;
				}
				else { return false; }
			}
		};
	}

	//==============================================================================================
    //	Access Methods
    //==============================================================================================

	/** Returns the AM/PM value of the time.
	*
	*@return Calendar.AM, Calendar.PM, or -1 if the time is not valid.
	*/
	public int getAMPM()
	{
		// -1 means no time is shown. Callers must check for it, because Calendar.AM is 0.
		if (timeVisible) { return calendar.get(Calendar.AM_PM); }
		return -1;
	}

	/** Returns the string representing the ampm value.
	*
	*@param calendar The calendar to parse the ampm field from.
	*
	*@return "AM" or "PM".
	*/
	protected String getAMPMString(Calendar calendar)
	{
		// 0 is Calendar.AM.
		if (calendar.get(Calendar.AM_PM) == 0) { return "AM"; }
		return "PM";
	}

	/** Returns the hour value.
	*
	*@return <code>Calendar.HOUR</code> if 12 hour format is being used,
	* otherwise <code>Calendar.HOUR_OF_DAY</code> or -1 if the time is not valid.
	*/
	public int getHours()
	{
		if (timeVisible)
		{
			// In 12-hour format this returns 0-11, so noon and midnight give 0 even though the
			// field displays 12.
			if (hoursFormat == FORMAT_12_HOUR) { return calendar.get(Calendar.HOUR); }
			else { return calendar.get(Calendar.HOUR_OF_DAY); }
		}
		return -1;
	}

	/** Returns the hours string to display.
	*
	*@param calendar The calendar to parse the hours value from.
	*@return The string to display in the hours field.
	*/
	protected String getHourString(Calendar calendar)
	{
		int hours;
		if (hoursFormat == FORMAT_12_HOUR)
		{
			hours = calendar.get(Calendar.HOUR);
			// Calendar.HOUR is 0 at noon and midnight. For example, 00:15 is shown as "12" with
			// AM.
			if (hours == 0) { hours = 12; }
		}
		else { hours = calendar.get(Calendar.HOUR_OF_DAY); }
		// The value is padded to two digits, for example 7 becomes "07".
		return DD.format(hours);
	}

	/** Returns the maximum time allowed that the user can set the
	* spin box time to or null if outside checking is not being performed.
	*
	*@return The maximum time allowed that the user can set the
	* spin box time to or null if outside checking is not being performed.
	*/
	public Date getMaximumTime()
	{
		if (maximumTime == null) { return null; }
		return maximumTime.getTime();
	}

	/** Returns the minimum time allowed that the user can set the
	* spin box time to or null if outside checking is not being performed.
	*
	*@return The minimum time allowed that the user can set the
	* spin box time to or null if outside checking is not being performed.
	*/
	public Date getMinimumTime()
	{
		if (minimumTime == null) { return null; }
		return minimumTime.getTime();
	}

	/** Returns the minutes value or -1 if there is none.
	*
	*@return The minutes value.
	*/
	public int getMinutes()
	{
		if (timeVisible) { return calendar.get(Calendar.MINUTE); }
		return -1;
	}

	/** Returns the seconds value or -1 if there is none.
	*
	*@return The seconds value.
	*/
	public int getSeconds()
	{
		if (timeVisible) { return calendar.get(Calendar.SECOND); }
		return -1;
	}

	/** Returns the time value of the text box.
	*
	*@return The time value of the text box.
	*/
	public Date getTime()
	{
		if (timeVisible) { return calendar.getTime(); }
		return null;
	}

	/** Invoked when a text field loses focus.  This parses the value and then sets
	* it back to force it to change in case it was outside the bounds.
	*
	*@param field The field that lost focus.
	*/
	public void handleFocusLost(JTextField field)
	{
		// Re-setting the value makes update() clamp it to the bounds and redraw it in two digits,
		// for example "5" becomes "05". When no time is shown the getter returns -1, which the
		// setter rejects, so losing focus does not reveal a time.
		if (field == hoursField) { setHours(getHours()); }
		else if (field == minutesField) { setMinutes(getMinutes()); }
		else if (field == secondsField) { setSeconds(getSeconds()); }
		else if (field == ampmField) { setAMPM(getAMPM()); }
	}

	/** Sets the AM/PM field.
	* This can be a value of Calendar.AM or Calendar.PM.
	*
	*@param newValue The new value of Calendar.AM or Calendar.PM.
	*/
	public void setAMPM(int newValue)
	{
		// Make sure that the new value is valid
		if ((newValue != Calendar.AM) && (newValue != Calendar.PM)) { return; }
		// Values other than AM or PM have already returned above, so only a real half-day switch
		// reaches the calendar.
		setAMPM(calendar, newValue);

		// Update the display
		update();
	}

	/** Sets the AM/PM value on the calendar.
	*
	*@param calendar The calendar to use.
	*@param newValue The new value of Calendar.AM or Calendar.PM.
	*/
	protected void setAMPM(Calendar calendar, int newValue)
	{
		// The calendar changes only when the requested half-day differs from the current one.
		if ((newValue == Calendar.AM) && (calendar.get(Calendar.AM_PM) == Calendar.PM))
		{
			// Rolling HOUR_OF_DAY keeps the date, minutes and seconds. For example, 14:30 switched
			// to AM becomes 02:30.
			calendar.roll(Calendar.HOUR_OF_DAY, -12);
		}
		else if ((newValue == Calendar.PM) && (calendar.get(Calendar.AM_PM) == Calendar.AM))
		{
			calendar.roll(Calendar.HOUR_OF_DAY, 12);
		}
	}


	/** Sets the hours field.
	*
	*@param newValue The new hours value.
	*/
	public void setHours(int newValue)
	{
		// Make sure that the new value is valid
		if (hoursFormat == FORMAT_12_HOUR)
			{ if ((newValue < 0) || (newValue > 12)) { return; } calendar.set(Calendar.HOUR, newValue % 12); }
		else { if ((newValue < 0) || (newValue > 23)) { return; } calendar.set(Calendar.HOUR_OF_DAY, newValue); }

		// Update the display
		update();
	}

	/** Sets the maximum time allowed that the user can set the
	* spin box time to or null if outside checking is not being performed.
	*
	*@param newValue The new maximum allowed value of the time or null.
	*/
	public void setMaximumTime(Date newValue)
	{
		// Save the maximum date
		if (newValue == null) { maximumTime = null; }
		else
		{
			// The clone keeps this calendar's time zone, so newValue is read in the zone being
			// displayed.
			maximumTime = (Calendar)calendar.clone();
			maximumTime.setTime(newValue);
			// The bound goes through the same DateUtils.removeDate() call as setTime(), so
			// update() compares both on the same footing.
			DateUtils.removeDate(maximumTime);

			// Update the display
			update();
		}
	}

	/** Sets the minimum time allowed that the user can set the
	* spin box time to or null if outside checking is not being performed.
	*
	*@param newValue The new minimum allowed value of the time or null.
	*/
	public void setMinimumTime(Date newValue)
	{
		// Save the minimum date
		if (newValue == null) { minimumTime = null; }
		else
		{
			minimumTime = (Calendar)calendar.clone();
			minimumTime.setTime(newValue);
			DateUtils.removeDate(minimumTime);

			// Update the display
			update();
		}
	}

	/** Sets the minutes field.
	*
	*@param newValue The new minutes value.
	*/
	public void setMinutes(int newValue)
	{
		// Make sure that the new value is valid
		if ((newValue < 0) || (newValue > 59)) { return; }

		// Set the minutes value
		calendar.set(Calendar.MINUTE, newValue);

		// Update the display
		update();
	}

	/** Sets the seconds field.
	*
	*@param newValue The new seconds value.
	*/
	public void setSeconds(int newValue)
	{
		// Make sure that the new value is valid
		if ((newValue < 0) || (newValue > 59)) { return; }

		// Set the seconds value
		calendar.set(Calendar.SECOND, newValue);

		// Update the display
		update();
	}

	/** Sets the time value of the spin box.
	*
	*@param newValue The new spin box time value.
	*/
	public void setTime(Date newValue)
	{
		// A null value blanks out the displayed time, while the calendar still holds the current time
		if (newValue == null)
		{
			// The calendar still holds a time while the fields are blank, so a later spin shows
			// the current time.
			newValue = new Date();
			timeVisible = false;
		}
		else
		{
			timeVisible = true;
        }

		// Set the time value
		this.calendar.setTime(newValue);
		// The same DateUtils.removeDate() call is applied to the min and max bounds.
		DateUtils.removeDate(this.calendar);

		// Update the display
		update();
	}

	//==============================================================================================
    //	Methods
    //==============================================================================================

	/** Called when an up/down button has been clicked.  The field that was clicked
	* along with the direction it was clicked (up/down) is sent in.
	*
	*@param field The field that the button is associated with.
	*@param mod The amount to spin the field by.
	*/
	protected void spin(JTextField field, int mod)
	{
		// The first spin on a blank box only shows the calendar's time and does not step it.
		if (!timeVisible) { timeVisible = true; }
		else
		{
			// Do something based on the clicked button
			if (field == hoursField)
			{
				// Hours always roll: 23 wraps to 0 without carrying into the date, whatever
				// getSpinLargerFields() returns.
				calendar.roll(Calendar.HOUR_OF_DAY, mod);
			}
			else if (field == minutesField)
			{
				// Should we spin the larger fields?
				if (getSpinLargerFields()) { calendar.add(Calendar.MINUTE, mod); }
				else { calendar.roll(Calendar.MINUTE, mod); }
			}
			else if (field == secondsField)
			{
				// Should we spin the larger fields?
				if (getSpinLargerFields()) { calendar.add(Calendar.SECOND, mod); }
				else { calendar.roll(Calendar.SECOND, mod); }
			}
			else if (field == ampmField)
			{
				// A roll within 0-23 wraps around, so each click toggles the half-day. For
				// example, 03 rolled by -12 gives 15, and 15 rolled by +12 gives 03.
				if (calendar.get(Calendar.AM_PM) == 0) { calendar.roll(Calendar.HOUR_OF_DAY, -12); }
				else { calendar.roll(Calendar.HOUR_OF_DAY, 12); }
			}
			else { throw new InternalError("spin() - Invalid field type!"); }
		}

		// Update the fields
		update();
	}

	/** Updates the fields and the checks to make sure that
	* the date is not outside any set limits.
	*/
	protected void update()
	{
		// Only need to perform bounds checking if the limits were set
		if ((maximumTime != null) &&
			(calendar.getTime().compareTo(maximumTime.getTime()) > 0))
		{
			// The value is clamped before the fields are written, so the user sees the clamped
			// time. The maximum is checked first, and only one bound applies per call.
			Toolkit.getDefaultToolkit().beep();
			calendar.setTime(maximumTime.getTime());
		}
		else if ((minimumTime != null) &&
				(calendar.getTime().compareTo(minimumTime.getTime()) < 0))
		{
			Toolkit.getDefaultToolkit().beep();
			calendar.setTime(minimumTime.getTime());
		}

		// Update the text fields
		if (timeVisible)
		{
			// All four fields are filled even when seconds or AM/PM are not on the panel.
			hoursField.setText(getHourString(calendar));
			minutesField.setText(DD.format(calendar.get(Calendar.MINUTE)));
			secondsField.setText(DD.format(calendar.get(Calendar.SECOND)));
			ampmField.setText(getAMPMString(calendar));
		}
		else
		{
			hoursField.setText("");
			minutesField.setText("");
			secondsField.setText("");
			ampmField.setText("");
		}

		// If something was modified, then send out a change event
		long newValue = calendar.getTime().getTime();
		// lastValue starts at 0, so the first update fires a change event unless the calendar is
		// exactly at 0 ms. Events also fire while the fields are blank, since the comparison uses
		// the calendar's milliseconds.
		if (newValue != lastValue)
		{
			fireChangeEvent();
			lastValue = newValue;
		}
	}

	/** Main method for getting the version of the application.
	*
	*@param args The arguments to the application.
	*/
	public static void main(String[] args)
	{
		// Exit status is 0 for -version and 1 for any other arguments.
		if ((args.length == 1) && (args[0].equalsIgnoreCase("-version")))
		{
			System.out.println(TimeSpinBox.class.getName() + " version \"" + classVersion + "\"");
			System.exit(0);
		}
		else
		{
			System.out.println("Usage: java " + TimeSpinBox.class.getName() + " -version");
			System.exit(1);
		}
	}

}
