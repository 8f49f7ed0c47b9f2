/*
 * Entry points that report whether a call was taken over by the guide flow: one per card kind,
 * plus a plain check.
 */
package gallalix;

import com.ducaller.fsdk.callmonitor.model.PhoneNumberInfo;

public abstract interface SpamInterceptorApi
{
  public abstract boolean canIntercept();

  public abstract boolean interceptSpam(PhoneNumberInfo info, boolean isMiss);

  public abstract boolean interceptIdentify(PhoneNumberInfo info, boolean isMiss);

  public abstract boolean interceptStrange(PhoneNumberInfo info, boolean isMiss); 
}
