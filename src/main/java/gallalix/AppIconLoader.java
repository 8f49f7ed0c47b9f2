/*
 * Loads app icons off the main thread for a list adapter. The package manager is read on
 * TaskRunner, and the result is posted to the main looper, where the icon map, the in-flight set
 * and the adapter are touched. Each package has at most one load in flight. A finished icon is
 * cached and triggers notifyDataSetChanged, while release discards both the cache and any results
 * still on their way.
 */
package gallalix;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Loads app icons off the main thread for a list adapter. loadIcon answers from the cache, or
 * null while the icon loads; when it arrives the adapter is told to bind again.
 */
public class AppIconLoader {
    private final BaseAdapter adapter;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Drawable> icons = new HashMap<String, Drawable>();
    /**
     * Packages that have a load in flight; add returning false stops a second load for the same
     * package.
     */
    private final Set<String> loading = new HashSet<String>();
    /**
     * Set by release and cleared by the next load request; a load that finishes while it is set is
     * dropped.
     */
    private boolean released;

    public AppIconLoader(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * @param pkg the app's package name
     * @param key the requesting view's hash code
     */
    public Drawable loadIcon(final String pkg, int key) {
        Drawable icon = icons.get(pkg);
        // An unknown package loads as null and is never cached, so the next call for that package
        // starts another load.
        if (icon == null && loading.add(pkg)) {
            released = false;
            TaskRunner.run(new Runnable() {
                @Override
                public void run() {
                    final Drawable loaded = readIcon(pkg);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Removed before the checks so that a later request can retry even
                            // when this load failed or was discarded.
                            loading.remove(pkg);
                            if (!released && loaded != null) {
                                icons.put(pkg, loaded);
                                // Rebinding the rows lets the next loadIcon for this package find
                                // the icon in the map.
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            });
        }
        return icon;
    }

    private static Drawable readIcon(String pkg) {
        try {
            return AppContext.get().getPackageManager().getApplicationIcon(pkg);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Drops the loaded icons; loads still running are discarded when they end. */
    public void release() {
        released = true;
        icons.clear();
    }
}
