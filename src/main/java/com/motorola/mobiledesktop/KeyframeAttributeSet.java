/*
 * Animates a custom view attribute through keyframes: setup fits a curve through the attribute
 * values stored in values, and setProperty samples that curve at a progress value and applies the
 * result to a view. setup must run before setProperty, since it creates points and curve.
 */
package com.motorola.mobiledesktop;

import android.util.SparseArray;
import android.view.View;
import androidx.constraintlayout.core.motion.utils.CurveFit;

import java.lang.reflect.Array;

public final class KeyframeAttributeSet extends ViewTransformer {
    /**
     * Keyed by keyframe position in percent; each entry must fit its values into points, which
     * setup sizes from the first entry.
     */
    public SparseArray values;
    public float[] points;

    @Override
    public final void setPoint(float f, int i) {
        throw new RuntimeException("call of custom attribute setPoint");
    }

    @Override
    public final void setProperty(View view, float f) {
        // points is reused as the output buffer, so each call overwrites the previous sample.
        this.curve.getPosition(f, this.points);
        AbstractEcPoint.applyValues((CustomAttribute) this.values.valueAt(0), view, this.points);
    }

    @Override
    public final void setup(int i) {
        int size = this.values.size();
        int valueCount = ((CustomAttribute) this.values.valueAt(0)).valueCount();
        double[] positions = new double[size];
        this.points = new float[valueCount];
        double[][] keyValues = (double[][]) Array.newInstance((Class<?>) Double.TYPE, size, valueCount);
        for (int i2 = 0; i2 < size; i2++) {
            // Example: key 25 is stored as curve position 0.25.
            int key = this.values.keyAt(i2);
            CustomAttribute attribute = (CustomAttribute) this.values.valueAt(i2);
            // keys are percentages of the animation
            positions[i2] = key * 0.01d;
            attribute.fillValues(this.points);
            int i3 = 0;
            while (true) {
                float[] currentPoints = this.points;
                if (i3 >= currentPoints.length) {
                    break;
                }
                keyValues[i2][i3] = currentPoints[i3];
                i3++;
            }
        }
        this.curve = CurveFit.get(i, positions, keyValues);
    }
}
