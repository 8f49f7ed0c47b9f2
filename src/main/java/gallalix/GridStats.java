/*
 * Builds statistics events for video ad cards and sends them in two forms: JSONObject events
 * through ReportSender, and JSONStringer documents through StatsUploader keyed by the ad id. The
 * click and install reports send one of each, in two separate try blocks, so a failure building
 * the first still lets the second go out. Each JSONException is logged only when logging is on and
 * is then swallowed, so callers never see a failure. Every JSONObject event writes the
 * InstalledApps.check result as 1 or 0 under k_n.
 */
package gallalix;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class GridStats {
    /**
     * Reports a video button click together with its caption. The install check uses the given
     * context, but the report is sent through GridManager's context.
     */
    public static void reportVideoButtonClick(final Context context, String adPkg, int sessionId, int reportPosType, String buttonName) {
        int isInstalled = InstalledApps.check(context) ? 1 : 0;
        try {
            JSONObject msgObj = new JSONObject();
            // 广告包名
            msgObj.put("k_p", adPkg);
            // sessionId
            msgObj.put("k_s", sessionId);
            msgObj.put("k_n", isInstalled);
            // -1 means there is no position type. In that case the k_r_p_t key is left out
            // entirely rather than written as -1.
            if (reportPosType != -1) {
                msgObj.put("k_r_p_t", reportPosType);
            }
            // 视频按钮文案
            msgObj.put("k_v_btn", buttonName);
            // 报告
            ReportSender.report(GridManager.getContext(), "g_sdk_video_btn_click", msgObj);
        } catch (JSONException e) {
            if (Log.isEnabled())
                Log.e("SDKGrid", "create report content failed.", e);
        }
    }

    /**
     * Sends the same fields as the button click, minus the caption, under the play-complete event
     * name.
     */
    public static void reportVideoPlayComplete(final Context context, String adPkg, int sessionId, int reportPosType) {
        int isInstalled = InstalledApps.check(context) ? 1 : 0;
        try {
            JSONObject msgObj = new JSONObject();
            // 广告包名
            msgObj.put("k_p", adPkg);
            // sessionId
            msgObj.put("k_s", sessionId);
            msgObj.put("k_n", isInstalled);
            if (reportPosType != -1) {
                msgObj.put("k_r_p_t", reportPosType);
            }
            // 报告
            ReportSender.report(GridManager.getContext(), "g_sdk_video_play_complete", msgObj);
        } catch (JSONException e) {
            if (Log.isEnabled())
                Log.e("SDKGrid", "create report content failed.", e);

            // ignore the exception
        }
    }

    /**
     * 视频广卡显示汇报
     *
     * @param context          context
     * @param adPackage        包名
     * @param sessionId        sessionId
     * @param reportPosType    汇报字段-位置
     * @param num              上报索引
     * @param entry            入口类型
     * @param cardType         卡片类型
     */
    public static void reportVideoCardShow(Context context, String adPackage, int sessionId, int reportPosType, int num,
                  String entry, String cardType, boolean isDetailAdSwitch) {
        int isInstalled = InstalledApps.check(context) ? 1 : 0;
        try {
            JSONObject reportInfo = new JSONObject();
            //广告包名
            reportInfo.put("k_p", adPackage);
            //sessionId
            reportInfo.put("k_s", sessionId);
            reportInfo.put("k_n", isInstalled);
            if (reportPosType != -1) {
                reportInfo.put("k_r_p_t", reportPosType);
            }
            //入口类型
            reportInfo.put("k_e", entry);
            //卡片类型
            reportInfo.put("k_t", cardType);
            //第几个视频广卡
            reportInfo.put("k_index", num);
            // Written as a JSON boolean, not in the 1/0 form used for k_n.
            reportInfo.put("k_d_a_s", isDetailAdSwitch);
            // Sent with the caller's context, unlike the button click and play-complete reports.
            ReportSender.report(context, "g_sdk_v_g_show", reportInfo);
        } catch (JSONException e) {
            if (Log.isEnabled()) Log.e("SDKGrid", "create report content failed.", e);
            // ignore the exception
        }
    }

    /**
     * Builds the show record with JSONStringer, whose calls must nest in order: object(), then
     * keys with values, then array() closed by endArray() before endObject(), or JSONStringer
     * throws. The ids array holds only the one ad id; for example, lastPlayAdId 42 gives
     * "ids":[42]. The same id also selects the upload key.
     */
    public static void reportAdShow(Context context, String adPackage, int sessionId, String logId, long lastPlayAdId, String entryType) {
        try {
            JSONStringer stringer = new JSONStringer().object();
            stringer.key("key").value("show");
            stringer.key("sid").value(sessionId);
            stringer.key("logid").value(logId);
            stringer.key("adpkg").value(adPackage);
            stringer.key("ts").value(System.currentTimeMillis());
            stringer.key("entry").value(entryType);
            stringer.key("ids").array().value(lastPlayAdId);
            stringer.endArray();
            stringer.endObject();
            // Unlike the click and install records, this record goes through reportShow rather
            // than report.
            StatsUploader.reportShow(context, StatsUploader.keyForAd(lastPlayAdId), stringer);
        } catch (JSONException e) {
            if (Log.isEnabled()) Log.e("SDKGrid", "create report content failed.", e);
        }
    }

    /**
     * 视频广卡点击汇报
     *
     * @param context          context
     * @param adPackage        包名
     * @param sessionId        sessionId
     * @param reportPosType    汇报字段-位置
     * @param num              上报索引
     * @param entry            入口类型
     * @param cardType         卡片类型
     */
    public static void reportVideoCardClick(Context context, String adPackage, int sessionId, String logId, long lastPlayAdId, int reportPosType,
                  int num, String entry,
                  String cardType, boolean isDetailAdSwitch) {
        // This first record is a tctc entry keyed by the ad id. reportPosType, num, cardType and
        // isDetailAdSwitch are not part of it.
        try {
            JSONStringer stringer = new JSONStringer().object();
            stringer.key("key").value("tctc");
            // ts is the wall-clock time in milliseconds at the moment the record is built.
            stringer.key("ts").value(System.currentTimeMillis());
            stringer.key("logid").value(logId);
            stringer.key("id").value(lastPlayAdId);
            stringer.key("adpkg").value(adPackage);
            stringer.key("sid").value(sessionId);
            stringer.key("entry").value(entry);
            stringer.endObject();
            StatsUploader.report(context, StatsUploader.keyForAd(lastPlayAdId), stringer);
        } catch (JSONException e) {
            if (Log.isEnabled()) Log.e("ToolStatsHelper", "create report content failed.", e);
        }

        // The second record goes to ReportSender whether or not the first one was built.
        int isInstalled = InstalledApps.check(context) ? 1 : 0;
        // 广告包是否已安装
        int isAdInstalled = RefluxHelper.isPackageInstalled(context, adPackage) ? 1 : 0;
        try {
            JSONObject reportInfo = new JSONObject();
            //广告包名
            reportInfo.put("k_p", adPackage);
            //sessionId
            reportInfo.put("k_s", sessionId);
            reportInfo.put("k_n", isInstalled);
            // k_i flags whether the advertised package itself is installed, separately from k_n.
            // Only the click event carries it.
            reportInfo.put("k_i", isAdInstalled);
            if (reportPosType != -1) {
                reportInfo.put("k_r_p_t", reportPosType);
            }
            //入口类型
            reportInfo.put("k_e", entry);
            //卡片类型
            reportInfo.put("k_t", cardType);
            //第几个视频广卡
            reportInfo.put("k_index", num);
            reportInfo.put("k_d_a_s", isDetailAdSwitch);
            ReportSender.report(context, "g_sdk_v_g_click", reportInfo);
        } catch (JSONException e) {
            if (Log.isEnabled()) Log.e("SDKGrid", "create report content failed.", e);
            // ignore the exception
        }
    }

    /**
     * 视频广卡安装汇报
     */
    public static void reportVideoCardInstall(Context context, String adPackage, int sessionId, String logId, long lastPlayAdId, int position, String entry,
                  String cardType, boolean isDetailAdSwitch) {
        // Follows the same two-record pattern as the click report, with key thi. The second record
        // has no k_r_p_t or k_i, and position fills k_index.
        try {
            JSONStringer stringer = new JSONStringer().object();
            stringer.key("key").value("thi");
            stringer.key("ts").value(System.currentTimeMillis());
            stringer.key("logid").value(logId);
            stringer.key("id").value(lastPlayAdId);
            stringer.key("adpkg").value(adPackage);
            stringer.key("sid").value(sessionId);
            stringer.key("entry").value(entry);
            stringer.endObject();
            StatsUploader.report(context, StatsUploader.keyForAd(lastPlayAdId), stringer);
        } catch (JSONException e) {
            if (Log.isEnabled()) Log.e("ToolStatsHelper", "create report content failed.", e);
        }

        int isInstalled = InstalledApps.check(context) ? 1 : 0;
        try {
            JSONObject reportInfo = new JSONObject();
            //广告包名
            reportInfo.put("k_p", adPackage);
            //sessionId
            reportInfo.put("k_s", sessionId);
            reportInfo.put("k_n", isInstalled);
            //入口类型
            reportInfo.put("k_e", entry);
            //卡片类型
            reportInfo.put("k_t", cardType);
            //第几个视频广卡
            reportInfo.put("k_index", position);
            reportInfo.put("k_d_a_s", isDetailAdSwitch);
            ReportSender.report(context, "g_sdk_v_g_install", reportInfo);
        } catch (JSONException e) {
            if (Log.isEnabled()) Log.e("SDKGrid", "create report content failed.", e);
            // ignore the exception
        }
    }
}
