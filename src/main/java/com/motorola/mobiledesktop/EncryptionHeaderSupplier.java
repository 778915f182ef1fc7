/*
 * Reads one property of an Apache POI EncryptionHeader on each get call, picked by a selector
 * fixed at construction. Selectors 0 to 8 map in order to flags, extra size, cipher algorithm,
 * hash algorithm, key size, block size, cipher provider, chaining mode and key salt.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.poifs.crypt.EncryptionHeader;

public final class EncryptionHeaderSupplier implements Supplier {
    public final int selector;
    public final EncryptionHeader encryptionHeader;

    public EncryptionHeaderSupplier(EncryptionHeader encryptionHeader, int selector) {
        this.selector = selector;
        this.encryptionHeader = encryptionHeader;
    }

    @Override
    public final Object get() {
        int i = this.selector;
        EncryptionHeader encryptionHeader = this.encryptionHeader;
        switch (i) {
            case 0:
                // Primitive results are boxed, since get returns Object.
                return encryptionHeader.getFlags();
            case 1:
                return encryptionHeader.getSizeExtra();
            case 2:
                return encryptionHeader.getCipherAlgorithm();
            case 3:
                return encryptionHeader.getHashAlgorithm();
            case 4:
                return encryptionHeader.getKeySize();
            case 5:
                return encryptionHeader.getBlockSize();
            case 6:
                return encryptionHeader.getCipherProvider();
            case 7:
                return encryptionHeader.getChainingMode();
            case 8:
                return encryptionHeader.getKeySalt();
            // Every other selector, including negatives, returns the CSP name.
            default:
                return encryptionHeader.getCspName();
        }
    }
}
