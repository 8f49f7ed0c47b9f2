/*
 * An activity whose whole lifecycle is onCreate followed by finish().
 */
package com.duapps.cleanmaster.update;

import android.app.Activity;
import android.os.Bundle;

/**
 * Started from the emergency-update notification only to take the tap; it shows nothing and
 * closes at once.
 */
public class EmergencyUpadateHideActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called right after super.onCreate, so the activity never becomes visible.
        finish();
    }
}
