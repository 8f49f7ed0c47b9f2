/*
 * Holds a single static context. attach stores the context exactly as given during bootstrap. init
 * later replaces it with the application context taken from the options.
 */
package gallalix;

import android.content.Context;

/**
 * The app's one context holder.
 */
public final class AppContext {
    private static Context context;

    private AppContext() {
    }

    static void attach(Context application) {
        context = application;
    }

    public static void init(AppContextOptions config) {
        context = config.context.getApplicationContext();
    }

    public static Context get() {
        return context;
    }
}
