/*
 * Holds HKDF inputs after normalising them: a null ikm is rejected, a null or zero-length salt is
 * stored as null, and a null info becomes an empty array.
 */
package com.motorola.mobiledesktop;

public final class HkdfParameters implements bj2 {
    public final byte[] ikm;
    public final byte[] info;
    public final byte[] salt;

    public HkdfParameters(byte[] ikm, byte[] salt, byte[] info) {
        if (ikm == null) {
            throw new IllegalArgumentException("IKM (input keying material) should not be null");
        }
        this.ikm = yk1.m(ikm);
        // An empty salt array is treated exactly like no salt.
        if (salt != null && salt.length != 0) {
            this.salt = yk1.m(salt);
        } else {
            this.salt = null;
        }
        if (info == null) {
            this.info = new byte[0];
        } else {
            this.info = yk1.m(info);
        }
    }
}
