/*
 * Adapts a ConnectionListener2 to the TransferHost callbacks. Intent handling and the resume,
 * pause, status, timeout and error callbacks go unchanged to the delegate. Message, command and
 * item callbacks are ignored. The name is stored, but no method here reads it.
 */
package com.motorola.mobiledesktop;

import android.content.Intent;

import java.util.List;

public final class DelegatingListener extends TransferHost {
    public final ConnectionListener2 delegate;
    public final String name;

    public DelegatingListener(String name, ConnectionListener2 delegate) {
        this.name = name;
        this.delegate = delegate;
    }

    /**
     * Messages, commands and item lists are discarded here, and the delegate never sees them.
     */
    @Override // com.motorola.mobiledesktop.TransferHost
    public final void handleMessage(String str) { }

    @Override // com.motorola.mobiledesktop.TransferHost
    public final void handleCommand(String str) { }

    @Override // com.motorola.mobiledesktop.TransferHost
    public final void handleItems(List list) { }

    @Override // com.motorola.mobiledesktop.TransferHost
    public final boolean handleIntent(Intent intent, ResultCallback6 callback) {
        return delegate.handleIntent(intent, callback);
    }

    @Override // com.motorola.mobiledesktop.TransferHost
    public final void onResume() {
        delegate.onResume();
    }

    @Override // com.motorola.mobiledesktop.TransferHost
    public final void onPause() {
        delegate.onPause();
    }

    @Override // com.motorola.mobiledesktop.TransferHost
    public final void onStatusChanged(int status) {
        delegate.onStatusChanged(status);
    }

    @Override // com.motorola.mobiledesktop.TransferHost
    public final void onTimeout(int timeout) {
        delegate.onTimeout(timeout);
    }

    @Override // com.motorola.mobiledesktop.TransferHost
    public final void onError(int error) {
        delegate.onError(error);
    }
}
