/*
 * Holds a private key made of a 32-byte public seed, a 32-byte secret seed, a 64-byte hash, two
 * small-coefficient vectors and a packed low-bit vector, plus its packed public vector. The
 * constructor accepts either a 32-byte seed, from which every part is derived, or the concatenated
 * parts, which are split and used to recompute the public vector. In both cases the result is
 * checked against an optional public key. getEncoded writes the six parts back in the order the
 * parts path reads them. Sizes come from ParameterSet for the mode: lDimension and kDimension
 * polynomials, polyEtaBytes per small polynomial and 416 bytes per low-bit polynomial.
 */
package com.motorola.mobiledesktop;

public final class PackedKeyParameters extends TypedHolder {

    /**
     * 32 bytes; the matrix is expanded from it in both constructor paths.
     */
    public final byte[] publicSeed;

    /**
     * 32 bytes; bytes 32–63 of the encoding.
     */
    public final byte[] secretKeySeed;

    /**
     * 64 bytes; in the seed path, the hash of publicSeed followed by the packed public vector.
     */
    public final byte[] publicKeyHash;

    /**
     * lDimension × polyEtaBytes bytes, one encoded polynomial per index.
     */
    public final byte[] firstSecretVector;

    /**
     * kDimension × polyEtaBytes bytes, one encoded polynomial per index.
     */
    public final byte[] secondSecretVector;

    /**
     * kDimension × 416 bytes, since 256 coefficients × 13 bits = 416 bytes per polynomial.
     */
    public final byte[] lowBitsVector;

    /**
     * Packed public vector, compared with the optional public key; not part of getEncoded.
     */
    public final byte[] encodedPublicVector;

    /**
     * The 32-byte input in the seed path; null when the key was read from parts.
     */
    public final byte[] seed;

    /**
     * 0 when the seed was kept, 2 otherwise.
     */
    public final int preferredFormat;

