/*
 * Decides whether a spam, identify or strange call is taken over by the guide flow, and runs the
 * matching runnable when the conditions hold. canIntercept asks the same question without running
 * anything.
 */
package gallalix;

import android.content.SharedPreferences;

import com.ducaller.fsdk.callmonitor.model.CallMessage;
import com.ducaller.fsdk.callmonitor.model.PhoneNumberInfo;

public final class SpamInterceptor implements SpamInterceptorApi
{

	@Override
	public final boolean canIntercept()
	{
		return checkAndRun(null);
	}

	@Override
	public final boolean interceptSpam(PhoneNumberInfo info, boolean isMiss)
	{
		return checkAndRun(new SpamSceneRunnable(this, isMiss, info));
	}

	@Override
	public final boolean interceptIdentify(PhoneNumberInfo info, boolean isMiss)
	{
		return checkAndRun(new IdentifyRunnable(this, isMiss, info));
	}

	@Override
	public final boolean interceptStrange(PhoneNumberInfo info, boolean isMiss)
	{
		return checkAndRun(new StrangeRunnable(this, isMiss, info));
	}
	
	
	
   private static boolean checkAndRun(Runnable action)
   {
     boolean skip = false;

     if (CallCardUtils.getInstance().hasSdkDisableFlag() && CallCardUtils.getInstance().isSdkEnabled()) {
       return skip;
     }
     // Interception applies only while the user_guide key exists and the agreement is not
     // accepted. In that case true is returned whether or not the action runs.
     if (Prefs.contains("user_guide") && !UserAgreement.isAgreementAccepted()) {
       if (Prefs.getBoolean("user_guide", false) && action != null) {
         long now = System.currentTimeMillis();
         SharedPreferences preferences = CallCardUtils.getInstance().getPrefs();
         // 259200000 ms is three days since the guide was last shown
         if (now - (preferences == null ? 0L : preferences.getLong("CardGuide_Time", System.currentTimeMillis())) > 259200000L) {
           return true;
         }
         if (CallMessage.isContact()) {
           return true;
         }
         action.run();
       }
       skip = true;
     }

     return skip;
   }

}
