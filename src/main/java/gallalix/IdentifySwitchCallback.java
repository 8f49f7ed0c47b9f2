/*
 * Receives the identify-switch dialog's answer for the reminder card: both methods first clear the
 * dialog manager's callback, then onToggle flips the stored identify switch and the card's switch
 * view together, while onCancel leaves both as they were.
 */
package gallalix;

final class IdentifySwitchCallback implements SwitchCallback {
    IdentifySwitchCallback(ReminderCardView view) {
        owner = view;
    }

    final ReminderCardView owner;
    @Override
    public final void onToggle() {
        SpamDialogManager.getInstance().callback = null;
        if (CallCardUtils.getInstance().isIdentifySwitchOn()) {
            CallCardUtils.getInstance().setIdentifySwitch(false);
            owner.identifySwitchView.setSelected(false);
        } else {
            CallCardUtils.getInstance().setIdentifySwitch(true);
            owner.identifySwitchView.setSelected(true);
        }
    }

    @Override
    public final void onCancel() {
        SpamDialogManager.getInstance().callback = null;
    }
}
