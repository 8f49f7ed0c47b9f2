/*
 * Launches AboutActivity and checks the title and version texts it shows, then that a click on the
 * title bar finishes the activity.
 */
package com.duapps.cleanmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.cleanmaster.trashcleaner.rambooster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsTitleAndVersionAndGoesBackFromTheTitleBar() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class);
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.titlebar);
        assertEquals("About", title.getText().toString());
        assertEquals("Version 1.0", ((TextView) activity.findViewById(R.id.about_us_version)).getText().toString());

        // The title view itself carries the back action, so a click on it makes isFinishing true
        // without a back key.
        title.performClick();
        assertTrue(activity.isFinishing());
    }
}
