import java.util.Date;

public class CalendarUtil {
	/**
	 * 3 * 365 * 86400 = 94608000, with no leap days.
	 */
	public static final long THREE_YEARS_IN_SECONDS = 94608000l;// 3 years in seconds

	CalendarUtil() throws Throwable {
		throw new Error();
	}
	
	/**
	 * Pushes 1 when optionEnabled is set, otherwise 0.
	 */
	static final void pushClientFlag(ScriptContext context, int dummy) {
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = client.optionEnabled ? 1 : 0;
	}

	/**
	 * Sets the shared {@link java.util.Calendar} instance to a particular time.
	 * @param time the time in milliseconds.
	 */
	static void setCalendarTime(long time) {
		CalendarHolder.calendar.setTime(new Date(time));
	}
}
