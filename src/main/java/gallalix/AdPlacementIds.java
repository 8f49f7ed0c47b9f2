/*
 * Gives the placement-id table names to the sids that have a built-in placement, each constant
 * equal to its AdSids value, and holds the ConfigCache key of the trans-target config.
 */
package gallalix;

/**
 * The pids that have a built-in Facebook placement id in AdConfigManager: the sids of the
 * placements that DCApp asks it for, and the screen saver's.
 */
public final class AdPlacementIds {
    /**
     * Each pid equals its sid, so a lookup by sid finds the placement; changing AdSids changes
     * these too.
     */
    public static final int PID_SLOT_1 = AdSids.INNER_MULTI_RESULT;
    public static final int PID_SLOT_2 = AdSids.INNER_SINGLE_RESULT;
    public static final int PID_SLOT_3 = AdSids.OUTER_LANDING_RESULT;
    public static final int PID_SLOT_4 = AdSids.OUTER_FUNC_RESULT;
    public static final int PID_SCREEN = AdSids.SCREENSAVER;
    public static final int PID_SLOT_6 = AdSids.FRONTLP_AD;
    public static final int PID_SLOT_7 = AdSids.FULL_SCREEN;
    public static final int PID_SLOT_8 = AdSids.EXIT_AD;
    public static final int PID_SLOT_9 = AdSids.NOTIFY_AD;
    public static final int PID_SLOT_10 = AdSids.SWIPE_COLUMN;
    public static final int PID_SLOT_11 = AdSids.CALLER;
    public static final int PID_SLOT_12 = AdSids.OUTER_RESULT;
    public static final int PID_SLOT_13 = AdSids.OUTER_POPUP;
    public static final int PID_SLOT_14 = AdSids.SPLASH;
    public static final int PID_SLOT_15 = AdSids.FLOAT_SEARCH;

    /** ConfigCache key of the trans-target ad config. */
    public static final String AD_TRANS_CONFIG = "ad_trans_config";

    private AdPlacementIds() {
    }
}
