/*
 * Builds three static int tables once when the class loads, and otherwise passes every constructor
 * argument straight to ReferenceMapping. Each entry of codeLengthsA and codeLengthsB is the int
 * returned by PackedIntArray.packNibbles for eight small values, while codeOffsets holds plain
 * ints. The class reads none of these tables in its own code.
 */
package com.motorola.mobiledesktop;

public final class CodeLengthMapping extends ReferenceMapping {
    /**
     * Thirty-two packed ints from eight values each, 256 values in all; the i-th call below
     * becomes element i, so the order of the calls is the order of the table.
     */
    public static final int[] codeLengthsA;
    /**
     * Three packed ints from eight values each, 24 values in all, listed in this order.
     */
    public static final int[] codeLengthsB;
    /**
     * Five plain ints stored as written, with no packing.
     */
    public static final int[] codeOffsets;

    static {
        // The calls run in sequence at class load and nothing changes the results afterwards; the
        // arrays stay open to writes, however, since final does not make array contents fixed.
        int packNibbles = PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1);
        int packNibbles2 = PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 0, 0);
        int packNibbles3 = PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1);
        int packNibbles4 = PackedIntArray.packNibbles(1, 1, 1, 0, 1, 1, 1, 1);
        int packNibbles5 = PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1);
        int packNibbles6 = PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1);
        int packNibbles7 = PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1);
        int packNibbles8 = PackedIntArray.packNibbles(1, 1, 1, 1, 1, 1, 1, 1);
        int packNibbles9 = PackedIntArray.packNibbles(2, 2, 2, 2, 2, 2, 2, 2);
        int packNibbles10 = PackedIntArray.packNibbles(2, 2, 2, 2, 2, 2, 2, 2);
        int packNibbles11 = PackedIntArray.packNibbles(2, 2, 2, 2, 2, 2, 2, 2);
        int packNibbles12 = PackedIntArray.packNibbles(2, 2, 2, 2, 2, 2, 2, 2);
        int packNibbles13 = PackedIntArray.packNibbles(2, 2, 2, 2, 2, 2, 2, 2);
        int packNibbles14 = PackedIntArray.packNibbles(2, 2, 2, 2, 2, 2, 2, 2);
        int packNibbles15 = PackedIntArray.packNibbles(2, 2, 2, 2, 2, 2, 2, 2);
        int packNibbles16 = PackedIntArray.packNibbles(2, 2, 2, 2, 2, 2, 2, 1);
        int packNibbles17 = PackedIntArray.packNibbles(4, 4, 4, 4, 4, 4, 4, 4);
        int packNibbles18 = PackedIntArray.packNibbles(4, 4, 4, 4, 4, 4, 4, 4);
        int packNibbles19 = PackedIntArray.packNibbles(4, 4, 4, 4, 4, 4, 4, 4);
        int packNibbles20 = PackedIntArray.packNibbles(4, 4, 4, 4, 4, 4, 4, 4);
        int packNibbles21 = PackedIntArray.packNibbles(4, 3, 3, 3, 3, 3, 3, 3);
        int packNibbles22 = PackedIntArray.packNibbles(3, 3, 3, 3, 3, 3, 3, 3);
        int packNibbles23 = PackedIntArray.packNibbles(3, 3, 3, 3, 3, 3, 3, 3);
        int packNibbles24 = PackedIntArray.packNibbles(3, 3, 3, 3, 3, 3, 3, 3);
        int packNibbles25 = PackedIntArray.packNibbles(3, 3, 3, 3, 3, 3, 3, 3);
        int packNibbles26 = PackedIntArray.packNibbles(3, 3, 3, 3, 3, 3, 3, 3);
        int packNibbles27 = PackedIntArray.packNibbles(3, 3, 3, 3, 3, 3, 3, 3);
        int packNibbles28 = PackedIntArray.packNibbles(3, 3, 3, 3, 3, 3, 3, 3);
        int packNibbles29 = PackedIntArray.packNibbles(3, 3, 3, 3, 3, 3, 3, 3);
        int packNibbles30 = PackedIntArray.packNibbles(3, 3, 3, 3, 3, 3, 3, 3);
        int packNibbles31 = PackedIntArray.packNibbles(3, 3, 3, 3, 3, 3, 3, 3);
        int packNibbles32 = PackedIntArray.packNibbles(3, 3, 3, 3, 3, 3, 3, 0);
        // Element order matches the order of the locals above, packNibbles first and packNibbles32
        // last.
        codeLengthsA = new int[]{packNibbles, packNibbles2, packNibbles3, packNibbles4, packNibbles5, packNibbles6, packNibbles7, packNibbles8, packNibbles9, packNibbles10, packNibbles11, packNibbles12, packNibbles13, packNibbles14, packNibbles15, packNibbles16, packNibbles17, packNibbles18, packNibbles19, packNibbles20, packNibbles21, packNibbles22, packNibbles23, packNibbles24, packNibbles25, packNibbles26, packNibbles27, packNibbles28, packNibbles29, packNibbles30, packNibbles31, packNibbles32};
        codeLengthsB = new int[]{PackedIntArray.packNibbles(1, 0, 0, 3, 1, 1, 1, 1), PackedIntArray.packNibbles(1, 1, 2, 2, 2, 2, 2, 1), PackedIntArray.packNibbles(1, 0, 0, 0, 0, 0, 0, 0)};
        codeOffsets = new int[]{0, 1, 1, 2, 0};
    }

    /**
     * All five arguments go to ReferenceMapping unchanged; this class adds no state of its own to
     * an instance.
     */
    public CodeLengthMapping(PackedIntArray source, int size, PackedIntArray destination, int[] destinationOffsets, String name) {
        super(source, size, destination, destinationOffsets, name);
    }
}
