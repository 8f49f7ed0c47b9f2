/*
 * Answers the title bar's back callback by finishing the activity, and subclasses inherit this.
 */
package gallalix;

import android.app.Activity;

/**
 * Base of the app's screens: the title bar's back action finishes the screen.
 */
public class BaseActivity extends Activity implements TitleBarHelper.OnBackListener {
    @Override
    public void onBack() {
        finish();
    }
}
