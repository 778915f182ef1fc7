/*
 * Holds five byte arrays for one session, with a SingletonKey that goes, together with true, to
 * TypedHolder. Each array passes through byteUtils2.cloneBytes when stored and again when read
 * through its getter. The public final fields give access to the stored arrays themselves,
 * bypassing the getters.
 */
package com.motorola.mobiledesktop;

public final class SessionKeyBundle extends TypedHolder {
    public final byte[] keyA;
    public final byte[] keyB;
    public final byte[] keyC;
    public final byte[] keyD;
    public final byte[] keyE;

    public SessionKeyBundle(SingletonKey s4, byte[] bArr, byte[] bArr2, byte[] bArr3, byte[] bArr4, byte[] bArr5) {
        super(s4, true);
        this.keyA = byteUtils2.cloneBytes(bArr);
        this.keyB = byteUtils2.cloneBytes(bArr2);
        this.keyC = byteUtils2.cloneBytes(bArr3);
        this.keyD = byteUtils2.cloneBytes(bArr4);
        this.keyE = byteUtils2.cloneBytes(bArr5);
    }

    public final byte[] getKeyA() {
        return byteUtils2.cloneBytes(this.keyA);
    }

    public final byte[] getKeyB() {
        return byteUtils2.cloneBytes(this.keyB);
    }

    public final byte[] getKeyC() {
        return byteUtils2.cloneBytes(this.keyC);
    }

    public final byte[] getKeyD() {
        return byteUtils2.cloneBytes(this.keyD);
    }

    public final byte[] getKeyE() {
        return byteUtils2.cloneBytes(this.keyE);
    }
}