    /**
     * An input of exactly 32 bytes is taken as a seed, and every other length is read as parts, so
     * a parts encoding must never be 32 bytes long. A non-null publicKeyHolder whose publicVector
     * differs from the computed one makes the constructor throw IllegalArgumentException.
     */
    public PackedKeyParameters(KeyGenParameters keyGenParameters, byte[] encoded, PublicKeyHolder publicKeyHolder) {
        super(keyGenParameters, true);
        ParameterSet parameterSet = new ParameterSet(keyGenParameters.mode);
        int lDimension = parameterSet.lDimension;
        int polyEtaBytes = parameterSet.polyEtaBytes;
        int kDimension = parameterSet.kDimension;
        if (encoded.length == 32) {
            byte[] expandedSeed = new byte[128];
            byte[] keyHash = new byte[64];
            byte[] matrixSeed = new byte[32];
            byte[] noiseSeed = new byte[64];
            byte[] keySeed = new byte[32];
            ConfigCallback sharedStateHolder2 = new ConfigCallback(parameterSet);
            ChannelHandler channelHandler = new ChannelHandler(parameterSet);
            ChannelCallback objectHolder2 = new ChannelCallback(parameterSet);
            ChannelCallback objectHolder22 = new ChannelCallback(parameterSet);
            ChannelCallback objectHolder23 = new ChannelCallback(parameterSet);
            k28 digest = parameterSet.digest;
            // The 128 bytes read from the digest, after the call with the seed and the updates
            // with kDimension and lDimension, are split 32 + 64 + 32 into matrixSeed, noiseSeed
            // and keySeed.
            digest.c(0, 32, encoded);
            digest.update((byte) kDimension);
            digest.update((byte) lDimension);
            digest.doFinal(expandedSeed, 0, 128);
            System.arraycopy(expandedSeed, 0, matrixSeed, 0, 32);
            System.arraycopy(expandedSeed, 32, noiseSeed, 0, 64);
            System.arraycopy(expandedSeed, 96, keySeed, 0, 32);
            // Fills sharedStateHolder2 from matrixSeed; it is multiplied with the first vector
            // below.
            sharedStateHolder2.expandFromSeed(matrixSeed);
            short nonce = 0;
            // Nonces run 0, 1, 2 and so on over the first vector and continue at lDimension + i
            // for the second, so when the first vector holds lDimension polynomials no nonce
            // repeats.
            for (int i = 0; i < ((DilithiumPolyCodec[]) channelHandler.polys).length; i++) {
                ((DilithiumPolyCodec[]) channelHandler.polys)[i].sampleFromSeed(nonce, noiseSeed);
                nonce = (short) (nonce + 1);
            }
            for (int i = 0; i < ((DilithiumPolyCodec[]) objectHolder2.polys).length; i++) {
                ((DilithiumPolyCodec[]) objectHolder2.polys)[i].sampleFromSeed((short) (lDimension + i), noiseSeed);
            }
            // The transform runs on a copy, so channelHandler keeps the coefficients that are
            // encoded into parts[3].
            ChannelHandler channelHandler2 = new ChannelHandler(parameterSet);
            for (int i = 0; i < ((DilithiumPolyCodec[]) channelHandler.polys).length; i++) {
                System.arraycopy((int[]) ((DilithiumPolyCodec[]) channelHandler.polys)[i].coeffs, 0, (int[]) ((DilithiumPolyCodec[]) channelHandler2.polys)[i].coeffs, 0, 256);
            }
            channelHandler2.forwardTransform();
            sharedStateHolder2.multiplyInto(objectHolder22, channelHandler2);
            objectHolder22.reduce();
            objectHolder22.inverseTransform();
            // Product plus second vector, added coefficient by coefficient over all 256
            // coefficients of each polynomial.
            for (int i = 0; i < ((DilithiumPolyCodec[]) objectHolder22.polys).length; i++) {
                DilithiumPolyCodec sumPoly = ((DilithiumPolyCodec[]) objectHolder22.polys)[i];
                DilithiumPolyCodec addendPoly = ((DilithiumPolyCodec[]) objectHolder2.polys)[i];
                for (int j = 0; j < 256; j++) {
                    int[] sumCoeffs = (int[]) sumPoly.coeffs;
                    sumCoeffs[j] = sumCoeffs[j] + ((int[]) addendPoly.coeffs)[j];
                }
                sumPoly.getClass();
            }
            objectHolder22.conditionalAdd();
            // splitInto fills objectHolder23, whose polynomials become the low-bit vector;
            // objectHolder22 is packed next as the public vector.
            objectHolder22.splitInto(objectHolder23);
            byte[] encodedPublic = DataSourceFactory.packSignatureBytes(objectHolder22, parameterSet);
            // The key hash covers matrixSeed followed by the packed public vector, and is 64 bytes
            // long.
            digest.c(0, 32, matrixSeed);
            digest.c(0, encodedPublic.length, encodedPublic);
            digest.doFinal(keyHash, 0, 64);
            // parts holds the fields in encoding order; indexes 6 and 7 are the public vector and
            // the seed, which getEncoded leaves out.
            byte[][] parts = new byte[8][];
            parts[0] = matrixSeed;
            parts[1] = keySeed;
            parts[2] = keyHash;
            parts[3] = new byte[(lDimension * polyEtaBytes)];
            for (int i = 0; i < lDimension; i++) {
                ((DilithiumPolyCodec[]) channelHandler.polys)[i].encode(i * polyEtaBytes, parts[3]);
            }
            parts[4] = new byte[(kDimension * polyEtaBytes)];
            for (int i = 0; i < kDimension; i++) {
                ((DilithiumPolyCodec[]) objectHolder2.polys)[i].encode(i * polyEtaBytes, parts[4]);
            }
            // kDimension × 416 bytes: 32 groups of 8 coefficients, each group taking 13 bytes.
            parts[5] = new byte[(kDimension * 416)];
            for (int i = 0; i < kDimension; i++) {
                DilithiumPolyCodec lowBitsPoly = ((DilithiumPolyCodec[]) objectHolder23.polys)[i];
                byte[] out = parts[5];
                int polyOffset = i * 416;
                // Pack each group of 8 coefficients, taken from 4096, into 13 bytes
                for (int group = 0; group < 32; group++) {
                    int[] values = new int[8];
                    int coeffIndex = group * 8;
                    int[] coeffs = (int[]) lowBitsPoly.coeffs;
                    // Each mapped value 4096 − c must land in 0..8191 to fit its 13 bits; for
                    // example, c = 4095 stores 1 and c = −4095 stores 8191.
                    values[0] = 4096 - coeffs[coeffIndex];
                    values[1] = 4096 - coeffs[coeffIndex + 1];
                    values[2] = 4096 - coeffs[coeffIndex + 2];
                    values[3] = 4096 - coeffs[coeffIndex + 3];
                    values[4] = 4096 - coeffs[coeffIndex + 4];
                    values[5] = 4096 - coeffs[coeffIndex + 5];
                    values[6] = 4096 - coeffs[coeffIndex + 6];
                    values[7] = 4096 - coeffs[coeffIndex + 7];
                    int offset = polyOffset + (group * 13);
                    // Bit layout: value 0 fills byte 0 and the low 5 bits of byte 1, and value 1
                    // starts at bit 5 of byte 1 and spans byte 2 and the low 2 bits of byte 3.
                    // This continues until value 7 ends at the top of byte 12, since 8 × 13 = 104
                    // bits = 13 bytes.
                    out[offset] = (byte) values[0];
                    out[offset + 1] = (byte) (values[0] >> 8);
                    out[offset + 1] = (byte) (out[offset + 1] | ((byte) (values[1] << 5)));
                    out[offset + 2] = (byte) (values[1] >> 3);
                    out[offset + 3] = (byte) (values[1] >> 11);
                    out[offset + 3] = (byte) (out[offset + 3] | ((byte) (values[2] << 2)));
                    out[offset + 4] = (byte) (values[2] >> 6);
                    out[offset + 4] = (byte) (out[offset + 4] | ((byte) (values[3] << 7)));
                    out[offset + 5] = (byte) (values[3] >> 1);
                    out[offset + 6] = (byte) (values[3] >> 9);
                    out[offset + 6] = (byte) (out[offset + 6] | ((byte) (values[4] << 4)));
                    out[offset + 7] = (byte) (values[4] >> 4);
                    out[offset + 8] = (byte) (values[4] >> 12);
                    out[offset + 8] = (byte) (out[offset + 8] | ((byte) (values[5] << 1)));
                    out[offset + 9] = (byte) (values[5] >> 7);
                    out[offset + 9] = (byte) (out[offset + 9] | ((byte) (values[6] << 6)));
                    out[offset + 10] = (byte) (values[6] >> 2);
                    out[offset + 11] = (byte) (values[6] >> 10);
                    out[offset + 11] = (byte) (out[offset + 11] | ((byte) (values[7] << 3)));
                    out[offset + 12] = (byte) (values[7] >> 5);
                }
                lowBitsPoly.getClass();
            }
            parts[6] = encodedPublic;
            // In the seed path the seed itself is kept, so preferredFormat becomes 0.
            parts[7] = encoded;
            this.publicSeed = parts[0];
            this.secretKeySeed = parts[1];
            this.publicKeyHash = parts[2];
            this.firstSecretVector = parts[3];
            this.secondSecretVector = parts[4];
            this.lowBitsVector = parts[5];
            this.encodedPublicVector = parts[6];
            this.seed = parts[7];
        } else {
            this.publicSeed = org.bouncycastle.util.Arrays.copyOfRange(encoded, 0, 32);
            this.secretKeySeed = org.bouncycastle.util.Arrays.copyOfRange(encoded, 32, 64);
            this.publicKeyHash = org.bouncycastle.util.Arrays.copyOfRange(encoded, 64, 128);
            int firstEnd = (lDimension * polyEtaBytes) + 128;
            this.firstSecretVector = org.bouncycastle.util.Arrays.copyOfRange(encoded, 128, firstEnd);
            int secondEnd = (kDimension * polyEtaBytes) + firstEnd;
            this.secondSecretVector = org.bouncycastle.util.Arrays.copyOfRange(encoded, firstEnd, secondEnd);
            byte[] lowBits = org.bouncycastle.util.Arrays.copyOfRange(encoded, secondEnd, (kDimension * 416) + secondEnd);
            this.lowBitsVector = lowBits;
            ConfigCallback sharedStateHolder22 = new ConfigCallback(parameterSet);
            ChannelHandler channelHandler3 = new ChannelHandler(parameterSet);
            ChannelCallback objectHolder24 = new ChannelCallback(parameterSet);
            ChannelCallback objectHolder25 = new ChannelCallback(parameterSet);
            ChannelCallback objectHolder26 = new ChannelCallback(parameterSet);
            // The decoded secret vectors feed the same product-plus-sum as in the seed path, so
            // the public vector can be rebuilt.
            for (int i = 0; i < lDimension; i++) {
                ((DilithiumPolyCodec[]) channelHandler3.polys)[i].decode(i * polyEtaBytes, this.firstSecretVector);
            }
            for (int i = 0; i < kDimension; i++) {
                ((DilithiumPolyCodec[]) objectHolder24.polys)[i].decode(i * polyEtaBytes, this.secondSecretVector);
            }
            for (int i = 0; i < kDimension; i++) {
                DilithiumPolyCodec lowBitsPoly = ((DilithiumPolyCodec[]) objectHolder26.polys)[i];
                int polyOffset = i * 416;
                lowBitsPoly.getClass();
                // Unpack each 13 bytes into 8 coefficients of 13 bits, then take them from 4096
                for (int group = 0; group < 32; group++) {
                    int offset = polyOffset + (group * 13);
                    int index = group * 8;
                    int[] coeffs = (int[]) lowBitsPoly.coeffs;
                    // Each coefficient gathers its 13 bits from up to three bytes, mirroring the
                    // packing in the seed path. For example, coefficient 1 takes the top 3 bits of
                    // byte 1, all of byte 2 and the low 2 bits of byte 3, and 4096 − x below
                    // restores the signed value.
                    coeffs[index] = ((lowBits[offset] & 255) | ((lowBits[offset + 1] & 255) << 8)) & 8191;
                    coeffs[index + 1] = (((lowBits[offset + 2] & 255) << 3) | ((lowBits[offset + 1] & 255) >> 5) | ((lowBits[offset + 3] & 255) << 11)) & 8191;
                    coeffs[index + 2] = (((lowBits[offset + 3] & 255) >> 2) | ((lowBits[offset + 4] & 255) << 6)) & 8191;
                    coeffs[index + 3] = (((lowBits[offset + 4] & 255) >> 7) | ((lowBits[offset + 5] & 255) << 1) | ((lowBits[offset + 6] & 255) << 9)) & 8191;
                    coeffs[index + 4] = (((lowBits[offset + 7] & 255) << 4) | ((lowBits[offset + 6] & 255) >> 4) | ((lowBits[offset + 8] & 255) << 12)) & 8191;
                    coeffs[index + 5] = (((lowBits[offset + 8] & 255) >> 1) | ((lowBits[offset + 9] & 255) << 7)) & 8191;
                    coeffs[index + 6] = (((lowBits[offset + 9] & 255) >> 6) | ((lowBits[offset + 10] & 255) << 2) | ((lowBits[offset + 11] & 255) << 10)) & 8191;
                    coeffs[index + 7] = (((lowBits[offset + 11] & 255) >> 3) | ((lowBits[offset + 12] & 255) << 5)) & 8191;
                    coeffs[index] = 4096 - coeffs[index];
                    coeffs[index + 1] = 4096 - coeffs[index + 1];
                    coeffs[index + 2] = 4096 - coeffs[index + 2];
                    coeffs[index + 3] = 4096 - coeffs[index + 3];
                    coeffs[index + 4] = 4096 - coeffs[index + 4];
                    coeffs[index + 5] = 4096 - coeffs[index + 5];
                    coeffs[index + 6] = 4096 - coeffs[index + 6];
                    coeffs[index + 7] = 4096 - coeffs[index + 7];
                }
            }
            // The matrix comes from publicSeed, as it came from matrixSeed in the seed path.
            sharedStateHolder22.expandFromSeed(this.publicSeed);
            // The transform again runs on a copy, leaving channelHandler3 as decoded.
            ChannelHandler channelHandler4 = new ChannelHandler(parameterSet);
            for (int i = 0; i < ((DilithiumPolyCodec[]) channelHandler3.polys).length; i++) {
                System.arraycopy((int[]) ((DilithiumPolyCodec[]) channelHandler3.polys)[i].coeffs, 0, (int[]) ((DilithiumPolyCodec[]) channelHandler4.polys)[i].coeffs, 0, 256);
            }
            channelHandler4.forwardTransform();
            sharedStateHolder22.multiplyInto(objectHolder25, channelHandler4);
            objectHolder25.reduce();
            objectHolder25.inverseTransform();
            for (int i = 0; i < ((DilithiumPolyCodec[]) objectHolder25.polys).length; i++) {
                DilithiumPolyCodec sumPoly = ((DilithiumPolyCodec[]) objectHolder25.polys)[i];
                DilithiumPolyCodec addendPoly = ((DilithiumPolyCodec[]) objectHolder24.polys)[i];
                for (int j = 0; j < 256; j++) {
                    int[] sumCoeffs = (int[]) sumPoly.coeffs;
                    sumCoeffs[j] = sumCoeffs[j] + ((int[]) addendPoly.coeffs)[j];
                }
                sumPoly.getClass();
            }
            objectHolder25.conditionalAdd();
            objectHolder25.splitInto(objectHolder26);
            // Only the recomputed public vector is kept; the parts path has no seed to store.
            this.encodedPublicVector = FontProviderFactory.encodePublicVector(objectHolder25, parameterSet);
            this.seed = null;
        }
        // The check runs only when a public key is given, and compares against a clone of its
        // publicVector.
        if (publicKeyHolder != null && !org.bouncycastle.util.Arrays.areEqual(this.encodedPublicVector, org.bouncycastle.util.Arrays.clone(publicKeyHolder.publicVector))) {
            throw new IllegalArgumentException("passed in public key does not match private values");
        }
        this.preferredFormat = this.seed != null ? 0 : 2;
    }

    /**
     * Concatenates the six secret-key parts in the order the constructor's parts path reads them,
     * leaving out the public vector and the seed. The result is at least 128 bytes, so passing it
     * back in is never mistaken for a seed.
     */
    public final byte[] getEncoded() {
        byte[][] parts = new byte[6][];
        byte[] secondSecret = this.secondSecretVector;
        byte[] lowBits = this.lowBitsVector;
        parts[0] = this.publicSeed;
        parts[1] = this.secretKeySeed;
        parts[2] = this.publicKeyHash;
        parts[3] = this.firstSecretVector;
        parts[4] = secondSecret;
        parts[5] = lowBits;
        return org.bouncycastle.util.Arrays.concatenate(parts);
    }
}
