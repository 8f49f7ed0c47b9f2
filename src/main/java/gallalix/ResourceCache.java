/*
 * init copies the application's Resources into a static field; the field is null until init runs.
 */
package gallalix;

import android.content.res.Resources;

import com.duapps.cleanmaster.DCApp;

/**
 * The application's Resources, kept for code that runs without a context at hand.
 */
public final class ResourceCache {
    private static Resources resources;

    private ResourceCache() {
    }

    public static void init() {
        resources = DCApp.getInstance().getResources();
    }
}
