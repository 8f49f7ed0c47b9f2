package gallalix;

import android.os.Bundle;

import com.cleanmaster.trashcleaner.rambooster.R;

/**
 * 通知栏创建参数
 */
public class NotificationParams {

    /**
     * 布局类型：1为单行，2为双行，默认是双行
     */
    public int layoutType = 2;

    /**
     * 当前场景类型
     */
    public SceneType sceneType;

    /**
     * 通知栏tickerText
     */
    public CharSequence ticker;

    /**
     * 小图标
     */
    public int smallIcon = R.drawable.default_apk_icon;

    /**
     * 大图标
     */
    public int largeIcon = R.drawable.default_apk_icon;

    /**
     * 双行布局标题
     */
    public CharSequence title;

    /**
     * 双行布局标题颜色， 默认为0，表明没有颜色
     */
    public int titleColor;

    /**
     * 大icon下的文字
     */
    public CharSequence iconText;

    /**
     * 通知栏内容
     */
    public CharSequence content;

    /**
     * 内容颜色，0表示没有颜色
     */
    public int contentColor;

    /**
     * 按钮文字
     */
    public CharSequence buttonText;

    /**
     * 需要传递的数据
     */
    public Bundle extras;
}
