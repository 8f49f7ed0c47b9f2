/*
 * Turns an epoch-millisecond timestamp into a short label relative to the current moment, using
 * the default time zone. Today's times show as "HH:mm". Other dates show the short month name and
 * the day, and the year is added only when it differs from the current year. A non-positive time
 * gives an empty string.
 */
package gallalix;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class DateLabelFormatter {
    /**
     * Created once with the default locale at class load and shared by every call.
     */
    static SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm");

    public static String formatDate(long time) {
        if (time <= 0) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        calendar.get(Calendar.HOUR_OF_DAY);
        calendar.get(Calendar.MINUTE);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int today = now.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int currentMonth = now.get(Calendar.MONTH);
        // Today: show only the time; otherwise month and day, plus the year if it differs
        if (day == today && month == currentMonth && calendar.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            stringBuilder.append(TIME_FORMAT.format(calendar.getTime()));
        } else {
            stringBuilder.append(calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()));
            stringBuilder.append(", ");
            stringBuilder.append(calendar.get(Calendar.DAY_OF_MONTH));
            // This early return covers the same month and year; a different month in the same year
            // falls through and also gets no year, because the next check only looks at the year.
            if (month == currentMonth && calendar.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
                return stringBuilder.toString();
            }
            if (calendar.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
                stringBuilder.append(", ");
                stringBuilder.append(calendar.get(Calendar.YEAR));
            }
        }
        return stringBuilder.toString();
    }
}
