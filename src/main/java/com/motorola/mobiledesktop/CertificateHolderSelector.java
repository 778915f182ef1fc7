/*
 * Bouncy Castle certificate selector that also recognises SignatureParameters. Such an object
 * matches when its certificate field equals this selector, and anything else is handed to the
 * wrapped X509CertificateHolderSelector.
 */
package com.motorola.mobiledesktop;

import java.math.BigInteger;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.selector.X509CertificateHolderSelector;

public final class CertificateHolderSelector extends X509SelectorHolder {
    public CertificateHolderSelector(X509CertificateHolderSelector x509CertificateHolderSelector) {
        super(x509CertificateHolderSelector);
    }

    public CertificateHolderSelector(int i, X500Name x500Name, BigInteger bigInteger, byte[] bArr) {
        super(i, x500Name, bigInteger, bArr);
    }

    @Override
    public final Object clone() {
        // The copy shares the same wrapped selector object rather than copying it.
        return new CertificateHolderSelector(this.selector);
    }

    @Override
    public final boolean match(Object obj) {
        return obj instanceof SignatureParameters ? ((SignatureParameters) obj).certificate.equals(this) : this.selector.match(obj);
    }
}
