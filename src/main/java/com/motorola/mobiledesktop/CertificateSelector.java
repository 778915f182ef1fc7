/*
 * Wraps a certificate holder selector so that equality, hashing and cloning all go through the
 * wrapped selector, while matching also accepts records that carry a selector id.
 */
package com.motorola.mobiledesktop;

import java.math.BigInteger;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.selector.X509CertificateHolderSelector;

public final class CertificateSelector extends X509SelectorHolder {
    @Override
    public final Object clone() {
        return new CertificateSelector(this.selector);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof CertificateSelector)) {
            return false;
        }
        X509SelectorHolder other = (CertificateSelector) obj;
        // Only the wrapped selectors are compared, so two wrappers around equal selectors are
        // equal, which agrees with hashCode below.
        return this.selector.equals(other.selector);
    }

    @Override
    public final int hashCode() {
        return this.selector.hashCode();
    }

    @Override
    public final boolean match(Object obj) {
        if (obj instanceof SelectorRecord) {
            // A record matches when its id equals this wrapper, as decided by the id's own equals;
            // any other object is passed to the wrapped selector.
            return ((SelectorRecord) obj).id.equals(this);
        }
        return this.selector.match(obj);
    }

    public CertificateSelector(int type, X500Name name, BigInteger serial, byte[] bytes) {
        super(type, name, serial, bytes);
    }

    public CertificateSelector(X509CertificateHolderSelector holderSelector) {
        super(holderSelector);
    }
}
