/*
 * Holds one service object per class in a map behind a static instance; callers register by type
 * and look up by the same type.
 */
package gallalix;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's services by type, registered anew at each start.
 */
public final class ServiceLocator {
    private static ServiceLocator instance;

    private final Map<Class<?>, Object> services = new HashMap<>();

    private ServiceLocator() {
    }

    /**
     * Replaces the instance, dropping everything registered before; the context is not used.
     */
    public static synchronized void init(Context context) {
        instance = new ServiceLocator();
    }

    public static ServiceLocator getInstance() {
        // Null until init has run.
        return instance;
    }

    public synchronized <T> void register(Class<T> type, T service) {
        // A second register for the same type replaces the first.
        services.put(type, service);
    }

    public synchronized <T> T getService(Class<T> type) {
        // Null when nothing is registered for type; cast checks the stored object's class.
        return type.cast(services.get(type));
    }
}
