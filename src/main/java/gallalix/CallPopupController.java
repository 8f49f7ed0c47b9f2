/*
 * Shows and hides the floating call window held in a FloatWindowController. Popup-show events
 * display it when shouldShowPopup allows. Missed, finished and screen-off events hide it by
 * posting tasks to a Handler on the main looper, so dismissal runs on the main thread whatever
 * thread delivered the event. The timed variant also restarts the window's own hide timer.
 */
package gallalix;

import android.os.Handler;
import android.os.Looper;

import com.ducaller.fsdk.callmonitor.model.CallMessage;

/**
 * 在来去电时显示和隐藏弹出框,包括定时隐藏
 */
public final class CallPopupController implements PopupEventListener {

	FloatWindowController popup;
	private Handler handler;
	public SpamInterceptorApi callback;

	public CallPopupController() {
		popup = new FloatWindowController();
		// Bound to the main looper, so posted dismiss tasks run on the UI thread.
		handler = new Handler(Looper.getMainLooper());
	}

	/**
	 * Checks run in order: contact, floating view disabled, already shown for this number,
	 * callback intercepting, switch off. The first one that matches returns false.
	 */
	private boolean shouldShowPopup(String number) {
		// 1. 不给弹出窗配置项
		if (CallMessage.isContact()) {
			return false;
		}
		// 5. 设置中看不显示浮层
		if (CallCardUtils.getInstance().isFloatViewDisabled()) {
			return false;
		}

		// 6. 如果已经弹出过了，则不再弹出
		if (CallCardUtils.getInstance().isShown(number)) {
			return false;
		}

		// 7. 已被拦截
		if (callback != null && callback.canIntercept()) {
			return false;
		}

		if (!CallCardUtils.getInstance().isFloatViewSwitchOn()) {
			return false;
		}
		return true;
	}

	@Override
	public final void onCallAnswered(CallMessage callMessage) {
	}

	@Override
	public final void onScreenOff() {
		handler.post(new ScreenOffDismissTask(this));
	}

	@Override
	public final void onCallStarted(CallMessage callMessage) {
	}

	@Override
	public final void onCallMissed(CallMessage callMessage) {

		// Dismissal is posted, not run directly, because this callback may arrive off the main
		// thread.
		handler.post(new PopupDismissTask(this));
	}

	@Override
	public final void onCallFinished(CallMessage callMessage) {

		handler.post(new PopupDismissTask(this));
	}

	@Override
	public final void onCallRinging(CallMessage callMessage) {

	}

	@Override
	public final void onPopupShow(CallMessage callMessage) {

		if (shouldShowPopup(callMessage.number)) {
			popup.showCall(callMessage);
		}
	}

	@Override
	public final void onPopupShowTimed(CallMessage callMessage) {

		if (shouldShowPopup(callMessage.number)) {
			FloatWindowController popup = this.popup;
			popup.showCall(callMessage);
			// 重新计时，6 秒后执行定时任务
			popup.pendingData = null;
			// The pending hide is removed first so that an earlier timer cannot close the window
			// before the new delay ends.
			popup.handler.removeCallbacks(popup.hideRunnable);
			popup.handler.postDelayed(popup.hideRunnable, 6000L);
		}
	}
}
