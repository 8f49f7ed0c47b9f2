/*
 * Interpolator that swings around 1 with an amplitude shrinking as e^(-3t): output is cos(f·t −
 * π/2)·e^(-3t) + 1, which is exactly 1 at t = 0.
 */
package gallalix;

import android.view.animation.Interpolator;

/**
 * 减幅余弦曲线
 */
public class DampedCosineInterpolator implements Interpolator {
    private float frequency = 31.415926F;

    public DampedCosineInterpolator() {
    }

    /**
     * 频率
     */
    public void setFrequency(float f) {
        frequency = f;
    }

    @Override
    public float getInterpolation(float input) {
        double wave = Math.cos(frequency * input - Math.PI / 2);
        double damped = wave * Math.pow(Math.E, -3.0F * input);
        return (float) (damped + 1);
    }

}
