/*
 * Stand-in for the grid's ad request SDK (no ad network here): every request ends with no fill.
 */
package gallalix;

public final class AdRequestManager {
    private static final AdRequestManager instance = new AdRequestManager();

    private AdRequestManager() {
    }

    public static AdRequestManager getInstance() {
        return instance;
    }

    public Requester getRequester(int sid) {
        return new Requester(sid);
    }

    /** Requests the ads of one sid. */
    public static final class Requester {
        private final int sid;

        Requester(int sid) {
            this.sid = sid;
        }

        public void request() {
            android.util.Log.i("AdRequestManager", "sid " + sid + ": no fill");
        }
    }
}
