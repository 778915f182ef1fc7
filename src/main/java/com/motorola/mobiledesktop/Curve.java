/*
 * Collects keyframe points, each an integer position, three floats and a waveform code. finish
 * sorts the points by position, keeps one point per position, scales positions by 0.01 and builds
 * the fit. interpolate reads amplitude, frequency and offset from the fit at a position. It then
 * advances a phase by the elapsed nanoseconds, writes that phase into the ViewValueCache under the
 * view and the curve's name, and returns the shaped wave. Calls must go in order: addPoint, then
 * finish, then interpolate. evaluate is left to subclasses.
 */
package com.motorola.mobiledesktop;

import android.view.View;
import androidx.constraintlayout.core.motion.utils.CurveFit;

import java.lang.reflect.Array;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashMap;

/**
 * A keyframed periodic curve. It holds at most 10 points, each with three floats, at integer
 * positions. finish() turns them into the CurveFit that interpolate() samples.
 */
public abstract class Curve {
    public CurveFit curve;
    public int pointCount;
    public String name;
    /**
     * Timestamp of the previous interpolate call, in the same units as its j argument, which are
     * treated as nanoseconds. It starts at 0.
     */
    public long lastTime;
    /**
     * The largest waveform code passed to addPoint; wave uses it to pick the shape.
     */
    public int waveform = 0;
    public int[] times = new int[10];
    /**
     * Ten rows of three floats, kept parallel to times; finish reorders both together.
     */
    public float[][] values;
    /**
     * Buffer that getPos fills: index 0 is amplitude, 1 is frequency and 2 is offset.
     */
    public float[] params;
    /**
     * Set to false when frequency is zero, and true after a full phase update.
     */
    public boolean dirty;
    /**
     * Phase in cycles. It is NaN until the first interpolate call seeds it from the cache.
     */
    public float lastValue;

    /**
     * Maps a phase in cycles to a shape. 1 gives the sign of f. 2 gives 1-|f|. 3 is a rising
     * sawtooth: f=0.25 gives (1.5 % 2)-1 = 0.5. 4 is the falling mirror of 3, giving -0.5 for the
     * same f. 5 is cosine. 6 gives 0 at f=0 and 1 at f=0.25. Any other code gives sine, so f=0.25
     * gives 1.
     */
    public final float wave(float f) {
        switch (waveform) {
            case 1:
                return Math.signum(f * 6.2831855f);
            case 2:
                return 1.0f - Math.abs(f);
            case 3:
                return (((f * 2.0f) + 1.0f) % 2.0f) - 1.0f;
            case 4:
                return 1.0f - (((f * 2.0f) + 1.0f) % 2.0f);
            case 5:
                return (float) Math.cos((double) (f * 6.2831855f));
            case 6:
                float abs = 1.0f - Math.abs(((f * 4.0f) % 4.0f) - 2.0f);
                return 1.0f - (abs * abs);
            default:
                return (float) Math.sin((double) (f * 6.2831855f));
        }
    }

    public final float interpolate(float f, long j, View view, ViewValueCache curveFit) {
        // The fit must already exist; before finish, curve is null and this call throws.
        this.curve.getPos(f, this.params);
        float[] params = this.params;
        boolean z = true;
        float frequency = params[1];
        int sign = frequency > 0.0f ? 1 : frequency == 0.0f ? 0 : -1;
        // With zero frequency the offset is returned as is, and neither the phase, lastTime nor
        // the cache is touched.
        if (sign == 0) {
            this.dirty = false;
            return params[2];
        }
        // On the first call the phase is seeded from the value cached for this view and name. If
        // that is also NaN, the phase starts at 0.
        if (Float.isNaN(this.lastValue) && Float.isNaN(this.lastValue = curveFit.getValue(view, this.name))) {
            this.lastValue = 0.0f;
        }
        // Advance the phase by the elapsed nanoseconds and keep it within one period
        float phase = (float) (((j - this.lastTime) * 1.0E-9d * frequency + this.lastValue) % 1.0d);
        // For example, 500,000,000 ns elapsed at frequency 3 from phase 0.2 gives 1.5+0.2 = 1.7,
        // which becomes 0.7 after % 1. Java's % keeps the sign, so a negative frequency gives a
        // phase in (-1, 0].
        this.lastValue = phase;
        String str = this.name;
        // The new phase is stored in a two-level map, view then name, as slot 0 of a float array.
        // Missing maps are created, and an existing empty array is grown to length 1 before it is
        // written.
        HashMap hashMap = curveFit.values;
        if (!hashMap.containsKey(view)) {
            HashMap map = new HashMap<>();
            map.put(str, new float[]{phase});
            hashMap.put(view, map);
        } else {
            HashMap map = (HashMap) hashMap.get(view);
            if (map == null) {
                map = new HashMap<>();
            }
            if (!map.containsKey(str)) {
                map.put(str, new float[]{phase});
                hashMap.put(view, map);
            } else {
                float[] stored = (float[]) map.get(str);
                if (stored == null) {
                    stored = new float[0];
                }
                if (stored.length <= 0) {
                    stored = Arrays.copyOf(stored, 1);
                }
                stored[0] = phase;
                map.put(str, stored);
            }
        }
        // Recorded only after a phase update, so the next elapsed time is measured from here.
        this.lastTime = j;
        float amplitude = this.params[0];
        // For example, amplitude 2, offset 1 and phase 0.25 with the default sine give 2*1+1 = 3.
        float result = wave(this.lastValue) * amplitude + this.params[2];
        // sign is nonzero on this path, so dirty is always set to true here.
        this.dirty = amplitude == 0.0f && sign == 0 ? false : z;
        return result;
    }

