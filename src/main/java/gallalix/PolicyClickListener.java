/*
 * Callback run when the policy card's link is tapped.
 */
package gallalix;

public interface PolicyClickListener{

	void onPolicyClick();

}
