/*
 * Reads the extra_data bundle from its intent, picks a message by the bundle's scene_type key, and
 * shows that message as HTML in a padded TextView.
 */
package com.duapps.scene;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.cleanmaster.trashcleaner.rambooster.R;

import gallalix.DeviceStatus;
import gallalix.SceneType;

/**
 * Shows what a scene found, from the notification's extra_data.
 */
public class LandingPageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.scene_landing_title);
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        text.setText(Html.fromHtml(describe(getIntent().getBundleExtra("extra_data"))));
        setContentView(text);
    }

    private String describe(Bundle data) {
        // A missing bundle gives a null type, which falls through to the default text instead of
        // failing.
        SceneType type = data == null ? null : SceneType.fromKey(data.getString("scene_type"));
        if (type == SceneType.BG_CPU_OVERLOAD) {
            // getInt gives 0 when extra_background_app_num is absent.
            return getString(R.string.scene_landing_apps, data.getInt("extra_background_app_num"));
        } else if (type == SceneType.BG_MEM_OVERLOAD) {
            // This branch ignores the bundle and reads the memory use now, filling the ticker
            // text's format placeholder.
            return String.format(getString(R.string.total_memory_tickertext), DeviceStatus.getMemoryUsagePercent());
        } else if (type == SceneType.NET_FREQUEN) {
            return getString(R.string.scene_landing_app_data, data.getString("pkg"));
        }
        // Any other scene type, an unknown key or no data ends here.
        return getString(R.string.battery_sharpdec_title);
    }
}
