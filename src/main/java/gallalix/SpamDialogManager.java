/*
 * Builds and shows a confirm dialog with OK and Cancel buttons and routes the choice to the shared
 * callback field. The caller sets callback before showDialog; the one shared instance keeps only
 * the last callback set.
 */
package gallalix;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;

/**
 * Asks the user to confirm turning a card switch off; the answer goes to callback.
 */
public final class SpamDialogManager {
    private static final SpamDialogManager INSTANCE = new SpamDialogManager();

    /**
     * Read when a button is pressed, not when the dialog is built, so the callback set at that
     * moment is the one that answers.
     */
    public SwitchCallback callback;

    private SpamDialogManager() {
    }

    public static SpamDialogManager getInstance() {
        return INSTANCE;
    }

    /** inActivity is false when the card is a float window, which needs an overlay dialog. */
    public void showDialog(Context context, boolean inActivity, String title, String content) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // A null callback leaves both buttons as plain dismiss.
                        if (callback != null) {
                            callback.onToggle();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }
                })
                .create();
        // The window type must be set before show; the overlay type lets the dialog appear without
        // an activity behind it.
        if (!inActivity) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_PHONE);
        }
        // Only the two buttons reach callback; closing the dialog another way calls neither
        // method.
        dialog.show();
    }
}
