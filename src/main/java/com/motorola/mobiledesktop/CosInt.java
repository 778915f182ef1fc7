/*
 * Integer number object with shared instances for small values. of returns one CosInt per value in
 * -100..256, created lazily at index value+100 of the 357-slot cache, and a new object for any
 * other value. equals and hashCode use only value, so cached and uncached objects for the same
 * number compare equal. The static block fills the slots for 0 to 3 and builds MAX and MIN
 * directly, with cacheable false.
 */
package com.motorola.mobiledesktop;

public final class CosInt extends CosNumber {
    // Values from -100 to 256 are cached.
    public static final CosInt[] cache = new CosInt[357];
    public static final CosInt ZERO = of(0L);
    public static final CosInt THREE;
    public static final CosInt MAX;
    public static final CosInt MIN;
    public final long value;
    public final boolean cacheable;

    static {
        of(1L);
        of(2L);
        THREE = of(3L);
        MAX = new CosInt(Long.MAX_VALUE, false);
        MIN = new CosInt(Long.MIN_VALUE, false);
    }

    public CosInt(long j, boolean z) {
        this.value = j;
        this.cacheable = z;
    }

    /**
     * Example: of(-100) uses slot 0 and of(256) uses slot 356, while of(257) allocates a new
     * object on every call.
     */
    public static CosInt of(long j) {
        if (-100 <= j && j <= 256) {
            int i = ((int) j) + 100;
            CosInt[] cosIntArr = cache;
            if (cosIntArr[i] == null) {
                cosIntArr[i] = new CosInt(j, true);
            }
            return cosIntArr[i];
        }
        return new CosInt(j, true);
    }

    @Override // com.motorola.mobiledesktop.CosNumber
    public float floatValue() {
        // Conversion to float loses precision for magnitudes above 2^24.
        return (float) this.value;
    }

    @Override // com.motorola.mobiledesktop.CosNumber
    public int intValue() {
        // Narrowing keeps the low 32 bits, so values outside the int range wrap around.
        return (int) this.value;
    }

    @Override // com.motorola.mobiledesktop.CosNumber
    public long longValue() {
        return this.value;
    }

    @Override
    public boolean equals(Object other) {
        return (other instanceof CosInt) && ((CosInt) other).value == this.value;
    }

    @Override
    public int hashCode() {
        long j = this.value;
        // XORs the high 32 bits into the low 32 before narrowing, so both halves of the long
        // affect the hash.
        return (int) (j ^ (j >> 32));
    }

    @Override
    public String toString() {
        return MiscUtils.appendLongAndString(new StringBuilder("COSInt{"), "}", this.value);
    }
}
