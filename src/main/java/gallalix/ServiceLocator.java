package gallalix;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's services by type, registered at start.
 */
public final class ServiceLocator {
    private static ServiceLocator instance;

    private final Context context;
    private final Map<Class<?>, Object> services = new HashMap<>();

    private ServiceLocator(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized void init(Context context) {
        instance = new ServiceLocator(context);
    }

    public static ServiceLocator getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public synchronized <T> void register(Class<T> type, T service) {
        services.put(type, service);
    }

    public synchronized <T> T getService(Class<T> type) {
        return type.cast(services.get(type));
    }
}
