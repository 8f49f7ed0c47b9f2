/*
 * Posted to the main handler by the reminder card when the identify switch is clicked while on; it
 * shows the shared dialog with the identify title and text and the card's showDialogFlag.
 */
package gallalix;

import com.cleanmaster.trashcleaner.rambooster.R;

final class IdentifyDialogRunnable implements Runnable{
    IdentifyDialogRunnable(ReminderCardView view) {
        owner = view;
    }

    final ReminderCardView owner;

    @Override
    public final void run() {
        SpamDialogManager.getInstance().showDialog(
                owner.contextRef.get(),
                owner.showDialogFlag,
                owner.contextRef.get().getString(R.string.identifi_dialog_title),
                owner.contextRef.get().getString(R.string.identifi_dialog_content)
        );
    }
}
