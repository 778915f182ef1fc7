/*
 * Implements an X509TrustManager that refuses every client certificate and accepts a server only
 * when the SHA-256 fingerprint of the first certificate in its chain equals an expected value.
 * Three branches, picked by mode, run the same check and differ only in log tag, exception message
 * and where the expected fingerprint is found. Every refusal is a CertificateException, which
 * makes the TLS handshake using this manager fail.
 */
package com.motorola.mobiledesktop;

import android.text.TextUtils;

import com.motorola.mobiledesktop.scan.qrcode.BarcodeParser;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * mode selects the log tag and exception message: 0 for MCP, 1 for R4, any other value for
 * RdpHttpManager. pinnedValue is a String in modes 0 and 1, and otherwise the RdpHttpManager (EcdsaSigner.getInstance(),
 * whose random holds the scanned BarcodeParser).
 */
public final class CertificatePinningTrustManager implements X509TrustManager {

    public final int mode;
    public final Object pinnedValue;

    public CertificatePinningTrustManager(Object obj, int mode) {
        this.mode = mode;
        this.pinnedValue = obj;
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] certificateArr, String str) throws CertificateException {
        // No mode accepts a client certificate; each branch logs and then throws, so any request
        // to validate a client chain fails.
        switch (this.mode) {
            case 0:
                LogUtil.debug("MCPServiceHelper", "checkClientTrusted: no need handle, so exception");
                throw new CertificateException("MCPCertException");
            case 1:
                LogUtil.debug("R4WebSocket", "checkClientTrusted: no need handle, so exception");
                throw new CertificateException("R4CertException");
            default:
                LogUtil.debug("RdpHttpManager", "checkClientTrusted: no need handle, so exception");
                throw new CertificateException("ReadyForCertException");
        }
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        // All three branches return a new empty array, so no issuer is offered as acceptable
        // whatever the mode.
        switch (this.mode) {
            case 0:
                return new X509Certificate[0];
            case 1:
                return new X509Certificate[0];
            default:
                return new X509Certificate[0];
        }
    }

    // Accepts the server only if the SHA-256 fingerprint of its leaf certificate matches the pinned one
    @Override
    public final void checkServerTrusted(X509Certificate[] certificateArr, String str) throws CertificateException {
        switch (this.mode) {
            case 0:
                try {
                    // Only certificateArr[0] is hashed, over its DER encoding; lowercasing the hex
                    // does not affect the match because the comparison below ignores case.
                    String fingerprint = Utils.bytesToHex(MessageDigest.getInstance("SHA-256").digest(certificateArr[0].getEncoded())).toLowerCase();
                    LogUtil.debug("MCPServiceHelper", "checkServerTrusted, fingerPrint:" + fingerprint);
                    // A null pinned string fails, since equalsIgnoreCase returns false for null; a
                    // pinnedValue that is not a String throws ClassCastException, which these
                    // catches do not convert.
                    if (!TextUtils.isEmpty(fingerprint) && fingerprint.equalsIgnoreCase((String) this.pinnedValue)) {
                        LogUtil.debug("MCPServiceHelper", "checkServerTrusted: pass");
                        return;
                    }
                    LogUtil.debug("MCPServiceHelper", "checkServerTrusted: failed");
                    // This CertificateException is not one of the caught types, so it leaves the
                    // method unchanged; the same holds in mode 1.
                    throw new CertificateException("MCPCertException");
                } catch (NoSuchAlgorithmException | CertificateEncodingException e) {
                    LogUtil.debug("MCPServiceHelper", "checkServerTrusted: Exception");
                    throw new CertificateException("MCPCertException");
                }
            case 1:
                try {
                    String fingerprint = Utils.bytesToHex(MessageDigest.getInstance("SHA-256").digest(certificateArr[0].getEncoded())).toLowerCase();
                    LogUtil.debug("R4WebSocket", "checkServerTrusted, fingerPrint:" + fingerprint);
                    if (!TextUtils.isEmpty(fingerprint) && fingerprint.equalsIgnoreCase((String) this.pinnedValue)) {
                        LogUtil.debug("R4WebSocket", "checkServerTrusted: pass");
                        return;
                    }
                    LogUtil.debug("R4WebSocket", "checkServerTrusted: failed");
                    throw new CertificateException("R4CertException");
                } catch (NoSuchAlgorithmException | CertificateEncodingException e) {
                    LogUtil.debug("R4WebSocket", "checkServerTrusted: Exception");
                    throw new CertificateException("R4CertException");
                }
            default:
                try {
                    String fingerprint = Utils.bytesToHex(MessageDigest.getInstance("SHA-256").digest(certificateArr[0].getEncoded())).toLowerCase();
                    LogUtil.debug("RdpHttpManager", "checkServerTrusted, fingerPrint:" + fingerprint);
                    // The expected fingerprint is read through pinnedValue on every call, not
                    // captured at construction, so it follows whatever the BarcodeParser holds at
                    // handshake time.
                    if (TextUtils.isEmpty(fingerprint) || !fingerprint.equalsIgnoreCase(((BarcodeParser) ((EcdsaSigner) this.pinnedValue).random).fingerprint)) {
                        LogUtil.debug("RdpHttpManager", "checkServerTrusted: failed");
                        throw new CertificateException("ReadyForCertException");
                    }
                    LogUtil.debug("RdpHttpManager", "checkServerTrusted: pass");
                    return;
                } catch (NoSuchAlgorithmException | CertificateEncodingException e) {
                    LogUtil.debug("RdpHttpManager", "checkServerTrusted: Exception");
                    throw new CertificateException("ReadyForCertException");
                } catch (Exception e) {
                    LogUtil.debug("RdpHttpManager", "checkServerTrusted: Exception");
                    throw new CertificateException("ReadyForCertException");
                }
        }
    }
}
