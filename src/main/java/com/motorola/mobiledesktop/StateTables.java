/*
 * Holds three static lookup tables, built once at class initialization, and a constructor that
 * passes its five arguments unchanged to ReferenceMapping. The class adds no instance state of its
 * own.
 */
package com.motorola.mobiledesktop;

public final class StateTables extends ReferenceMapping {
    /**
     * Thirty-two words, each made by PackedIntArray.packNibbles from eight values, giving 256
     * values in order. Every value lies between 0 and 4.
     */
    public static final int[] transitionTable = {PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 0, 0), PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 0, 1, 1, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), PackedIntArray.packNibbles(2, 2, 2, 2, 2, 2, 2, 2), PackedIntArray.packNibbles(2, 2, 2, 2, 2, 2, 2, 2), PackedIntArray.packNibbles(2, 2, 2, 2, 2, 2, 2, 2), PackedIntArray.packNibbles(2, 2, 2, 2, 2, 2, 2, 2), PackedIntArray.packNibbles(2, 2, 2, 2, 2, 2, 2, 2), PackedIntArray.packNibbles(2, 2, 2, 2, 2, 2, 2, 2), PackedIntArray.packNibbles(2, 2, 2, 2, 2, 2, 2, 2), PackedIntArray.packNibbles(2, 2, 2, 2, 2, 2, 2, 1), PackedIntArray.packNibbles(3, 3, 3, 3, 3, 3, 3, 3), PackedIntArray.packNibbles(3, 3, 3, 3, 3, 3, 3, 3), PackedIntArray.packNibbles(3, 3, 3, 3, 3, 3, 3, 3), PackedIntArray.packNibbles(3, 3, 3, 3, 3, 3, 3, 3), PackedIntArray.packNibbles(2, 2, 2, 2, 2, 2, 2, 2), PackedIntArray.packNibbles(2, 2, 2, 2, 2, 2, 2, 2), PackedIntArray.packNibbles(2, 2, 2, 2, 2, 2, 2, 2), PackedIntArray.packNibbles(2, 2, 2, 2, 2, 2, 2, 2), PackedIntArray.packNibbles(2, 2, 2, 2, 2, 2, 2, 2), PackedIntArray.packNibbles(2, 2, 2, 2, 2, 2, 2, 2), PackedIntArray.packNibbles(2, 2, 2, 2, 2, 2, 2, 2), PackedIntArray.packNibbles(2, 2, 2, 2, 2, 2, 2, 2), PackedIntArray.packNibbles(3, 3, 3, 3, 3, 3, 3, 3), PackedIntArray.packNibbles(3, 3, 3, 3, 3, 4, 4, 4), PackedIntArray.packNibbles(4, 4, 4, 4, 4, 4, 4, 4), PackedIntArray.packNibbles(4, 4, 4, 4, 4, 0, 0, 0)};
    /**
     * Three packed words holding 24 values, each between 0 and 3.
     */
    public static final int[] responseTable = {PackedIntArray.packNibbles(1, 0, 0, 3, 1, 1, 1, 1), PackedIntArray.packNibbles(1, 1, 1, 1, 2, 2, 2, 2), PackedIntArray.packNibbles(2, 2, 1, 1, 0, 0, 0, 0)};
    /**
     * Six plain ints, not packed, each between 0 and 2.
     */
    public static final int[] lengthTable = {0, 1, 1, 2, 0, 0};

    /**
     * Passes its arguments through unchanged; the static tables are not passed here.
     */
    public StateTables(PackedIntArray packedIntArray, int i, PackedIntArray packedIntArray2, int[] iArr, String str) {
        super(packedIntArray, i, packedIntArray2, iArr, str);
    }
}
