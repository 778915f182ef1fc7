/*
 * Java bindings to the native "nativenfsclient" library, which stores per-device certificates,
 * private keys and peer fingerprints, and registers mount callbacks keyed by peer fingerprint.
 */
package com.emc.ecs.nfsclient.network;

import com.lenovo.hec.lenovoextend.nfsclientlib.NfsClient;

public class CertJni {
	static {
			// Runs once when the class loads, so every native method below resolves against this
			// library.
			System.loadLibrary("nativenfsclient");
	}
	
	public static native void removePeerFp(String deviceId);
	public static native void   addPeerFp(String deviceId, String peerFp);
	
	public static native void addCertCheckCallback(String peerFp, NfsClient.MountCallBack callback);
	public static native void removeCertCheckCallback(String peerFp);
	
	public static native String getCertificate(String deviceId);
	public static native String getCertificateFp(String deviceId);
	public static native String getPrivateKey(String deviceId);
	public static native void removeCertificate(String deviceId);
	public static native void removeAllCertificates();
	public static native void removeAllCertificateFp();
	
}
