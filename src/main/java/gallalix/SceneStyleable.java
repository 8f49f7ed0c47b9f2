package gallalix;

import com.cleanmaster.trashcleaner.rambooster.R;

public final class SceneStyleable {
    public static final int[] dusceneTextViewRipple = R.styleable.dusceneTextViewRipple;
    public static final int dusceneTextViewRipple_dusceneTextViewRippleCornerRadius = R.styleable.dusceneTextViewRipple_dusceneTextViewRippleCornerRadius;
    public static final int dusceneTextViewRipple_dusceneTextViewRippleBackground = R.styleable.dusceneTextViewRipple_dusceneTextViewRippleBackground;
    public static final int dusceneTextViewRipple_dusceneTextViewRippleColor = R.styleable.dusceneTextViewRipple_dusceneTextViewRippleColor;

    private SceneStyleable() {
    }
}
