/*
 * Parses one JSON config string and writes each value it finds into GridSettings, either globally
 * or per sid. The global section runs first and copies its "common" values to every non-zero sid
 * from GridManager.getSidArray; the fun, ext and detail sections then set organic switches; the
 * grid entries come last, so their per-sid values overwrite the global copies for the same sid.
 * Sentinel defaults (6 for protect times, -1 for timestamps and organic values) mean "absent" and
 * skip the write. Only the top-level JSONObject constructor can throw, because every other read
 * uses opt* calls that fall back to defaults.
 */
package gallalix;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GridConfigParser {
    /**
     * Missing sections are skipped quietly, since optJSONObject and optJSONArray return null for
     * absent keys or values of another type.
     */
    public static void parseConfig(final Context context, final String jsonConfig) throws JSONException {
        final JSONObject configJson = new JSONObject(jsonConfig);
        
        // Global config
        final JSONObject globalConfig = configJson.optJSONObject("globalconfig");
        if (globalConfig != null) {
            final int protecTime = globalConfig.optInt("protect_time", 6);
            final int proidHours = globalConfig.optInt("proid_hours", 6);
            final boolean showlocalDetail = globalConfig.optBoolean("local_detail", true);
            final boolean showcardLocalDetail = globalConfig.optBoolean("card_local_detail", false);
            if (Log.isEnabled()) {
                Log.d("SDKGrid", "proidhours:" + proidHours
                        + " protecttime:" + protecTime
                        + " showLocalDetail:" + showlocalDetail
                        + "showcardLocalDetail:" + showcardLocalDetail);
            }
            
            // These four are written whenever globalconfig exists, so a key left out of it resets
            // that setting to the default above rather than keeping the stored value.
            GridSettings.setShowLocalDetail(context, showlocalDetail);
            GridSettings.setShowCardLocalDetail(context, showcardLocalDetail);
            GridSettings.setProidHours(context, proidHours);
            GridSettings.setProtectTime(context, protecTime);
            
            final int commonNewUserProtectTime = globalConfig.optInt("common_new_user_protect_time", 6);
            if (Log.isEnabled()) {
                Log.d("SDKGrid", "commonNewUserProtectTime:" + commonNewUserProtectTime);
            }
            // 6 acts as the "not given" sentinel, so an explicit 6 cannot be told apart from
            // absence and writes nothing.
            if (commonNewUserProtectTime != 6) {
                // Sid 0 in the array is skipped here and in the loops below, so common values
                // never land under sid 0.
                for(int tmpSid : GridManager.getSidArray()) {
                	if (tmpSid != 0) {
                		GridSettings.setNewUserProtectTime(context, tmpSid, commonNewUserProtectTime);
                	}
                }
            }
            
            final long commonProtectTimeStamp = globalConfig.optLong("common_protect_timestamp", -1);
            if (Log.isEnabled()) {
                Log.d("SDKGrid", " commonProtectTimeStamp:" + RefluxHelper.formatTime(commonProtectTimeStamp));
            }
            // -1 means absent; any other value, including 0, is stored for every non-zero sid.
            if (commonProtectTimeStamp != -1) {
                for(int tmpSid : GridManager.getSidArray()) {
                	if (tmpSid != 0) {
                		GridSettings.setProtectTimestamp(context, tmpSid, commonProtectTimeStamp);
                	}
                }
            }
            
            final int commonEnterOraginAd = globalConfig.optInt("common_enter_oragin_ad", -1);
            final int commonEnterNoneOraginAd = globalConfig.optInt("common_enter_oragin_none_ad", -1);
            final int commonDetailOraginAd = globalConfig.optInt("common_detail_oragin_ad", -1);
            final int commonDetailNoneOraginAd = globalConfig.optInt("common_detail_oragin_none_ad", -1);
            if (Log.isEnabled()) {
                Log.d("SDKGrid", "commonEnterOraginAd:" + commonEnterOraginAd 
                        + " commonEnterNoneOraginAd:" + commonEnterNoneOraginAd
                        + " commonDetailOraginAd:" + commonDetailOraginAd
                        + "commonDetailNoneOraginAd:" + commonDetailNoneOraginAd);
            }
            // Each of the four values is checked on its own. Example: only common_enter_oragin_ad
            // = 3 present gives setEnterOrganicAd(context, sid, 3) for every non-zero sid and
            // leaves the other three settings untouched.
            for(int tmpSid : GridManager.getSidArray()) {
            	if (tmpSid != 0) {
            		if (-1 != commonEnterOraginAd) {
            			GridSettings.setEnterOrganicAd(context, tmpSid, commonEnterOraginAd);
            		}
            		if (-1 != commonEnterNoneOraginAd) {
            			GridSettings.setEnterOrganicNoneAd(context, tmpSid, commonEnterNoneOraginAd);
            		}
            		if (-1 != commonDetailOraginAd) {
            			GridSettings.setDetailOrganicAd(context, tmpSid, commonDetailOraginAd);
            		}
            		if (-1 != commonDetailNoneOraginAd) {
            			GridSettings.setDetailOrganicNoneAd(context, tmpSid, commonDetailNoneOraginAd);
            		}
            	}
            }
        }
        
        // FUN
        final JSONObject funConfig = configJson.optJSONObject("fun");
        // The fun, ext and detail blocks share one shape and differ only in the section name
        // passed to setOrganicSwitch. Both keys default to true, so a section with neither key
        // still turns both switches on.
        if (funConfig != null) {
            final boolean oraginAd = funConfig.optBoolean("organic_ad", true);
            final boolean oraginNoneAd = funConfig.optBoolean("organic_none_ad", true);
            if (Log.isEnabled()) {
                Log.d("SDKGrid", "fun ORGANIC_AD:" + oraginAd
                        + " ORGANIC_NONE_AD:" + oraginNoneAd);
            }
            GridSettings.setOrganicSwitch(context, "fun", "oragin", oraginAd);
            GridSettings.setOrganicSwitch(context, "fun", "oragin_none", oraginNoneAd);
        }
        
        // EXT
        final JSONObject extConfig = configJson.optJSONObject("ext");
        if (extConfig != null) {
            final boolean oraginAd = extConfig.optBoolean("organic_ad", true);
            final boolean oraginNoneAd = extConfig.optBoolean("organic_none_ad", true);
            if (Log.isEnabled()) {
                Log.d("SDKGrid", "ext ORGANIC_AD:" + oraginAd
                        + " ORGANIC_NONE_AD:" + oraginNoneAd);
            }
            GridSettings.setOrganicSwitch(context, "ext", "oragin", oraginAd);
            GridSettings.setOrganicSwitch(context, "ext", "oragin_none", oraginNoneAd);
        }
        
        // DETAIL
        final JSONObject detailConfig = configJson.optJSONObject("detail");
        if (detailConfig != null) {
            final boolean oraginAd = detailConfig.optBoolean("organic_ad", true);
            final boolean oraginNoneAd = detailConfig.optBoolean("organic_none_ad", true);
            if (Log.isEnabled()) {
                Log.d("SDKGrid", "detail ORGANIC_AD:" + oraginAd
                        + " ORGANIC_NONE_AD:" + oraginNoneAd);
            }
            GridSettings.setOrganicSwitch(context, "detail", "oragin", oraginAd);
            GridSettings.setOrganicSwitch(context, "detail", "oragin_none", oraginNoneAd);
        }
        
        // Grid config array
        final JSONArray gridArray = configJson.optJSONArray("grid");
        // "grid" may be an array or a single object. A non-empty array is parsed entry by entry;
        // otherwise optJSONObject("grid") is tried. An empty array gives null there, and
        // parseGridItem then does nothing.
        if (gridArray != null && gridArray.length() > 0) {
            final int length = gridArray.length();
            for (int idx = 0; idx < length; ++idx) {
                // A non-object array element comes back as null and is ignored by parseGridItem.
                parseGridItem(context, gridArray.optJSONObject(idx));
            }
        } else {
            parseGridItem(context, configJson.optJSONObject("grid"));
        }
    }
    
    /**
     * Writes one grid entry's settings under its sid; a null entry is a no-op.
     */
    private static void parseGridItem(final Context context, final JSONObject gridConfig) {
        if (gridConfig != null) {
            // Grid config
            final int sid = gridConfig.optInt("sid");
            final int gridCount = gridConfig.optInt("grid_count", -1);
            final int showType = gridConfig.optInt("show_type", 1);
            final int newUserProtectTime = gridConfig.optInt("new_user_protect_time", 6);
            final long protecTimeStamp = gridConfig.optLong("protect_timestamp", -1);
            // showType (default 1) and gridCount (default -1) are written unconditionally, unlike
            // the sentinel-guarded values below.
            GridSettings.setShowType(context, sid, showType);
            
            if (Log.isEnabled()) {
                Log.d("SDKGrid", " sid:" + sid
                        + " gridcount:" + gridCount
                        + " showtype:" + showType
                        + " protecTimeStamp:" + RefluxHelper.formatTime(protecTimeStamp)
                        + " newUserProtectTime:" + newUserProtectTime
                        + " \n");
            }
            
            // The same sentinel rule as the global value applies: only a value other than 6 is
            // stored, overriding any common value for this sid.
            if (newUserProtectTime != 6) {
                GridSettings.setNewUserProtectTime(context, sid, newUserProtectTime);
            }
            
            GridSettings.setGridCount(context, sid, gridCount);
            if (protecTimeStamp != -1) {
                GridSettings.setProtectTimestamp(context, sid, protecTimeStamp);
            }
            
            // Organic
            final int oraginAd = gridConfig.optInt("enter_oragin_ad", -1);
            // A -1 default skips the write. A value given here replaces the common value the
            // global loop already stored for this sid.
            final int oraginNoneAd = gridConfig.optInt("enter_oragin_none_ad", -1);
            final int detailOraginAd = gridConfig.optInt("detail_oragin_ad", -1);
            final int detailOraginNoneAd = gridConfig.optInt("detail_oragin_none_ad", -1);
            if (Log.isEnabled()) {
                Log.d("SDKGrid", " sid:" + sid
                        + " enterOraginAd:" + oraginAd
                        + " enterNoneOraginAd:" + oraginNoneAd 
                        + " detailOraginAd:" + detailOraginAd
                        + " detailNoneOraginAd:" + detailOraginNoneAd 
                        + " \n");
            }
            if (-1 != oraginAd) {
                GridSettings.setEnterOrganicAd(context, sid, oraginAd);
            }
            if (-1 != oraginNoneAd) {
                GridSettings.setEnterOrganicNoneAd(context, sid, oraginNoneAd);
            }
            if (-1 != detailOraginAd) {
            	GridSettings.setDetailOrganicAd(context, sid, detailOraginAd);
            }
            if (-1 != detailOraginNoneAd) {
            	GridSettings.setDetailOrganicNoneAd(context, sid, detailOraginNoneAd);
            }
            
            // PSwitch
            final boolean pSwitch = gridConfig.optBoolean("picture_switch", false);
            // Always written, so an entry without picture_switch turns it off.
            GridSettings.setPictureSwitch(context, sid, pSwitch);
            if (Log.isEnabled()) {
                Log.d("SDKGrid", " sid:" + sid + " pSwitch:" + pSwitch);
            }
            
            // Pkg datas
            final JSONArray pkgdatas = gridConfig.optJSONArray("pkgdatas");
            // For each package object, showTimes (default 3), the launcher flag and sdkapi
            // (default -1) are stored, and the shown count is reset to 0. Re-parsing a config
            // therefore restarts counting for every listed package.
            if (pkgdatas != null) {
                final int length = pkgdatas.length();
                for (int pkgIdx = 0; pkgIdx < length; pkgIdx++) {
                    final JSONObject pkgdata = pkgdatas.optJSONObject(pkgIdx);
                    if (pkgdata != null) {
                        final boolean showLauncher = pkgdata.optBoolean("launcher", false);
                        final int showTimes = pkgdata.optInt("show_times", 3);
                        final String pkg = pkgdata.optString("pkg", "");
                        GridSettings.setShowTimes(context, sid, pkg, showTimes);
                        GridSettings.setShownCount(context, sid, pkg, 0);
                        GridSettings.setShowLauncher(context, sid, pkg, showLauncher);
                        final int sdkapi = pkgdata.optInt("sdkapi", -1);
                        GridSettings.setSdkApi(context, sid, pkg, sdkapi);
                        if (Log.isEnabled()) {
                            Log.d("SDKGrid", "sid = " + sid + " pkg =" + pkg + " showtimes:" + showTimes + " launcher:" + showLauncher + " sdkapi:" + sdkapi);
                        }
                    }
                }
            }
        }
    }
}