    /**
     * Writes to slot pointCount without a bounds check, so callers may add at most ten points; an
     * eleventh throws ArrayIndexOutOfBoundsException. The waveform only ever grows, to the largest
     * code seen.
     */
    public void addPoint(float f, float f2, float f3, int i, int i2) {
        int i3 = this.pointCount;
        int[] iArr = this.times;
        iArr[i3] = i;
        float[] fArr = this.values[i3];
        fArr[0] = f;
        fArr[1] = f2;
        fArr[2] = f3;
        this.waveform = Math.max(this.waveform, i2);
        this.pointCount++;
    }

    public abstract boolean evaluate(float f, long j, View view, ViewValueCache cache);

    public void finish(int i) {
        int count = this.pointCount;
        // With no points it only logs and returns, so no new fit is built.
        if (count == 0) {
            System.err.println("Error no points added to " + this.name);
            return;
        }
        int[] positions = this.times;
        // Explicit stack of (high, low) bounds for an iterative quicksort by position
        int[] stack = new int[positions.length + 10];
        stack[0] = count - 1;
        stack[1] = 0;
        int top = 2;
        float[][] points;
        while (true) {
            points = this.values;
            if (top <= 0) {
                break;
            }
            int lowSlot = top - 1;
            int low = stack[lowSlot];
            int highSlot = top - 2;
            int high = stack[highSlot];
            // Lomuto partition with the last element as the pivot. Each swap moves the values row
            // along with its position so the pairs stay matched.
            if (low < high) {
                int pivot = positions[high];
                int k = low;
                int store = k;
                for (; k < high; k++) {
                    int current = positions[k];
                    if (current <= pivot) {
                        int tmp = positions[store];
                        positions[store] = current;
                        positions[k] = tmp;
                        float[] swap = points[store];
                        points[store] = points[k];
                        points[k] = swap;
                        store++;
                    }
                }
                int tmp = positions[store];
                positions[store] = positions[high];
                positions[high] = tmp;
                float[] swap = points[store];
                points[store] = points[high];
                points[high] = swap;
                // The popped slot pair is reused for the left range (low to store-1), and the
                // right range (store+1 to high) is pushed on top.
                stack[highSlot] = store - 1;
                stack[lowSlot] = low;
                int next = top + 1;
                stack[top] = high;
                top += 2;
                store++;
                stack[next] = store;
                continue;
            }
            // A range of zero or one element needs no work and is popped.
            top = highSlot;
        }
        // Counts runs of equal positions in the sorted array; with at least one point the count
        // starts at 1.
        int distinct = 1;
        for (int k = 1; k < count; k++) {
            if (positions[k] != positions[k - 1]) {
                distinct++;
            }
        }
        if (distinct == 0) {
            distinct = 1;
        }
        // For example, sorted positions 0, 50, 50 and 100 give three distinct entries with times
        // 0, 0.5 and 1.0. Only the first row of each run of equal positions is kept.
        double[] timeValues = new double[distinct];
        int[] dimensions = new int[2];
        dimensions[1] = 3;
        dimensions[0] = distinct;
        double[][] pointValues = (double[][]) Array.newInstance(double.class, dimensions);
        int index = 0;
        for (int k = 0; k < this.pointCount; k++) {
            if (k <= 0 || positions[k] != positions[k - 1]) {
                // The 0.01 scale maps position 100 to time 1.0.
                timeValues[index] = ((double) positions[k]) * 0.01d;
                double[] target = pointValues[index];
                float[] source = points[k];
                target[0] = (double) source[0];
                target[1] = (double) source[1];
                target[2] = (double) source[2];
                index++;
            }
        }
        // i is passed through as the fit type to CurveFit.get.
        this.curve = CurveFit.get(i, timeValues, pointValues);
    }

    @Override
    public final String toString() {
        String str = this.name;
        DecimalFormat decimalFormat = new DecimalFormat("##.##");
        for (int i = 0; i < this.pointCount; i++) {
            str = StringUtil.builderOf(str, "[").append(this.times[i]).append(" , ").append(decimalFormat.format(this.values[i][0])).append(" ").append(decimalFormat.format(this.values[i][1])).append(" ").append(decimalFormat.format(this.values[i][2])).append("] ").toString();
        }
        return str;
    }

    /**
     * Allocates the 10×3 point rows and the three-slot params buffer. lastValue starts as NaN so
     * the first interpolate reads the cache.
     */
    public Curve() {
        int[] iArr = new int[2];
        iArr[1] = 3;
        iArr[0] = 10;
        this.values = (float[][]) Array.newInstance(float.class, iArr);
        this.params = new float[3];
        this.dirty = false;
        this.lastValue = Float.NaN;
    }
}
