/*
 * Oscillating custom-attribute track. finish fits a curve through each keyframe's attribute values
 * plus two extra channels taken from customValues. evaluate samples that curve, advances a wrapped
 * phase, shapes it with the inherited wave function, and writes the result onto the view. finish
 * must run before evaluate, because it allocates values2 and params and builds curve.
 */
package com.motorola.mobiledesktop;

import android.util.SparseArray;
import android.view.View;
import androidx.constraintlayout.core.motion.utils.CurveFit;

public final class CustomAttributeKeyframes extends Curve {
    public String attributeName;
    public SparseArray<CustomAttributeValue> keyframes;
    public SparseArray<float[]> customValues;
    public float[] values2;

    @Override
    public final void addPoint(float value, float position, float velocity, int interpolation, int flags) {
        // Points come only through the keyframes and customValues arrays, so this path always
        // throws.
        throw new RuntimeException("Wrong call for custom attribute");
    }

    @Override
    public final boolean evaluate(float percentage, long time, View currentFrame, ViewAttributeCache splines) {
        curve.getPos(percentage, values2);
        // The last two channels of each sample are the phase rate v and the offset r. The leading
        // channels are per-component amplitudes.
        float v = values2[values2.length - 2];
        float r = values2[values2.length - 1];
        long dt = time - lastTime;
        // On the first evaluation lastValue is NaN, so the phase is seeded from the view's current
        // attribute value, or from 0 if that is NaN too.
        if (Float.isNaN(lastValue)) {
            lastValue = splines.getFloatValue(currentFrame, attributeName);
            if (Float.isNaN(lastValue)) {
                lastValue = 0;
            }
        }
        // The phase moves by elapsed nanoseconds times 1e-9 times v, wrapped modulo 1. For
        // example, lastValue 0.9, dt 2e8 ns and v 1 give 1.1, which is stored as about 0.1.
        lastValue = (float) ((dt * 1E-9 * v + lastValue) % 1.0);
        lastTime = time;
        float mod = wave(lastValue);
        dirty = false;
        // Each component is its amplitude times the wave value plus the shared offset r. The
        // result is dirty if any amplitude is nonzero, or if v is nonzero.
        for (int i = 0; i < params.length; i++) {
            dirty |= (values2[i] != 0);
            params[i] = values2[i] * mod + r;
        }
        AbstractEcPoint.interpolate(keyframes.valueAt(0), currentFrame, params);
        if (v != 0) {
            dirty = true;
        }
        return dirty;
    }

    @Override
    public final void finish(int splineType) {
        SparseArray<CustomAttributeValue> valuePoints = keyframes;
        int count = valuePoints.size();
        // The component count c comes from the first keyframe, and every row of y has c + 2 slots.
        // The keyframes and customValues arrays must share indices and lengths.
        int c = valuePoints.valueAt(0).valueCount();
        double[] t = new double[count];
        values2 = new float[c + 2];
        params = new float[c];
        double[][] y = new double[count][c + 2];
        for (int i = 0; i < count; i++) {
            int time = valuePoints.keyAt(i);
            CustomAttributeValue keyframe = valuePoints.valueAt(i);
            float[] value = customValues.valueAt(i);
            // Keys are stored as hundredths, so key 50 becomes t = 0.5. The keyframe's values are
            // copied in, then the last two slots are overwritten with the two customValues
            // entries.
            t[i] = time * 1E-2;
            keyframe.getValues(values2);
            for (int j = 0; j < values2.length; j++) {
                y[i][j] = values2[j];
            }
            y[i][c] = value[0];
            y[i][c + 1] = value[1];
        }
        curve = CurveFit.get(splineType, t, y);
    }
}
