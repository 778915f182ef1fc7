/*
 * Keys a VMPC stream cipher variant: starting from the identity permutation, init runs three
 * rounds of 768 mixing steps keyed by the key, then the IV, then the key again, and resets the
 * counter.
 */
package com.motorola.mobiledesktop;

public final class VmpcCipher extends VmpcCipherBase {
    @Override
    public final String getAlgorithmName() {
        return "VMPC-KSA3";
    }

    @Override
    public final void init(byte[] key, byte[] iv) {
        this.sByte = (byte) 0;
        this.permutation = new byte[256];
        for (int i = 0; i < 256; i++) {
            this.permutation[i] = (byte) i;
        }
        for (int i = 0; i < 768; i++) {
            byte bytep = this.permutation[i & 255];
            byte bys = this.sByte;
            byte[] perm = this.permutation;
            // Signed byte sums are masked to 0..255, and key bytes repeat by index; e.g. step 300
            // uses slot 300 & 255 = 44 and key byte 300 % key.length. An empty key or iv divides
            // by zero and throws ArithmeticException.
            byte next = perm[(bytep + bys + key[i % key.length]) & 255];
            this.sByte = next;
            // Swapping two slots keeps the array a permutation of 0..255.
            perm[i & 255] = perm[next & 255];
            perm[next & 255] = bytep;
        }
        for (int i = 0; i < 768; i++) {
            byte bytep = this.permutation[i & 255];
            byte bys = this.sByte;
            byte[] perm = this.permutation;
            byte next = perm[(bytep + bys + iv[i % iv.length]) & 255];
            this.sByte = next;
            perm[i & 255] = perm[next & 255];
            perm[next & 255] = bytep;
        }
        for (int i = 0; i < 768; i++) {
            byte bytep = this.permutation[i & 255];
            byte bys = this.sByte;
            byte[] perm = this.permutation;
            byte next = perm[(bytep + bys + key[i % key.length]) & 255];
            this.sByte = next;
            perm[i & 255] = perm[next & 255];
            perm[next & 255] = bytep;
        }
        this.counter = 0;
    }
}
