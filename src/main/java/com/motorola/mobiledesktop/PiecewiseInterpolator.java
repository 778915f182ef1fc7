/*
 * Maps an input from 0 to 1 onto evenly spaced sample values by interpolating linearly between
 * neighbouring samples. Inputs outside that range are clamped to the ends.
 */
package com.motorola.mobiledesktop;

import android.view.animation.Interpolator;

public abstract class PiecewiseInterpolator implements Interpolator {
    public final float[] values;
    public final float step;

    public PiecewiseInterpolator(float[] values) {
        this.values = values;
        // Needs at least two values. With one value this divides by zero and step becomes
        // infinite.
        this.step = 1.0f / (values.length - 1);
    }

    @Override // android.animation.TimeInterpolator
    public final float getInterpolation(float input) {
        if (input >= 1.0f) {
            return 1.0f;
        }
        if (input <= 0.0f) {
            return 0.0f;
        }
        float[] values = this.values;
        // Example with 5 values and input 0.6: 4*0.6 = 2.4 gives segment 2, and the local fraction
        // is (0.6-0.5)/0.25 = 0.4. The min keeps min+1 inside the array.
        int min = Math.min((int) ((values.length - 1) * input), values.length - 2);
        float step = this.step;
        float start = values[min];
        return LogUtil.interpolate(values[min + 1], start, (input - (min * step)) / step, start);
    }
}
