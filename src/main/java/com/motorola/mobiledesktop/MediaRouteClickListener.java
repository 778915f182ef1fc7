/*
 * One click listener type serves three controls of a media route dialog, chosen by action. 0
 * dismisses the dialog, and 1 sends the media session's activity intent. Any other value flips M2,
 * shows D when M2 becomes true, sets W2 from X2 or Y2, and calls q(true).
 */
package com.motorola.mobiledesktop;

import android.app.PendingIntent;
import android.support.v4.media.session.MediaControllerCompat;
import android.util.Log;
import android.view.View;

public final class MediaRouteClickListener implements View.OnClickListener {
    public final int action;
    public final androidx.mediarouter.app.d dialog;

    public MediaRouteClickListener(androidx.mediarouter.app.d dialog, int i) {
        this.action = i;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.dialog.dismiss();
                return;
            case 1:
                androidx.mediarouter.app.d dialog = this.dialog;
                MediaControllerCompat mediaControllerCompat = dialog.v1;
                // Nothing happens without a media controller or a session activity; the dialog is
                // dismissed only after the intent has been sent.
                if (mediaControllerCompat != null) {
                    PendingIntent sessionActivity = mediaControllerCompat.getSessionActivity();
                    if (sessionActivity != null) {
                        try {
                            sessionActivity.send();
                            dialog.dismiss();
                            return;
                        } catch (PendingIntent.CanceledException e) {
                            Log.e("MediaRouteCtrlDialog", sessionActivity + " was not sent, it had been canceled.");
                            return;
                        }
                    }
                    return;
                }
                return;
            default:
                androidx.mediarouter.app.d dialog2 = this.dialog;
                boolean z = !dialog2.M2;
                dialog2.M2 = z;
                if (z) {
                    dialog2.D.setVisibility(View.VISIBLE);
                }
                dialog2.W2 = dialog2.M2 ? dialog2.X2 : dialog2.Y2;
                dialog2.q(true);
                return;
        }
    }
}
