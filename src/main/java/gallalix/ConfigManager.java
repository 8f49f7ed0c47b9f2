/*
 * Listens on two config channels and feeds their JSON to AdConfigParser. registerCallbacks
 * subscribes, then replays cached channel data on a background thread through dispatchConfig,
 * which skips empty input, saves the JSON to ConfigStore, and then stores and parses either card
 * sorting or trash and rate settings depending on the channel.
 */
package gallalix;

import android.content.Context;
import android.text.TextUtils;

public class ConfigManager implements DataPipeListener {
    private Context appContext;

    private static volatile ConfigManager instance = null;

    public static synchronized ConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigManager(context);
        }
        return instance;
    }

    private ConfigManager(Context context) {
        // Keeps only the application context, so the long-lived singleton never holds the caller's
        // context.
        appContext = context.getApplicationContext();
    }

    /**
     * 注册各个配置通道的数据处理
     */
    public void registerCallbacks() {
        DataPipe.register("0", this);
        DataPipe.register("0", this);
        BackgroundExecutor.execute(new Runnable() {

            @Override
            public void run() {
                dispatchConfig("0", DataPipe.getData("0"));
                dispatchConfig("0", DataPipe.getData("0"));

            }
        });
    }

    @Override
    public void onDataReceived(String channel, String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return;
        }
        dispatchConfig(channel, jsonString);
    }

    /**
     * 对应配置通道的数据分发
     */
    final void dispatchConfig(String channel, String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return;
        }

        // Saved before routing, so the raw JSON is stored whichever branch runs.
        ConfigStore.save(channel, jsonString);

        if ("0".equals(channel)) {
            // 卡片排序
            ResultCardPrefs.setCloudSort(appContext, jsonString);
            AdConfigParser.parseConfig(appContext, jsonString);
        } else if ("0".equals(channel)) {
            // 垃圾/评分卡片配置
            AdConfigParser.parseTrashConfig(appContext, jsonString);
        }
    }
}
