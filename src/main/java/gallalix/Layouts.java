package gallalix;

import com.cleanmaster.trashcleaner.rambooster.R;

/**
 * Layout ids used by name in the video player view.
 */
public final class Layouts {
    public static final int view_video_controller = R.layout.view_video_controller;

    private Layouts() {
    }
}
