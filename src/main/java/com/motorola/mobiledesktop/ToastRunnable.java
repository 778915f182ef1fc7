package com.motorola.mobiledesktop;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a toast on the main looper, in the context it is given (AppStreamHelper passes a context
 * of the streamed display, so the toast shows there). kind 1 is the app-stream toast shown once on
 * the first connection ever and once on the first connection made while resizing; kind 2 tells the
 * user the network is unavailable when a hotspot invite comes in without a validated network.
 */
public final class ToastRunnable implements Runnable {
    public final Context context;
    public final int kind;

    public ToastRunnable(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 1:
                Toast.makeText(this.context, R.string.app_stream_started_toast, Toast.LENGTH_LONG).show();
                return;
            case 2:
                // The network is not validated: a hotspot invite cannot be served.
                Toast.makeText(this.context, R.string.proxy_net_unavailable, Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
    }
}
