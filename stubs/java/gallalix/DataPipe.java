/*
 * Working replacement for the cloud config data pipe of the message channel SDK (no config
 * server here). It keeps each channel's last body in local preferences and hands new bodies to
 * the channel's listeners. Bodies enter through deliver().
 */
package gallalix;

import android.content.Context;
import android.content.SharedPreferences;

import com.duapps.cleanmaster.DCApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DataPipe {
    private static final Map<String, Set<DataPipeListener>> listeners = new HashMap<>();

    private DataPipe() {
    }

    private static SharedPreferences prefs() {
        return DCApp.getInstance().getSharedPreferences("data_pipe", Context.MODE_PRIVATE);
    }

    public static synchronized void register(String channel, DataPipeListener listener) {
        Set<DataPipeListener> set = listeners.get(channel);
        if (set == null) {
            set = new LinkedHashSet<>();
            listeners.put(channel, set);
        }
        set.add(listener);
    }

    /** The channel's last body, or null before one arrived. */
    public static String getData(String channel) {
        return prefs().getString(channel, null);
    }

    /** Stores a new body of the channel and hands it to the channel's listeners. */
    public static void deliver(String channel, String body) {
        prefs().edit().putString(channel, body).commit();
        List<DataPipeListener> targets;
        synchronized (DataPipe.class) {
            Set<DataPipeListener> set = listeners.get(channel);
            targets = set == null ? new ArrayList<DataPipeListener>() : new ArrayList<>(set);
        }
        for (DataPipeListener listener : targets) {
            listener.onDataReceived(channel, body);
        }
    }
}
