package gallalix;

import com.cleanmaster.trashcleaner.rambooster.R;

/**
 * The app's R.id values under the names the swipe files use.
 */
public final class IdRes {
    public static final int ad_column_view = R.id.ad_column_view;
    public static final int app_name = R.id.app_name;
    public static final int del_icon = R.id.del_icon;
    public static final int edit_app_app_name = R.id.edit_app_app_name;
    public static final int edit_app_edit_icon = R.id.edit_app_edit_icon;
    public static final int edit_app_image_icon = R.id.edit_app_image_icon;
    public static final int float_point_guide_button = R.id.float_point_guide_button;
    public static final int float_point_guide_view = R.id.float_point_guide_view;
    public static final int image_icon = R.id.image_icon;
    public static final int search_hint_text = R.id.search_hint_text;
    public static final int search_logo = R.id.search_logo;
    public static final int setting_menu_item_arrow = R.id.setting_menu_item_arrow;
    public static final int setting_menu_item_new = R.id.setting_menu_item_new;
    public static final int setting_menu_item_second_title = R.id.setting_menu_item_second_title;
    public static final int setting_menu_item_title = R.id.setting_menu_item_title;
    public static final int setting_menu_switch_icon = R.id.setting_menu_switch_icon;
    public static final int slide_menu_view = R.id.slide_menu_view;
    public static final int slient_app_app_name = R.id.slient_app_app_name;
    public static final int slient_app_edit_icon = R.id.slient_app_edit_icon;
    public static final int slient_app_image_icon = R.id.slient_app_image_icon;
    public static final int swipe_content = R.id.swipe_content;
    public static final int swipe_search_bar = R.id.swipe_search_bar;

    private IdRes() {
    }
}
