/*
 * Collects constraint attributes as four lists of key/value pairs, one each for int, float, String
 * and boolean values. Each list is a parallel key array and value array plus a count of used
 * slots. The add methods append to these lists, doubling both arrays together when they are full.
 * applyTo later replays the entries onto a constraint object, writing the field that each key
 * selects. Entries are replayed by type in the order ints, floats, strings, booleans, and within
 * each type in insertion order, so a later entry for the same field wins.
 */
package com.motorola.mobiledesktop;

import android.util.Log;

import java.util.Arrays;

import androidx.constraintlayout.widget.d;

/**
 * Before the first add, the key and value arrays for each type must be non-null and of equal,
 * non-zero length. Doubling a zero-length array leaves it empty, and the write would then throw
 * ArrayIndexOutOfBoundsException.
 */
public final class ConstraintAttributes {
    /**
     * Number of used slots in boolKeys and boolValues. applyTo ignores any entries at or beyond
     * this count.
     */
    public int boolCount;
    /**
     * Parallel to boolValues: index i of each array together holds one entry.
     */
    public int[] boolKeys;
    public boolean[] boolValues;
    public int floatCount;
    public int[] floatKeys;
    public float[] floatValues;
    public int intCount;
    public int[] intKeys;
    public int[] intValues;
    public int stringCount;
    public int[] stringKeys;
    public String[] stringValues;

    /**
     * Appends one int entry at index intCount. When the arrays are full, both are doubled together
     * so keys and values stay aligned. For example, with capacity 4 and four entries, the fifth
     * call grows both arrays to 8, stores at index 4, and leaves intCount at 5. Duplicate keys are
     * kept, not replaced.
     */
    public final void addInt(int key, int value) {
        int count = this.intCount;
        int[] keys = this.intKeys;
        if (count >= keys.length) {
            this.intKeys = Arrays.copyOf(keys, keys.length * 2);
            int[] values = this.intValues;
            this.intValues = Arrays.copyOf(values, values.length * 2);
        }
        int[] currentKeys = this.intKeys;
        int index = this.intCount;
        currentKeys[index] = key;
        int[] currentValues = this.intValues;
        this.intCount = index + 1;
        currentValues[index] = value;
    }

    /**
     * Uses the same append-and-double scheme as addInt, but for floats. The parameters take the
     * value first and the key second.
     */
    public final void addFloat(float value, int key) {
        int count = this.floatCount;
        int[] keys = this.floatKeys;
        if (count >= keys.length) {
            this.floatKeys = Arrays.copyOf(keys, keys.length * 2);
            float[] values = this.floatValues;
            this.floatValues = Arrays.copyOf(values, values.length * 2);
        }
        int[] currentKeys = this.floatKeys;
        int index = this.floatCount;
        currentKeys[index] = key;
        float[] currentValues = this.floatValues;
        this.floatCount = index + 1;
        currentValues[index] = value;
    }

    /**
     * Uses the same append-and-double scheme for string entries. A null value is stored as given.
     */
    public final void addString(int key, String value) {
        int count = this.stringCount;
        int[] keys = this.stringKeys;
        if (count >= keys.length) {
            this.stringKeys = Arrays.copyOf(keys, keys.length * 2);
            String[] values = this.stringValues;
            this.stringValues = (String[]) Arrays.copyOf(values, values.length * 2);
        }
        int[] currentKeys = this.stringKeys;
        int index = this.stringCount;
        currentKeys[index] = key;
        String[] currentValues = this.stringValues;
        this.stringCount = index + 1;
        currentValues[index] = value;
    }

    /**
     * Uses the same append-and-double scheme for boolean entries, with keys and values growing
     * together.
     */
    public final void addBoolean(int key, boolean value) {
        int count = this.boolCount;
        int[] keys = this.boolKeys;
        if (count >= keys.length) {
            this.boolKeys = Arrays.copyOf(keys, keys.length * 2);
            boolean[] values = this.boolValues;
            this.boolValues = Arrays.copyOf(values, values.length * 2);
        }
        int[] currentKeys = this.boolKeys;
        int index = this.boolCount;
        currentKeys[index] = key;
        boolean[] currentValues = this.boolValues;
        this.boolCount = index + 1;
        currentValues[index] = value;
    }

