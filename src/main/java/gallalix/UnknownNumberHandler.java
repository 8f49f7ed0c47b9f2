/*
 * Request chain node for numbers looked up on the server. canHandle is true when cachedInfo holds
 * a non-empty queryNumber. handle picks a card from the cached result: 11 when there is no result,
 * 10 when queryNumber is missing, 7 or 6 for missed calls (unidentified or identified), 5 for
 * unidentified answered calls, and 3 for identified answered calls, split at 30 seconds.
 */
package gallalix;

import android.text.TextUtils;

import com.ducaller.fsdk.callmonitor.model.PhoneNumberInfo;

/**
 * 查询后台号码的handler
 * 
 */
public final class UnknownNumberHandler extends RequestHandler {

	public UnknownNumberHandler(SpamInterceptorApi callback) {
		super(callback);
	}

	@Override
	protected final boolean canHandle() {
		// 已缓存了带号码的查询结果时由本节点处理
		return cachedInfo != null && !TextUtils.isEmpty(cachedInfo.queryNumber);
	}
	@Override
	protected final void handle() {
		PhoneNumberInfo info = cachedInfo;
		boolean missed = this.missed;
		long elapsed = TimingRecord.getInstance().getElapsed();
		// handle can run even though canHandle returned false, when this node ends the chain, so
		// cachedInfo may be null or lack queryNumber here.
		if (info == null) {
			// 本地也没有记录
			info = new PhoneNumberInfo();
			info.queryNumber = number;
			CallCardLauncher.showNumberCard(info, CallerSdk.getPid(),
					11,
					"num_oth_out", missed);
		} else {
			if (TextUtils.isEmpty(info.queryNumber)) {
				info.queryNumber = number;
				CallCardLauncher.showNumberCard(info, CallerSdk.getPid(),
						10,
						"num_oth", missed);
			} else if (missed) {
				// No name and no positive type means unidentified. That gives card 7 ("num_ukr")
				// here, and card 5 ("num_uka") for answered calls.
				if (TextUtils.isEmpty(info.name)
						&& (cachedInfo.type == 0 || cachedInfo.type <= 0)) {
					new StringBuilder(" TODO 来电未接未识别陌生电话").append(elapsed).append("  startTime ").append(TimingRecord.getInstance().startTime);
					CallCardLauncher.showNumberCard(info, CallerSdk.getPid(),
							7,
							"num_ukr", missed);
				} else {
					// A missed call with a name or a positive type gets card 6 "num_sgr".
					CallCardLauncher.showNumberCard(info, CallerSdk.getPid(),
							6,
							"num_sgr", missed);
				}
			} else if (TextUtils.isEmpty(info.name)
					&& (cachedInfo.type == 0 || cachedInfo.type <= 0)) {
				CallCardLauncher.showNumberCard(info, CallerSdk.getPid(),
						5,
						"num_uka", missed);
			} else if (elapsed <= 30 * 1000) {
				CallCardLauncher.showNumberCard(info, CallerSdk.getPid(),
						3,
						"num_sga", missed);
			} else {
				CallCardLauncher.showNumberCard(info, CallerSdk.getPid(),
						3,
						"num_sgas", missed);
			}
		}
	}

}
