package gallalix;

import com.cleanmaster.trashcleaner.rambooster.R;

/**
 * The app's R.layout values under the names the swipe files use.
 */
public final class LayoutRes {
    public static final int fan_menu_item_layout = R.layout.fan_menu_item_layout;
    public static final int full_screen_swipe_layout = R.layout.full_screen_swipe_layout;
    public static final int long_press_left_guide_layout = R.layout.long_press_left_guide_layout;
    public static final int long_press_right_guide_layout = R.layout.long_press_right_guide_layout;
    public static final int setting_menu_ctrl_item_layout = R.layout.setting_menu_ctrl_item_layout;
    public static final int setting_menu_indicator_item_layout = R.layout.setting_menu_indicator_item_layout;
    public static final int setting_menu_item_layout = R.layout.setting_menu_item_layout;
    public static final int setting_menu_switch_item_layout = R.layout.setting_menu_switch_item_layout;
    public static final int swipe_edit_app_item_layout = R.layout.swipe_edit_app_item_layout;
    public static final int swipe_slient_app_item_layout = R.layout.swipe_slient_app_item_layout;

    private LayoutRes() {
    }
}
