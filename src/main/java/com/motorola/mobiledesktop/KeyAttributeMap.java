/*
 * Maps KeyTimeCycle styleable attribute indices to small int codes in a static table, filled once
 * when the class loads.
 */
package com.motorola.mobiledesktop;

import android.util.SparseIntArray;

import androidx.constraintlayout.widget.R;

public abstract class KeyAttributeMap {
    public static final SparseIntArray attrMap;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        attrMap = sparseIntArray;
        // Codes 3 and 11 are never used, and waveShape gets 19 although it is appended last.
        // SparseIntArray keeps its keys sorted, so the order of appends does not change lookups.
        // get on an index that was never added returns 0, which no entry uses.
        sparseIntArray.append(R.styleable.KeyTimeCycle_android_alpha, 1);
        attrMap.append(R.styleable.KeyTimeCycle_android_elevation, 2);
        attrMap.append(R.styleable.KeyTimeCycle_android_rotation, 4);
        attrMap.append(R.styleable.KeyTimeCycle_android_rotationX, 5);
        attrMap.append(R.styleable.KeyTimeCycle_android_rotationY, 6);
        attrMap.append(R.styleable.KeyTimeCycle_android_scaleX, 7);
        attrMap.append(R.styleable.KeyTimeCycle_transitionPathRotate, 8);
        attrMap.append(R.styleable.KeyTimeCycle_transitionEasing, 9);
        attrMap.append(R.styleable.KeyTimeCycle_motionTarget, 10);
        attrMap.append(R.styleable.KeyTimeCycle_framePosition, 12);
        attrMap.append(R.styleable.KeyTimeCycle_curveFit, 13);
        attrMap.append(R.styleable.KeyTimeCycle_android_scaleY, 14);
        attrMap.append(R.styleable.KeyTimeCycle_android_translationX, 15);
        attrMap.append(R.styleable.KeyTimeCycle_android_translationY, 16);
        attrMap.append(R.styleable.KeyTimeCycle_android_translationZ, 17);
        attrMap.append(R.styleable.KeyTimeCycle_motionProgress, 18);
        attrMap.append(R.styleable.KeyTimeCycle_wavePeriod, 20);
        attrMap.append(R.styleable.KeyTimeCycle_waveOffset, 21);
        attrMap.append(R.styleable.KeyTimeCycle_waveShape, 19);
    }
}
