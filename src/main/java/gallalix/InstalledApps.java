/*
 * Static helpers over PackageManager and view intents. openInGooglePlay prefers the store app when
 * check finds it installed, and falls back to the web page through openUrl. Every launch adds
 * FLAG_ACTIVITY_NEW_TASK, so any Context, not only an activity, can start it.
 */
package gallalix;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.List;

/**
 * Installed apps, and the store and browser pages the app opens.
 */
public final class InstalledApps {
    static final String PLAY_STORE_PACKAGE = "com.android.vending";

    private InstalledApps() {
    }

    /** Whether the Google Play store is installed. */
    public static boolean check(Context context) {
        return isPackageInstalled(context, PLAY_STORE_PACKAGE);
    }

    public static boolean isPackageInstalled(Context context, String pkg) {
        // getPackageInfo throws NameNotFoundException for an unknown package, which is turned into
        // false.
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static List<ApplicationInfo> getInstalledApps(Context context) {
        // GET_META_DATA asks for each app's manifest meta-data bundle to be filled in.
        return context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
    }

    /**
     * Opens the package's store page in Google Play, with the source and medium as its referrer;
     * without the store app, the page opens in the browser.
     */
    public static void openInGooglePlay(Context context, String pkg, String source, String medium) {
        // Only the referrer is encoded. Example: package "com.x", source "a", medium "b" give
        // "id=com.x&referrer=utm_source%3Da%26utm_medium%3Db", so the store sees one referrer
        // parameter.
        String query = "id=" + pkg + "&referrer=" + Uri.encode("utm_source=" + source + "&utm_medium=" + medium);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?" + query));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (check(context)) {
            // Pinned to the store package so no other app that handles market: links can take the
            // intent.
            intent.setPackage(PLAY_STORE_PACKAGE);
            try {
                context.startActivity(intent);
                return;
            } catch (ActivityNotFoundException e) {
                Log.w("InstalledApps", "the store cannot open " + pkg);
            }
        }
        // Reached when the store is absent or could not start the activity; the same query is used
        // on the web URL.
        openUrl(context, "https://play.google.com/store/apps/details?" + query);
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // With no app able to handle the URL, the failure is only logged and the call returns
            // normally.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("InstalledApps", "nothing opens " + url);
        }
    }
}
