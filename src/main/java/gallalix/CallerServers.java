/*
 * route rewrites each URL only while the system property is set to a non-empty value.
 */
package gallalix;

/**
 * The one setting that points the caller-ID server URLs (number lookup, report, spam database,
 * config) at another server: the system property {@code caller.server}, for example
 * {@code http://127.0.0.1:8765}. Unset, each URL stands as the code wrote it.
 */
public final class CallerServers {
    public static final String PROPERTY = "caller.server";

    private CallerServers() {
    }

    /** Replaces the scheme and host of url with the setting's, keeping the path and query. */
    public static String route(String url) {
        String server = System.getProperty(PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        int hostStart = url.indexOf("://") + 3;
        int pathStart = url.indexOf('/', hostStart);
        return server + (pathStart < 0 ? "" : url.substring(pathStart));
    }
}
