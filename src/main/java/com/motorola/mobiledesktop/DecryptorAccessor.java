/*
 * Wraps one Decryptor as a Supplier that returns its verifier, its integrity HMAC key or its
 * integrity HMAC value, as chosen by the kind fixed at construction. Each get() reads the
 * decryptor afresh.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.poifs.crypt.Decryptor;

public final class DecryptorAccessor implements Supplier {

    public final int kind;

    public final Decryptor decryptor;

    public DecryptorAccessor(Decryptor decryptor, int kind) {
        this.kind = kind;
        this.decryptor = decryptor;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        int kind = this.kind;
        Decryptor decryptor = this.decryptor;
        switch (kind) {
            case 0:
                return decryptor.getVerifier();
            case 1:
                return decryptor.getIntegrityHmacKey();
            // Every kind other than 0 and 1 lands here.
            default:
                return decryptor.getIntegrityHmacValue();
        }
    }
}
