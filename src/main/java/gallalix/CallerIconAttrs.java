/*
 * Resolves the scam and spam caller icons from the current call-card theme as resource ids, since
 * both entries use type 333.
 */
package gallalix;

import android.content.Context;

import com.cleanmaster.trashcleaner.rambooster.R;

public final class CallerIconAttrs {
    public static int[] getCallerIconAttrs(Context context) {
        return ThemeHelper.obtainThemeAttrs(context,
                new int[]{R.attr.caller_main_icon_scam, R.attr.caller_main_icon_spam}, new int[]{333, 333});
    }
}
