/*
 * Two callbacks for the outcome of a confirm-switch dialog.
 */
package gallalix;

/**
 * The answer to a switch dialog: onToggle when the user confirms, onCancel otherwise.
 */
public interface SwitchCallback {
    void onToggle();

    void onCancel();
}
