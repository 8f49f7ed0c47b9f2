package gallalix;

import com.cleanmaster.trashcleaner.rambooster.R;

/**
 * The app's R.drawable values under the names the swipe files use.
 */
public final class DrawableResExtra {
    public static final int duswipe_setting_list_normal_bg = R.drawable.duswipe_setting_list_normal_bg;

    private DrawableResExtra() {
    }
}
