/*
 * On a background thread, copies the y coordinate of a floating phone view's window layout params
 * into CallCardUtils, skipping views that have no params. The task always returns null.
 */
package gallalix;

import android.os.AsyncTask;

import com.ducaller.fsdk.callmonitor.component.FloatPhoneViewManager;

public final class ViewDataAsyncTask extends AsyncTask {
    final FloatPhoneViewManager.FloatPhoneView view;

    public ViewDataAsyncTask(FloatPhoneViewManager.FloatPhoneView floatPhoneView) {
        this.view = floatPhoneView;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // Only the y field of the params is read, and it is handed to setParamsYCoordinate.
        if (FloatPhoneViewManager.FloatPhoneView.getWindowParams(this.view) != null) {
            CallCardUtils.getInstance();
            CallCardUtils.setParamsYCoordinate(FloatPhoneViewManager.FloatPhoneView.getWindowParams(this.view).y);
        }
        return null;
    }
}
