package gallalix;

import com.cleanmaster.trashcleaner.rambooster.R;

/**
 * The app's R.dimen values under the names the swipe files use.
 */
public final class DimenRes {
    public static final int duswipe_column_ad_card_margin_top_no_search = R.dimen.duswipe_column_ad_card_margin_top_no_search;
    public static final int duswipe_column_ad_card_margin_top_search = R.dimen.duswipe_column_ad_card_margin_top_search;
    public static final int duswipe_long_press_guide_left_fix = R.dimen.duswipe_long_press_guide_left_fix;
    public static final int duswipe_long_press_guide_right_fix = R.dimen.duswipe_long_press_guide_right_fix;
    public static final int duswipe_long_press_guide_top_fix = R.dimen.duswipe_long_press_guide_top_fix;

    private DimenRes() {
    }
}
