/*
 * save writes a channel's body into the config_store preferences of the DCApp instance, so it
 * needs the application to exist. The reflux methods read <pkg>.json from the shared folder afresh
 * on every call, with no caching. A missing or unreadable file counts as no record: sizes and
 * totals become 0, shortcut checks return false and getConfig returns null. saveConfig rewrites
 * the whole record through a .part file and a rename, so a failed write leaves the old record in
 * place.
 */
package gallalix;

import android.content.Context;
import android.os.Environment;

import com.duapps.cleanmaster.DCApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Two stores. save keeps the last config body received on each channel, as it came. The
 * others are the reflux store that this app and its host apps share: one JSON record per app in
 * a common folder on external storage, with the app's reflux config, the cache size and total it
 * reports, and the packages it made shortcuts for. This app writes only its own record.
 */
public final class ConfigStore {

    private ConfigStore() {
    }

    public static void save(String channel, String json) {
        // apply writes in the background; a later save on the same channel replaces the earlier
        // body.
        DCApp.getInstance().getSharedPreferences("config_store", Context.MODE_PRIVATE).edit().putString(channel, json).apply();
    }

    /** The shared folder of the reflux records, and of the downloaded APKs. */
    static File refluxDir() {
        // The folder name begins with a dot, which hides it from most file listings.
        return new File(Environment.getExternalStorageDirectory(), ".shell_reflux");
    }

    /** The app's record, or null when it has none or it cannot be read. */
    private static JSONObject readRecord(String pkg) {
        File file = new File(refluxDir(), pkg + ".json");
        // isFile is false both for a missing path and for a folder.
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            return new JSONObject(StreamUtils.readString(in));
        } catch (IOException | JSONException e) {
            // A read error or bad JSON is logged and treated the same as no record.
            Log.w("ConfigStore", "cannot read the reflux record of " + pkg + ": " + e);
            return null;
        }
    }

    public static long getSize(Context context, String pkg) {
        JSONObject record = readRecord(pkg);
        // optLong gives 0 for a missing or non-numeric size.
        return record == null ? 0 : record.optLong("size");
    }

    public static int getTotal(Context context, String pkg) {
        JSONObject record = readRecord(pkg);
        return record == null ? 0 : record.optInt("total");
    }

    public static int getLocalTotal(Context context) {
        return getTotal(context, context.getPackageName());
    }

    public static boolean isShortcutCreated(Context context, String hostPkg, String pkg) {
        JSONObject record = readRecord(hostPkg);
        JSONArray shortcuts = record == null ? null : record.optJSONArray("shortcuts");
        // The loop condition also covers a missing record or a missing array, both of which give
        // false.
        for (int i = 0; shortcuts != null && i < shortcuts.length(); i++) {
            // pkg must not be null; each array element is compared as a string.
            if (pkg.equals(shortcuts.optString(i))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isRecommended(Context context, String pkg) {
        return isShortcutCreated(context, context.getPackageName(), pkg);
    }

    /** The app's reflux config, or null when it has no record. */
    public static ConfigEntry getConfig(Context context, String pkg) {
        JSONObject record = readRecord(pkg);
        // A record without a config object gives an empty entry with priority Integer.MAX_VALUE,
        // not null.
        return record == null ? null : ConfigEntry.fromJson(pkg, record.optJSONObject("config"));
    }

    /** This app's reflux config; an empty one, which any host's config outranks, until saved. */
    public static ConfigEntry getLocalConfig(Context context) {
        ConfigEntry entry = getConfig(context, context.getPackageName());
        return entry != null ? entry : ConfigEntry.fromJson(context.getPackageName(), null);
    }

    /** Writes the config into the app's record, keeping the record's other values. */
    public static void saveConfig(Context context, String pkg, ConfigEntry entry) {
        // Reading first keeps the record's size, total and shortcuts. If the record cannot be
        // read, a fresh one is started and those values are lost.
        JSONObject record = readRecord(pkg);
        File dir = refluxDir();
        // Written next to the target, so the rename stays within one folder.
        File part = new File(dir, pkg + ".json.part");
        try {
            if (record == null) {
                record = new JSONObject();
            }
            record.put("config", entry.toJson());
            // The mkdirs result is ignored; a missing folder shows up as an error when the stream
            // below is opened.
            dir.mkdirs();
            try (OutputStream out = new FileOutputStream(part)) {
                out.write(record.toString().getBytes("UTF-8"));
            }
            // A false rename result becomes an IOException and is logged, and the .part file is
            // left in the folder.
            if (!part.renameTo(new File(dir, pkg + ".json"))) {
                throw new IOException("cannot replace the record");
            }
        } catch (IOException | JSONException e) {
            // Failures are only logged, so callers get no sign that the save failed.
            Log.w("ConfigStore", "cannot save the reflux config of " + pkg + ": " + e);
        }
    }
}
