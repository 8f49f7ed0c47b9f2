/*
 * Type of the push-screen SDK (a stand-in here): a screen the SDK may open when it triggers.
 */
package gallalix;

import android.content.Intent;

public interface PushScreen {
    /** The screen to open, or null when it cannot be opened. */
    Intent getIntent();
}
