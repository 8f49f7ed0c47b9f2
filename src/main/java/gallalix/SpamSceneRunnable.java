/*
 * Shows a spam guide card for number types 13, 14 and 15: type 1 when the call was missed and type
 * 2 otherwise. It then records the guide time.
 */
package gallalix;

import com.ducaller.fsdk.callmonitor.model.PhoneNumberInfo;

final class SpamSceneRunnable implements Runnable
{
  final SpamInterceptor owner;
  final boolean isMiss;
  final PhoneNumberInfo info;
  
  SpamSceneRunnable(SpamInterceptor owner, boolean isMiss, PhoneNumberInfo info)
  {
    this.owner = owner;
    this.isMiss = isMiss;
    this.info = info;
  }
  
  @Override
  public final void run() {
    new StringBuilder("isIntercepSpamScene RUN >> isMiss ").append(isMiss);
    int type = info.type;
    boolean touchEnabled = (type == 13) || (type == 14);
    if ((touchEnabled) || (info.type == 15))  {
      if (isMiss) {
        CallCardLauncher.showCard(1, isMiss, info);
      }else if (info.type != 15) {
        CallCardLauncher.showCard(2, isMiss, info);
      }
      CallCardUtils.getInstance().markCardGuideTime();
    }
  }
}
