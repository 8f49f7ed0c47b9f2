package gallalix;

import com.cleanmaster.trashcleaner.rambooster.R;

/** Dimensions of the caller-ID part. */
public final class DimenIds {
    public static final int dp_24 = R.dimen.dp_24;
    public static final int reminder_setting_title_height = R.dimen.reminder_setting_title_height;
    public static final int status_bar_default_height = R.dimen.status_bar_default_height;

    private DimenIds() {
    }
}
