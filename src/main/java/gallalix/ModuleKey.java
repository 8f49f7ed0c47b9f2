package gallalix;

/**
 * 所有 module 的 key
 */
public enum ModuleKey {

    /**
     * 垃圾
     */
    TRASH("trash"),
    /**
     * 打分
     */
    RATE("rate"),
    /**
     * 广告
     */
    AD("ad"),
    /**
     * MP 广告
     */
    MOPUBAD("mopubad"),
    /**
     * 升级
     */
    UPDATE("update"),
    /**
     * 电话状态
     */
    PHONE_STATE("phone_state"),
    /**
     * 屏幕保护
     */
    SCREEN_SAVER("scsaver"),
    /**
     * 主推荐
     */
    MAIN_RECOMMEND("recommend"),
    /**
     * 公共推荐
     */
    COMMON_RECOMMEND("es_file"),
    /**
     * app锁广告解锁
     */
    ADUNLOCK("ad_unlock"),
    /**
     * whastapp 提醒
     */
    WHATS_APP("whats_app");

    /**
     * This string, not the constant name, is what configs and preferences are keyed by, so
     * changing it breaks matching with stored data.
     */
    public String key;

    ModuleKey(String keyString) {
        key = keyString;
    }

}
