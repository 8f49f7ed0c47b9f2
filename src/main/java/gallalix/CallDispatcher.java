/*
 * Singleton that forwards call and popup events to its registered listeners. For missed and
 * finished calls it then also passes the number to the request handler chain. Every event method
 * and list change is synchronized on the one instance, so listeners are called one at a time, in
 * the order they were added. Call-state events go to every listener. Screen-off and popup events
 * reach only listeners that also implement PopupEventListener. The chain head given to
 * setRequestChain is where dispatchRequest starts for every missed or finished call.
 */
package gallalix;

import com.ducaller.fsdk.callmonitor.model.CallMessage;

import java.util.ArrayList;

public final class CallDispatcher implements PopupEventListener {

	/**
	 * Created once when the class loads. The private constructor means no other instance exists.
	 */
	private static CallDispatcher instance = new CallDispatcher();
	// 这个listener列表不是线程安全的，但是当前至多在主线程执行添加或者删除操作，事件处理在TelephonyManager的回调（有可能新建了一个线程去回调）和主线程。
	// 所以必须将该列表设置为volatile类型，值改变后会更新到全局。
	private volatile ArrayList listeners;
	/**
	 * Static and shared. It is read on each missed or finished call, so it holds whatever head was
	 * set most recently.
	 */
	private static RequestHandler requestChain;

	private CallDispatcher() {
		listeners = new ArrayList<CallEventListener>();
	}

	public static CallDispatcher getInstance() {
		return instance;
	}

	public static void setRequestChain(RequestHandler requestChain) {
		CallDispatcher.requestChain = requestChain;
	}

	/**
	 * Duplicates are not checked. A listener added twice receives each event twice.
	 */
	public final synchronized void addListener(CallEventListener listener) {
		listeners.add(listener);
	}

	public final synchronized void clearListeners() {
		listeners.clear();
	}

	@Override
	public final synchronized void onCallRinging(CallMessage callMessage) {
		// delivery event message singal.
		for (Object obj : listeners) {
			((CallEventListener) obj).onCallRinging(callMessage);
		}
	}

	@Override
	public final synchronized void onCallAnswered(CallMessage msg) {
		// Each element is cast to CallEventListener. addListener accepts only that type.
		for (Object obj : listeners) {
			((CallEventListener) obj).onCallAnswered(msg);
		}
	}

	@Override
	public final synchronized void onScreenOff() {
		for (Object obj : listeners) {
			// The instanceof check skips listeners that implement only CallEventListener.
			if (obj instanceof PopupEventListener) {
				((PopupEventListener) obj).onScreenOff();
			}
		}
	}

	@Override
	public final synchronized void onCallStarted(CallMessage callMessage) {
		for (Object obj : listeners) {
			((CallEventListener) obj).onCallStarted(callMessage);
		}
	}

	@Override
	public final synchronized void onCallMissed(CallMessage callMessage) {
		for (Object obj : listeners) {
			((CallEventListener) obj).onCallMissed(callMessage);
		}

		// The event is logged before the chain runs, so it is recorded even if dispatchRequest
		// finds no network.
		AdEventLogger.logCallEvent();
		// Runs after every listener. Missed calls pass true and finished calls pass false as the
		// missed flag.
		RequestHandler.dispatchRequest(callMessage.number, true, requestChain);
	}

	@Override
	public final synchronized void onCallFinished(CallMessage callMessage) {
		for (Object obj : listeners) {
			((CallEventListener) obj).onCallFinished(callMessage);
		}

		AdEventLogger.logCallEvent();
		RequestHandler.dispatchRequest(callMessage.number, false, requestChain);
	}

	@Override
	public final synchronized void onPopupShow(CallMessage callMessage) {
		// The session report goes out before any listener is told. Only the timed variant passes true.
		PhoneNumberLookup.reportSession(callMessage, false);
		
		for (Object obj : listeners) {
			if (obj instanceof PopupEventListener) {
				((PopupEventListener) obj).onPopupShow(callMessage);
			}
		}
	}

	@Override
	public final synchronized void onPopupShowTimed(CallMessage callMessage) {
		PhoneNumberLookup.reportSession(callMessage, true);

		for (Object obj : listeners) {
			if (obj instanceof PopupEventListener) {
				((PopupEventListener) obj).onPopupShowTimed(callMessage);
			}
		}
	}
}
