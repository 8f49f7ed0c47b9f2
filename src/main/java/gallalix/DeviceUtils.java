/*
 * Static device queries. isTablet and isPackageCheckDisabled use the context stored by init, so
 * init must run first. The other methods take a context. The foreground-app lookup goes from
 * getTopPackages through getRecentPackages to the usage-event log, and isMaskDisabled checks such
 * package names against the home-screen apps.
 */
package gallalix;

import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Process;
import android.view.Display;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Device facts that the app's views ask for.
 */
public final class DeviceUtils {
    /**
     * Stays null until init runs, and the methods that read it then throw a NullPointerException.
     */
    private static Context context;

    private DeviceUtils() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /** True on large and extra-large screens. */
    public static boolean isTablet() {
        int size = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** The space the navigation bar takes: the real screen size less the app's display size. */
    public static Point getNavigationBarSize(Context ctx) {
        Display display = ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point app = new Point();
        Point real = new Point();
        display.getSize(app);
        display.getRealSize(real);
        // For example, real 1080x1920 and app 1080x1794 give (0, 126). The result is zero on both
        // axes when there is no bar.
        return new Point(real.x - app.x, real.y - app.y);
    }

    /** The app in the foreground (the last one brought there in the past hour), or null. */
    public static String[] getTopPackages(Context ctx) {
        // 3600 * 1000 ms is one hour. The returned array holds at most one package.
        List<String> recent = getRecentPackages(ctx, 3600 * 1000L);
        return recent.isEmpty() ? null : new String[] {recent.get(0)};
    }

    /** Packages brought to the foreground within the last span milliseconds, latest first. */
    public static List<String> getRecentPackages(Context ctx, long span) {
        List<String> packages = new ArrayList<String>();
        // Below API 22 the list stays empty, so getTopPackages returns null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            UsageStatsManager usm = (UsageStatsManager) ctx.getSystemService(Context.USAGE_STATS_SERVICE);
            long now = System.currentTimeMillis();
            UsageEvents events = usm.queryEvents(now - span, now);
            UsageEvents.Event event = new UsageEvents.Event();
            // Events come oldest first. Removing the package and re-adding it at the front keeps
            // the list free of duplicates and latest first, so A, B, A gives [A, B].
            while (events != null && events.getNextEvent(event)) {
                if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                    packages.remove(event.getPackageName());
                    packages.add(0, event.getPackageName());
                }
            }
        }
        return packages;
    }

    /** True when the app may not read app usage, so the foreground app is unknown. */
    public static boolean isPackageCheckDisabled() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            return true;
        }
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // Any mode other than MODE_ALLOWED, including the default mode, counts as not allowed.
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName()) != AppOpsManager.MODE_ALLOWED;
    }

    /** True when one of the packages is a home screen, where the window always may open. */
    public static boolean isMaskDisabled(Context ctx, String[] packages) {
        // A null array, for example when the foreground app is unknown, is treated as no home
        // screen.
        if (packages == null) {
            return false;
        }
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        for (ResolveInfo info : ctx.getPackageManager().queryIntentActivities(home, 0)) {
            for (String pkg : packages) {
                if (pkg.equals(info.activityInfo.packageName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
