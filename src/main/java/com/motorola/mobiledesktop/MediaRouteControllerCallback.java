/*
 * MediaControllerCompat callback that pushes session changes into the d instance given at
 * construction and calls back into it, keeping no state of its own beyond that reference.
 */
package com.motorola.mobiledesktop;

import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.mediarouter.app.d;

public final class MediaRouteControllerCallback extends MediaControllerCompat.Callback {
    public final d dialog;

    public MediaRouteControllerCallback(d dialog) {
        super();
        this.dialog = dialog;
    }

    @Override // android.support.v4.media.session.MediaControllerCompat.Callback
    public final void onMetadataChanged(MediaMetadataCompat metadataCompat) {
        MediaDescriptionCompat description;
        // A null metadata update is passed on as a null description instead of failing.
        if (metadataCompat == null) {
            description = null;
        } else {
            description = metadataCompat.getDescription();
        }
        d dialog = this.dialog;
        dialog.M1 = description;
        dialog.o();
        dialog.n(false);
    }

    @Override // android.support.v4.media.session.MediaControllerCompat.Callback
    public final void onPlaybackStateChanged(PlaybackStateCompat playbackStateCompat) {
        d dialog = this.dialog;
        // Only the playback state is stored here; unlike onMetadataChanged, o() is not called.
        dialog.A1 = playbackStateCompat;
        dialog.n(false);
    }

    @Override // android.support.v4.media.session.MediaControllerCompat.Callback
    public final void onSessionDestroyed() {
        d dialog = this.dialog;
        MediaControllerCompat mediaControllerCompat = dialog.v1;
        // With this guard, a repeat destroy notification does nothing once the controller
        // reference has been cleared below.
        if (mediaControllerCompat != null) {
            mediaControllerCompat.unregisterCallback(dialog.y1);
            dialog.v1 = null;
        }
    }
}
