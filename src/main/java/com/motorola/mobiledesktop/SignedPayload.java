/*
 * Pairs another CipherParameters with a byte array, storing both references as given, and can
 * itself be passed as CipherParameters.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.crypto.CipherParameters;

public final class SignedPayload implements CipherParameters {
    public final CipherParameters wrapped;
    public final byte[] data;

    public SignedPayload(CipherParameters formMarker, byte[] bArr) {
        this.wrapped = formMarker;
        this.data = bArr;
    }
}
