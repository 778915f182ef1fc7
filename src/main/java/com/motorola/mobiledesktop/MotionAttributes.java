/*
 * Holds motion settings read from a layout's Motion styleable. loadAttributes maps each attribute
 * present in the XML through ATTRIBUTE_KEYS to a case number and stores its value, using the
 * current field value as the default. copyFrom copies a subset of the fields from another
 * instance.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;

public final class MotionAttributes 
{
    /**
     * Maps a styleable index to case numbers 1 to 10. An index not in the map gets 0 from
     * SparseIntArray and matches no case in loadAttributes.
     */
    public static final SparseIntArray ATTRIBUTE_KEYS;
    /**
     * Set to true by loadAttributes even when no attribute is present.
     */
    public boolean hasValues;
    public float motionPathRotate;
    public float motionStagger;
    public String interpolatorName;
    public float quantizeMotionPhase;
    public int pathMotionAnchor;
    public int easingIndex;
    public int pathMotionArc;
    public int quantizeSteps;
    public int interpolatorId;

    /**
     * Copies only hasValues, pathMotionAnchor, pathMotionArc, motionPathRotate and motionStagger.
     * The easing, quantize and interpolator fields keep their own values.
     */
    public final void copyFrom(MotionAttributes motion) 
    {
        this.hasValues = motion.hasValues;
        this.pathMotionAnchor = motion.pathMotionAnchor;
        this.pathMotionArc = motion.pathMotionArc;
        this.motionPathRotate = motion.motionPathRotate;
        this.motionStagger = motion.motionStagger;
    }

    public final void loadAttributes(Context context, AttributeSet attrs)
    {
        TypedArray a = context.obtainStyledAttributes(attrs, androidx.constraintlayout.widget.R.styleable.Motion);
        hasValues = true;
        // getIndexCount counts only the attributes actually set, so each pass handles one present
        // attribute.
        for (int i = 0, N = a.getIndexCount(); i < N; i++) {
            int attr = a.getIndex(i);
            switch (ATTRIBUTE_KEYS.get(attr)) {
                case 1:
                    motionPathRotate = a.getFloat(attr, motionPathRotate);
                    break;

                case 2:
                    pathMotionArc = a.getInt(attr, pathMotionArc);
                    break;

                case 3:
                    TypedValue type = a.peekValue(attr);
                    if (type.type == TypedValue.TYPE_STRING) {
                        String nm = a.getString(attr);
                    } else {
                        String easing = EasingNames.NAMES[a.getInteger(attr, 0)];
                    }
                    break;

                case 4:
                    a.getInt(attr, 0);
                    break;

                case 5:
                    // The current anchor is passed as the fallback value.
                    pathMotionAnchor = androidx.constraintlayout.widget.e.n(a, attr, pathMotionAnchor);
                    break;

                case 6:
                    easingIndex = a.getInteger(attr, easingIndex);
                    break;

                case 7:
                    motionStagger = a.getFloat(attr, motionStagger);
                    break;

                case 8:
                    quantizeSteps = a.getInteger(attr, quantizeSteps);
                    break;

                case 9:
                    quantizeMotionPhase = a.getFloat(attr, quantizeMotionPhase);
                    break;

                case 10:
                    TypedValue value = a.peekValue(attr);
                    // The interpolator may be a resource reference, a string or another type. A
                    // reference stores its resource id, or -1 when none resolves.
                    if (value.type == TypedValue.TYPE_REFERENCE) {
                        interpolatorId = a.getResourceId(attr, -1);
                    } else if (value.type == TypedValue.TYPE_STRING) {
                        interpolatorName = a.getString(attr);
                        // A string with a slash after its first character, such as "anim/x", also
                        // gets its resource id looked up. A plain name keeps only
                        // interpolatorName.
                        if (interpolatorName.indexOf("/") > 0) {
                            interpolatorId = a.getResourceId(attr, -1);
                        }

                    } else {
                        a.getInteger(attr, interpolatorId);
                    }
                    break;
            }
        }
        // Must come after every read from the TypedArray, which is not used again.
        a.recycle();
    }

    static
    {
        // Built once at class load and shared by all instances; loadAttributes only reads it.
        ATTRIBUTE_KEYS = new SparseIntArray();
        ATTRIBUTE_KEYS.append(androidx.constraintlayout.widget.R.styleable.Motion_motionPathRotate, 1);
        ATTRIBUTE_KEYS.append(androidx.constraintlayout.widget.R.styleable.Motion_pathMotionArc, 2);
        ATTRIBUTE_KEYS.append(androidx.constraintlayout.widget.R.styleable.Motion_transitionEasing, 3);
        ATTRIBUTE_KEYS.append(androidx.constraintlayout.widget.R.styleable.Motion_drawPath, 4);
        ATTRIBUTE_KEYS.append(androidx.constraintlayout.widget.R.styleable.Motion_animateRelativeTo, 5);
        ATTRIBUTE_KEYS.append(androidx.constraintlayout.widget.R.styleable.Motion_animateCircleAngleTo, 6);
        ATTRIBUTE_KEYS.append(androidx.constraintlayout.widget.R.styleable.Motion_motionStagger, 7);
        ATTRIBUTE_KEYS.append(androidx.constraintlayout.widget.R.styleable.Motion_quantizeMotionSteps, 8);
        ATTRIBUTE_KEYS.append(androidx.constraintlayout.widget.R.styleable.Motion_quantizeMotionPhase, 9);
        ATTRIBUTE_KEYS.append(androidx.constraintlayout.widget.R.styleable.Motion_quantizeMotionInterpolator, 10);
    }
}
