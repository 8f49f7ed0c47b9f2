package gallalix;

import com.cleanmaster.trashcleaner.rambooster.R;

public final class ShellLayout {
    public static final int shell_dl_dialog_fragment_layout = R.layout.shell_dl_dialog_fragment_layout;

    private ShellLayout() {
    }
}
