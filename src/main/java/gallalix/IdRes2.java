package gallalix;

import com.cleanmaster.trashcleaner.rambooster.R;

public final class IdRes2 {
    public static final int notification_icon = R.id.notification_icon;
    public static final int notification_icon_text = R.id.notification_icon_text;
    public static final int notification_title = R.id.notification_title;
    public static final int notification_content = R.id.notification_content;
    public static final int notification_button = R.id.notification_button;

    private IdRes2() {
    }
}
