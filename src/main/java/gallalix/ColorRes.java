package gallalix;

import com.cleanmaster.trashcleaner.rambooster.R;

/** Colours of the caller-ID ad card. */
public final class ColorRes {
    public static final int transparent = R.color.transparent;

    private ColorRes() {
    }
}
