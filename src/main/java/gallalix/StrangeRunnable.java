package gallalix;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.ducaller.fsdk.callmonitor.model.PhoneNumberInfo;

final class StrangeRunnable implements Runnable
{
  final SpamInterceptor owner;
  final boolean isMiss;
  final PhoneNumberInfo info;
  
  StrangeRunnable(SpamInterceptor owner, boolean isMiss, PhoneNumberInfo info) 
  {
    this.owner = owner;
    this.isMiss = isMiss;
    this.info = info;
  }
  
  @Override
  public final void run() {
    new StringBuilder("isIntercepStrangeScene RUN >> isMiss ").append(isMiss);
    // Only missed calls go through the counter for today's date, so an answered call does not
    // use up the day's card.
    if (!isMiss) {
      return;
    }
    long showTimes = CallCardUtils.getInstance().getAndIncrementCount(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), "strange");
    // A strange card, type 5, shows while today's count is zero or less.
    if (showTimes <= 0) {
      CallCardLauncher.showCard(5, isMiss, info);
      CallCardUtils.getInstance().markCardGuideTime();
    }
  }
}
