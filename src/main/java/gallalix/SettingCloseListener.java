/*
 * Dismiss listener that finishes the given SettingActivity, so dismissing the card it is attached
 * to also closes that screen.
 */
package gallalix;

import com.ducaller.fsdk.ad.ui.SettingActivity;

public final class SettingCloseListener implements DismissListener {
    final SettingActivity activity;

    public SettingCloseListener(SettingActivity settingactivity) {
        activity = settingactivity;
    }

    @Override
    public final void onDismiss() {
        activity.finish();
    }
}
