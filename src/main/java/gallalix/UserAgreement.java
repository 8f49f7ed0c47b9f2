/*
 * Keeps the user's acceptance as the boolean user_accepted in Prefs. Without a CallerSdk context,
 * accepting does nothing and the check reports false.
 */
package gallalix;

public class UserAgreement {
    public static void acceptAgreement() {
        if (CallerSdk.getContext() != null) {
            Prefs.putBoolean("user_accepted", true);
        }
    }
    public static boolean isAgreementAccepted() {
        if (CallerSdk.getContext() != null) {
            return Prefs.getBoolean("user_accepted", false);
        }
        return false;
    }
}
