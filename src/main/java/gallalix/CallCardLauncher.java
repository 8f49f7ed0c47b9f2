/*
 * Starts call cards after a call. Both entry points first copy the number data onto the card
 * fields. Then they either launch BaseCallCardActivity when CallerIdGate is available, or post a
 * task to a float-window manager's handler. showNumberCardDetailed also filters: it stops when the
 * policy-count check blocks, when the switch for the card type's group is off, or when
 * CallCardUtils reports the number as already shown. Timing comes from the shared TimingRecord,
 * whose endTime and elapsed value are handed to the card.
 */
package gallalix;

import com.ducaller.fsdk.ad.ui.BaseCallCardActivity;
import com.ducaller.fsdk.callmonitor.model.CallMessage;
import com.ducaller.fsdk.callmonitor.model.PhoneNumberInfo;

/**
 * 通话卡片启动器 从全局 TimingRecord 同步时间戳
 */
public final class CallCardLauncher {
    public static void showCard(int cardType, boolean missed, PhoneNumberInfo phoneNumberInfo) {
        nameForCards(phoneNumberInfo);
        if (CallerIdGate.isAvailable()) {
            BaseCallCardActivity.startGuideCard(CallerSdk.getContext(), cardType, missed, phoneNumberInfo);
        } else {
            CardFloatManager cardFloatManager = CardFloatManager.getInstance();
            // The static showTimestamp is set from TimingRecord before the task is posted, so it
            // is in place when the posted FloatCardTask runs.
            CardFloatManager.showTimestamp = TimingRecord.getInstance().endTime;
            CardFloatManager.mainHandler.post(new FloatCardTask(cardFloatManager, cardType, missed, phoneNumberInfo));
        }
    }

    public static void showNumberCard(PhoneNumberInfo phoneNumberInfo, int sourceType, int cardType,
                                      String eventName, boolean missed) {
        // Same as the detailed variant with outgoing fixed to false.
        showNumberCardDetailed(phoneNumberInfo, sourceType, cardType, eventName, missed, false);
    }

    public static void showNumberCardDetailed(PhoneNumberInfo phoneNumberInfo, int sourceType, int cardType,
                                              String eventName, boolean missed, boolean outgoing) {
        nameForCards(phoneNumberInfo);
        // Without an SDK context or a CallCardUtils instance no card is shown at all.
        if (CallerSdk.getContext() != null && CallCardUtils.getInstance() != null) {
            boolean shouldBlock;
            // The policy count applies only when the disable flag is absent or the SDK is
            // disabled, no user_guide preference exists and the policy is not accepted; then the
            // card is blocked once policyNum <= policyCount, so num 3 with count 3 blocks and
            // count 2 passes.
            if ((!CallCardUtils.hasSdkDisableFlag() || !CallCardUtils.isSdkEnabled())
                    && !Prefs.contains("user_guide") && !CallCardUtils.isSdkPolicyAccepted()) {
                new StringBuilder(" 设置次数 policy ").append(CallCardUtils.getPolicyNum()).append(" 当前次数 ：").append(CallCardUtils.getPolicyCount());
                shouldBlock = CallCardUtils.getPolicyNum() <= CallCardUtils.getPolicyCount();
            } else {
                shouldBlock = false;
            }
            if (!shouldBlock) {
                boolean isGroupEnabled;
                // Each card type is gated by one switch: 1, 2 and 14 by spam, 3, 6 and 15 by
                // identify, and every other type, listed or not, by the unknown switch.
                switch (cardType) {
                    case 1:
                    case 2:
                    case 14:
                        isGroupEnabled = CallCardUtils.isSpamSwitchOn();
                        break;
                    case 3:
                    case 6:
                    case 15:
                        isGroupEnabled = CallCardUtils.isIdentifySwitchOn();
                        break;
                    case 4:
                    case 5:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                        isGroupEnabled = CallCardUtils.isUnknownSwitchOn();
                        break;
                    default:
                        isGroupEnabled = CallCardUtils.isUnknownSwitchOn();
                        break;
                }
                if (isGroupEnabled) {
                    // A number CallCardUtils reports as shown produces no card; the setting card's
                    // report row marks numbers this way.
                    if (CallCardUtils.getInstance().isShown(phoneNumberInfo.cardNumber)) {
                        new StringBuilder(" isNumberNotShowCard !!!!").append(BaseCallCardView.lastPhoneNumber);
                    } else {
                        long elapsed = TimingRecord.getInstance().getElapsed();
                        // Types 8, 9 and 15 always pass an elapsed time of 0 to the card.
                        if (8 == cardType || 9 == cardType || 15 == cardType) {
                            elapsed = 0L;
                        }
                        if (CallerIdGate.isAvailable()) {
                            BaseCallCardActivity.startNumberCard(CallerSdk.getContext(), phoneNumberInfo, eventName,
                                    sourceType, cardType, missed, elapsed,
                                    TimingRecord.getInstance().endTime, outgoing);
                        } else if (CallerDeviceUtils.isAllowed()) {
                            // The float-window path is taken only when CallerDeviceUtils allows
                            // it; otherwise, with the gate unavailable, nothing is shown.
                            FullCardFloatManager fullCardFloatManager = FullCardFloatManager.getInstance();
                            long endTime = TimingRecord.getInstance().endTime;
                            try {
                                // The manager's context is refreshed before posting, and a null
                                // context skips the post; any exception here is printed and
                                // swallowed.
                                fullCardFloatManager.context = CallerSdk.getContext();
                                if (fullCardFloatManager.context != null) {
                                    fullCardFloatManager.handler.post(new FullCardTask(fullCardFloatManager,
                                            phoneNumberInfo, eventName, sourceType, cardType, missed,
                                            elapsed, endTime, outgoing));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    /** The cards read the handlers' number data under their own names. */
    private static void nameForCards(PhoneNumberInfo info) {
        // This must run before cardNumber is read, as isShown above and the base card constructor
        // do; number and cardNumber both take queryNumber, and the carrier fills three fields at
        // once.
        info.number = info.cardNumber = info.queryNumber;
        info.cardName = info.name;
        info.cardLocation = info.location;
        info.cardCarrier = info.server = info.serverInfo = info.carrier;
        info.cardNumberType = info.tagType = info.type;
        info.tagName = info.label;
        info.countryCode = info.phoneNumber;
        // contactName is filled only when CallMessage reports the caller as a contact and is null
        // otherwise.
        info.contactName = CallMessage.isContact() ? CallMessage.getContactName() : null;
    }
}
