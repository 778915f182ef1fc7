/*
 * Builds a platform Notification.BigPictureStyle on the builder's Notification.Builder from the
 * inherited title and summary fields and from the picture and large icon held here. On API 31 and
 * later the picture goes in as an Icon, the collapsed view hides it and the content description is
 * null; earlier, only a bitmap-type IconCompat is applied and other types leave the picture unset.
 */
package com.motorola.mobiledesktop;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.core.graphics.drawable.IconCompat;

public final class BigPictureNotificationStyle extends NotificationStyle2 {
    public IconCompat bigPicture;
    public IconCompat largeIcon;
    public boolean showLargeIcon;

    @Override
    public final void applyStyle(AppInfoBinding builder) {
        // Creating the style with the platform builder attaches it; the cast fails unless
        // platformBuilder is a Notification.Builder.
        Notification.BigPictureStyle style = (new Notification.BigPictureStyle((Notification.Builder) builder.platformBuilder)).setBigContentTitle(this.bigTitle);
        IconCompat picture = this.bigPicture;
        Context context = (Context) builder.context;
        if (picture != null) {
            if (Build.VERSION.SDK_INT >= 31) {
                style = style.bigPicture(IconConverter.toIcon(picture, context));
            } else if (picture.getType() == 1) {
                // Older versions take only a bitmap, so only icons that resolve to type 1 (bitmap)
                // are applied; IconCompat.getBitmap resolves -1 and crops adaptive bitmaps.
                style = style.bigPicture(this.bigPicture.getBitmap());
            }
        }

        if (this.showLargeIcon) {
            IconCompat large = this.largeIcon;
            if (large == null) {
                // The Bitmap cast picks the Bitmap overload of bigLargeIcon over the Icon one, so
                // passing null is not ambiguous.
                style.bigLargeIcon((Bitmap) null);
            } else {
                NotificationStyleHelper.setBigLargeIcon(style, IconConverter.toIcon(large, context));
            }
        }

        if (this.showSummary) {
            style.setSummaryText(this.summaryText);
        }

        if (Build.VERSION.SDK_INT >= 31) {
            style.showBigPictureWhenCollapsed(false);
            style.setContentDescription(null);
        }

    }

    @Override
    public final String getTemplateName() {
        return "androidx.core.app.NotificationCompat$BigPictureStyle";
    }
}
