package com.lenovo.nfsserver.socket;

import com.lenovo.nfsnative.NativeCertStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The server's nativenfs certificate natives, done by the stand-in NativeCertStore (stubs/). */
@Implements(CertJni.class)
public class ShadowCertJni {

    @Implementation
    protected static void addPeerFp(String serverKey, String clientFp) {
        NativeCertStore.addPeerFp(serverKey, clientFp);
    }

    @Implementation
    protected static String getCertificate(String serverKey) {
        return NativeCertStore.getCertificate(serverKey);
    }

    @Implementation
    protected static String getCertificateFp(String serverKey) {
        return NativeCertStore.getCertificateFp(serverKey);
    }

    @Implementation
    protected static String getPrivateKey(String serverKey) {
        return NativeCertStore.getPrivateKey(serverKey);
    }

    @Implementation
    protected static void removeAllCertificateFp() {
        NativeCertStore.removeAllPeerFps();
    }

    @Implementation
    protected static void removeAllCertificates() {
        NativeCertStore.removeAllCertificates();
    }

    @Implementation
    protected static void removeCertificate(String serverKey) {
        NativeCertStore.removeCertificate(serverKey);
    }

    @Implementation
    protected static void removeClientFp(String clientFp) {
        NativeCertStore.removePeerFpValue(clientFp);
    }
}
