package gallalix;

import com.cleanmaster.trashcleaner.rambooster.R;

/**
 * Resources of the reflux helpers.
 */
public final class ShellResources {
    public static final int shelldlsdk_reflux_caller_defaulticon = R.drawable.shelldlsdk_reflux_caller_defaulticon;

    private ShellResources() {
    }
}
