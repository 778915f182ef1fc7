/*
 * Word-level bit-set combiners chosen by mode: 0 copies src into dst, 1 ORs src into dst, and any
 * other mode sets bits to one. combineRange works on whole words and combineWord on one word under
 * a mask; both report whether the result is all zero.
 */
package com.motorola.mobiledesktop;

public final class BitSetOperations extends ActivityHelper {
    public final int mode;

    public BitSetOperations(int i) {
        this.mode = i;
    }

    @Override // com.motorola.mobiledesktop.ActivityHelper
    public final int operationCode() {
        // Each mode reports its own code: 5 for copy, 9 for OR and 0 for the all-ones mode.
        switch (this.mode) {
            case 0:
                return 5;
            case 1:
                return 9;
            default:
                return 0;
        }
    }

    @Override // com.motorola.mobiledesktop.ActivityHelper
    public final boolean combineRange(long[] dst, int i, long[] src, int from, int to) {
        // Starts true, so an empty range (from equal to to) reports all-zero.
        boolean isFalse = true;
        switch (this.mode) {
            case 0:
                while (from != to) {
                    long value = src[from];
                    dst[from] = value;
                    isFalse &= value == 0;
                    ++from;
                }
                return isFalse;
            case 1:
                while (from != to) {
                    // Example: dst word 0b0100 with src word 0b0011 gives 0b0111, so isFalse
                    // becomes false.
                    dst[from] = dst[from] | src[from];
                    isFalse &= dst[from] == 0;
                    ++from;
                }
                return isFalse;
            default:
                while (from != to) {
                    // Every word becomes all ones, so the result can never be zero.
                    dst[from] = -1;
                    from++;
                }
                return false;
        }
    }

    @Override // com.motorola.mobiledesktop.ActivityHelper
    public final boolean accepts(Operand operand) {
        switch (this.mode) {
            case 0:
                return true;
            case 1:
                operand.getClass();
                return true;
            default:
                return true;
        }
    }

    @Override // com.motorola.mobiledesktop.ActivityHelper
    public final boolean combineWord(int i, int index, long[] dst, long[] src, long mask) {
        switch (this.mode) {
            case 0:
                // Bits of dst outside mask are cleared here, because the whole word is replaced by
                // the masked src.
                dst[index] = src[index] & mask;
                return dst[index] == 0;
            case 1:
                long previous = dst[index];
                dst[index] = src[index] & mask;
                // Keeps every earlier dst bit and adds only the masked src bits; for example, dst
                // 0b0100, src 0b0011 and mask 0b0001 give 0b0101.
                dst[index] = previous | dst[index];
                return dst[index] == 0;
            default:
                dst[index] = mask | dst[index];
                return false;
        }
    }
}
