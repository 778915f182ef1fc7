/*
 * Holds the byte sizes for one ML-KEM level and computes packed vectors from a seed. The level is
 * chosen by rank 2, 3 or 4, which gives 512, 768 and 1024 through PARAM_SETS and of. encapsulate
 * hashes the seed with SHA3-512, expands a rank-by-rank matrix, and samples a secret and an error
 * vector with SHAKE-256. It multiplies the matrix by the secret, adds the error, and packs the
 * results together with SHA3-256 digests. isValidEncoding checks packed polynomial bytes against
 * the modulus 3329.
 */
package com.motorola.mobiledesktop;

public final class MlKemParams2 {
    /**
     * of indexes this array by keyParam minus 2, so the three entries must stay in rank order 2,
     * 3, 4.
     */
    public static final MlKemParams2[] PARAM_SETS = {new MlKemParams2(MlKemParameterSet2.ML_KEM_512.keyParam), new MlKemParams2(MlKemParameterSet2.ML_KEM_768.keyParam), new MlKemParams2(MlKemParameterSet2.ML_KEM_1024.keyParam)};
    public final int ciphertextLen;
    public final int decapKeyLen;
    public final int dv;
    public final int encapKeyBytes;
    public final int eta1;
    public final ConnectEventHandler helper;
    public final int polyBytes;
    public final int rank;
    public final int sBytes;
    public final int uBytes;

    /**
     * Any rank other than 2, 3 or 4 throws. Worked example for rank 3: uBytes = 3*320 = 960,
     * polyBytes = 3*384 = 1152, encapKeyBytes = 1184, sBytes = 1152, ciphertextLen = 960+128 =
     * 1088, and decapKeyLen = 1152+1184+64 = 2400. Rank 4 gives 1568 and 3168 for the last two.
     */
    public MlKemParams2(int i) {
        int i2;
        this.rank = i;
        if (i == 2) {
            this.eta1 = 3;
            this.dv = 128;
            i2 = 320;
        } else if (i == 3) {
            this.eta1 = 2;
            this.dv = 128;
            i2 = 320;
        } else if (i == 4) {
            this.eta1 = 2;
            this.dv = 160;
            i2 = 352;
        } else {
            throw new IllegalArgumentException("K: " + i + " is not supported for ML-KEM");
        }
        this.uBytes = i * i2;
        this.polyBytes = i * 384;
        this.encapKeyBytes = 32 + this.polyBytes;
        this.sBytes = this.polyBytes;
        this.ciphertextLen = this.uBytes + this.dv;
        this.decapKeyLen = this.sBytes + this.encapKeyBytes + 64;
        this.helper = new ConnectEventHandler(this, 12);
    }

    public static MlKemParams2 of(MlKemParameterSet2 parameterSet) {
        // Assumes keyParam is 2, 3 or 4; any other value makes the index fall outside the array.
        return PARAM_SETS[parameterSet.keyParam - 2];
    }

    /**
     * SHA3-512 over the whole input, written to output from index 0, so output needs at least 64
     * bytes.
     */
    public static void hash512(byte[] input, byte[] output) {
        org.bouncycastle.crypto.digests.SHA3Digest digest = new org.bouncycastle.crypto.digests.SHA3Digest(512);
        digest.update(input, 0, input.length);
        digest.doFinal(output, 0);
    }

    /**
     * SHA3-256 over the given slice, written at outOffset, so output needs 32 bytes from there.
     */
    public static void hash256(byte[] link, int offset, int length, int outOffset, byte[] output) {
        org.bouncycastle.crypto.digests.SHA3Digest digest = new org.bouncycastle.crypto.digests.SHA3Digest(256);
        digest.update(link, offset, length);
        digest.doFinal(output, outOffset);
    }

    // Checks that every packed 12-bit coefficient is below the modulus 3329
    public final boolean isValidEncoding(byte[] encoded) {
        // Each 384-byte chunk packs 256 12-bit coefficients, two per 3-byte group, so encoded
        // needs rank*384 bytes. A coefficient x of at most 4095 gives x-3329 negative exactly when
        // x < 3329. ANDing keeps the sign bit only if every value was negative: for example, 3328
        // gives -1 and keeps it, while 3329 gives 0 and clears it. All groups are scanned with no
        // early exit.
        int mask = -1;
        for (int i = 0; i < this.rank; i++) {
            int offset = i * 384;
            int codesum = -1;
            for (int coeffCount = 0; coeffCount < 128; coeffCount++) {
                int offset2 = offset + (coeffCount * 3);
                int mid = encoded[offset2 + 1] & 255;
                int usum = (encoded[offset2] & 255) | (mid << 8);
                int shortSum = (short) (usum & 4095);
                codesum = codesum & (shortSum - 3329) & ((short) ((((encoded[offset2 + 2] & 255) << 4) | (mid >> 4)) & 4095) - 3329);
            }
            mask &= codesum;
        }
        return mask < 0;
    }

