/*
 * Turns a byte count into short text, dividing by 1024 for each unit step.
 */
package gallalix;

import java.util.Locale;

/**
 * File sizes as text: bytes, or KB, MB and GB with one decimal.
 */
public final class SizeFormatter {

    private SizeFormatter() {
    }

    public static String formatSize(long bytes) {
        // Anything under 1024, including negative counts, prints as whole bytes; for example 1023
        // gives "1023 B".
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = bytes / 1024.0;
        int unit = 0;
        // Example: 1,572,864 bytes is 1536.0 KB, divided once more to 1.5 MB. TB is the last unit,
        // so larger values stay in TB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US keeps the decimal sign a dot on every device.
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }
}
