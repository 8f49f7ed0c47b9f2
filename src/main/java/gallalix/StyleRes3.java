package gallalix;

import com.cleanmaster.trashcleaner.rambooster.R;

/** Themes of the caller-ID cards. */
public final class StyleRes3 {
    public static final int ThemeA = R.style.ThemeA;
    public static final int ThemeDefault = R.style.ThemeDefault;

    private StyleRes3() {
    }
}
