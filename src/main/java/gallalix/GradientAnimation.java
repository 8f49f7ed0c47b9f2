/*
 * Animates the card header's background as a top-to-bottom gradient of two colours, blending each
 * end between its own pair of colours as the animation runs.
 */
package gallalix;

import android.animation.ArgbEvaluator;
import android.graphics.drawable.GradientDrawable;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.ducaller.fsdk.callmonitor.component.FloatPhoneViewManager;

public final class GradientAnimation extends Animation {
    final FloatPhoneViewManager.FloatPhoneView view;
    final ArgbEvaluator colorEvaluator;
    final int[] startColors;
    final int[] endColors;

    public GradientAnimation(FloatPhoneViewManager.FloatPhoneView cardView, ArgbEvaluator evaluator, int[] startColors, int[] endColors) {
        this.view = cardView;
        this.colorEvaluator = evaluator;
        this.startColors = startColors;
        this.endColors = endColors;
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation transformation) {
        // The top colour blends from startColors[0] to startColors[1], and the bottom colour
        // blends from endColors[0] to endColors[1]. At interpolatedTime 0.5, each colour is midway
        // between its pair. A new drawable is built every frame, and both arrays need at least two
        // entries.
        int topColor = (Integer) this.colorEvaluator.evaluate(interpolatedTime, this.startColors[0], this.startColors[1]);
        int bottomColor = (Integer) this.colorEvaluator.evaluate(interpolatedTime, this.endColors[0], this.endColors[1]);
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{topColor, bottomColor});
        FloatPhoneViewManager.FloatPhoneView.getHeaderView(this.view).setBackgroundDrawable(gradientDrawable);
    }
}
