package gallalix;

import com.cleanmaster.trashcleaner.rambooster.R;

public final class StringRes2 {
    public static final int battery_sharpdec_title = R.string.battery_sharpdec_title;
    public static final int battery_low_btn = R.string.battery_low_btn;
    public static final int total_cpu_title = R.string.total_cpu_title;
    public static final int total_cpu_content = R.string.total_cpu_content;
    public static final int total_memory_tickertext = R.string.total_memory_tickertext;
    public static final int cpu_cooler_tickertext = R.string.cpu_cooler_tickertext;
    public static final int cpu_cooler_message = R.string.cpu_cooler_message;
    public static final int cpu_cooler_right_icon_text = R.string.cpu_cooler_right_icon_text;
    public static final int netflow_screenoff_title = R.string.netflow_screenoff_title;
    public static final int netflow_screenoff_btn = R.string.netflow_screenoff_btn;

    private StringRes2() {
    }
}
