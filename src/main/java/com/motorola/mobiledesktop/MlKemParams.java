/*
 * Derives ML-KEM sizes from the rank k and checks packed polynomial vectors. Only k of 2, 3 or 4
 * is accepted. eta1 is 3 for k=2 and 2 otherwise, and each byte size grows by 384 per polynomial.
 */
package com.motorola.mobiledesktop;

public final class MlKemParams {
    public final DesktopEventHandler codec;
    public final int eta1;
    public final int k;
    public final int publicKeyBytes;
    public final int secretKeyBytes;
    public final int vectorBytes;

    public MlKemParams(int k) {
        this.k = k;
        if (k == 2) {
            this.eta1 = 3;
        } else if (k == 3 || k == 4) {
            this.eta1 = 2;
        } else {
            throw new IllegalArgumentException(ToolHelper.concatIntBetween(k, "K: ", " is not supported for ML-KEM"));
        }
        // Each polynomial packs 256 12-bit coefficients into 384 bytes. For k=3 this gives 1152
        // vector bytes and a 1184-byte public key, which carries 32 extra bytes.
        this.vectorBytes = k * 384;
        this.publicKeyBytes = 32 + 384 * k;
        this.secretKeyBytes = 384 * k;
        // The codec receives this after every size field is set.
        this.codec = new DesktopEventHandler(this, 13);
    }

    // every packed 12-bit coefficient must be below 3329; the result is negative only then
    public final boolean hasCanonicalCoefficients(byte[] bytes) {
        // bytes must hold at least 384*k bytes, or indexing throws.
        int result = -1;
        for (int poly = 0; poly < this.k; poly++) {
            int offset = 384 * poly;
            int polyResult = -1;
            for (int pair = 0; pair < 128; pair++) {
                // Three bytes hold two coefficients. The first is the low byte plus the low nibble
                // of mid. The second is the high nibble of mid plus the third byte shifted left by
                // 4.
                int index = pair * 3 + offset;
                int low = bytes[index] & 255;
                int mid = bytes[index + 1] & 255;
                // Subtraction binds before &. A value below 3329 gives a negative difference, so
                // its sign bit is set, and ANDing keeps that bit only if every value has it. For
                // example, 3328 gives -1 and keeps it, while 3329 gives 0 and clears it.
                polyResult = polyResult & (short) ((low | mid << 8) & 0xfff) - 3329
                        & (short) (((bytes[index + 2] & 255) << 4 | mid >> 4) & 0xfff) - 3329;
            }
            result &= polyResult;
        }
        return result < 0;
    }
}
