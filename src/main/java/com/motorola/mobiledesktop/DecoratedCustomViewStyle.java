/*
 * Reports the NotificationCompat decorated-custom-view template name and applies the platform
 * DecoratedCustomViewStyle to the binding's builder, which must be a Notification.Builder.
 */
package com.motorola.mobiledesktop;

import android.app.Notification;

public final class DecoratedCustomViewStyle extends NotificationStyle2 {

    @Override
    public final String getTemplateName() {
        return "androidx.core.app.NotificationCompat$DecoratedCustomViewStyle";
    }

    @Override
    public final void applyStyle(AppInfoBinding appInfoBinding) {
        ((Notification.Builder) appInfoBinding.builder).setStyle(new Notification.DecoratedCustomViewStyle());
    }
}
