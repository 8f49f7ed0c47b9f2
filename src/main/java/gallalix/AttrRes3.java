package gallalix;

import com.cleanmaster.trashcleaner.rambooster.R;

/** Theme attributes of the caller-ID cards. */
public final class AttrRes3 {
    public static final int caller_main_icon_scam = R.attr.caller_main_icon_scam;
    public static final int caller_main_icon_spam = R.attr.caller_main_icon_spam;

    private AttrRes3() {
    }
}
