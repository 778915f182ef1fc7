/*
 * Holds three static int tables and passes every constructor argument straight to
 * ReferenceMapping, adding no behavior of its own. stateTransitions and alternateTransitions store
 * small values packed eight per int by PackedIntArray.packNibbles; stateIndices is a plain int
 * array. The tables are static, so all instances share them.
 */
package com.motorola.mobiledesktop;

public final class StateTransitionTables extends ReferenceMapping {
    /**
     * 32 packed ints hold 256 entries, each between 0 and 3.
     */
    public static final int[] stateTransitions = {PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 0, 0), PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 0, 1, 1, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), PackedIntArray.packNibbles(0, 0, 0, 0, 0, 0, 0, 0), PackedIntArray.packNibbles(0, 0, 0, 0, 0, 0, 0, 0), PackedIntArray.packNibbles(0, 0, 0, 0, 0, 0, 0, 0), PackedIntArray.packNibbles(0, 0, 0, 0, 0, 0, 0, 0), PackedIntArray.packNibbles(0, 2, 2, 2, 2, 2, 2, 2), PackedIntArray.packNibbles(2, 2, 2, 2, 2, 3, 3, 3), PackedIntArray.packNibbles(2, 2, 2, 2, 2, 2, 2, 2), PackedIntArray.packNibbles(2, 2, 2, 2, 2, 2, 2, 2), PackedIntArray.packNibbles(2, 2, 2, 2, 2, 2, 2, 2), PackedIntArray.packNibbles(2, 3, 2, 2, 2, 2, 2, 2), PackedIntArray.packNibbles(2, 2, 2, 2, 2, 2, 2, 2), PackedIntArray.packNibbles(2, 2, 2, 2, 2, 2, 2, 2), PackedIntArray.packNibbles(2, 2, 2, 2, 2, 2, 2, 2), PackedIntArray.packNibbles(2, 2, 2, 2, 2, 2, 2, 2), PackedIntArray.packNibbles(2, 2, 2, 2, 2, 2, 2, 2), PackedIntArray.packNibbles(2, 2, 2, 2, 2, 2, 2, 0)};
    /**
     * Two packed ints hold 16 entries.
     */
    public static final int[] alternateTransitions = {PackedIntArray.packNibbles(1, 0, 3, 1, 1, 1, 1, 1), PackedIntArray.packNibbles(2, 2, 2, 2, 1, 1, 0, 0)};
    /**
     * Four plain, unpacked values.
     */
    public static final int[] stateIndices = {0, 1, 2, 0};

    /**
     * Arguments reach ReferenceMapping unchanged and in the same order.
     */
    public StateTransitionTables(PackedIntArray packedIntArray, int i, PackedIntArray packedIntArray2, int[] iArr, String str) {
        super(packedIntArray, i, packedIntArray2, iArr, str);
    }
}
