/*
 * Dismisses the dialog it was built with when the close icon is clicked.
 */
package gallalix;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final AdUnlockDialog dialog;

    CloseClickListener(AdUnlockDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
