/*
 * Loading indicator that draws four circles in a row, each scaled and faded by its own repeating
 * animator. ScaleUpdateListener writes each animator's value into scales and invalidates the
 * drawable, and drawIndicator reads scales on the next draw.
 */
package gallalix;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

public final class FourDotsDrawable extends LoadingDrawable {
    /**
     * 0.3 is the size and opacity used before the animators' first update.
     */
    float[] scales = {0.3f, 0.3f, 0.3f, 0.3f};

    @Override
    public final ArrayList createAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        // Staggered delays make the dots pulse one after another; each animator goes from 0.1 to
        // 1.0 and back over 750 ms.
        int[] delays = {120, 240, 360, 480};
        for (int i = 0; i < 4; i++) {
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(0.1f, 1.0f, 0.1f);
            scaleAnim.setDuration(750L);
            scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
            scaleAnim.setStartDelay(delays[i]);
            this.listeners.put(scaleAnim, new ScaleUpdateListener(this, i));
            animators.add(scaleAnim);
        }
        return animators;
    }

    @Override
    public final void drawIndicator(Canvas canvas, Paint paint) {
        float marginHorizontal = (float) AppUtils.dpToPx(CallerSdk.getContext(), 4.0f);
        // For example, with an 8 px margin and 100x60 bounds: radius = (60 - 40) / 8 = 2.5 and
        // offset = 50 - (10 + 4) = 36, so the centres fall at 36, 49, 62 and 75.
        float radius = (Math.min(getBoundsWidth(), getBoundsHeight()) - (marginHorizontal * 5.0f)) / 8.0f;
        float offset = ((float) (getBoundsWidth() / 2)) - ((4.0f * radius) + (marginHorizontal / 2.0f));
        float y = (float) (getBoundsHeight() / 2);

        for (int i = 0; i < 4; i++) {
            canvas.save();
            // 根据scales实时把它画出来
            canvas.translate(offset + (i * 2.0f * radius) + (marginHorizontal * i), y);
            canvas.scale(scales[i], scales[i]);
            // Alpha follows the scale, so 0.3 gives (int) 76.5 = 76.
            paint.setAlpha((int) (255.0f * scales[i]));
            canvas.drawCircle(0, 0, radius, paint);
            canvas.restore();
        }
    }
}
