/*
 * Type of the push-screen SDK (a stand-in here).
 */
package gallalix;

public interface PushCallback {
    void onTriggered();

    void onFinished();
}
