package com.motorola.mobiledesktop;

/**
 * Whether peer-link WebSocket connections get the extended attempt limit (R4WsClient gives each
 * new connection's verifier 20 attempts instead of 6). Nothing in the app turns it on yet; the
 * switch that sets it was not found, so it holds the plain default until one does.
 */
public final class RetryConfig {
    public static volatile boolean extendedRetries = false;

    private RetryConfig() {
    }

    public static boolean useExtendedRetries() {
        return extendedRetries;
    }
}
