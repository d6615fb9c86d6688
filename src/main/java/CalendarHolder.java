import java.util.Calendar;
import java.util.TimeZone;

/**
 * The shared calendars used to split times into date fields: calendar in the local time zone
 * (set by CalendarUtil.setCalendarTime) and utcCalendar in UTC (set by
 * TileFetcher.setCalendarTime). They are shared, so calls must not overlap across threads.
 * monthNames holds the month abbreviations for each date format.
 */
public class CalendarHolder {
	/**
	 * Takes the JVM's default zone when the class loads and keeps that zone.
	 */
	static Calendar calendar = Calendar.getInstance();
	static Calendar utcCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
	static final String[] MONTHS = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
	/**
	 * All four formats share one array, so changing an entry changes every format's names.
	 */
	static String[][] monthNames = { MONTHS, MONTHS, MONTHS, MONTHS };
	/** Cleared with the session state; holds no entry until one is cached. */
	static Object cachedEntry;
}
