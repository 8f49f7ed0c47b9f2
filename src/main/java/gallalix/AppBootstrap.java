/*
 * Hands the application context to AppContext as the very first step, so that AppContext.get
 * already works before onCreate runs.
 */
package gallalix;

import android.content.Context;

/**
 * First step of the application, from attachBaseContext: before onCreate, so it must not reach
 * DCApp.getInstance(), GlobalConfigs or AppConstants. It gives AppContext the application early.
 */
public final class AppBootstrap {

    private AppBootstrap() {
    }

    public static void onAttach(Context application) {
        AppContext.attach(application);
    }
}
