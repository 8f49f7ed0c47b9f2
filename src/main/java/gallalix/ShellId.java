package gallalix;

import com.cleanmaster.trashcleaner.rambooster.R;

public final class ShellId {
    public static final int dialog_close = R.id.dialog_close;
    public static final int jump_to_google_play = R.id.jump_to_google_play;
    public static final int dialog_content = R.id.dialog_content;
    public static final int ad_dialogview = R.id.ad_dialogview;
    public static final int warning_icon_view = R.id.warning_icon_view;
    public static final int image_header = R.id.image_header;
    public static final int image_header_textview = R.id.image_header_textview;
    public static final int install_btn_textview = R.id.install_btn_textview;

    private ShellId() {
    }
}
