/*
 * Maps the dialog extra to a fragment and adds that fragment over the activity's content view. An
 * unknown or missing name finishes the activity at once.
 */
package gallalix;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.Fragment;

/**
 * Hosts one recommend dialog, chosen by the extra "scenery_extra_dialog" (battery, flashlight,
 * install, memory, netsafe or phonetemp); the dialog reads its other extras from this intent.
 */
public class RecommendDialogActivity extends FragmentActivity {
    public static final String EXTRA_DIALOG = "scenery_extra_dialog";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment that was already added, so
        // adding it again would stack a second copy.
        if (savedInstanceState != null) {
            return;
        }
        Fragment fragment = createDialog(getIntent().getStringExtra(EXTRA_DIALOG));
        if (fragment == null) {
            finish();
            return;
        }
        // Added to android.R.id.content, the activity's root view, so the activity needs no layout
        // of its own. commit takes effect asynchronously after onCreate.
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
    }

    static Fragment createDialog(String name) {
        // Calling equals on the literal gives false for a null name, so a missing extra reaches
        // the final null.
        if ("battery".equals(name)) {
            return new BatteryDialogFragment();
        } else if ("flashlight".equals(name)) {
            return new FlashlightDialogFragment();
        } else if ("install".equals(name)) {
            return new InstallDialogFragment();
        } else if ("memory".equals(name)) {
            return new MemoryDialogFragment();
        } else if ("netsafe".equals(name)) {
            return new NetsafeDialogFragment();
        } else if ("phonetemp".equals(name)) {
            return new PhoneTempDialogFragment();
        }
        return null;
    }
}
