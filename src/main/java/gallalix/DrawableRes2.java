package gallalix;

import com.cleanmaster.trashcleaner.rambooster.R;

public final class DrawableRes2 {
    public static final int default_apk_icon = R.drawable.default_apk_icon;
    public static final int ds_ic_notify_scene_power_consumption = R.drawable.ds_ic_notify_scene_power_consumption;
    public static final int ds_ic_scene_power_consumption = R.drawable.ds_ic_scene_power_consumption;
    public static final int ds_ic_notify_scene_cpu = R.drawable.ds_ic_notify_scene_cpu;
    public static final int ds_ic_scene_cpu = R.drawable.ds_ic_scene_cpu;
    public static final int ds_ic_notify_scene_ramlow = R.drawable.ds_ic_notify_scene_ramlow;
    public static final int ds_ic_scene_ramlow = R.drawable.ds_ic_scene_ramlow;
    public static final int ds_ic_notify_scene_cpucool = R.drawable.ds_ic_notify_scene_cpucool;
    public static final int ds_ic_scene_cpucool = R.drawable.ds_ic_scene_cpucool;
    public static final int ds_ic_notify_scene_cellular_used = R.drawable.ds_ic_notify_scene_cellular_used;
    public static final int ds_ic_scene_cellular_used = R.drawable.ds_ic_scene_cellular_used;

    private DrawableRes2() {
    }
}
