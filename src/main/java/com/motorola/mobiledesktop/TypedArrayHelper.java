/*
 * Returns the type of the attribute at index i of a TypedArray.
 */
package com.motorola.mobiledesktop;

import android.content.res.TypedArray;

public abstract class TypedArrayHelper {
    public static int getAttributeType(TypedArray typedArray, int i) {
        return typedArray.getType(i);
    }
}
