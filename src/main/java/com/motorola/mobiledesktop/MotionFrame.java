/*
 * Holds one keyframe of a motion path, with its position, size, rotation and custom attributes.
 * Frames are ordered by y, and floats are compared with a NaN-aware tolerance.
 */
package com.motorola.mobiledesktop;

import java.util.LinkedHashMap;

public final class MotionFrame implements Comparable {
    public static final String[] ATTRIBUTE_NAMES = {"position", "x", "y", "width", "height", "pathRotate"};
    public LinkedHashMap customAttributes;
    public double[] interpolatedX;
    public double[] interpolatedY;
    public float pathRotate;
    public float position;
    public int curveType;
    public int variantType;
    public float x;
    public float y;
    public float width;
    public float height;
    public CustomVariableSet customVariables;

    public MotionFrame() {
        this.curveType = -1;
        this.variantType = -1;
        this.customAttributes = new LinkedHashMap();
        this.interpolatedX = new double[18];
        this.interpolatedY = new double[18];
    }

    /**
     * Two NaNs count as equal, and NaN against a number counts as different. Otherwise values
     * differ only beyond 1e-6, so 1.0 and 1.0000005 count as equal.
     */
    public static boolean isDifferent(float f, float f2) {
        if (Float.isNaN(f) || Float.isNaN(f2)) {
            return Float.isNaN(f) != Float.isNaN(f2);
        }
        return Math.abs(f - f2) > 1.0E-6f;
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        // Ordering looks at y only, so frames with equal y compare as 0 whatever their other
        // fields hold.
        return Float.compare(this.y, ((MotionFrame) obj).y);
    }

    /**
     * Leaves curveType and variantType at 0 and the map and arrays null, unlike the no-argument
     * constructor.
     */
    public MotionFrame(int i) {
    }
}
