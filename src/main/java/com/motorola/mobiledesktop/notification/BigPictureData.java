/*
 * Collects the expanded title, summary and picture of a big-picture notification from its extras,
 * after SimpleData.init has run.
 */
package com.motorola.mobiledesktop.notification;

import android.app.Notification;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

public class BigPictureData extends SimpleData {
    public String expand_tile;
    public String expand_summary;
    public String big_picture;

    @Override
    public void init(Context context, StatusBarNotification statusBarNotification) {
        super.init(context, statusBarNotification);
        Notification notification = statusBarNotification.getNotification();
        if (notification.extras.containsKey("android.title.big")) {
            expand_tile = CharSequenceToStr(notification.extras.getCharSequence("android.title.big"));
        }
        if (notification.extras.containsKey("android.summaryText")) {
            expand_summary = CharSequenceToStr(notification.extras.getCharSequence("android.summaryText"));
        }

        // A Bitmap under android.picture is preferred. The android.pictureIcon Icon is used only
        // when that Bitmap is absent or null. Either way the image becomes Base64 JPEG text
        // through JsonImageData.
        if (notification.extras.containsKey("android.picture")
                && notification.extras.getParcelable("android.picture") != null) {
            big_picture = JsonImageData.bitmapToBase64((Bitmap) notification.extras.getParcelable("android.picture"));
        } else if (notification.extras.containsKey("android.pictureIcon")
                && notification.extras.getParcelable("android.pictureIcon") != null) {
            try {
                // The Icon is loaded through the context of the posting package, named by the
                // inherited package_name, so resource icons resolve against that app. If the
                // package cannot be found, the trace is printed and big_picture stays null.
                Context remoteCtx = context.createPackageContext(package_name, 0);
                big_picture = JsonImageData.IconToBase64(remoteCtx,
                        (Icon) notification.extras.getParcelable("android.pictureIcon"));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder(super.toString());
        sb.append(",expand_tile:").append(expand_tile);
        sb.append(",expand_summary:").append(expand_summary);
        // Only the first character of the Base64 text is printed, or "none" when it is empty,
        // which keeps image data out of the output.
        sb.append(",big_picture:").append(TextUtils.isEmpty(big_picture) ? "none" : big_picture.substring(0, 1));

        sb.append("}");
        return sb.toString();
    }
}
