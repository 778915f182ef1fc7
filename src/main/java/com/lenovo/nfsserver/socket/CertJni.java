/*
 * Static bindings to native code that stores and removes certificates, private keys and
 * fingerprint entries, taking and returning them as strings; the static block loads the library
 * before any call.
 */
package com.lenovo.nfsserver.socket;

public class CertJni {
    static {
        System.loadLibrary("nativenfs");
    }

    public static native void addPeerFp(String fp_server,
            String fp_client);

    public static native String getCertificate(String fp_server);

    public static native String getCertificateFp(String fp);

    public static native String getPrivateKey(String fp_server);

    public static native void removeAllCertificateFp();

    public static native void removeAllCertificates();

    public static native void removeCertificate(String fp_server);

    public static native void removeClientFp(String fp_client);
}
