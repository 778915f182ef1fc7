/*
 * Derives bytes from elliptic-curve points with SM3. computeMac hashes length-prefixed data, the
 * curve coefficients, the generator and a point into 32 bytes. deriveKeyBytes hashes a point and
 * two inputs, then expands that state with a 32-bit counter into a 16-byte key. Both end by
 * finalizing the shared digest field, so calls on one instance must not overlap.
 */
package com.motorola.mobiledesktop;

public final class KeyDerivation {

    public KeyParameters cipherKey;
    public KeyParameters initKey;
    public BufferEntry ivKey;
    public boolean ready;
    public BufferEntry macKey;
    public final SM3Digest digest;
    public byte[] salt;
    public CurveParams hmacState;
    public int counter;

    public KeyDerivation() {

        this.digest = new SM3Digest();
    }

    public static void updateDigest(SM3Digest hash, CodecOptions element) {
        byte[] encoded = element.getEncoded();
        hash.update(encoded, 0, encoded.length);
    }

    public final byte[] computeMac(SM3Digest hash, byte[] data, BufferEntry point) {

        byte[] macResult = new byte[32];

        // Length of the data in bits, as two bytes.
        int l = data.length * 8;
        // Only the low 16 bits are kept, big-endian, so lengths up to 8191 bytes are exact. A
        // 16-byte input gives 128, written as 0x00 0x80.
        hash.update((byte) (l >>> 8));
        hash.update((byte) l);
        hash.update(data, 0, data.length);

        CodecOptions coefficientA = (CodecOptions) this.hmacState.curve.coefficientA;
        updateDigest(hash, coefficientA);

        CodecOptions coefficientB = (CodecOptions) this.hmacState.curve.coefficientB;
        updateDigest(hash, coefficientB);

        BufferEntry c = this.hmacState.generator;
        c.normalize();
        CodecOptions generatorX = (CodecOptions) c.xCoord;
        updateDigest(hash, generatorX);

        CodecOptions generatorY = (CodecOptions) c.getYCoord();
        updateDigest(hash, generatorY);

        point.normalize();
        CodecOptions pointX = (CodecOptions) point.xCoord;
        updateDigest(hash, pointX);

        CodecOptions pointY = (CodecOptions) point.getYCoord();
        updateDigest(hash, pointY);

        // The result is read from the digest field, so the bytes fed above count only when the
        // hash argument is that same digest.
        this.digest.doFinal(macResult, 0);

        return macResult;
    }

    public final byte[] deriveKeyBytes(BufferEntry point, byte[] firstInput, byte[] secondInput) {
        SM3Digest hash = this.digest;

        // Always 32, the SM3 output size, which also leaves room for the 4-byte counter.
        int numBlocks = Math.max(4, 32);
        byte[] block = new byte[numBlocks];
        byte[] result = new byte[16];
        point.normalize();
        CodecOptions pointX = (CodecOptions) point.xCoord;
        updateDigest(hash, pointX);
        CodecOptions pointY = (CodecOptions) point.getYCoord();
        updateDigest(hash, pointY);
        hash.update(firstInput, 0, firstInput.length);
        hash.update(secondInput, 0, secondInput.length);
        // The snapshot keeps the hashed prefix, so each round restarts from it instead of
        // rehashing the point and inputs.
        ResettableCopyable snapshot = hash.copy();
        int numWritten = 0;
        int block_num = 0;

        // Each block hashes the shared prefix plus a big-endian counter.
        byte[] tmp = result;
        // With a 16-byte result, one round runs: counter 1, copy min(32, 16) = 16 bytes, done.
        for (int i = 0; numWritten < tmp.length; numWritten += i) {
            hash.reset(snapshot);
            ++block_num;
            org.bouncycastle.util.Pack.intToBigEndian(block_num, block, 0);
            hash.update(block, 0, 4);
            hash.doFinal(block, 0);
            i = Math.min(numBlocks, tmp.length - numWritten);

            System.arraycopy(block, 0, tmp, numWritten, i);
        }

        return tmp;
    }
}
