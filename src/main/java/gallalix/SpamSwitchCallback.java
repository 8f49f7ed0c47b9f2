/*
 * Receives the spam-switch dialog's answer for the reminder card: both methods clear the dialog
 * manager's callback, then onToggle flips the stored spam switch and the card's switch view
 * together, while onCancel leaves them as they were.
 */
package gallalix;

final class SpamSwitchCallback implements SwitchCallback {
    SpamSwitchCallback(ReminderCardView view) {
        this.owner = view;
    }

    final ReminderCardView owner;

    @Override
    public final void onToggle() {
        SpamDialogManager.getInstance().callback = null;
        if (CallCardUtils.getInstance().isSpamSwitchOn()) {
            CallCardUtils.getInstance().setSpamSwitch(false);
            owner.spamSwitchView.setSelected(false);
        } else {
            CallCardUtils.getInstance().setSpamSwitch(true);
            owner.spamSwitchView.setSelected(true);
        }
    }

    @Override
    public final void onCancel() {
        SpamDialogManager.getInstance().callback = null;
    }
}
