package com.motorola.mobiledesktop;

import java.math.BigInteger;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.selector.X509CertificateHolderSelector;

/**
 * Wraps a certificate selector and gives the wrapper value equality, so two holders with equal
 * selectors count as equal and hash the same.
 */
public abstract class X509SelectorHolder extends MarkerBase {
    public final X509CertificateHolderSelector selector;

    /**
     * This builds the selector from the issuer name, serial number and subject key identifier.
     */
    public X509SelectorHolder(int i, X500Name x500Name, BigInteger bigInteger, byte[] bArr) {
        this(new X509CertificateHolderSelector(x500Name, bigInteger, bArr));
    }

    public X509SelectorHolder(X509CertificateHolderSelector x509CertificateHolderSelector) {
        this.selector = x509CertificateHolderSelector;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        // Any X509SelectorHolder subclass can match, so holders of different subtypes are equal
        // when their selectors are equal.
        if (!(obj instanceof X509SelectorHolder)) {
            return false;
        }
        return this.selector.equals(((X509SelectorHolder) obj).selector);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // This delegates to the selector, which keeps the hash consistent with equals.
        return this.selector.hashCode();
    }
}
