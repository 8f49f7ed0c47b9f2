/*
 * Holds one settings row's display data and its on/off state for the adapter. A click flips the
 * state of switch rows and asks the adapter to redraw.
 */
package gallalix;

import android.content.Context;
import android.view.View;

/**
 * One row of SettingMenuAdapter. Types: 0 text row with subtitle, arrow and "new" badge; 1
 * indicator (section title); 2 control switch with subtitle; 3 switch. A click on a switch row
 * flips it.
 */
public class SettingItem {
    private final int type;
    private final CharSequence title;
    private final String subtitle;
    /**
     * The only field that changes after construction, and only through performClick.
     */
    private boolean enabled;
    private final boolean isNew;

    public SettingItem(int type, CharSequence title, String subtitle, boolean enabled, boolean isNew) {
        this.type = type;
        this.title = title;
        this.subtitle = subtitle;
        this.enabled = enabled;
        this.isNew = isNew;
    }

    public int getType() {
        return type;
    }

    public CharSequence getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isNew() {
        return isNew;
    }

    public void performClick(Context context, SettingMenuAdapter adapter, View view) {
        // Types 0 and 1 ignore clicks; context and view are not used here.
        if (type == 2 || type == 3) {
            enabled = !enabled;
            // Redraws all rows so the switch shows its new state.
            adapter.notifyDataSetChanged();
        }
    }
}
