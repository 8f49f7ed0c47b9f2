package gallalix;

import com.cleanmaster.trashcleaner.rambooster.R;

public final class ShellString {
    public static final int shell_dlsdk_battery_sharpdec_content = R.string.shell_dlsdk_battery_sharpdec_content;
    public static final int shell_dlsdk_battery_sharpdec_button = R.string.shell_dlsdk_battery_sharpdec_button;
    public static final int shell_dlsdk_battery_flashlight_content = R.string.shell_dlsdk_battery_flashlight_content;
    public static final int shell_dlsdk_battery_flashlight_button = R.string.shell_dlsdk_battery_flashlight_button;
    public static final int shell_dlsdk_battery_install_content = R.string.shell_dlsdk_battery_install_content;
    public static final int shell_dlsdk_battery_install_button = R.string.shell_dlsdk_battery_install_button;
    public static final int shell_dlsdk_battery_memory_content = R.string.shell_dlsdk_battery_memory_content;
    public static final int shell_dlsdk_battery_memory_button = R.string.shell_dlsdk_battery_memory_button;
    public static final int shell_dlsdk_battery_netsafe_content = R.string.shell_dlsdk_battery_netsafe_content;
    public static final int shell_dlsdk_battery_netsafe_button = R.string.shell_dlsdk_battery_netsafe_button;
    public static final int shell_dlsdk_battery_phonetemp_content = R.string.shell_dlsdk_battery_phonetemp_content;
    public static final int shell_dlsdk_battery_phonetemp_button = R.string.shell_dlsdk_battery_phonetemp_button;
    public static final int shell_dlsdk_pkgname_battery = R.string.shell_dlsdk_pkgname_battery;
    public static final int shell_dlsdk_pkgname_antivirus = R.string.shell_dlsdk_pkgname_antivirus;
    public static final int shell_dlsdk_pkgname_booster = R.string.shell_dlsdk_pkgname_booster;
    public static final int shell_dlsdk_pkgname_cooler = R.string.shell_dlsdk_pkgname_cooler;

    private ShellString() {
    }
}
