/*
 * Gives the grid part fixed environment answers: debug is always off, and both the application and
 * the context are the DCApp instance.
 */
package gallalix;

import android.app.Application;
import android.content.Context;

import com.duapps.cleanmaster.DCApp;

/**
 * The environment of the grid part: the application it runs in.
 */
public final class SdkEnv {

    private SdkEnv() {
    }

    public static boolean isDebug() {
        return false;
    }

    public static Application getApplication() {
        return DCApp.getInstance();
    }

    public static Context getContext() {
        return DCApp.getInstance();
    }
}
