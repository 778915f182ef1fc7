/*
 * Holds two packed int arrays, a flags int, an offsets array and a label, all fixed at
 * construction.
 */
package com.motorola.mobiledesktop;

public abstract class ReferenceMapping {
    public final String label;
    public final int[] offsets;
    public final PackedIntArray sourceRef;
    public final int sourceFlags;
    public final PackedIntArray targetRef;

    public ReferenceMapping(PackedIntArray packedIntArray, int i, PackedIntArray packedIntArray2, int[] iArr, String str) {
        this.sourceRef = packedIntArray;
        this.sourceFlags = i;
        this.targetRef = packedIntArray2;
        // The array is cloned so that later writes to the caller's array do not reach this object.
        this.offsets = iArr.clone();
        this.label = str;
    }
}
