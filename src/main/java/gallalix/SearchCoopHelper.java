/*
 * Decides whether a cooperating app is present by comparing activation times from SearchConfig
 * with a cut-off time. It first checks the stored times for two known packages, then scans
 * launcher activities for a meta-data marker. It also broadcasts a refresh request carrying this
 * app's package name.
 */
package gallalix;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import java.util.List;

/**
 * 搜索互通相关功能管理类 
 */
public class SearchCoopHelper {    
    
    /**
     * 检查是否有合作应用安装：默认当前应用主动检测
     * @param context 上下文
     * @return 是否有合作应用
     */
    public static boolean isSearchCoopAvailable(Context context) {
        SearchConfig config = SearchConfig.getInstance(context);
        // The stored check time from SearchConfig serves as the cut-off.
        return hasCooperateApp(context, config.getCheckTime());
    }
    
    /**
     * 是否有合作应用安装
     * @param time 用于比较的激活时间
     * @return 是否有合作应用
     */
    private static boolean hasCooperateApp(Context ctx, long time) {
        boolean result = false;
        SearchConfig config = SearchConfig.getInstance(ctx);
        String appPackName = ctx.getPackageName();
        long start = 0;
        // Which stored activation time is compared depends on this app's own package; any other
        // package uses the larger of the two.
        if (appPackName.equals("com.dianxinos.dxbs")) {
            start = config.getBatteryActiveTime();
        } else if (appPackName.equals("com.dianxinos.optimizer.duplay")) {
            start = config.getBoosterActiveTime();
        } else {
            start = Math.max(config.getBoosterActiveTime(), config.getBatteryActiveTime());
        }
        // A stored time later than the cut-off answers true without scanning.
        if (start > time) {
            result = true;
        } else {
            PackageManager pm = ctx.getPackageManager();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> list = null;
            try {
                // Returns false when the launcher query gives null or throws.
                list = pm.queryIntentActivities(intent, PackageManager.GET_META_DATA);
                if (list == null) {
                    return result;
                }
            } catch (Exception e) {
                if (Log.isEnabled()) {
                    Log.e("DuSearchCoopMgr", "Search Cooperate Query Exception: ", e);
                }
                return result;
            }
            /* 判断是否有相应的搜索组件安装 */
            for (int j = 0; j < list.size(); j++) {
                ResolveInfo info = list.get(j);
                if (info == null || info.activityInfo == null) {
                    continue;
                }
                String pkgName = info.activityInfo.packageName;
                // Skips entries without a package name and this app's own entries.
                if (TextUtils.isEmpty(pkgName) || pkgName.equals(appPackName)) {
                    continue;
                }
                ApplicationInfo appInfo = info.activityInfo.applicationInfo;
                // Only apps whose meta-data carries the expected action value are checked against
                // their own activation time; the first one later than the cut-off ends the scan
                // with true.
                if (appInfo.metaData != null) {
                    String action = appInfo.metaData.getString("du_search_action");
                    if (!TextUtils.isEmpty(action)) {
                        if (action.equals("com.du.action.private")) {
                            /* 判断该应用的激活时间是否大于传入的时间 */
                            start = config.getActiveTime(pkgName);
                            if (start > time) {
                                result = true;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }
    
    /**
     * 通知 其他app FW 刷新配置
     * @param context 上下文
     */
    public static void sendFloatWindowRefresh(Context context) {
        Intent intent = new Intent("com.duapps.search.action.FloatWindowRefresh");
        // The pkg_from extra carries this app's package name.
        intent.putExtra("pkg_from", context.getPackageName());
        context.sendBroadcast(intent);
    }
}
