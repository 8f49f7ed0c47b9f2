/*
 * Installs host packages whose meta-data carries shell_reflux_version and writes each host's JSON
 * record into ConfigStore.refluxDir. It then checks what RefluxHelper derives from them: the host
 * list, the smallest size, a total, which packages count as recommended, and the merged local
 * config. All packages and files are in place before the first helper call. The second test checks
 * the launcher-shortcut broadcast for a downloaded app, and an install intent that points at the
 * APK path under the same reflux directory.
 */
package gallalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.dl.shell.reflux.silentdownload.SilentDownloadAppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RefluxHelperTest {

    /**
     * Registers a package with the given meta-data; an empty bundle gives an app with no reflux
     * version key.
     */
    private static void install(Application app, String pkg, Bundle metaData) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.metaData = metaData;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * The record is written to <pkg>.json in the reflux directory, which is created first if it is
     * missing.
     */
    private static void host(Application app, String pkg, int refluxVersion, String record) throws Exception {
        Bundle metaData = new Bundle();
        metaData.putInt("shell_reflux_version", refluxVersion);
        install(app, pkg, metaData);
        File dir = ConfigStore.refluxDir();
        dir.mkdirs();
        try (FileWriter out = new FileWriter(new File(dir, pkg + ".json"))) {
            out.write(record);
        }
    }

    @Test
    public void hostConfigsMergeIntoTheLocalOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        host(app, "com.example.a", 1, "{\"size\":300,\"total\":2,\"config\":{\"priority\":3,\"version\":2,"
                + "\"daily_limit\":4,\"total_limit\":10,\"counts\":{\"daily_count\":2},\"recommend_pkg\":\"com.example.x\"}}");
        host(app, "com.example.b", 0, "{\"size\":120,\"total\":3,\"shortcuts\":[\"com.example.y\"],"
                + "\"config\":{\"priority\":3,\"version\":4,\"daily_limit\":6,\"total_limit\":8,"
                + "\"counts\":{\"total_count\":5},\"recommend_pkg\":\"com.example.y\",\"recommend_name\":\"Y\"}}");
        // A host with version -1 and the plain app without the key are both expected to stay out
        // of the host list.
        host(app, "com.example.old", -1, "{\"size\":50}");
        install(app, "com.example.plain", new Bundle());

        assertEquals(new HashSet<>(Arrays.asList("com.example.a", "com.example.b")),
                new HashSet<>(RefluxHelper.getHostAppPackages(app)));
        // The minimum is taken over the listed hosts only: 120 from b, not the 50 of the excluded
        // old host.
        assertEquals(120, RefluxHelper.getMinSize(app));
        // 5 is the sum 2 + 3 of the total fields of a and b.
        assertEquals(5, RefluxHelper.getTotalSize(app));
        // y appears in b's shortcuts list and as its recommend_pkg, while x appears only as a's
        // recommend_pkg; only y is expected to count as recommended.
        assertTrue(RefluxHelper.isPackageRecommended(app, "com.example.y"));
        assertFalse(RefluxHelper.isPackageRecommended(app, "com.example.x"));

        // The merged local config takes this app's package name. The expected values mix both
        // hosts: daily limit 6 and the recommendation from b (version 4), total limit 10 from a,
        // and the count maps of a and b joined.
        RefluxHelper.mergeConfigs(app, RefluxHelper.getMultiConfigList(app));
        ConfigEntry local = ConfigStore.getLocalConfig(app);
        assertEquals(app.getPackageName(), local.pkgName);
        assertEquals(6, local.dailyLimit);
        assertEquals(10, local.totalLimit);
        assertEquals(2, (int) local.counts.get("daily_count"));
        assertEquals(5, (int) local.counts.get("total_count"));
        assertEquals("com.example.y", local.recommendPkg);
        assertEquals("Y", local.recommendName);
    }

    @Test
    public void shortcutAndInstallIntentsForADownloadedApp() {
        Application app = RuntimeEnvironment.getApplication();
        SilentDownloadAppInfo info = new SilentDownloadAppInfo();
        info.pkgName = "com.whosthat.callerid";
        info.downloadUrl = "http://127.0.0.1/caller.apk";
        info.appName = "Caller";

        // For this downloaded package, the call reports success and sends the shortcut broadcast.
        assertTrue(RefluxHelper.createShortcut(app, info));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The list holds every broadcast this app has sent, so the shortcut is taken as the last
        // one.
        Intent shortcut = sent.get(sent.size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        assertEquals("Caller", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent.ShortcutIconResource icon = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        // The icon resource comes from this app's own package.
        assertEquals(app.getPackageName(), icon.packageName);
        Intent open = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        // The shortcut reopens this app through the reflux action and carries the download URL
        // under scene_appinfo_url_extra.
        assertEquals("android.intent.action.shelldlsdk.reflux", open.getAction());
        assertEquals(app.getPackageName(), open.getPackage());
        assertEquals(info.downloadUrl, open.getStringExtra("scene_appinfo_url_extra"));

        // without a downloaded APK another app has no icon, so no shortcut
        info.pkgName = "com.example.game";
        // Counting broadcasts before and after the call shows that the failed call sends none.
        int before = shadowOf(app).getBroadcastIntents().size();
        assertFalse(RefluxHelper.createShortcut(app, info));
        assertEquals(before, shadowOf(app).getBroadcastIntents().size());

        Intent install = RefluxHelper.buildInstallIntentFor(info);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent's data path equals ApkPathHelper's path for this package and URL, and
        // the next line checks that it lies inside the reflux directory.
        assertEquals(ApkPathHelper.getApkPath("com.example.game", info.downloadUrl), install.getData().getPath());
        assertTrue(install.getData().getPath().startsWith(ConfigStore.refluxDir().getPath()));
    }
}
