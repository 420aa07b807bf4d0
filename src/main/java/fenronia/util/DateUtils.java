package fenronia.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * A set of Date utilities.
 *
 * @version 7.0
 */
public class DateUtils {

    /** The GMT {@link TimeZone}, unchangeable. */
    public static final TimeZone GMT = TimeZone.getTimeZone("GMT");

    /** Milliseconds in one day (24 hrs). 1000 ms/sec &middot; 60 sec/min &middot; 60 min/hr &middot; 24 hr. = 86400000 ms. */
	public static final long MS_PER_DAY = 1000 * 60 * 60 * 24;

    /** For checking if two {@link Date}s represent the same day. */
    protected static final DateFormat SAME_DATE_FORMATTER = new SimpleDateFormat("yyyyMMdd");
    static {
        // Set before the currentYear initializer below, which depends on the formatter giving a
        // GMT date.
        SAME_DATE_FORMATTER.setTimeZone(GMT);
    }

    /**
     * The current year.
     *
     * @see #centurize
     */
    protected final static int currentYear;
    static {
        // Runs once when the class loads, so currentYear stays fixed for the life of the process.
        // It is the GMT year, which can differ from the local year around New Year.
        String today = SAME_DATE_FORMATTER.format(new Date());
        try {
            // The first four characters of a yyyyMMdd string are the year.
            currentYear = Integer.parseInt(today.substring(0, 4));
        } catch (NumberFormatException nfe) {
            throw new InternalError("Error setting DateUtils.currentYear!");
        }
    }

    /**
     * Centurizes the given year.
     * <p>
     * If the year is less than 100 and not negative, then the given year is centurized
     * using a 100-year sliding window. For example, if the current year is 1995,
     * then a given year of 65 would become 1965 and a given year of 40 would be
     * 2040.
     *
     * @param year a year.
     *
     * @return The centurized year.
     */
    public static final int centurize(int year) {
        // Only years 0 to 99 are moved into the window; negative years and years of 100 or more
        // are returned unchanged.
        if (year < 100 && year >= 0) {
            // Use window starting 50 years in the past.
            int windowYear = (currentYear + 50) % 100;
            // The window covers the 100 years ending 50 years after the current year. For example,
            // with a current year of 1995, windowYear is 2045 % 100 = 45 and century is 1995 - 50
            // - 45 = 1900. So 65 becomes 1965, 45 becomes 2045 and 40 becomes 2040, giving a
            // window of 1946 to 2045.
            int century = currentYear - 50 - windowYear;
            if (year > windowYear) {
                year = year + century;
            } else {
                year = year + century + 100;
            }
        }
        return year;
    }

    /**
     * Combines date and time values from two <code>Calendar</code>s, returning a new <code>Calendar</code>.
     * <p>
     * This is useful when you want to mix the date from one Calendar with the
     * time from another, but would otherwise have a difficult time because
     * changing the date portion may influence the <b>time</b> portion if the
     * latter is returned only in Daylight Savings Time.
     * </p><p>
     * This method is careful to avoid that issue.
     * </p>
     *
     * @param date a Calendar with a date.
     * @param time a Calendar with a time (in the same time zone).
     *
     * @return the new Calendar with the combined values.
     *
     * @throws IllegalArgumentException if the calendars' TimeZone values don't match.
     *
     * @see #removeDate(Calendar)
     * @see #removeTime(Calendar)
     */
    public static final Calendar combine(Calendar date, Calendar time) {
        // Fields are read and set in each calendar's own zone, so mixing zones would shift the
        // time of day.
        if (! date.getTimeZone().equals(time.getTimeZone())) {
            throw new IllegalArgumentException("The time zones for the two calendars were different!");
        }

        // Clone the date and remove the time from the copy...
        Calendar result = (Calendar) date.clone();
        // The clone means the caller's date Calendar is never modified.
        DateUtils.removeTime(result);

        // Copy time...
        result.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
        result.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
        result.set(Calendar.SECOND, time.get(Calendar.SECOND));
        result.set(Calendar.MILLISECOND, time.get(Calendar.MILLISECOND));

        return result;
    }

    /**
     * Returns the number of milliseconds from now until the given date.
     * <p>
     * This will be positive if the given date is in the future, and
     * negative if it is in the past.
     * </p>
     *
     * @param d a Date.
     *
     * @return the number of milliseconds from now until the given date.
     */
    public static final long msUntil(Date d) {
        // Reads the clock on each call; the result is positive when d is in the future.
        return d.getTime() - (new Date()).getTime();
    }

