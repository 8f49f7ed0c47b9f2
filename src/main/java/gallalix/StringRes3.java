package gallalix;

import com.cleanmaster.trashcleaner.rambooster.R;

/** Strings of the caller-ID cards. */
public final class StringRes3 {
    public static final int du_caller_add_contact = R.string.du_caller_add_contact;
    public static final int du_caller_call = R.string.du_caller_call;
    public static final int du_caller_call_again = R.string.du_caller_call_again;
    public static final int du_caller_call_back = R.string.du_caller_call_back;
    public static final int du_caller_call_miss = R.string.du_caller_call_miss;
    public static final int du_caller_call_spam = R.string.du_caller_call_spam;
    public static final int du_caller_call_tips = R.string.du_caller_call_tips;
    public static final int du_caller_cont_in_tip = R.string.du_caller_cont_in_tip;
    public static final int du_caller_cont_out_tip = R.string.du_caller_cont_out_tip;
    public static final int du_caller_identity_tips = R.string.du_caller_identity_tips;
    public static final int du_caller_nocont_tip = R.string.du_caller_nocont_tip;
    public static final int du_caller_others = R.string.du_caller_others;
    public static final int du_caller_report_second = R.string.du_caller_report_second;
    public static final int du_caller_tag_close = R.string.du_caller_tag_close;
    public static final int du_caller_tag_education = R.string.du_caller_tag_education;
    public static final int du_caller_tag_express = R.string.du_caller_tag_express;
    public static final int du_caller_tag_hotel = R.string.du_caller_tag_hotel;
    public static final int du_caller_tag_scam = R.string.du_caller_tag_scam;
    public static final int du_caller_tag_spam = R.string.du_caller_tag_spam;
    public static final int du_caller_tag_travel = R.string.du_caller_tag_travel;
    public static final int du_caller_thanks = R.string.du_caller_thanks;
    public static final int guide_identify_btn_text = R.string.guide_identify_btn_text;
    public static final int guide_identify_content = R.string.guide_identify_content;
    public static final int guide_identify_content_right = R.string.guide_identify_content_right;
    public static final int guide_spam_content = R.string.guide_spam_content;
    public static final int guide_spam_title = R.string.guide_spam_title;
    public static final int guide_strange_btn_text = R.string.guide_strange_btn_text;
    public static final int guide_strange_content = R.string.guide_strange_content;
    public static final int identifi_dialog_content = R.string.identifi_dialog_content;
    public static final int identifi_dialog_title = R.string.identifi_dialog_title;
    public static final int policy_content = R.string.policy_content;
    public static final int report_tips = R.string.report_tips;
    public static final int spam_dialog_content = R.string.spam_dialog_content;
    public static final int spam_dialog_title = R.string.spam_dialog_title;
    public static final int unknown_numbers = R.string.unknown_numbers;

    private StringRes3() {
    }
}
