/*
 * On a more click, refreshes the activity's context from the SDK and posts AddCardViewRunnable to
 * its handler. Nothing is posted when the SDK context is null, and exceptions are printed and
 * swallowed.
 */
package gallalix;

import com.ducaller.fsdk.ad.ui.BaseCallCardActivity;

public final class CreateCardViewCallback implements MoreClickListener {
    final BaseCallCardActivity activity;

    public CreateCardViewCallback(BaseCallCardActivity act) {
        this.activity = act;
    }

    @Override
    public final void onMoreClick() {
        BaseCallCardActivity act = this.activity;
        try {
            act.context = CallerSdk.getContext();
            if (act.context != null) {
                act.handler.post(new AddCardViewRunnable(act));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
