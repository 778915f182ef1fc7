/*
 * Forwards a media button key event from a broadcast to a media session once a MediaBrowserCompat
 * connects, then ends the asynchronous broadcast. onConnected builds a MediaControllerCompat from
 * the browser's session token and dispatches the intent's KeyEvent extra. Each of the three
 * callbacks disconnects the browser and finishes pendingResult, so the broadcast is released
 * whatever the connection outcome.
 */
package com.motorola.mobiledesktop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;

public final class MediaButtonConnectionCallback extends MediaBrowserCompat.ConnectionCallback {
    /**
     * Not set by the constructor; it must be assigned before any callback fires, or each callback
     * throws NullPointerException.
     */
    public MediaBrowserCompat browser;
    public final Context context;
    public final Intent intent;
    public final BroadcastReceiver.PendingResult pendingResult;

    public MediaButtonConnectionCallback(Context context, Intent intent, BroadcastReceiver.PendingResult pendingResult) {
        this.context = context;
        this.intent = intent;
        this.pendingResult = pendingResult;
    }

    @Override
    public final void onConnected() {
        MediaSessionCompat.Token sessionToken = this.browser.getSessionToken();
        new MediaControllerCompat(this.context, sessionToken).dispatchMediaButtonEvent((KeyEvent) this.intent.getParcelableExtra("android.intent.extra.KEY_EVENT"));
        // Disconnecting and finishing come after the dispatch, keeping the session reachable and
        // the broadcast alive until the event is sent.
        this.browser.disconnect();
        this.pendingResult.finish();
    }

    @Override
    public final void onConnectionFailed() {
        this.browser.disconnect();
        this.pendingResult.finish();
    }

    @Override
    public final void onConnectionSuspended() {
        this.browser.disconnect();
        this.pendingResult.finish();
    }
}
