package gallalix;

import com.cleanmaster.trashcleaner.rambooster.R;

/**
 * The app's R.drawable values under the names the swipe files use.
 */
public final class DrawableRes {
    public static final int du_swipe_search_bar_normal_bg = R.drawable.du_swipe_search_bar_normal_bg;
    public static final int du_swipe_search_bar_pressed_bg = R.drawable.du_swipe_search_bar_pressed_bg;
    public static final int setting_list_item_bg = R.drawable.setting_list_item_bg;
    public static final int setting_switch_btn_off_disable = R.drawable.setting_switch_btn_off_disable;
    public static final int setting_switch_btn_on_disable = R.drawable.setting_switch_btn_on_disable;
    public static final int setting_switch_off = R.drawable.setting_switch_off;
    public static final int setting_switch_on = R.drawable.setting_switch_on;

    private DrawableRes() {
    }
}
