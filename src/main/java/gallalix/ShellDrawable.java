package gallalix;

import com.cleanmaster.trashcleaner.rambooster.R;

public final class ShellDrawable {
    public static final int shell_scenery_dl_batterysharpdec_icon = R.drawable.shell_scenery_dl_batterysharpdec_icon;
    public static final int shell_scenery_dl_flashlight_icon = R.drawable.shell_scenery_dl_flashlight_icon;
    public static final int shell_scenery_dl_install_icon = R.drawable.shell_scenery_dl_install_icon;
    public static final int shell_scenery_dl_memory_icon = R.drawable.shell_scenery_dl_memory_icon;
    public static final int shell_scenery_dl_netsafe_icon = R.drawable.shell_scenery_dl_netsafe_icon;
    public static final int shell_scenery_dl_phonetemp_icon = R.drawable.shell_scenery_dl_phonetemp_icon;
    public static final int shell_scenery_batterysharpdec_button_bg = R.drawable.shell_scenery_batterysharpdec_button_bg;
    public static final int shell_scenery_flashlight_button_bg = R.drawable.shell_scenery_flashlight_button_bg;

    private ShellDrawable() {
    }
}
