/*
 * Request chain node for calls from contacts. canHandle follows CallMessage.isContact(), and
 * handle shows a call record card. handle looks up the number and lets a NumberInfoDao type other
 * than -1 replace the looked-up type. Its fallbacks mirror CallInfoHandler: card 11 when the
 * lookup throws IOException and there is no local type, and card 10 when the result has no
 * phoneNumber and there is no local type. Here they pass the missed flag and false.
 */
package gallalix;

import android.text.TextUtils;

import com.ducaller.fsdk.callmonitor.model.CallMessage;
import com.ducaller.fsdk.callmonitor.model.PhoneNumberInfo;

import java.io.IOException;

import org.json.JSONException;

/**
 * 处理 CallMessage.isContact() 为真的号码，显示通话记录卡片。
 * 
 */
public final class CallRecordHandler extends RequestHandler {

	public CallRecordHandler(SpamInterceptorApi callback) {
		super(callback);
	}

	@Override
	protected final boolean canHandle() {
		if (CallMessage.isContact()) {
			return true;
		}
		return false;
	}

	@Override
	protected final void handle() {
		String number = this.number;
		boolean missed = this.missed;
		CallCardUtils.getInstance();

		PhoneNumberInfo info = null;

		try {
			// This shows the card directly and does not consult the callback itself. Interception
			// is decided by dispatchRequest before handle runs.
			info = PhoneNumberLookup.lookup(number);
			// 先检查是否是本地标记的
			int localNumberType = NumberInfoDao.getNumberType(number);
			if (localNumberType != -1) {
				info.type = localNumberType;
			}
		} catch (IOException e) {
			// 2. 如果出错了，显示查询失败的卡片
			e.printStackTrace();
			
			info = new PhoneNumberInfo();
			info.queryNumber = number;
			if (CallMessage.isContact()) {
				info.name = (CallMessage.getContactName() == null ? number : CallMessage
						.getContactName());
			}

			// 先检查是否是本地标记的，如果是就不显示
			int localNumberType = NumberInfoDao.getNumberType(number);
			if (localNumberType == -1) {
				CallCardLauncher.showNumberCardDetailed(info, CallerSdk.getPid(),
						11, "num_oth_out",
						missed, false);
				return;
			}
			info.type = localNumberType;

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached with null after a JSONException.
		if (info == null) {
			info = new PhoneNumberInfo();
			int localNumberType = NumberInfoDao.getNumberType(number);
			if (localNumberType != -1) {
				info.type = localNumberType;
			}
		}
		if (TextUtils.isEmpty(info.phoneNumber)) {
			// 先检查是否是本地标记的，如果是就不显示（因为如果3456这种号码，没有网络的情况下，query回来的info.phoneNumber会为空）
			info = new PhoneNumberInfo();
			info.queryNumber = number;

			if (CallMessage.isContact()) {
				info.name = (CallMessage.getContactName() == null ? number : CallMessage.getContactName());
			}
			int localNumberType = NumberInfoDao.getNumberType(number);
			if (localNumberType == -1) {
				CallCardLauncher.showNumberCardDetailed(info, CallerSdk.getPid(),
						10, "num_oth", missed,
						false);
				return;
			}
			info.type = localNumberType;
		}
		// The card always shows the contact name, or the number when the name is null, replacing
		// any name from the lookup.
		info.name = (CallMessage.getContactName() == null ? number : CallMessage.getContactName());
		info.queryNumber = number;
		// Missed calls get card 7 ("num_cr"). Answered calls get card 4 ("num_ca").
		if (missed) {
			CallCardLauncher.showNumberCard(info, CallerSdk.getPid(),
					7, "num_cr", true);
		} else {
			CallCardLauncher.showNumberCard(info, CallerSdk.getPid(),
					4, "num_ca", false);
		}
	}

}
