/*
 * Helpers for sharing recommendation state among installed "host" apps, meaning other packages
 * whose manifest meta-data carries a shell_reflux_version of at least 0. getHostAppPackages is the
 * starting point for getMinSize, getTotalSize, isPackageRecommended and getMultiConfigList, which
 * read each host's data through ConfigStore. mergeConfigs folds a list of ConfigEntry objects,
 * such as the one getMultiConfigList returns, into this app's local config and saves it. The rest
 * covers launcher detection, icon scaling, and building the shortcut and installer intents that
 * point at a downloaded APK.
 */
package gallalix;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.cleanmaster.trashcleaner.rambooster.R;
import com.dl.shell.reflux.silentdownload.SilentDownloadAppInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class RefluxHelper {
	/**
	 * Read once at class load, so a later change to Log.isEnabled has no effect on this class's
	 * logging.
	 */
	private static final boolean debugEnabled = Log.isEnabled();
	/**
	 * Null until the first isSamsungN9150 call, then holds that result for the life of the
	 * process.
	 */
	private static Boolean samsungCache = null;

	/**
	 * Convert dp into pixel
	 */
	public static int dpToPx(final Context context, final int dpValue) {
		// Adding 0.5 before the int cast rounds positive results to the nearest pixel. Example: 48
		// dp at density 1.5 gives 72.5, which becomes 72.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Returns null for a null source. Otherwise it stretches the whole source into newWidth by
	 * newHeight, without keeping the aspect ratio, using anti-aliased filtered drawing. The source
	 * density is copied so the result scales like the source when drawn.
	 */
	public static Bitmap scaleBitmap(final Bitmap srcbitmap, final int newWidth,
			final int newHeight, final Bitmap.Config config,
			final boolean antialias) {
		Bitmap retBitmap = null;
		if (srcbitmap != null) {
			final Bitmap bitmap = Bitmap.createBitmap(newWidth, newHeight,
					config);
			if (bitmap != null) {
				bitmap.setDensity(srcbitmap.getDensity());
				final Canvas canvas = new Canvas(bitmap);
				canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
						Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
				canvas.drawBitmap(srcbitmap, new Rect(0, 0,
						srcbitmap.getWidth(), srcbitmap.getHeight()),
						new Rect(0, 0, newWidth, newHeight), null);
				retBitmap = bitmap;
			}
		}
		return retBitmap;
	}

	/**
	 * Only shrinks: if either side exceeds limitedSize dp, the bitmap is scaled to a square of
	 * that size; otherwise the same object is returned. Example: 48 dp at density 2 is 96 px, so a
	 * 200x100 icon becomes 96x96 and a 90x90 icon is returned unchanged. Any exception yields
	 * null.
	 */
	public static Bitmap shrinkIcon(final Context context, final Bitmap srBitmap, final int limitedSize) {
	    Bitmap retBitmap = null; 
	    
	    if(srBitmap != null) {
	        
	        try {
	            final int pixelSize = dpToPx(context, limitedSize);
	            if (srBitmap.getWidth() > pixelSize || srBitmap.getHeight() > pixelSize) {
	                retBitmap = scaleBitmap(srBitmap, pixelSize, pixelSize, Bitmap.Config.ARGB_8888, true); 
                } else {
                    retBitmap = srBitmap;
	            }
           } catch (Exception e) {
               retBitmap = null; 
           }
	    } 
	    
	    return retBitmap; 
	}
	
	/**
	 * Get the all host apps' package name
	 */
	public static List<String> getHostAppPackages(final Context context) {
		// Returns null when the installed-app list is null or empty, otherwise a possibly empty
		// list. This app's own package is excluded, and the -1 default filters out apps without
		// the meta-data key.
		List<String> retList = null;
		final List<ApplicationInfo> apps = InstalledApps.getInstalledApps(context);
		if (apps != null && !apps.isEmpty()) {
			retList = new LinkedList<String>();
			for (ApplicationInfo info : apps) {
				if (info != null && info.metaData != null
						&& !info.metaData.isEmpty()
						&& !TextUtils.equals(info.packageName, context.getPackageName())) {
					final int shellRefluxVersion = info.metaData.getInt(
							"shell_reflux_version", -1);
					if (shellRefluxVersion >= 0) {
						retList.add(info.packageName);
					}
				}
			}
		}

		return retList;
	}

	/**
	 * Get the smallest positive size reported by the host apps
	 */
	public static long getMinSize(final Context context) {
		// Only positive sizes count; the retVal <= 0 test takes the first one. Example: host sizes
		// 0, 300 and 120 give 120, and with no positive size the result stays -1.
		long retVal = -1;

		// Retrieve the host apps
		final List<String> hostPkgs = getHostAppPackages(context);
		if (hostPkgs != null && !hostPkgs.isEmpty()) {
			for (int i = 0; i < hostPkgs.size(); i++) {
				long hostAppCacheSize = ConfigStore.getSize(context, hostPkgs.get(i));
				if (hostAppCacheSize > 0) {
					if (retVal <= 0) {
						retVal = hostAppCacheSize;
					} else if (hostAppCacheSize < retVal) {
						retVal = hostAppCacheSize;
					}
				}
			}
		}

		return retVal;
	}

	/**
	 * Get the merged Total Size
	 */
	public static int getTotalSize(final Context context) {
		// Starts from this app's local total and adds each host's stored total.
		int retVal = ConfigStore.getLocalTotal(context);

		// Retrieve the host apps
		final List<String> hostPkgs = getHostAppPackages(context);
		if (hostPkgs != null && !hostPkgs.isEmpty()) {
			for (int i = 0; i < hostPkgs.size(); i++) {
				retVal += ConfigStore.getTotal(context, hostPkgs.get(i));
			}
		}

		return retVal;
	}

	/**
	 * Is the pkg has been recommended
	 */
	public static boolean isPackageRecommended(final Context context,
			final String pkg) {
		// The local record is checked first. Otherwise the hosts are scanned and the scan stops at
		// the first one that reports a shortcut created for pkg.
		boolean retVal = false;

		// Local
		if (ConfigStore.isRecommended(context, pkg)) {
			retVal = true;
		} else {
			final List<String> hostPkgs = getHostAppPackages(context);
			if (hostPkgs != null && !hostPkgs.isEmpty()) {
				for (int i = 0; i < hostPkgs.size(); i++) {
					final boolean isCreated = ConfigStore.isShortcutCreated(context,
							hostPkgs.get(i), pkg);
					if (debugEnabled) {
						Log.d("Reflux",
								"------hostApp = " + hostPkgs.get(i)
										+ ", recommendPkg = " + pkg
										+ ", isCreated = " + isCreated);
					}

					if (isCreated) {
						retVal = true;
						break;
					}
				}
			}
		}

		return retVal;
	}

	/**
	 * Get the list of configuration entries
	 */
	public static List<ConfigEntry> getMultiConfigList(final Context context) {
		List<ConfigEntry> retList = null;

		final List<String> hostPkgNamList = getHostAppPackages(context);

		if (hostPkgNamList != null && !hostPkgNamList.isEmpty()) {
			retList = new ArrayList<ConfigEntry>();
			for (int idx = 0; idx < hostPkgNamList.size(); idx++) {
				final String pkgName = hostPkgNamList.get(idx);
				if (!TextUtils.isEmpty(pkgName)) {
					ConfigEntry retEntry = null;

					// Each host gets up to 5 reads, 10 ms apart, while the result is null or has
					// priority Integer.MAX_VALUE. After 5 such reads, a non-null entry is still
					// added even if its priority is MAX_VALUE.
					int count = 0;
					final int maxRetryCount = 5;
					while (count < maxRetryCount) {
						retEntry = ConfigStore.getConfig(context, pkgName);
						if (retEntry == null
								|| retEntry.priority == Integer.MAX_VALUE) {
							++count;

							if (debugEnabled) {
								Log.d("Reflux",
										"getMultiConfigList: get config failed; count="
												+ count + "; pkgName = "
												+ pkgName);
							}

							try {
								Thread.sleep(10);
							} catch (InterruptedException e) {
								if (debugEnabled) {
									e.printStackTrace();
								}
							}
						} else {
							if (debugEnabled) {
								Log.d("Reflux",
										"getMultiConfigList: get config success; pkgName = "
												+ pkgName);
							}

							break;
						}
					}

					if (retEntry != null) {
						if (debugEnabled) {
							Log.d("Reflux",
									"getMultiConfigList: result config = "
											+ retEntry.toString());
						}
						retList.add(retEntry);
					}
				}
			}
		} else {
			// With no hosts, Collections.emptyList is returned; it is immutable, so callers cannot
			// add to it.
			retList = Collections.emptyList();
		}

		return retList;
	}

	/**
	 * Merge list of configurations of different host apps
	 */
	public static void mergeConfigs(final Context context,
			final List<ConfigEntry> appConfigs) {
		// Does nothing for a null list or when no local config exists. Every element must be
		// non-null because its fields are read directly.
		if (appConfigs != null) {
			final ConfigEntry hostConfig = ConfigStore.getLocalConfig(context);
			if (hostConfig != null) {
				boolean hostMerged = false;
				// Entry with the lowest priority value, newer version on ties
				ConfigEntry bestConfig = hostConfig;

				// The local config is the starting candidate, so a host entry replaces it only
				// with a lower priority, or an equal priority and a higher version.
				for (ConfigEntry entry : appConfigs) {
					if (entry.priority < bestConfig.priority
							|| (entry.priority == bestConfig.priority && entry.version > bestConfig.version)) {
						bestConfig = entry;

						hostMerged = true;
					}

					// Both limits and every count under ConfigKeys.KEYS become the maximum over
					// the local config and all entries, with a missing count read as 0. Example:
					// local count 2 and host count 5 leave 5.
					if (hostConfig.dailyLimit < entry.dailyLimit) {
						hostConfig.dailyLimit = entry.dailyLimit;
						hostMerged = true;
					}

					if (hostConfig.totalLimit < entry.totalLimit) {
						hostConfig.totalLimit = entry.totalLimit;
						hostMerged = true;
					}

					for (int i = 0; i < ConfigKeys.KEYS.length; i++) {
						final Integer entryValue = entry.counts
								.get(ConfigKeys.KEYS[i]);
						int targetInt = 0;
						if (entryValue != null) {
							targetInt = entryValue;
						}

						final Integer hostValue = hostConfig.counts
								.get(ConfigKeys.KEYS[i]);
						int originInt = 0;
						if (hostValue != null) {
							originInt = hostValue;
						}

						if (targetInt > originInt) {
							hostConfig.counts.put(ConfigKeys.KEYS[i], targetInt);
							hostMerged = true;
						}
					}
				}

				// The recommendation fields are taken from the winner only when its pkgName
				// differs from the local one.
				if (!TextUtils.equals(bestConfig.pkgName, hostConfig.pkgName)) {
					hostConfig.recommendPkg = bestConfig.recommendPkg;
					hostConfig.recommendUrl = bestConfig.recommendUrl;
					hostConfig.recommendName = bestConfig.recommendName;
				}
				
				// The config is saved under this app's package only when some field changed or a
				// host entry won.
				if (hostMerged) {
					ConfigStore.saveConfig(context, context.getPackageName(), hostConfig);
				}
			}
		}
	}

	/**
	 * Lollipop and later check process importance; older releases check the top running task. Both
	 * return true only if the found package resolves a HOME activity.
	 */
	public static boolean isLauncherForeground(Context context) {
		boolean retVal = false;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			retVal = isLauncherOnTopProcess(context);
		} else {
			retVal = isLauncherOnTopTask(context);
		}

		return retVal;
	}

	private static boolean isLauncherOnTopTask(Context context) {
		boolean retVal = false;

		final ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the single top task is requested, and its top activity's package is tested as a
		// launcher.
		final List<RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (tasks != null && !tasks.isEmpty()) {
			final RunningTaskInfo task = tasks.get(0);
			if (task != null && task.topActivity != null) {
				final String packageName = task.topActivity.getPackageName();

				final Intent homeIntent = new Intent(Intent.ACTION_MAIN);
				homeIntent.addCategory(Intent.CATEGORY_HOME);
				homeIntent.setPackage(packageName);

				final List<ResolveInfo> activities = context.getPackageManager()
						.queryIntentActivities(homeIntent, 0);
				retVal = (activities != null && !activities.isEmpty());
			}
		}

		return retVal;
	}

	private static boolean isLauncherOnTopProcess(Context context) {
		boolean retVal = false;

		final ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		final List<RunningAppProcessInfo> runningAppInfos = am
				.getRunningAppProcesses();
		if (runningAppInfos != null && !runningAppInfos.isEmpty()) {
			String runningAppPackage = null;
			// Takes the first foreground process with a non-empty pkgList and tests only its first
			// package.
			for (RunningAppProcessInfo info : runningAppInfos) {
				if (info != null
						&& info.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND
						&& info.pkgList != null && info.pkgList.length != 0) {
					runningAppPackage = info.pkgList[0];

					break;
				}
			}

			if (!TextUtils.isEmpty(runningAppPackage)) {
				final Intent homeIntent = new Intent(Intent.ACTION_MAIN);
				homeIntent.addCategory(Intent.CATEGORY_HOME);
				homeIntent.setPackage(runningAppPackage);

				final List<ResolveInfo> activities = context.getPackageManager()
						.queryIntentActivities(homeIntent, 0);
				retVal = (activities != null && !activities.isEmpty());
			}
		}

		return retVal;
	}
	
	/**
	 * The first call compares against one exact fingerprint, or any fingerprint that starts with
	 * "samsung" and contains "N9150", and caches the outcome.
	 */
	public static boolean isSamsungN9150() {
		
		if (samsungCache == null) {
			if (Build.FINGERPRINT.equals("samsung/tbltezc/tbltechn:5.0.1/LRX22C/N9150ZCS1BPD1:user/release-keys") ||
					(Build.FINGERPRINT.contains("N9150") && Build.FINGERPRINT.startsWith("samsung"))) {
				samsungCache = true;
			} else {
				samsungCache = false;
			}
		}
		
		return samsungCache.booleanValue();
	}
	
	public static boolean isPreLollipop() { 
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
	}
	
	public static Intent buildInstallIntentFor(final SilentDownloadAppInfo appInfo) {
		return buildInstallIntent(appInfo.pkgName, appInfo.downloadUrl);
	}

	/**
	 * Builds a VIEW intent with the package-archive MIME type on a file URI for the path
	 * ApkPathHelper gives. NEW_TASK lets it start from a non-activity context.
	 */
	public static Intent buildInstallIntent(final String appPkg, final String appUrl) {
		final Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		final File apkFile = new File(ApkPathHelper.getApkPath(appPkg, appUrl));
		final Uri uri = Uri.fromFile(apkFile);
		if (debugEnabled) {
			Log.d("Reflux", "shortcut uri = " + uri.toString());
		}
		intent.setDataAndType(uri,
				"application/vnd.android.package-archive");

		return intent;
	}
	
	/**
	 * Returns false without broadcasting only when no icon bitmap is available and the package is
	 * not the one with a bundled default icon. Otherwise it broadcasts an INSTALL_SHORTCUT request
	 * whose target is the reflux action limited to this app, carrying the package name and URL,
	 * and returns true. Success is not confirmed by the launcher.
	 */
	public static boolean createShortcut(final Context context, final SilentDownloadAppInfo appInfo) {
		boolean retVal = false;
		
		Intent recommandAppIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		
		final Bitmap bitmap = shrinkIcon(context, appInfo.getIcon(context), 48);
		if (debugEnabled) {
			Log.d("Reflux", "shortIcon = " + bitmap);
		}
		if (bitmap != null) {
			recommandAppIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON,bitmap);
		} else {
			if (TextUtils.equals(appInfo.pkgName, "com.whosthat.callerid")) {
	            final Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(
	            		context, R.drawable.shelldlsdk_reflux_caller_defaulticon);
	            recommandAppIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
			} else {
				return retVal;
			}
		}

		recommandAppIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, appInfo.appName);
		// Ask the launcher not to create a duplicate shortcut
		recommandAppIntent.putExtra("duplicate", false);
		
		Intent installRecommendAppIntent = new Intent("android.intent.action.shelldlsdk.reflux");
		installRecommendAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		installRecommendAppIntent.putExtra("scene_name_extra", "scene_createshortcut");
		installRecommendAppIntent.putExtra("scene_appinfo_pkgname_extra", appInfo.pkgName);
		installRecommendAppIntent.putExtra("scene_appinfo_url_extra", appInfo.downloadUrl);
		installRecommendAppIntent.setPackage(context.getPackageName());
		
		recommandAppIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, installRecommendAppIntent);
		
		context.sendBroadcast(recommandAppIntent);
		
		retVal = true;
		
		return retVal;
	}
	
	/**
	 * Resolves the HOME intent with the package manager and returns null when nothing resolves.
	 */
	public static String getHomePackageName(final Context context) {
		String retVal = null;
		
		final Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		
		final PackageManager pm = context.getPackageManager();
		final ResolveInfo res = pm.resolveActivity(intent, 0);
		if (res != null && res.activityInfo != null) {
			retVal = res.activityInfo.packageName;
		}
		
		return retVal;
	}
	
	/**
	 * True exactly when getPackageInfo does not throw NameNotFoundException.
	 */
	public static boolean isPackageInstalled(final Context context, final String packageName) {
		boolean retVal = false;
		
		PackageManager pm = context.getPackageManager();
		try {
			pm.getPackageInfo(packageName, 0);
			retVal = true;
		} catch (PackageManager.NameNotFoundException e) {
		}
		
		return retVal;
	}
	
	/**
	 * Does nothing when the package has no launch intent, and any exception is swallowed.
	 */
	public static void launchApp(final Context context, final String packageName) {
	    try {
	        PackageManager pm = context.getPackageManager();
	        Intent intent = pm.getLaunchIntentForPackage(packageName);
	        if (null != intent) {
	            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	            context.startActivity(intent);
	        }
	    } catch (Exception e) {
	    }
	}
	
	/**
	 * A zero timestamp gives null; any other value is formatted in the default locale and time
	 * zone.
	 */
	public static String formatTime(final long timeStamp) {
		return (timeStamp == 0 ? null : new SimpleDateFormat("yyyy-MM-dd HH-mm-ss").format(timeStamp));
	}
}
