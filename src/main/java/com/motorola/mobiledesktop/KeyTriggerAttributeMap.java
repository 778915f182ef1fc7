/*
 * Builds, once at class load, a lookup from the ConstraintLayout library's KeyTrigger styleable
 * indices to small integer codes.
 */
package com.motorola.mobiledesktop;

import android.util.SparseIntArray;

import androidx.constraintlayout.widget.R;

/** Maps KeyTrigger styleable indices to attribute codes. */
public abstract class KeyTriggerAttributeMap {
    public static final SparseIntArray ATTRIBUTE_MAP = new SparseIntArray();

    static {
        // SparseIntArray.append is cheapest with ascending keys and otherwise inserts in key
        // order, so the order of these lines does not change any lookup; a repeated index would
        // replace the earlier code.
        ATTRIBUTE_MAP.append(R.styleable.KeyTrigger_framePosition, 8);
        ATTRIBUTE_MAP.append(R.styleable.KeyTrigger_onCross, 4);
        ATTRIBUTE_MAP.append(R.styleable.KeyTrigger_onNegativeCross, 1);
        ATTRIBUTE_MAP.append(R.styleable.KeyTrigger_onPositiveCross, 2);
        ATTRIBUTE_MAP.append(R.styleable.KeyTrigger_motionTarget, 7);
        ATTRIBUTE_MAP.append(R.styleable.KeyTrigger_triggerId, 6);
        ATTRIBUTE_MAP.append(R.styleable.KeyTrigger_triggerSlack, 5);
        ATTRIBUTE_MAP.append(R.styleable.KeyTrigger_motion_triggerOnCollision, 9);
        ATTRIBUTE_MAP.append(R.styleable.KeyTrigger_motion_postLayoutCollision, 10);
        ATTRIBUTE_MAP.append(R.styleable.KeyTrigger_triggerReceiver, 11);
        ATTRIBUTE_MAP.append(R.styleable.KeyTrigger_viewTransitionOnCross, 12);
        ATTRIBUTE_MAP.append(R.styleable.KeyTrigger_viewTransitionOnNegativeCross, 13);
        ATTRIBUTE_MAP.append(R.styleable.KeyTrigger_viewTransitionOnPositiveCross, 14);
    }
}
