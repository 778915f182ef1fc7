/*
 * Builds, once in a static initializer, a table from ConstraintLayout KeyPosition styleable
 * indexes to small fixed integer codes. The codes stay the same whatever index values the library
 * generates.
 */
package com.motorola.mobiledesktop;

import android.util.SparseIntArray;

import androidx.constraintlayout.widget.R;

public abstract class KeyPositionAttributes {
    /**
     * Keys are styleable indexes and values are codes 1 to 12. SparseIntArray.get returns 0 for an
     * index that is not listed, and no entry uses 0.
     */
    public static final SparseIntArray keyPositionIds = new SparseIntArray();

    static {
        keyPositionIds.append(R.styleable.KeyPosition_motionTarget, 1);
        keyPositionIds.append(R.styleable.KeyPosition_framePosition, 2);
        keyPositionIds.append(R.styleable.KeyPosition_transitionEasing, 3);
        keyPositionIds.append(R.styleable.KeyPosition_curveFit, 4);
        keyPositionIds.append(R.styleable.KeyPosition_drawPath, 5);
        keyPositionIds.append(R.styleable.KeyPosition_percentX, 6);
        keyPositionIds.append(R.styleable.KeyPosition_percentY, 7);
        // Codes are tied to the attribute, not to the order of these lines: keyPositionType gets 9
        // before sizePercent gets 8, and pathMotionArc gets 10 after percentHeight gets 12.
        keyPositionIds.append(R.styleable.KeyPosition_keyPositionType, 9);
        keyPositionIds.append(R.styleable.KeyPosition_sizePercent, 8);
        keyPositionIds.append(R.styleable.KeyPosition_percentWidth, 11);
        keyPositionIds.append(R.styleable.KeyPosition_percentHeight, 12);
        keyPositionIds.append(R.styleable.KeyPosition_pathMotionArc, 10);
    }

}
