/*
 * Computes the trace and half-trace of a binary field element by repeated squaring and addition,
 * reading the field size from getFieldSize; subtraction is addition, as it is in any field of
 * characteristic two.
 */
package com.motorola.mobiledesktop;

public abstract class BinaryFieldElement extends CodecOptions {
    public CodecOptions halfTrace() {
        int g = getFieldSize();
        if ((g & 1) == 0) {
            throw new IllegalStateException("Half-trace only defined for odd m");
        }
        // The loop walks the bits of i from the top, doubling step each pass and adding one when
        // the next bit is set, so step ends equal to i; e.g. m = 5 gives i = 3 and one pass whose
        // odd step 3 takes the extra add(this).
        int i = (g + 1) >>> 1;
        int bits = ByteRangeChecker.bitLength(i) - 1;
        CodecOptions element = this;
        int step = 1;
        while (bits > 0) {
            element = element.squarePow(step << 1).add(element);
            bits--;
            step = i >>> bits;
            if ((step & 1) != 0) {
                element = element.squarePow(2).add(this);
            }
        }
        return element;
    }

    public boolean isSpecialType() {
        return this instanceof SpecialFieldElement;
    }

    public int trace() {
        int g = getFieldSize();
        int bits = ByteRangeChecker.bitLength(g) - 1;
        CodecOptions element = this;
        int step = 1;
        while (bits > 0) {
            element = element.squarePow(step).add(element);
            bits--;
            step = g >>> bits;
            if ((step & 1) != 0) {
                element = element.square().add(this);
            }
        }
        // The result must be zero or one; any other value throws.
        if (element.isZero()) {
            return 0;
        }
        if (element.isOne()) {
            return 1;
        }
        throw new IllegalStateException("Internal error in trace calculation");
    }

    @Override
    public CodecOptions subtract(CodecOptions other) {
        return add(other);
    }

    public BinaryFieldElement(int i) {
        super(i);
    }
}
