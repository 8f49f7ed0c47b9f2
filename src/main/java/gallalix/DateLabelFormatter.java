package gallalix;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class DateLabelFormatter {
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
        calendar.get(11);
        calendar.get(12);
        int day = calendar.get(5);
        int today = now.get(5);
        int month = calendar.get(2);
        int currentMonth = now.get(2);
        // Today: show only the time; otherwise month and day, plus the year if it differs
        if (day == today && month == currentMonth && calendar.get(1) == now.get(1)) {
            stringBuilder.append(TIME_FORMAT.format(calendar.getTime()));
        } else {
            stringBuilder.append(calendar.getDisplayName(2, 1, Locale.getDefault()));
            stringBuilder.append(", ");
            stringBuilder.append(calendar.get(5));
            if (month == currentMonth && calendar.get(1) == now.get(1)) {
                return stringBuilder.toString();
            }
            if (calendar.get(1) != now.get(1)) {
                stringBuilder.append(", ");
                stringBuilder.append(calendar.get(1));
            }
        }
        return stringBuilder.toString();
    }
}
