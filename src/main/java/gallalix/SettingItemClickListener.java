/*
 * Handles a tap on one settings row: runs the item's action when allowed, then passes the item
 * type to the adapter's listener.
 */
package gallalix;

import android.view.View;
import android.widget.Toast;

import com.cleanmaster.trashcleaner.rambooster.R;

class SettingItemClickListener implements View.OnClickListener {

    final SettingMenuAdapter adapter;
    private boolean enabled;
    private int position;

    public SettingItemClickListener(SettingMenuAdapter adapter, boolean enabled, int position) {
        this.adapter = adapter;
        this.enabled = enabled;
        // enabled and position are fixed when the row is bound and are not re-read on click.
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SettingItem item = adapter.items.get(position);
        // Type 1 rows skip both the enabled check and the item action and go straight to the
        // listener.
        if (item.getType() != 1) {
            // A disabled tap never reaches the listener. It is silent for a smart-settings item
            // while the global switch is on in mode 1, and shows a toast otherwise.
            if (!enabled) {
                // Show tips if disabled
                if (SmartSettingsManager.getInstance().isSwitchEnabled() && item instanceof SmartSettingItem
                        && SmartSettingsManager.getInstance().getSwitchMode() == 1) {
                    return;
                }
                Toast.makeText(adapter.context, R.string.smart_settings_open_switch, Toast.LENGTH_SHORT).show();
                return;
            }

            // Call the item's action.
            item.performClick(adapter.context, adapter, v);
        }

        // Call listener now.
        if (adapter.listener != null) {
            adapter.listener.onItemClick(item.getType());
        }
    }
}
