/*
 * Stand-in for the full-screen, splash, outer and exit ad SDK (no ad network here). It keeps the
 * settings it is given and never shows an ad.
 */
package gallalix;

import android.content.Context;

public final class AdManager {
    private static final AdManager instance = new AdManager();

    boolean organic;
    String splashConfig;
    int fullScreenSid;
    int splashSid;
    int outerResultSid;
    int outerPopupSid;
    int notifySid;
    int exitSid;
    long installTime;
    boolean oldUser;
    boolean oldUserAdsAllowed;

    private AdManager() {
    }

    public static void configure(boolean debug, boolean test) {
    }

    public static AdManager getInstance() {
        return instance;
    }

    public void init(Context context) {
    }

    public void setOrganic(boolean organic) {
        this.organic = organic;
    }

    public void setSplashConfig(String config, boolean apply) {
        splashConfig = config;
    }

    public void setFullScreenSid(int sid) {
        fullScreenSid = sid;
    }

    public void setSplashSid(int sid) {
        splashSid = sid;
    }

    public void setOuterResultSid(int sid) {
        outerResultSid = sid;
    }

    public void setOuterPopupSid(int sid) {
        outerPopupSid = sid;
    }

    public void setNotifySid(int sid) {
        notifySid = sid;
    }

    public void setExitSid(int sid) {
        exitSid = sid;
    }

    public void setInstallTime(Context context, long time) {
        installTime = time;
    }

    public void markOldUser(boolean old) {
        oldUser = old;
    }

    public void allowOldUserAds(boolean allow) {
        oldUserAdsAllowed = allow;
    }
}
