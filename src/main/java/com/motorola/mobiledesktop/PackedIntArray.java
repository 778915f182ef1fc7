package com.motorola.mobiledesktop;

public final class PackedIntArray {
    public final int[] values;

    /**
     * Mode 1 keeps a copy; any other mode shares the caller's array.
     */
    public PackedIntArray(int[] array, int mode) {
        switch (mode) {
            case 1:
                this.values = array.clone();
                return;
            default:
                this.values = array;
                return;
        }
    }

    /* Packs eight 4-bit values into one int, the first in the lowest bits. */
    public static int packNibbles(int n0, int n1, int n2, int n3, int n4, int n5, int n6, int n7) {
        // Inputs above 15 spill into the next nibble; n0 = 16 sets bit 4, like n1 = 1.
        return n0 | (n1 << 4) | (n2 << 8) | (n3 << 12) | (n4 << 16) | (n5 << 20) | (n6 << 24) | (n7 << 28);
    }
}
