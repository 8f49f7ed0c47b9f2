/*
 * Decides once, when the class loads, how SharedPreferences edits are saved. The static block
 * looks up Editor.apply by reflection and leaves the field null if it is absent. applyOrCommit
 * then invokes apply when it was found, and uses commit otherwise. The string-set lookups follow
 * the same rule, storing null when either method is missing.
 */
package gallalix;

import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Set;

public class EditorCompat {
    private static Method applyMethod;
    private static Method getStringSetMethod;
    private static Method putStringSetMethod;

    static {
        try {
            applyMethod = SharedPreferences.Editor.class.getMethod("apply");
        } catch (NoSuchMethodException e) {
            applyMethod = null;
        }
        try {
            getStringSetMethod = SharedPreferences.class.getMethod("getStringSet",
                    String.class, Set.class);
            putStringSetMethod = SharedPreferences.Editor.class.getMethod("putStringSet",
                    String.class, Set.class);
        } catch (NoSuchMethodException e) {
            getStringSetMethod = null;
            putStringSetMethod = null;
        }
    }

    public static void applyOrCommit(SharedPreferences.Editor editor) {
        if (applyMethod != null) {
            try {
                applyMethod.invoke(editor);
                return;
            } catch (IllegalAccessException e) {

            } catch (InvocationTargetException e) {

            }
        }

        // Reached when apply was not found or its reflective call threw, so the edit is still
        // saved, here with a synchronous commit.
        editor.commit();
    }
}
