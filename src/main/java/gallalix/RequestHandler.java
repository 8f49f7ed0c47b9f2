/*
 * Base of a handler chain. dispatchRequest gives each node the number and missed flag, then
 * follows nextHandler until canHandle returns true. It then asks the node's callback whether to
 * intercept and calls handle only if not. The static cachedInfo carries the lookup result from
 * LocalLookupHandler.canHandle to later nodes. It is reset to null after each dispatch that passes
 * the network check.
 */
package gallalix;

import android.text.TextUtils;

import com.ducaller.fsdk.callmonitor.model.PhoneNumberInfo;

/**
 * 弹框事件的抽象类
 * 
 */
public abstract class RequestHandler {

	protected SpamInterceptorApi callback;

	/**
	 * 号码信息
	 */
	protected static PhoneNumberInfo cachedInfo;

	/**
	 * Set by dispatchRequest just before canHandle runs, and overwritten on every dispatch.
	 */
	boolean missed;
	String number;
	public RequestHandler(SpamInterceptorApi callback) {
		this.callback = callback;
	}

	/**
	 * 下一个handler设置为null并不代表不需要处理呀！！！注意~
	 */
	public RequestHandler nextHandler;

	/**
	 * @return 当前节点能否处理该请求
	 */
	protected abstract boolean canHandle();

	/**
	 * 沿处理链分发请求
	 * @param number
	 * @param missed
	 * @param handler
	 */
	public static void dispatchRequest(String number, boolean missed,
			RequestHandler handler) {
		// 0. 校验当前网络情况，如果没有网络，就没有必要进行查询操作了
		if (NetworkUtils.isNetworkAvailable(CallerSdk.getContext()) && number != null) {
			new StringBuilder("handleRequest phoneNumberInfo ").append(cachedInfo);
			// Each node is given the number and missed flag before canHandle() runs, because
			// canHandle reads them.
			while (true) {
				handler.missed = missed;
				handler.number = number;
				// 如果不能处理，滚到链下一个继续处理
				if (!handler.canHandle()) {
					// The chain moves on only while nextHandler exists.
					if (handler.nextHandler != null) {
						handler = handler.nextHandler;
						continue;
					}
					// 链末尾也不能处理时，未被拦截则仍交给该节点处理
					new StringBuilder("getSuccessor() == null ").append(handler.getClass().getSimpleName());
					// The last node is handled only when its callback is present and not
					// intercepting.
					if (handler.callback != null) {
						if (!handler.callback.canIntercept()) {
							handler.handle();
						}
					}
					break;
				}
				
				// 在LocalLookupHandler的canHandle方法里面，把拿到了受骚扰的号码@link{cachedInfo}缓存起来。
				boolean intercepted = false;
				// Spam found by LocalLookupHandler goes to interceptSpam with the cached lookup
				// result.
				if (handler instanceof LocalLookupHandler && cachedInfo != null) {// 来自本地数据库的骚扰电话
					intercepted = handler.callback.interceptSpam(cachedInfo, handler.missed);
				} else if (handler instanceof UnknownNumberHandler) {
					if (cachedInfo != null
							&& (!TextUtils.isEmpty(cachedInfo.name)
									|| !TextUtils.isEmpty(cachedInfo.label)
								|| cachedInfo.type > 0)) {
						// 有标记信息
						intercepted = handler.callback.interceptIdentify(cachedInfo, handler.missed);
					} else {
						intercepted = handler.callback.interceptStrange(cachedInfo, handler.missed);
					}
				} else {
					// Nodes of other types, such as CallRecordHandler, only check whether an
					// interception is already in effect.
					intercepted = handler.callback.canIntercept();

				}

				// 已被拦截则直接返回，不再继续处理
				if (intercepted) {// true 拦截，return;
					// An intercepted request also clears cachedInfo before it returns.
					cachedInfo = null;
					return;
				}
				handler.handle();
				break;
			}

			// Reached through the break after a handle call, so a stale lookup result never
			// carries into the next call.
			cachedInfo = null;

		} else {
			AdEventLogger.logEvent("internetno");
		}
	}

	protected void handle() {

	}
}
