package gallalix;

import com.cleanmaster.trashcleaner.rambooster.R;

/** Drawables of the caller-ID cards. */
public final class DrawableRes3 {
    public static final int dc_ad_icon = R.drawable.dc_ad_icon;
    public static final int dc_ad_img = R.drawable.dc_ad_img;
    public static final int dc_close_blue = R.drawable.dc_close_blue;
    public static final int dc_icon_contact = R.drawable.dc_icon_contact;
    public static final int dc_icon_idenfied = R.drawable.dc_icon_idenfied;
    public static final int dc_icon_spam = R.drawable.dc_icon_spam;
    public static final int dc_icon_unknow = R.drawable.dc_icon_unknow;
    public static final int du_caller_ad_corner_bg = R.drawable.du_caller_ad_corner_bg;
    public static final int du_caller_blue_header_bg = R.drawable.du_caller_blue_header_bg;
    public static final int du_caller_bluefloatview_bg = R.drawable.du_caller_bluefloatview_bg;
    public static final int du_caller_redfloatview_bg = R.drawable.du_caller_redfloatview_bg;
    public static final int ducaller_ad_education_selector = R.drawable.ducaller_ad_education_selector;
    public static final int ducaller_ad_express_selector = R.drawable.ducaller_ad_express_selector;
    public static final int ducaller_ad_hotel_selector = R.drawable.ducaller_ad_hotel_selector;
    public static final int ducaller_ad_other_selector = R.drawable.ducaller_ad_other_selector;
    public static final int ducaller_ad_scam_selector = R.drawable.ducaller_ad_scam_selector;
    public static final int ducaller_ad_spam_selector = R.drawable.ducaller_ad_spam_selector;
    public static final int ducaller_ad_travel_selector = R.drawable.ducaller_ad_travel_selector;
    public static final int ducaller_spam_ad_bg2 = R.drawable.ducaller_spam_ad_bg2;
    public static final int ducaller_spam_ad_bg3 = R.drawable.ducaller_spam_ad_bg3;
    public static final int miss_icon = R.drawable.miss_icon;

    private DrawableRes3() {
    }
}
