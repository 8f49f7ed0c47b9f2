/*
 * Shows the identify guide card, type 4 for a missed call and type 3 otherwise, while the identify
 * counter for today stays below three, then records the guide time.
 */
package gallalix;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.ducaller.fsdk.callmonitor.model.PhoneNumberInfo;

final class IdentifyRunnable implements Runnable
{
  final SpamInterceptor owner;
  final boolean isMiss;
  final PhoneNumberInfo info;
  
  IdentifyRunnable(SpamInterceptor owner, boolean isMiss, PhoneNumberInfo info)
  {
    this.owner = owner;
    this.isMiss= isMiss;
    this.info = info;
  }
  
  @Override
  public final void run() {
    // The key is today's date as yyyy-MM-dd, so the count restarts each calendar day.
    long showTimes = CallCardUtils.getInstance().getAndIncrementCount(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), "identify");
    if (showTimes < 3) {
      if (isMiss)
        CallCardLauncher.showCard(4, isMiss, info);
      else
        CallCardLauncher.showCard(3, isMiss, info);
      CallCardUtils.getInstance().markCardGuideTime();
    }
  }
}
