/*
 * Background task that looks up caller information for the number shown on the floating card and
 * then updates the card. It asks the server through PhoneNumberLookup and falls back to the
 * locally stored number type. The result is shown at once unless the card is still loading. In
 * that case it is delayed on the controller's handler, so the loading state lasts at least three
 * seconds after showTime.
 */
package gallalix;

import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;

import com.ducaller.fsdk.callmonitor.component.FloatPhoneViewManager;
import com.ducaller.fsdk.callmonitor.model.PhoneNumberInfo;

final class NumberLookupTask extends AsyncTask {
    final FloatPhoneViewManager.FloatPhoneView view;

    NumberLookupTask(FloatPhoneViewManager.FloatPhoneView cardView) {
        this.view = cardView;
    }

    private static PhoneNumberInfo lookupInfo(String... numbers) {
        PhoneNumberInfo phoneNumberInfo = null;
        try {
            // The server is asked only when the SDK is enabled. Any exception, including a network
            // or JSON failure, is swallowed and treated as no result.
            if (CallCardUtils.isSdkEnabled()) {
                phoneNumberInfo = PhoneNumberLookup.lookup(numbers[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // fall back to the locally stored type
        if (phoneNumberInfo == null) {
            int numberType = NumberInfoDao.getNumberType(numbers[0]);
            // A value of -1 means no type is stored, so the result stays null.
            if (numberType != -1) {
                phoneNumberInfo = new PhoneNumberInfo();
                phoneNumberInfo.type = numberType;
            }
        } else {
            new StringBuilder(" server Type >>> ").append(phoneNumberInfo.type);
        }
        return phoneNumberInfo;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return lookupInfo((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        PhoneNumberInfo phoneNumberInfo = (PhoneNumberInfo) result;
        super.onPostExecute(phoneNumberInfo);
        // When the progress layout isn't visible, the info is shown right away; for a null result
        // nothing happens.
        if (FloatPhoneViewManager.FloatPhoneView.getProgressLayout(this.view).getVisibility() != View.VISIBLE) {
            if (phoneNumberInfo != null) {
                FloatPhoneViewManager.FloatPhoneView.showNumberInfo(this.view, phoneNumberInfo);
            }
            return;
        }
        // keep the loading state on screen for at least three seconds
        long delay;
        // For example, a card shown at T whose lookup finishes at T+1200 ms gets a delay of 1800
        // ms. When more than 3000 ms have passed, the delay is 0.
        if (System.currentTimeMillis() - FloatPhoneViewManager.FloatPhoneView.getShowTime(this.view) > 3000) {
            delay = 0;
        } else {
            delay = (FloatPhoneViewManager.FloatPhoneView.getShowTime(this.view) + 3000) - System.currentTimeMillis();
        }

        Handler handler = FloatWindowController.getHandler(this.view.controller);
        handler.postDelayed(new ResultPostRunnable(this, phoneNumberInfo), delay);
    }
}
