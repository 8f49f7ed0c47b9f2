/*
 * Builds the float point guide dialog in code, with a title and two radio choices. It exposes the
 * choice as an index and lets the caller close it with or without the exit animation.
 */
package gallalix;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cleanmaster.trashcleaner.rambooster.R;

/**
 * The float point guide's choice, shown over the swipe window. The checked-change listener gets
 * the chosen option's index (0 "Got it", 1 "Not now"), not a view id.
 */
public class FloatPointGuideDialog extends Dialog {
    private final RadioGroup choices;

    public FloatPointGuideDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // TYPE_PHONE lets the dialog open as a system window over other apps, even without an
        // activity behind it.
        getWindow().setType(WindowManager.LayoutParams.TYPE_PHONE);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // The padding is in pixels, so it looks smaller on denser screens.
        content.setPadding(48, 48, 48, 48);
        TextView title = new TextView(context);
        title.setText(R.string.swipe_float_point_guide);
        content.addView(title);
        choices = new RadioGroup(context);
        // The order of this array sets the indices the listener gets: 0 for the first, 1 for the
        // second.
        for (int text : new int[] {R.string.swipe_float_point_got_it, R.string.swipe_float_point_not_now}) {
            RadioButton button = new RadioButton(context);
            button.setText(text);
            choices.addView(button);
        }
        content.addView(choices);
        setContentView(content);
    }

    public void setCheckedChangeListener(final RadioGroup.OnCheckedChangeListener listener) {
        // Passing null removes the listener instead of wrapping it.
        choices.setOnCheckedChangeListener(listener == null ? null : new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // RadioButtons added without an id get a generated one, so the id is turned into a
                // child index. When the check is cleared, the id is -1, no view is found and the
                // listener gets -1.
                listener.onCheckedChanged(group, group.indexOfChild(group.findViewById(checkedId)));
            }
        });
    }

    public void setGuideDismissListener(DialogInterface.OnDismissListener listener) {
        setOnDismissListener(listener);
    }

    /** Dismisses the dialog, with its window's exit animation when animated is true. */
    public void close(boolean animated) {
        if (!animated) {
            // Zero clears the window's animation style, so the dialog disappears at once.
            getWindow().setWindowAnimations(0);
        }
        dismiss();
    }
}
