/*
 * Answers a network refresh by posting a ConnectivityTask of kind 1 for the host to the host's
 * executeHandler, to run one second later.
 */
package com.motorola.mobiledesktop;

public final class DelayedRefreshCallback implements NetworkObserver {
    public final ConnectivityManager2 host;

    public DelayedRefreshCallback(ConnectivityManager2 castSessionManager) {
        this.host = castSessionManager;
    }

    @Override
    public void refresh() {
        this.host.executeHandler.postDelayed((Runnable)((Object)new ConnectivityTask(this.host, 1)), 1000L);
    }
}
