package gallalix;

import com.cleanmaster.trashcleaner.rambooster.R;

public final class LayoutRes2 {
    public static final int ds_scene_notification_oneline = R.layout.ds_scene_notification_oneline;
    public static final int ds_scene_notification_twoline = R.layout.ds_scene_notification_twoline;

    private LayoutRes2() {
    }
}
