package com.emc.ecs.nfsclient.network;

import com.lenovo.hec.lenovoextend.nfsclientlib.NfsClient;
import com.lenovo.nfsnative.NativeCertStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The client's nativenfsclient certificate natives, done by the stand-in NativeCertStore (stubs/). */
@Implements(CertJni.class)
public class ShadowCertJni {

    @Implementation
    protected static void removePeerFp(String deviceId) {
        NativeCertStore.removePeerFp(deviceId);
    }

    @Implementation
    protected static void addPeerFp(String deviceId, String peerFp) {
        NativeCertStore.addPeerFp(deviceId, peerFp);
    }

    @Implementation
    protected static void addCertCheckCallback(String deviceId, NfsClient.MountCallBack callback) {
        NativeCertStore.addCertCheckCallback(deviceId, callback::onCertCheckError);
    }

    @Implementation
    protected static void removeCertCheckCallback(String deviceId) {
        NativeCertStore.removeCertCheckCallback(deviceId);
    }

    @Implementation
    protected static String getCertificate(String deviceId) {
        return NativeCertStore.getCertificate(deviceId);
    }

    @Implementation
    protected static String getCertificateFp(String deviceId) {
        return NativeCertStore.getCertificateFp(deviceId);
    }

    @Implementation
    protected static String getPrivateKey(String deviceId) {
        return NativeCertStore.getPrivateKey(deviceId);
    }

    @Implementation
    protected static void removeCertificate(String deviceId) {
        NativeCertStore.removeCertificate(deviceId);
    }

    @Implementation
    protected static void removeAllCertificates() {
        NativeCertStore.removeAllCertificates();
    }

    @Implementation
    protected static void removeAllCertificateFp() {
        NativeCertStore.removeAllPeerFps();
    }
}
