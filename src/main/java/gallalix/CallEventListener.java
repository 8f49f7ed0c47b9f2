package gallalix;

import com.ducaller.fsdk.callmonitor.model.CallMessage;

/**
 * 监听去电，来电等电话业务的事件响应。
 * 
 */
public interface CallEventListener {
	
	/**
	 * 电话响了
	 */
	public void onCallRinging(CallMessage callMessage);

	/**
	 * 电话连通了
	 */
	public void onCallAnswered(CallMessage callMessage);

	/**
	 * 发起去电
	 */
	public void onCallStarted(CallMessage callMessage);

	/**
	 * 未接电话
	 */
	public void onCallMissed(CallMessage callMessage);

	/**
	 * 电话业务结束
	 */
	public void onCallFinished(CallMessage callMessage);
}
