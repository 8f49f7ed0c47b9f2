/*
 * Holds the name of the entry that an ad-unlock dialog unlocks; toString returns that name, so any
 * report that prints the object shows the entry.
 */
package gallalix;

/**
 * What an ad-unlock dialog unlocks; its reports name it.
 */
public class AdUnlockInfo {
    public final String entry;

    public AdUnlockInfo(String entry) {
        this.entry = entry;
    }

    @Override
    public String toString() {
        return entry;
    }
}
