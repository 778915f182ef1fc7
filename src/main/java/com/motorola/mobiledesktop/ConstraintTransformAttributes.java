/*
 * Holds the transform values of a ConstraintLayout Transform element (rotation, scale, pivot,
 * translation and elevation), either read from XML attributes or copied from another instance. A
 * static map turns each Transform styleable index into a small case number, and parseAttributes
 * switches on that number, so adding an attribute needs both a map entry and a case. isSet marks
 * that values were parsed or copied.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseIntArray;

import androidx.constraintlayout.widget.R;

public final class ConstraintTransformAttributes {
    /**
     * Keys are styleable indexes and values are the case numbers 1 to 12 used by parseAttributes;
     * SparseIntArray.get returns 0 for any other index, which matches no case and is skipped.
     */
    public static final SparseIntArray ATTRIBUTE_INDEX_MAP = new SparseIntArray();
    public float rotation;
    public float rotationX;
    public float rotationY;
    public float scaleX;
    public float scaleY;
    public float transformPivotX;
    public float transformPivotY;
    public boolean isSet;
    public float translationX;
    public float translationY;
    public float translationZ;
    /**
     * Becomes true only once an elevation attribute has been read, so an explicit elevation of 0
     * can be told apart from an unset one.
     */
    public boolean hasElevation;
    public float elevation;
    public int transformPivotTarget;

    static {
        ATTRIBUTE_INDEX_MAP.append(R.styleable.Transform_android_rotation, 1);
        ATTRIBUTE_INDEX_MAP.append(R.styleable.Transform_android_rotationX, 2);
        ATTRIBUTE_INDEX_MAP.append(R.styleable.Transform_android_rotationY, 3);
        ATTRIBUTE_INDEX_MAP.append(R.styleable.Transform_android_scaleX, 4);
        ATTRIBUTE_INDEX_MAP.append(R.styleable.Transform_android_scaleY, 5);
        ATTRIBUTE_INDEX_MAP.append(R.styleable.Transform_android_transformPivotX, 6);
        ATTRIBUTE_INDEX_MAP.append(R.styleable.Transform_android_transformPivotY, 7);
        ATTRIBUTE_INDEX_MAP.append(R.styleable.Transform_android_translationX, 8);
        ATTRIBUTE_INDEX_MAP.append(R.styleable.Transform_android_translationY, 9);
        ATTRIBUTE_INDEX_MAP.append(R.styleable.Transform_android_translationZ, 10);
        ATTRIBUTE_INDEX_MAP.append(R.styleable.Transform_android_elevation, 11);
        ATTRIBUTE_INDEX_MAP.append(R.styleable.Transform_transformPivotTarget, 12);
    }

    /**
     * Copies every field, isSet and hasElevation included, so this instance matches the source
     * even if it was never parsed itself.
     */
    public final void copyFrom(ConstraintTransformAttributes c) {
        this.isSet = c.isSet;
        this.rotation = c.rotation;
        this.rotationX = c.rotationX;
        this.rotationY = c.rotationY;
        this.scaleX = c.scaleX;
        this.scaleY = c.scaleY;
        this.transformPivotX = c.transformPivotX;
        this.transformPivotY = c.transformPivotY;
        this.transformPivotTarget = c.transformPivotTarget;
        this.translationX = c.translationX;
        this.translationY = c.translationY;
        this.translationZ = c.translationZ;
        this.hasElevation = c.hasElevation;
        this.elevation = c.elevation;
    }

    public final void parseAttributes(Context context, AttributeSet attrs) {
        // The TypedArray obtained here is recycled at the end of the method.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Transform);
        // isSet becomes true even when the attribute set holds none of the Transform attributes.
        this.isSet = true;
        // getIndexCount covers only the attributes actually present, and each read passes the
        // current field as its default, so attributes that are absent keep their earlier values.
        int N = a.getIndexCount();
        for (int i = 0; i < N; i++) {
            int attr = a.getIndex(i);
            switch (ATTRIBUTE_INDEX_MAP.get(attr)) {
                case 1:
                    this.rotation = a.getFloat(attr, this.rotation);
                    break;
                case 2:
                    this.rotationX = a.getFloat(attr, this.rotationX);
                    break;
                case 3:
                    this.rotationY = a.getFloat(attr, this.rotationY);
                    break;
                case 4:
                    this.scaleX = a.getFloat(attr, this.scaleX);
                    break;
                case 5:
                    this.scaleY = a.getFloat(attr, this.scaleY);
                    break;
                case 6:
                    // Pivots and translations are read as dimensions, converted to pixels, while
                    // rotation and scale are plain floats.
                    this.transformPivotX = a.getDimension(attr, this.transformPivotX);
                    break;
                case 7:
                    this.transformPivotY = a.getDimension(attr, this.transformPivotY);
                    break;
                case 8:
                    this.translationX = a.getDimension(attr, this.translationX);
                    break;
                case 9:
                    this.translationY = a.getDimension(attr, this.translationY);
                    break;
                case 10:
                    this.translationZ = a.getDimension(attr, this.translationZ);
                    break;
                case 11:
                    this.hasElevation = true;
                    this.elevation = a.getDimension(attr, this.elevation);
                    break;
                case 12:
                    this.transformPivotTarget = lookupID(a, attr, this.transformPivotTarget);
                    break;
            }
        }
        a.recycle();
    }

    /**
     * A reference attribute gives its resource id; a plain integer is read when no id is set
     * (ConstraintSet's private lookupID, which the served constraintlayout does not expose).
     */
    private static int lookupID(TypedArray a, int index, int def) {
        // getResourceId returns def unless the attribute is a reference, and only a -1 result is
        // reread as an integer: with def 5 and a plain integer 7 the result stays 5, but with def
        // -1 it becomes 7.
        int ret = a.getResourceId(index, def);
        if (ret == -1) {
            ret = a.getInt(index, -1);
        }
        return ret;
    }
}