    /**
     * Removes the date from the given <code>Calendar</code> by clearing its
     * Year, Month, Date, Day Of Week, Day Of Week In Month, Day Of Year,
     * Week Of Month and Week Of Year fields.
     * <p>
     * In effect, this leaves the Hour, Minute, Second, and Millisecond fields as they are.
     * </p>
     * <p>
     * The given <code>Calendar</code> is still returned for convenience.
     * </p>
     *
     * @param calendar a Calendar.
     *
     * @return the same Calendar, but with its date information removed.
     *
     * @see #combine
     * @see #removeTime(Calendar)
     */
    public static final Calendar removeDate(Calendar calendar) {
        // Changes the given Calendar in place. Cleared fields fall back to Calendar's defaults
        // when the time is next computed.
        calendar.clear(Calendar.YEAR);
        calendar.clear(Calendar.MONTH);
        calendar.clear(Calendar.DATE);
        calendar.clear(Calendar.DAY_OF_MONTH);
        calendar.clear(Calendar.DAY_OF_WEEK);
        calendar.clear(Calendar.DAY_OF_WEEK_IN_MONTH);
        calendar.clear(Calendar.DAY_OF_YEAR);
        calendar.clear(Calendar.WEEK_OF_MONTH);
        calendar.clear(Calendar.WEEK_OF_YEAR);

        return calendar;
    }

    /**
     * Removes the date from the give <code>Date</code>, leaving only the time.
     * <p>
     * For example, this can be used to consider whether a particular time is in the
     * business day.  (It's important to consider only times when trying to determine
     * that the time is within business hours.)
     * </p><p>
     * The given <code>Date</code> is still returned for convenience.
     * </p>
     *
     * @param d a Date.
     *
     * @return the same Date, but with its year, month, and day information removed.
     */
    public static final Date removeDate(Date d) {
        // Changes the given Date in place. The remainder is measured from midnight UTC, not local
        // midnight. A Date before 1970 has a negative getTime, so the remainder is also negative,
        // for example -1000 % 86400000 = -1000.
        d.setTime(d.getTime() % MS_PER_DAY);
        return d;
    }

    /**
     * Removes the time from the give <code>Calendar</code>.
     * <p>
     * In effect, this leaves only the year, month, and date fields as they are.
     * </p><p>
     * The given <code>Calendar</code> is still returned for convenience.
     * </p>
     *
     * @param calendar a Calendar.
     *
     * @return the same Calendar, but with its time information removed.
     *
     * @see #combine
     * @see #removeDate(Calendar)
     */
    public static final Calendar removeTime(Calendar calendar) {
        // Both the 12-hour fields (HOUR, AM_PM) and HOUR_OF_DAY are cleared. If either set were
        // left, Calendar could rebuild the time of day from it.
        calendar.clear(Calendar.HOUR);
        calendar.clear(Calendar.HOUR_OF_DAY);
        calendar.clear(Calendar.AM_PM);
        calendar.clear(Calendar.MINUTE);
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);

        return calendar;
    }

    /**
     * Returns whether two given <code>Date</code>s represent the same day,
     * using {@link #GMT}.
     *
     * @param d1 a Date.
     * @param d2 another Date.
     *
     * @return true if the two given <code>Date</code>s exist on the same day,
     *         false otherwise.
     *
     * @see #sameDay(Date,Date,TimeZone)
     */
    public static boolean sameDay(Date d1, Date d2) {
        // Uses GMT as the day boundary.
        return sameDay(d1, d2, GMT);
    }

    /**
     * Returns whether two given <code>Date</code>s represent the same day.
     *
     * @param d1 a Date.
     * @param d2 another Date.
     * @param timeZone a TimeZone - GMT should be used for server time.
     *
     * @return true if the two given <code>Date</code>s exist on the same day,
     *         false otherwise.
     *
     * @see #sameDay(Date,Date)
     */
    public static boolean sameDay(Date d1, Date d2, TimeZone timeZone) {
        String s1;
        String s2;
        // The formatter is a single shared SimpleDateFormat, and it is not thread-safe. Setting
        // the zone and both format calls must happen under the same lock. The zone is left at the
        // last caller's value, so every use has to set its own zone first.
        synchronized (SAME_DATE_FORMATTER) {
            SAME_DATE_FORMATTER.setTimeZone(timeZone);
            s1 = SAME_DATE_FORMATTER.format(d1);
            s2 = SAME_DATE_FORMATTER.format(d2);
        }

        // Equal yyyyMMdd strings mean the same calendar day in the given zone, even if the times
        // differ.
        return (s1.compareTo(s2) == 0);
    }

    /**
     * Holds only static members, so it cannot be instantiated.
     */
    private DateUtils() {

    }

/**
 * The version of this class.
 */
public static final String classVersion = "7.0";

/**
 * Test method to obtain the version of this class.  Does not actually "run" the class.
 */
public static void main(String[] args) {
	if (args.length == 1 && args[0].equalsIgnoreCase("-version")) {
		// The Class is looked up once and cached in dateUtilsClass.
		System.out.println( (dateUtilsClass == null ? dateUtilsClass = classForName("fenronia.util.DateUtils") : dateUtilsClass).getName() + " version \"" + classVersion + "\"" );
	} else {
		System.out.println( "Usage: java " + (dateUtilsClass == null ? dateUtilsClass = classForName("fenronia.util.DateUtils") : dateUtilsClass).getName() + " -version" );
	}
}

static Class dateUtilsClass;
/**
 * Turns the checked ClassNotFoundException into an Error, so it can be used inside expressions.
 */
static Class classForName(String className) {
	try {
		return Class.forName(className);
	} catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	}
}

}
