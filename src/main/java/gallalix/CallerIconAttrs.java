package gallalix;

import android.content.Context;

public final class CallerIconAttrs {
    /**
     * Returns the scam and spam icon resource ids in that order, or null without a context.
     */
    public static int[] getCallerIconAttrs(Context context) {
        return ThemeHelper.obtainThemeAttrs(context,
                new int[]{AttrRes3.caller_main_icon_scam, AttrRes3.caller_main_icon_spam}, new int[]{333, 333});
    }
}
