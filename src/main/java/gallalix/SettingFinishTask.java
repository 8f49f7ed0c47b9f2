/*
 * Runnable that finishes the given SettingActivity, for code that runs it later instead of calling
 * finish itself.
 */
package gallalix;

import com.ducaller.fsdk.ad.ui.SettingActivity;

public final class SettingFinishTask implements Runnable {
    final SettingActivity activity;

    public SettingFinishTask(SettingActivity settingactivity) {
        activity = settingactivity;
    }

    @Override
    public final void run() {
        activity.finish();
    }
}
