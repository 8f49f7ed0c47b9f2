package gallalix;

import com.cleanmaster.trashcleaner.rambooster.R;

/** Layouts of the caller-ID cards. */
public final class LayoutRes3 {
    public static final int call_setting_layout = R.layout.call_setting_layout;
    public static final int ducaller_adcontact_layout = R.layout.ducaller_adcontact_layout;
    public static final int ducaller_adhalf_layout = R.layout.ducaller_adhalf_layout;
    public static final int ducaller_call_info_layout = R.layout.ducaller_call_info_layout;
    public static final int ducaller_callinfo_full_layout = R.layout.ducaller_callinfo_full_layout;
    public static final int ducaller_callreminder_layout = R.layout.ducaller_callreminder_layout;
    public static final int ducaller_identify_full_layout = R.layout.ducaller_identify_full_layout;
    public static final int ducaller_identify_layout = R.layout.ducaller_identify_layout;
    public static final int ducaller_identify_received_full_layout = R.layout.ducaller_identify_received_full_layout;
    public static final int ducaller_identify_received_layout = R.layout.ducaller_identify_received_layout;
    public static final int ducaller_onlynumcard_full_layout = R.layout.ducaller_onlynumcard_full_layout;
    public static final int ducaller_onlynumcard_layout = R.layout.ducaller_onlynumcard_layout;
    public static final int ducaller_policy_layout = R.layout.ducaller_policy_layout;
    public static final int ducaller_remind_layout = R.layout.ducaller_remind_layout;
    public static final int ducaller_tag_full_layout = R.layout.ducaller_tag_full_layout;
    public static final int ducaller_tag_layout = R.layout.ducaller_tag_layout;
    public static final int spam_guide_layout = R.layout.spam_guide_layout;

    private LayoutRes3() {
    }
}
