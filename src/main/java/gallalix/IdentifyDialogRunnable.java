package gallalix;

import android.content.Context;

import com.cleanmaster.trashcleaner.rambooster.R;

final class IdentifyDialogRunnable implements Runnable{
    IdentifyDialogRunnable(ReminderCardView view) {
        owner = view;
    }

    final ReminderCardView owner;

    /**
     * Runs later on the owner's handler. The owner's weakly held context must still be alive at
     * that point, since its strings are read from it.
     */
    @Override
    public final void run() {
        SpamDialogManager.getInstance().showDialog(
                (Context) owner.contextRef.get(),
                owner.showDialogFlag,
                ((Context) owner.contextRef.get()).getString(R.string.identifi_dialog_title),
                ((Context) owner.contextRef.get()).getString(R.string.identifi_dialog_content)
        );
    }
}
