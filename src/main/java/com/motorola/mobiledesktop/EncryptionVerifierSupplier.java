/*
 * Supplies one property of an Apache POI EncryptionVerifier on each get() call, with kind fixed at
 * construction choosing the property. The property is read at call time, not when the supplier is
 * created.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.poifs.crypt.EncryptionVerifier;

public final class EncryptionVerifierSupplier implements Supplier {
    // Selects which verifier property get() supplies.
    public final int kind;
    public final EncryptionVerifier target;

    public EncryptionVerifierSupplier(EncryptionVerifier encryptionVerifier, int kind) {
        this.kind = kind;
        this.target = encryptionVerifier;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        // Kinds 0 to 6 give salt, encrypted verifier, verifier hash, encrypted key, spin count,
        // cipher algorithm and chaining mode. Any other value, including 7 or a negative number,
        // gives the hash algorithm.
        switch (this.kind) {
            case 0:
                return this.target.getSalt();
            case 1:
                return this.target.getEncryptedVerifier();
            case 2:
                return this.target.getEncryptedVerifierHash();
            case 3:
                return this.target.getEncryptedKey();
            case 4:
                // The spin count is boxed because Supplier returns an Object.
                return Integer.valueOf(this.target.getSpinCount());
            case 5:
                return this.target.getCipherAlgorithm();
            case 6:
                return this.target.getChainingMode();
            default:
                return this.target.getHashAlgorithm();
        }
    }
}
