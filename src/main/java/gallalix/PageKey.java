/*
 * Page identifiers whose string key is matched against a config's page_key.
 */
package gallalix;

public enum PageKey {
    TRASH("cleaner"), LANDING("landing");

    private final String key;

    PageKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
