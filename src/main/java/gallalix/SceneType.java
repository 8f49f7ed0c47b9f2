/*
 * Names each scene by a stable string key and a level, and maps a stored or received key back to
 * its scene.
 */
package gallalix;

/**
 * The scenes, with the key that names each in configs, stores and intents.
 */
public enum SceneType {
    BATTERY_SHARPDEC("battery_sharpdec", SceneLevel.A),
    BG_CPU_OVERLOAD("bg_cpu_overload", SceneLevel.A),
    BG_MEM_OVERLOAD("bg_mem_overload", SceneLevel.A),
    CPU_COOLER("cpu_cooler", SceneLevel.A),
    NET_FREQUEN("net_frequent", SceneLevel.A);

    public final String key;
    public final SceneLevel level;

    SceneType(String key, SceneLevel level) {
        this.key = key;
        this.level = level;
    }

    /** The type with this key, or null. */
    public static SceneType fromKey(String key) {
        // Scans the five constants in order; a null or unknown key matches none, because equals on
        // a non-null key is false for null, so the method returns null.
        for (SceneType type : values()) {
            if (type.key.equals(key)) {
                return type;
            }
        }
        return null;
    }
}
