/*
 * Type of the config cache (a working replacement here, see ConfigCache).
 */
package gallalix;

public interface ConfigListener {
    void onConfigChanged(String key, String config);
}
