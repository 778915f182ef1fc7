/*
 * Abstract base whose subclasses supply an X.509 certificate and a key, built on CodecOptions(0).
 */
package com.motorola.mobiledesktop;

import java.security.Key;
import java.security.cert.X509Certificate;

public abstract class SigningKeyPair extends CodecOptions {
    public abstract X509Certificate getCertificate();

    public abstract Key getKey();

    protected SigningKeyPair() {
        super(0);
    }
}
