/*
 * Runs one TryGetUrl step for a URL as a Runnable: kind 0 calls processUrl, kind 1 calls
 * onUriFound, and any other kind calls the listener companion's finishWithUri.
 */
package com.motorola.mobiledesktop;

import com.motorola.readyfor.trygeturl.TryGetUrlManager;
import com.motorola.readyfor.trygeturl.TryGetUrlIntentListener;

public final class TryGetUrlTask implements Runnable {
    public final int kind;
    public final String url;

    public TryGetUrlTask(String url, int kind) {
        this.kind = kind;
        this.url = url;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        String url = this.url;
        switch (kind) {
            case 0:
                TryGetUrlManager.processUrl(url);
                return;
            case 1:
                TryGetUrlManager.onUriFound(url);
                return;
            default:
                TryGetUrlIntentListener.Companion.finishWithUri(url);
                return;
        }
    }
}
