package com.motorola.mobiledesktop.connectivity.ws;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * Accepts every host name. Its users connect to a bare device address and decide trust in their
 * trust manager (certificate fingerprint), not by the name in the certificate.
 */
public final class AcceptAllHostnameVerifier implements HostnameVerifier {
    private static final AcceptAllHostnameVerifier INSTANCE = new AcceptAllHostnameVerifier();

    private AcceptAllHostnameVerifier() {
    }

    public static AcceptAllHostnameVerifier getInstance() {
        return INSTANCE;
    }

    @Override // javax.net.ssl.HostnameVerifier
    public final boolean verify(String hostname, SSLSession session) {
        return true;
    }
}
