/*
 * Base of the swipe-window toggles. Subclasses read the setting through queryState and change it
 * through setState or toggle. They report changes made outside the app to the CommandHost given to
 * setListener.
 */
package gallalix;

import android.content.Context;

/**
 * A system toggle shown in the swipe window's tools (one per setting).
 */
public abstract class BaseCommand {
    /**
     * Kept exactly as given; it is not reduced to the application context.
     */
    Context context;
    /** Whether the app can change the setting itself; otherwise toggle opens the system screen. */
    boolean supported;
    /** The last state read by queryState. */
    boolean state;
    CommandHost listener;

    public BaseCommand(Context ctx) {
        this.context = ctx;
    }

    public abstract void setState(boolean on);

    public abstract boolean queryState();

    public void setListener(CommandHost host) {
        listener = host;
    }

    public abstract String getKey();

    public abstract void toggle();
}
