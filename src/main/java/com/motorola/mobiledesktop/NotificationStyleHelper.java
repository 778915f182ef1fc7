/*
 * A static helper that passes an Icon to BigPictureStyle.bigLargeIcon.
 */
package com.motorola.mobiledesktop;

import android.app.Notification;
import android.graphics.drawable.Icon;

public abstract class NotificationStyleHelper {
    public static void setBigLargeIcon(Notification.BigPictureStyle bigPictureStyle, Icon icon) {
        bigPictureStyle.bigLargeIcon(icon);
    }
}
