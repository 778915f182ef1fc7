/*
 * Stores a pending intent, icon and title in a DisplayWindowFactory. publish builds parameters
 * from that factory, adds a shortcut entry, and sends them through the given CfbParameters
 * together with the stored intent.
 */
package com.motorola.mobiledesktop;

import android.app.PendingIntent;

import androidx.core.graphics.drawable.IconCompat;

public final class ShortcutHolder {
    public final DisplayWindowFactory info;

    public ShortcutHolder(PendingIntent pendingIntent, IconCompat iconCompat, String str) {
        DisplayWindowFactory displayWindowFactory = new DisplayWindowFactory();
        displayWindowFactory.pendingIntent = pendingIntent;
        displayWindowFactory.icon = iconCompat;
        displayWindowFactory.title = str;
        this.info = displayWindowFactory;
    }

    public final void publish(CfbParameters cfbParameters) {
        DisplayWindowFactory info = this.info;
        // The field is cast back, so it must still hold a PendingIntent when publish runs.
        PendingIntent pendingIntent = (PendingIntent) info.pendingIntent;
        // The factory builds its output on top of the parameters passed in, which are then used
        // again to send.
        CfbParameters create = info.create(cfbParameters);
        create.put("shortcut", "title");
        cfbParameters.send(pendingIntent, create.build(), null);
    }
}
