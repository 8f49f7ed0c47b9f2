/*
 * Lists the app's ad slot ids as distinct int constants in two runs, 10001 to 10015 and 10021 to
 * 10043, and the data-pipe category of the grid config. Code that keys ads by sid, including
 * AdPlacementIds, depends on every value staying unique.
 */
package gallalix;

/**
 * Ad slot ids (sids) of the app's placements. The real ids are issued by the ad network; these
 * are the app's own placeholders, unique per placement.
 */
public final class AdSids {
    /**
     * The first run; every sid here has a counterpart in AdPlacementIds.
     */
    public static final int INNER_MULTI_RESULT = 10001;
    public static final int INNER_SINGLE_RESULT = 10002;
    public static final int OUTER_LANDING_RESULT = 10003;
    public static final int OUTER_FUNC_RESULT = 10004;
    public static final int SCREENSAVER = 10005;
    public static final int FRONTLP_AD = 10006;
    public static final int FULL_SCREEN = 10007;
    public static final int EXIT_AD = 10008;
    public static final int NOTIFY_AD = 10009;
    public static final int SWIPE_COLUMN = 10010;
    public static final int CALLER = 10011;
    public static final int OUTER_RESULT = 10012;
    public static final int OUTER_POPUP = 10013;
    public static final int SPLASH = 10014;
    public static final int FLOAT_SEARCH = 10015;

    /**
     * The second run, with no entry in AdPlacementIds.
     */
    public static final int INNER_MULTI_AD_UNLOCK = 10021;
    public static final int INNER_SINGLE_AD_UNLOCK = 10022;
    public static final int OUTER_LANDING_AD_UNLOCK = 10023;
    public static final int OUTER_FUNC_AD_UNLOCK = 10024;
    public static final int AD_UNLOCK = 10025;
    public static final int TCPP = 10026;
    public static final int SWIPE_BIG = 10027;
    public static final int SWIPE_WALL = 10028;
    public static final int SWIPE_SEARCH = 10029;
    public static final int PUSH_CHANNEL = 10030;
    public static final int MESSAGE_CHANNEL = 10031;
    public static final int MESSAGE_CHANNEL_BACKUP = 10032;
    public static final int APP_CONTEXT = 10033;
    public static final int APP_CONTEXT_SECONDARY = 10034;
    public static final int RECOMMEND = 10035;
    public static final int RECOMMEND_SECONDARY = 10036;
    public static final int GRID = 10037;
    public static final int GRID_SECONDARY = 10038;
    public static final int RESULT_CARD = 10039;
    public static final int RESULT_LIST = 10040;
    public static final int RESULT_BANNER = 10041;
    public static final int RESULT_ENTRY = 10042;
    public static final int RESULT_SCENE = 10043;

    /** Data-pipe category of the grid config. */
    public static final String GRID_LOAD = "grid";

    private AdSids() {
    }
}
