package gallalix;

import com.cleanmaster.trashcleaner.rambooster.R;

/**
 * View ids of the video player view's layout.
 */
public final class ViewIds {
    public static final int video_container = R.id.video_container;
    public static final int video_cover = R.id.video_cover;
    public static final int video_mute = R.id.video_mute;
    public static final int video_seekBar = R.id.video_seekBar;
    public static final int play_or_pause = R.id.play_or_pause;

    private ViewIds() {
    }
}
