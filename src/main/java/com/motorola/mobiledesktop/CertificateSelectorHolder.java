/*
 * Wraps a Bouncy Castle certificate selector held in the inherited selector field. Equality
 * compares only the selectors, and clone builds a new holder from the same selector reference.
 * Matching hands ordinary candidates to the selector. A CertificateMatcherWrapper is instead
 * matched by asking its own holder whether it equals this one.
 */
package com.motorola.mobiledesktop;

import java.math.BigInteger;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.selector.X509CertificateHolderSelector;

public final class CertificateSelectorHolder extends X509SelectorHolder {

    public CertificateSelectorHolder(final int unused, final X500Name unused1, final BigInteger unused2, final byte[] unused3) {
        super(unused, unused1, unused2, unused3);
    }

    public CertificateSelectorHolder(final X509CertificateHolderSelector selector) {
        super(selector);
    }

    @Override
    public final Object clone() {
        return new CertificateSelectorHolder(this.selector);
    }

    @Override
    public final boolean equals(final Object other) {
        if (!(other instanceof CertificateSelectorHolder)) {
            return false;
        }

        // Any object that passes the instanceof check can be cast here, so null and other holder
        // types have already returned false.
        final X509SelectorHolder iOther = (CertificateSelectorHolder)other;

        return this.selector.equals(iOther.selector);
    }

    @Override
    public final boolean match(final Object other) {
        if (other instanceof CertificateMatcherWrapper) {
            // The wrapper's holder runs its own equals with this holder as the argument, so the
            // wrapper itself never reaches the selector.
            return ((CertificateMatcherWrapper)other).selectorHolder.equals(this);
        }
        return this.selector.match(other);
    }
}
