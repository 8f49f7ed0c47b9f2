/*
 * Holds the key, debug flag and ad slot ids (sids) that a host fills in before passing the object
 * to GridManager.init, which copies every field into its own static state. Both constructors only
 * take the debug flag from SdkEnv. checkSids logs one warning per zero sid it checks when debug is
 * on, and it always returns true, so it never stops init.
 */
package gallalix;

import android.content.Context;

public class GridConfig {

    /**
     * Default key; GridManager.init copies it into its private gridKey.
     */
    public String key          = "a";
    /**
     * Set from SdkEnv.isDebug() by both constructors; when false, checkSids writes no warnings.
     */
    public boolean debugEnabled = false;

    /**
     * Zero means the slot is not set: checkSids warns about it, and GridManager.storeDataPipe
     * skips zero entries when it resets pull times.
     */
    public int gridSid1        = 0;
    public int gridSid2        = 0;
    public int gridSid3        = 0;
    public int bannerSid       = 0;
    public int fullscreenSid   = 0;
    public int splashSceenSid  = 0;
    public int scrollSid       = 0;
    public int homeDialogSid   = 0;
    public int pasterSid       = 0;
    public int gridPopSid      = 0; //格子带量弹窗sid
    public int dynamicStickerSid = 0;
    public int templateSid = 0;
    public int imageLandscapingFilterSid = 0;
    public int specialEffectsFilterSid = 0;
    public int makeupsSid = 0;
    public int beautySid = 0;

    public String tag = "test";

    public GridConfig() {
        debugEnabled = SdkEnv.isDebug();
    }

    /**
     * The context and test arguments are not read, so this behaves the same as the no-argument
     * constructor.
     */
    public GridConfig(Context context, boolean test) {
        debugEnabled = SdkEnv.isDebug();
    }

    /**
     * Returns true whatever the sids hold, so the only thing that stops GridManager.init is a null
     * config.
     */
    public boolean checkSids() {
        if (gridSid1 == 0 && debugEnabled) {
            Log.w("SDKGrid", "宫格带量位 sid为空");
        }
        if (gridSid2 == 0 && debugEnabled) {
            Log.w("SDKGrid", "宫格带量位2 sid为空");
        }
        
        if (bannerSid == 0 && debugEnabled) {
            Log.w("SDKGrid", "bannerSid sid为空");
        }
        if (fullscreenSid == 0 && debugEnabled) {
            Log.w("SDKGrid", "fullscreenSid sid为空");
        }
        if (splashSceenSid == 0 && debugEnabled) {
            Log.w("SDKGrid", "splashSceenSid sid为空");
        }
        if (scrollSid == 0 && debugEnabled) {
            Log.w("SDKGrid", "scrollSid 横幅 sid为空");
        }
        if (homeDialogSid == 0 && debugEnabled) {
            Log.w("SDKGrid", "homeDialogSid  sid为空");
        }
        if (pasterSid == 0 && debugEnabled) {
            Log.w("SDKGrid", "pasterSid  sid为空");
        }
        if (gridPopSid == 0 && debugEnabled) {
            Log.w("SDKGrid", "gridPopSid  sid为空");
        }
        if (dynamicStickerSid == 0 && debugEnabled) {
            Log.w("SDKGrid", "dynamicStickerSid  sid为空");
        }
        if (templateSid == 0 && debugEnabled) {
            Log.w("SDKGrid", "templateSid  sid为空");
        }
        if (imageLandscapingFilterSid == 0 && debugEnabled) {
            Log.w("SDKGrid", "imageLandscapingFilterSid  sid为空");
        }
        if (specialEffectsFilterSid == 0 && debugEnabled) {
            Log.w("SDKGrid", "specialEffectsFilterSid  sid为空");
        }
        if (makeupsSid == 0 && debugEnabled) {
            Log.w("SDKGrid", "makeupsSid  sid为空");
        }
        if (beautySid == 0 && debugEnabled) {
            Log.w("SDKGrid", "beautySid  sid为空");
        }
        return true;
    }

}
