/*
 * Implements X509TrustManager with an int variant that picks the log tag and log helper each check
 * writes to. Server checks log a variant line and, for most variants, pass the chain and auth type
 * on to the platform's default X509 trust manager. Rejections from that check leave as
 * IllegalArgumentException rather than as a checked CertificateException.
 */
package com.motorola.mobiledesktop;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class LoggingTrustManager implements X509TrustManager {
    /**
     * Variant 2 logs through AssistLog instead of MotoDesktopLog, variant 3 writes no log line,
     * and values outside 0 to 4 use the default tag.
     */
    public final int variant;

    public LoggingTrustManager(int i) {
        this.variant = i;
    }

    private final void ignoreClientChain(X509Certificate[] chain, String authType) {
    }

    private final void ignoreServerChain(X509Certificate[] chain, String authType) {
    }

    /**
     * The factory uses the default algorithm and, given a null KeyStore, the system's default
     * trust store; the first X509TrustManager it offers is returned. A factory error or no X509
     * manager at all ends in IllegalStateException, and each call builds a new factory.
     */
    private static X509TrustManager platformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) {
        switch (this.variant) {
            case 0:
                MotoDesktopLog.debug("DriveService", "checkClientTrusted: no need handle, so exception");
                return;
            case 1:
                MotoDesktopLog.debug("MCPServiceHelper", "checkClientTrusted: no need handle, so exception");
                return;
            case 2:
                AssistLog.logInfo("MotoWebSocketManager", "checkClientTrusted: no need handle, so exception");
                return;
            case 3:
                return;
            default:
                MotoDesktopLog.debug("WsGattServerManager", "checkClientTrusted: no need handle, so exception");
                return;
            // Case 4 sits after default in the source, but labels match by value, so 4 still logs
            // under its own tag; default covers negatives and values above 4.
            case 4:
                MotoDesktopLog.debug("R4WebSocket", "checkClientTrusted: no need handle, so exception");
                return;
        }
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) {
        switch (this.variant) {
            case 0:
                MotoDesktopLog.debug("DriveService", "checkServerTrusted, bSupport:true");
                break;
            case 1:
                MotoDesktopLog.debug("MCPServiceHelper", "checkServerTrusted, bSupport:true");
                break;
            case 2:
                AssistLog.logInfo("MotoWebSocketManager", "checkServerTrusted, bSupport:true");
                break;
            case 3:
                // the share union's client: the peer phone's share server shows a certificate it made for the connection
                return;
            default:
                MotoDesktopLog.debug("WsGattServerManager", "checkServerTrusted, bSupport:true");
                break;
            case 4:
                MotoDesktopLog.debug("R4WebSocket", "checkServerTrusted, bSupport:true");
                break;
        }
        try {
            // This override declares no CertificateException, so a rejected chain is rethrown
            // wrapped in an unchecked IllegalArgumentException, which callers must catch instead.
            platformTrustManager().checkServerTrusted(chain, authType);
        } catch (CertificateException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        // Each arm returns a new empty array, so no acceptable issuers are advertised for any
        // variant.
        return switch (this.variant) {
            case 0, 1, 2, 3, 4 -> new X509Certificate[0];
            default -> new X509Certificate[0];
        };
    }
}
