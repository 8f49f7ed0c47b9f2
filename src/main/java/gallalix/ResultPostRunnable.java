/*
 * Delayed step of NumberLookupTask that shows a lookup result on the card once the minimum loading
 * time has passed.
 */
package gallalix;

import com.ducaller.fsdk.callmonitor.component.FloatPhoneViewManager;
import com.ducaller.fsdk.callmonitor.model.PhoneNumberInfo;

final class ResultPostRunnable implements Runnable {
    final NumberLookupTask task;
    final PhoneNumberInfo info;

    ResultPostRunnable(NumberLookupTask lookupTask, PhoneNumberInfo phoneNumberInfo) {
        this.task = lookupTask;
        this.info = phoneNumberInfo;
    }

    @Override
    public final void run() {
        // A null result leaves the card unchanged.
        if (this.info != null) {
            FloatPhoneViewManager.FloatPhoneView.showNumberInfo(this.task.view, this.info);
        }
    }
}