    /**
     * Writes every recorded entry onto constraint. The sub-objects e, c, d and f that it reaches
     * must be non-null for the keys present. An unknown key only logs a warning, and the loop
     * moves on to the next entry.
     */
    public final void applyTo(d constraint) {
        // Int entries come first. Each key selects one field, mostly on the LayoutParams held in
        // e; keys 22 and 78 go to c, the motion keys go to d, and key 83 goes to f.
        for (int index = 0; index < this.intCount; index++) {
            int key = this.intKeys[index];
            int value = this.intValues[index];
            switch (key) {
                case 2:
                    constraint.e.bottomMargin = value;
                    break;
                case 6:
                    constraint.e.editorAbsoluteX = value;
                    break;
                case 7:
                    constraint.e.editorAbsoluteY = value;
                    break;
                case 8:
                    constraint.e.endMargin = value;
                    break;
                case 11:
                    constraint.e.goneBottomMargin = value;
                    break;
                case 12:
                    constraint.e.goneEndMargin = value;
                    break;
                case 13:
                    constraint.e.goneLeftMargin = value;
                    break;
                case 14:
                    constraint.e.goneRightMargin = value;
                    break;
                case 15:
                    constraint.e.goneStartMargin = value;
                    break;
                case 16:
                    constraint.e.goneTopMargin = value;
                    break;
                case 17:
                    constraint.e.guideBegin = value;
                    break;
                case 18:
                    constraint.e.guideEnd = value;
                    break;
                case 21:
                    constraint.e.height = value;
                    break;
                case 22:
                    constraint.c.visibility = value;
                    break;
                case 23:
                    constraint.e.width = value;
                    break;
                case 24:
                    constraint.e.leftMargin = value;
                    break;
                case 27:
                    constraint.e.orientation = value;
                    break;
                case 28:
                    constraint.e.rightMargin = value;
                    break;
                case 31:
                    constraint.e.startMargin = value;
                    break;
                case 34:
                    constraint.e.topMargin = value;
                    break;
                case 38:
                    // Key 38 writes the value directly to the constraint's own field a rather than
                    // to a sub-object.
                    constraint.a = value;
                    break;
                case 41:
                    constraint.e.horizontalChainStyle = value;
                    break;
                case 42:
                    constraint.e.verticalChainStyle = value;
                    break;
                case 54:
                    constraint.e.widthDefault = value;
                    break;
                case 55:
                    constraint.e.heightDefault = value;
                    break;
                case 56:
                    constraint.e.widthMax = value;
                    break;
                case 57:
                    constraint.e.heightMax = value;
                    break;
                case 58:
                    constraint.e.widthMin = value;
                    break;
                case 59:
                    constraint.e.heightMin = value;
                    break;
                case 61:
                    constraint.e.circleConstraint = value;
                    break;
                case 62:
                    constraint.e.circleRadius = value;
                    break;
                case 64:
                    constraint.d.animateRelativeTo = value;
                    break;
                case 66:
                    constraint.d.getClass();
                    break;
                case 72:
                    constraint.e.barrierDirection = value;
                    break;
                case 73:
                    constraint.e.barrierMargin = value;
                    break;
                case 76:
                    constraint.d.pathMotionArc = value;
                    break;
                case 78:
                    constraint.c.visibilityMode = value;
                    break;
                case 82:
                    constraint.d.animateCircleAngleTo = value;
                    break;
                case 83:
                    constraint.f.transformPivotTarget = value;
                    break;
                case 84:
                    constraint.d.quantizeMotionSteps = value;
                    break;
                // Key 87 is accepted in every type and ignored without a warning.
                case 87:
                    break;
                case 88:
                    constraint.d.getClass();
                    break;
                case 89:
                    constraint.d.quantizeInterpolatorId = value;
                    break;
                case 93:
                    constraint.e.baselineMargin = value;
                    break;
                case 94:
                    constraint.e.goneBaselineMargin = value;
                    break;
                case 97:
                    constraint.e.wrapBehavior = value;
                    break;
                default:
                    // Any other key is skipped after a fixed warning is logged under the
                    // ConstraintSet tag.
                    Log.w("ConstraintSet", "Unknown attribute 0x");
                    break;
            }
        }
        // Float entries run after ints. They cover biases, weights, percentages, circle angle,
        // motion values on d, and the transform values held in f.
        for (int index = 0; index < this.floatCount; index++) {
            int key = this.floatKeys[index];
            float f = this.floatValues[index];
            switch (key) {
                case 19:
                    constraint.e.guidePercent = f;
                    break;
                case 20:
                    constraint.e.horizontalBias = f;
                    break;
                case 37:
                    constraint.e.verticalBias = f;
                    break;
                case 39:
                    constraint.e.horizontalWeight = f;
                    break;
                case 40:
                    constraint.e.verticalWeight = f;
                    break;
                case 43:
                    constraint.c.alpha = f;
                    break;
                case 44:
                    // Key 44 sets the elevation and also marks hasElevation true. A boolean entry
                    // with key 44 is applied later and can reset that flag: float 44 = 4.0 plus
                    // boolean 44 = false leaves elevation at 4.0 with hasElevation false.
                    TransformProperties transform = constraint.f;
                    transform.elevation = f;
                    transform.hasElevation = true;
                    break;
                case 45:
                    constraint.f.rotationX = f;
                    break;
                case 46:
                    constraint.f.rotationY = f;
                    break;
                case 47:
                    constraint.f.scaleX = f;
                    break;
                case 48:
                    constraint.f.scaleY = f;
                    break;
                case 49:
                    constraint.f.transformPivotX = f;
                    break;
                case 50:
                    constraint.f.transformPivotY = f;
                    break;
                case 51:
                    constraint.f.translationX = f;
                    break;
                case 52:
                    constraint.f.translationY = f;
                    break;
                case 53:
                    constraint.f.translationZ = f;
                    break;
                case 60:
                    constraint.f.rotation = f;
                    break;
                case 63:
                    constraint.e.circleAngle = f;
                    break;
                case 67:
                    constraint.d.pathRotate = f;
                    break;
                case 68:
                    constraint.c.progress = f;
                    break;
                case 69:
                    constraint.e.widthPercent = f;
                    break;
                case 70:
                    constraint.e.heightPercent = f;
                    break;
                case 79:
                    constraint.d.motionStagger = f;
                    break;
                case 85:
                    constraint.d.quantizeMotionPhase = f;
                    break;
                case 87:
                    break;
                default:
                    Log.w("ConstraintSet", "Unknown attribute 0x");
                    break;
            }
        }
        // String entries are handled as follows: 5 sets the dimension ratio, 74 the reference id
        // string, 77 the tag, and 90 the quantize interpolator string.
        for (int index = 0; index < this.stringCount; index++) {
            int key = this.stringKeys[index];
            String str = this.stringValues[index];
            if (key == 5) {
                constraint.e.dimensionRatio = str;
            } else if (key == 65) {
                constraint.d.getClass();
            } else if (key == 74) {
                // Setting the id string also sets referenceIds to null, which drops any ids stored
                // earlier.
                LayoutParams layoutParams = constraint.e;
                layoutParams.referenceIdString = str;
                layoutParams.referenceIds = null;
            } else if (key == 77) {
                constraint.e.constraintTag = str;
            } else if (key != 87) {
                if (key != 90) {
                    Log.w("ConstraintSet", "Unknown attribute 0x");
                } else {
                    constraint.d.quantizeInterpolatorString = str;
                }
            }
        }
        // Boolean entries run last, so they override anything the earlier loops set on the same
        // field.
        for (int index = 0; index < this.boolCount; index++) {
            int key = this.boolKeys[index];
            boolean z = this.boolValues[index];
            if (key == 44) {
                constraint.f.hasElevation = z;
            } else if (key == 75) {
                constraint.e.barrierAllowsGoneWidgets = z;
            } else if (key == 87) {
                // Unused attribute.
            } else if (key == 80) {
                constraint.e.constrainedWidth = z;
            } else if (key != 81) {
                Log.w("ConstraintSet", "Unknown attribute 0x");
            } else {
                constraint.e.constrainedHeight = z;
            }
        }
    }
}
