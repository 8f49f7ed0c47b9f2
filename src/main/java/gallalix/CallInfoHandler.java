/*
 * Looks up the number when a call rings, starts, or is answered after timing has begun. It then
 * either lets the SpamInterceptorApi callback take over or launches a number card. Lookup types
 * 13, 14 and 15 go to interceptSpam. A result with a name, a label or a positive type goes to
 * interceptIdentify. Anything else only checks canIntercept. When the lookup throws IOException or
 * returns no phoneNumber, a replacement info is built from the contact name and the NumberInfoDao
 * type, where -1 means no local record. Missed and finished calls are handled through
 * CallDispatcher's request chain, not here.
 */
package gallalix;

import android.content.Context;
import android.text.TextUtils;

import com.ducaller.fsdk.callmonitor.model.CallMessage;
import com.ducaller.fsdk.callmonitor.model.PhoneNumberInfo;

import java.io.IOException;

import org.json.JSONException;

/**
 * 覆盖来去电
 *
 */
public final class CallInfoHandler implements CallEventListener {

    /**
     * May be null. Every use checks it first, and a null callback never intercepts, so cards are
     * shown.
     */
    public SpamInterceptorApi callback;

    private void handleCall(CallMessage callMessage) {
        // Without a network or a message, nothing is looked up and only "internetno" is logged.
        if (NetworkUtils.isNetworkAvailable(CallerSdk.getContext()) && callMessage != null) {
            String number = callMessage.number;
            PhoneNumberInfo info = null;
            try {
                try {
                    // 1. 获得号码标记信息和分类
                    info = PhoneNumberLookup.lookup(number);
                    if ((info != null) && (info.type == 13 || info.type == 14 || info.type == 15)) {
                        // For type 15, interceptSpam is not called when canIntercept already
                        // reports an interception.
                        if (info.type == 15) {
                            if (this.callback != null && callback.canIntercept()) {
                                return;
                            }
                        }
                        // The false argument is the missed flag. A true result means the callback
                        // took the call, so no card is shown.
                        if (this.callback != null
                                && this.callback.interceptSpam(info, false)) {
                            return;
                        }
                    } else if (info != null && (!TextUtils.isEmpty(info.name)
                            || !TextUtils.isEmpty(info.label) || info.type > 0)) {
                        // 有标记信息
                        if (this.callback != null
                                && this.callback.interceptIdentify(info, false)) {
                            return;
                        }
                    } else if (this.callback != null && this.callback.canIntercept()) {
                        return;
                    }
                } catch (Exception e) {
                    // 已被拦截时只打印异常，否则交给外层的异常处理
                    if (this.callback == null || !this.callback.canIntercept()) {
                        // Only IOException and JSONException reach the outer catches. A runtime
                        // exception rethrown here leaves handleCall.
                        throw e;
                    }
                    e.printStackTrace();
                    return;
                }
            } catch (IOException e) {
                // 2. 如果出错了，显示查询失败的卡片
                e.printStackTrace();

                // The replacement info carries only the dialed number and, for contacts, the
                // contact name, or the number when the name is null.
                info = new PhoneNumberInfo();
                info.queryNumber = number;

                if (CallMessage.isContact()) {
                    info.name = (CallMessage.getContactName() == null ? number : CallMessage
                            .getContactName());
                }
                // 先检查是否是本地标记的，如果是就不显示
                int localNumberType = NumberInfoDao.getNumberType(number);
                if (localNumberType == -1) {
                    // No local type: card 11 "num_oth_out", the lookup-failure card. The last two
                    // arguments are false and true.
                    CallCardLauncher.showNumberCardDetailed(info, CallerSdk.getPid(),
                            11, "num_oth_out", false,
                            true);
                    return;
                }
                // When a local type exists, the flow continues with this partial info instead of
                // showing the failure card.
                info.type = localNumberType;

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // info is still null here after a JSONException, or when lookup returned null without
            // being intercepted.
            if (info == null) {
                info = new PhoneNumberInfo();
                int localNumberType = NumberInfoDao.getNumberType(number);
                if (localNumberType != -1) {
                    info.type = localNumberType;
                }
            }
            if (TextUtils.isEmpty(info.phoneNumber)) {
                // 先检查是否是本地标记的，如果是就不显示，（因为如果3456这种号码，没有网络的情况下，query回来的info.phoneNumber会为空）
                new StringBuilder("去电服务器返回数据，但数据不完整:").append(info);

                info = new PhoneNumberInfo();
                info.queryNumber = number;

                if (CallMessage.isContact()) {
                    info.name = (CallMessage.getContactName() == null ? number : CallMessage
                            .getContactName());
                }
                int localNumberType = NumberInfoDao.getNumberType(number);
                if (localNumberType == -1) {
                    // Incomplete data with no local type gives card 10 "num_oth".
                    CallCardLauncher.showNumberCardDetailed(info, CallerSdk.getPid(),
                            10, "num_oth", false,
                            true);
                    return;
                }
                info.type = localNumberType;
            }

            // Every path that reaches this point shows a card keyed by the dialed number, so
            // queryNumber is overwritten.
            info.queryNumber = number;

            Context context = CallerSdk.getContext();
            // Contacts always get card 8, whatever type the lookup returned.
            if (CallMessage.isContact()) {
                info.name = (CallMessage.getContactName() != null ? CallMessage.getContactName() : number);
                CallCardLauncher.showNumberCardDetailed(info, CallerSdk.getPid(),
                        8, "num_oc", false, true);
                return;
            }

            // Type 14 gets card 14 only when the contacts permission is held. Otherwise it falls
            // through to card 15 below, because its type is positive.
            if (info.type == 14 && context != null) {
                OverlayChecker.getInstance();
                if (PermissionChecker.hasContacts(context)) {
                    // 联系人列表里的
                    CallCardLauncher.showNumberCardDetailed(info, CallerSdk.getPid(),
                            14, "num_oc", false, true);
                    return;
                }
            }
            // Example: type 0, empty label, empty name gives card 9. The same info with label "x"
            // gives card 15. Both use "num_os".
            if (info.type <= 0 && TextUtils.isEmpty(info.label)
                    && TextUtils.isEmpty(info.name)) {
                CallCardLauncher.showNumberCardDetailed(info, CallerSdk.getPid(),
                        9, "num_os", false,
                        true);
            } else {
                CallCardLauncher.showNumberCardDetailed(info, CallerSdk.getPid(),
                        15, "num_os", false, true);
            }

        } else {
            AdEventLogger.logEvent("internetno");
        }

    }

    @Override
    public final void onCallRinging(CallMessage callMessage) {
        AdEventLogger.logCallEvent();
        handleCall(callMessage);
    }

    @Override
    public final void onCallAnswered(CallMessage callMessage) {
        AdEventLogger.logCallEvent();
        // An answered call is handled only once the timing record reports a positive elapsed time.
        if (TimingRecord.getInstance().getElapsed() > 0) {
            handleCall(callMessage);
        }
    }

    @Override
    public final void onCallStarted(CallMessage callMessage) {
        AdEventLogger.logCallEvent();
        handleCall(callMessage);
    }

    /**
     * Missed calls reach the request chain through CallDispatcher. This listener does nothing for
     * them.
     */
    @Override
    public final void onCallMissed(CallMessage callMessage) {
    }

    @Override
    public final void onCallFinished(CallMessage callMessage) {
    }
}
