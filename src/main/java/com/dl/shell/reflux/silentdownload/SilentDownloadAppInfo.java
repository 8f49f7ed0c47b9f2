/*
 * Holds the package name, download URL and app name of one app. getIcon finds the APK file through
 * ApkPathHelper from the package and URL, reads it as an archive with the PackageManager and
 * returns its icon as a Bitmap.
 */
package com.dl.shell.reflux.silentdownload;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import gallalix.ApkPathHelper;

/**
 * An app downloaded in the background to be recommended: its package, download URL and name.
 */
public class SilentDownloadAppInfo {
    public String pkgName;
    public String downloadUrl;
    public String appName;

    /** The icon of the downloaded APK, or null while it is not there or has none. */
    public Bitmap getIcon(Context context) {
        String path = ApkPathHelper.getApkPath(pkgName, downloadUrl);
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(path, 0);
        if (info == null || info.applicationInfo == null) {
            return null;
        }
        ApplicationInfo app = info.applicationInfo;
        // Both source paths are pointed at the APK file so that loadIcon reads its resources from
        // that archive.
        app.sourceDir = path;
        app.publicSourceDir = path;
        Drawable icon = app.loadIcon(pm);
        if (icon instanceof BitmapDrawable) {
            // A bitmap drawable's own bitmap is returned as it is.
            return ((BitmapDrawable) icon).getBitmap();
        }
        if (icon == null || icon.getIntrinsicWidth() <= 0 || icon.getIntrinsicHeight() <= 0) {
            return null;
        }
        // Any other drawable is drawn into a new ARGB bitmap of its intrinsic size; a drawable
        // with a size of zero or less has nothing to draw, so null was returned above instead.
        Bitmap bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        icon.draw(new Canvas(bitmap));
        return bitmap;
    }
}
