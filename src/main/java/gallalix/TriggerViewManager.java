/*
 * Keeps a list of registered strip views and one hidden flag, and sets every listed view to GONE
 * or VISIBLE when the flag changes.
 */
package gallalix;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows or hides the attached edge trigger strips together (they are hidden over full screen
 * apps). A strip registers itself while it is attached to its window.
 */
public final class TriggerViewManager {
    private static TriggerViewManager instance;
    private final List<View> triggerViews = new ArrayList<View>();
    /**
     * Remembered so that strips registered later get the current state.
     */
    private boolean hidden;

    private TriggerViewManager() {
    }

    /**
     * The context is not used.
     */
    public static synchronized TriggerViewManager getInstance(Context context) {
        if (instance == null) {
            instance = new TriggerViewManager();
        }
        return instance;
    }

    public void register(View view) {
        triggerViews.add(view);
        // A strip registered while hidden starts hidden, so it does not appear over a full screen
        // app.
        view.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    public void unregister(View view) {
        // Removing a strip that was never registered does nothing.
        triggerViews.remove(view);
    }

    public void show() {
        setHidden(false);
    }

    public void hide() {
        setHidden(true);
    }

    private void setHidden(boolean hide) {
        hidden = hide;
        for (View view : triggerViews) {
            // GONE rather than INVISIBLE, so a hidden strip takes no space and gets no touches.
            view.setVisibility(hide ? View.GONE : View.VISIBLE);
        }
    }
}
