package gallalix;

import android.view.KeyEvent;
import android.view.View;

import com.ducaller.fsdk.ad.ui.BaseCallCardActivity;

public final class BackKeyConsumer implements View.OnKeyListener {
    final BaseCallCardActivity activity;

    public BackKeyConsumer(BaseCallCardActivity act) {
        this.activity = act;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Consumes every back event, so back never reaches later handlers. Other keys pass
        // through.
        return event.getKeyCode() == KeyEvent.KEYCODE_BACK;
    }
}
