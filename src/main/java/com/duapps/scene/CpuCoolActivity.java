/*
 * Builds its screen in code: a padded TextView with the rounded current temperature and the cooler
 * message, under the cooler ticker title.
 */
package com.duapps.scene;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.cleanmaster.trashcleaner.rambooster.R;

import gallalix.ThermalMonitor;

/**
 * The CPU cooler scene's screen: the temperature now and what to do.
 */
public class CpuCoolActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.cpu_cooler_tickertext);
        // Math.round of the float reading gives an int, for example 41.6 becomes 42; the two
        // boolean arguments to getReading are passed as they stand.
        int celsius = Math.round(ThermalMonitor.getInstance().getReading(false, true).getTemperature());
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        text.setText(getString(R.string.scene_cpu_temperature, celsius) + "\n" + getString(R.string.cpu_cooler_message));
        setContentView(text);
    }
}
