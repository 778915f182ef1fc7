/*
 * Forwards media controller callbacks to a PanelController: new metadata becomes its stored
 * description and triggers a refresh, and a destroyed session detaches the controller.
 */
package com.motorola.mobiledesktop;

import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;

public final class MediaSessionCallback extends MediaControllerCompat.Callback {
    public final PanelController player;

    public MediaSessionCallback(PanelController panelController) {
        this.player = panelController;
    }

    @Override // android.support.v4.media.session.MediaControllerCompat.Callback
    public final void onMetadataChanged(MediaMetadataCompat mediaMetadataCompat) {
        MediaDescriptionCompat mediaDescriptionCompat;
        // Null metadata sets the description to null instead of keeping the old one. It is stored
        // before refreshMetadata and updateViews so both see the new value.
        if (mediaMetadataCompat == null) {
            mediaDescriptionCompat = null;
        } else {
            mediaDescriptionCompat = mediaMetadataCompat.getDescription();
        }
        PanelController panelController = this.player;
        panelController.mediaDescription = mediaDescriptionCompat;
        panelController.refreshMetadata();
        panelController.updateViews();
    }

    @Override // android.support.v4.media.session.MediaControllerCompat.Callback
    public final void onSessionDestroyed() {
        PanelController panelController = this.player;
        MediaControllerCompat mediaControllerCompat = panelController.mediaController;
        // Unregisters the panel's callback and drops the controller. With no controller this does
        // nothing, so a repeated call is harmless.
        if (mediaControllerCompat != null) {
            mediaControllerCompat.unregisterCallback(panelController.controllerCallback);
            panelController.mediaController = null;
        }
    }
}
