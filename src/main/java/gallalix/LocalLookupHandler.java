/*
 * Request chain node for spam and locally marked numbers. canHandle looks up the number and stores
 * a result in the shared cachedInfo. It returns true when the number is spam, or when the final
 * type is 13, 14 or 15 and phoneNumber is present. AppUtils.isSpamNumber forces type 14. Otherwise
 * a positive NumberInfoDao type replaces the looked-up one. When the lookup throws, a spam number
 * still returns true with a new type-14 info. A non-spam number returns false, and cachedInfo is
 * set only when a positive local type exists. handle shows card 1 or 2 from the missed flag and
 * the call duration.
 */
package gallalix;

import android.text.TextUtils;

import com.ducaller.fsdk.callmonitor.model.PhoneNumberInfo;

import java.io.IOException;

import org.json.JSONException;

/**
 * 本地查询，比如对骚扰号码的处理就在这里
 * 
 */
public final class LocalLookupHandler extends RequestHandler {

	public LocalLookupHandler(SpamInterceptorApi callback) {
		super(callback);
	}
	
	@Override
	protected final boolean canHandle() {
		// 查询号码信息并缓存到cachedInfo，类型为13、14、15时由本节点处理
		boolean handled = true;
		PhoneNumberInfo info;
		try {
			info = PhoneNumberLookup.lookup(number);
		} catch (IOException e) {
			e.printStackTrace();
			if (AppUtils.isSpamNumber(number)) {
				PhoneNumberInfo localInfo = new PhoneNumberInfo();
				localInfo.type = 14;
				localInfo.phoneNumber = AppUtils.toInternationalNumber(number);
				cachedInfo = localInfo;
				// handled is still true at this point, so this returns true.
				return handled;
			}
			int localNumberType = NumberInfoDao.getNumberType(number);
			if (localNumberType > 0) {
				PhoneNumberInfo localInfo = new PhoneNumberInfo();
				localInfo.phoneNumber = AppUtils.toInternationalNumber(number);
				localInfo.type = localNumberType;
				cachedInfo = localInfo;
			}
			return false;
		} catch (JSONException e) {
			e.printStackTrace();
			if (AppUtils.isSpamNumber(number)) {
				PhoneNumberInfo localInfo = new PhoneNumberInfo();
				localInfo.type = 14;
				localInfo.phoneNumber = AppUtils.toInternationalNumber(number);
				cachedInfo = localInfo;
				return handled;
			}
			int localNumberType = NumberInfoDao.getNumberType(number);
			if (localNumberType > 0) {
				PhoneNumberInfo localInfo = new PhoneNumberInfo();
				localInfo.phoneNumber = AppUtils.toInternationalNumber(number);
				localInfo.type = localNumberType;
				cachedInfo = localInfo;
			}
			return false;
		}
		if (info == null) {
			// Even a non-spam number with no lookup result leaves a non-null cachedInfo, which
			// later nodes in the chain read.
			PhoneNumberInfo localInfo = new PhoneNumberInfo();
			cachedInfo = localInfo;
			if (AppUtils.isSpamNumber(number)) {
				localInfo.phoneNumber = AppUtils.toInternationalNumber(number);
				localInfo.type = 14;
			} else {
				int localNumberType = NumberInfoDao.getNumberType(number);
				if (localNumberType > 0) {
					localInfo.phoneNumber = AppUtils.toInternationalNumber(number);
					localInfo.type = localNumberType;
				}
				handled = false;
			}
		} else {
			if (AppUtils.isSpamNumber(number)) {
				info.type = 14;
			} else {
				int localNumberType = NumberInfoDao.getNumberType(number);
				if (localNumberType > 0) {
					info.type = localNumberType;
				}
			}
			cachedInfo = info;
			// Without phoneNumber, queryNumber is not set on the cached info.
			if (TextUtils.isEmpty(info.phoneNumber)) {
				handled = false;
			} else {
				cachedInfo.queryNumber = number;
				int type = cachedInfo.type;
				if (type != 13 && type != 14 && cachedInfo.type != 15) {
					handled = false;
				}
			}
		}
		return handled;
	}
	@Override
	protected final void handle() {
		// Type 15 shows a card only for missed calls.
		if (cachedInfo.type != 15 || missed) {
			PhoneNumberInfo info = cachedInfo;
			CallCardUtils.getInstance();
			boolean missed = this.missed;
			// Elapsed time in milliseconds, compared against 60 * 1000 below.
			long elapsed = TimingRecord.getInstance().getElapsed();
			if (missed) {
				CallCardLauncher.showNumberCard(info, CallerSdk.getPid(),
						1, "num_sr", missed);
			} else if (elapsed < 60 * 1000) {
				CallCardLauncher.showNumberCard(info, CallerSdk.getPid(),
						2, "num_sa", missed);
			} else {
				CallCardLauncher.showNumberCard(info, CallerSdk.getPid(),
						2, "num_sas", missed);
			}
		}
	}

}
