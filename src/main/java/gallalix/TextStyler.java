/*
 * Colours one part of a TextView's text.
 */
package gallalix;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * Sets start + highlight + end as the text, with the highlight in the given colour ("#RRGGBB").
 */
public final class TextStyler {

    private TextStyler() {
    }

    public static void applyStyle(TextView view, String start, String end, String highlight, String color) {
        SpannableString text = new SpannableString(start + highlight + end);
        // The span covers exactly the highlight: for start "Save ", highlight "20%" and end " now"
        // it runs from 5 to 8. parseColor throws IllegalArgumentException for a colour it cannot
        // read.
        text.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start.length(),
                start.length() + highlight.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(text);
    }
}