    /**
     * Returns six arrays built from nonce and output1; output1 itself is stored and also appended
     * to nonce.
     */
    public final byte[][] encapsulate(byte[] nonce, byte[] output1) {
        ConnectEventHandler h = this.helper;
        MlKemParams2 params = (MlKemParams2) h.value;
        int k = params.rank;
        ObjectHolder objectHolder = new ObjectHolder(k, 16);
        ObjectHolder objectHolder2 = new ObjectHolder(k, 16);
        byte[] rawPublicKeyHash = new byte[64];
        // The rank byte is appended to nonce before hashing, so each level derives a different
        // 64-byte seed from the same nonce.
        byte[] output = org.bouncycastle.util.Arrays.append(nonce, (byte) k);
        hash512(output, rawPublicKeyHash);
        ObjectHolder[] holder = new ObjectHolder[k];
        for (int i = 0; i < k; i++) {
            holder[i] = new ObjectHolder(k, 16);
        }
        // Fills the rank-by-rank matrix in holder from the seed.
        h.expandMatrix(holder, rawPublicKeyHash, false);
        ShakeDigest fHash = new ShakeDigest(256);
        GattCallbackSlot[] vectorSHats = (GattCallbackSlot[]) objectHolder.value;
        GattCallbackSlot[] eCoeffs = (GattCallbackSlot[]) objectHolder2.value;
        // eta1 is 2 for ranks 3 and 4 and 3 for rank 2. The counter runs on from the secret vector
        // into the error vector, so every polynomial gets its own value; for rank 3, the secret
        // uses 0, 1, 2 and the error uses 3, 4, 5.
        if (params.eta1 == 2) {
            byte counter = 0;
            for (int i2 = 0; i2 < k; i2++) {
                vectorSHats[i2].sampleCbd2(counter, fHash, rawPublicKeyHash);
                counter = (byte) (counter + 1);
            }
            for (int i3 = 0; i3 < k; i3++) {
                eCoeffs[i3].sampleCbd2(counter, fHash, rawPublicKeyHash);
                counter = (byte) (counter + 1);
            }
        } else {
            byte counter2 = 0;
            for (int i4 = 0; i4 < k; i4++) {
                vectorSHats[i4].sampleCbd3(counter2, fHash, rawPublicKeyHash);
                counter2 = (byte) (counter2 + 1);
            }
            for (int i5 = 0; i5 < k; i5++) {
                eCoeffs[i5].sampleCbd3(counter2, fHash, rawPublicKeyHash);
                counter2 = (byte) (counter2 + 1);
            }
        }
        // Both vectors are transformed in place before the products below use them.
        objectHolder.transform();
        objectHolder2.transform();
        ObjectHolder aArray = new ObjectHolder(k, 16);
        GattCallbackSlot[] coeffs = (GattCallbackSlot[]) aArray.value;
        for (int i6 = 0; i6 < k; i6++) {
            // Row i is matrix row holder[i] times the secret vector, and each of its 256
            // coefficients is then Montgomery-reduced after scaling by 1353.
            ObjectHolder.multiplyPolynomials(coeffs[i6], holder[i6], objectHolder, params);
            GattCallbackSlot taggedHolder2 = coeffs[i6];
            for (int i7 = 0; i7 < 256; i7++) {
                short[] slice = (short[]) taggedHolder2.data;
                slice[i7] = ByteUtils2.montgomeryReduce(slice[i7] * 1353);
            }
            taggedHolder2.getClass();
        }
        // The error vector is added row by row before normalization, so both the sum and the
        // packed output use normalized coefficients.
        for (int i8 = 0; i8 < coeffs.length; i8++) {
            GattCallbackSlot taggedHolder22 = coeffs[i8];
            GattCallbackSlot poly = eCoeffs[i8];
            taggedHolder22.addPoly(poly);
        }
        for (int i9 = 0; i9 < coeffs.length; i9++) {
            GattCallbackSlot coeff = coeffs[i9];
            coeff.normalizeCoefficients();
        }
        // result[0] is the packed rows (polyBytes) followed by the first 32 seed bytes, which is
        // exactly encapKeyBytes; result[1] is the packed secret vector.
        byte[][] result = new byte[2][];
        byte[] slice2 = new byte[params.encapKeyBytes];
        result[0] = slice2;
        aArray.packCoefficients(slice2);
        int a = params.polyBytes;
        System.arraycopy(rawPublicKeyHash, 0, slice2, a, 32);
        objectHolder.packCoefficients(result[1] = new byte[a]);
        // Slot 0 holds the first polyBytes of result[0] and slot 1 its last 32 bytes. Slot 2 is a
        // copy of the packed secret, slot 3 the SHA3-256 of result[0], slot 4 output1 itself, and
        // slot 5 nonce followed by output1. For rank 3, slots 0 and 2 are 1152 bytes each.
        byte[][] result2 = new byte[6][];
        byte[] info = new byte[this.sBytes];
        System.arraycopy(result[1], 0, info, 0, this.sBytes);
        byte[] hash = new byte[32];
        byte[] output2 = result[0];
        hash256(output2, 0, output2.length, 0, hash);
        byte[] linkData = new byte[this.encapKeyBytes];
        System.arraycopy(result[0], 0, linkData, 0, this.encapKeyBytes);
        result2[0] = org.bouncycastle.util.Arrays.copyOfRange(linkData, 0, this.encapKeyBytes - 32);
        result2[1] = org.bouncycastle.util.Arrays.copyOfRange(linkData, this.encapKeyBytes - 32, this.encapKeyBytes);
        byte[] check = org.bouncycastle.util.Arrays.concatenate(nonce, output1);
        result2[2] = info;
        result2[3] = hash;
        result2[4] = output1;
        result2[5] = check;
        return result2;
    }
}
