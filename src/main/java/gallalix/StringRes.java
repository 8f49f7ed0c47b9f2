package gallalix;

import com.cleanmaster.trashcleaner.rambooster.R;

/**
 * The app's R.string values under the names the swipe files use.
 */
public final class StringRes {
    public static final int search_bar_hint = R.string.search_bar_hint;
    public static final int search_buzz_head = R.string.search_buzz_head;
    public static final int smart_settings_open_switch = R.string.smart_settings_open_switch;

    private StringRes() {
    }
}
