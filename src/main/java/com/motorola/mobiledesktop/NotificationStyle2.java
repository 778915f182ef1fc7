package com.motorola.mobiledesktop;

import android.os.Bundle;

/**
 * Base of the notification styles NotificationBuilder applies (as NotificationCompat.Style):
 * a big title, a summary text shown only when showSummary is set, and the builder it belongs to.
 */
public abstract class NotificationStyle2 {
    public NotificationBuilder builder;
    public CharSequence bigTitle;
    public CharSequence summaryText;
    public boolean showSummary = false;

    /** Puts this style onto the platform builder held by the binding. */
    public abstract void applyStyle(AppInfoBinding binding);

    /** The compat style class name recorded in the notification's extras, or null. */
    public String getTemplateName() {
        return null;
    }

    /**
     * Records the style in the built notification's extras under the keys NotificationCompat
     * reads back.
     */
    public void populateBundle(Bundle extras) {
        if (this.showSummary) {
            extras.putCharSequence("android.summaryText", this.summaryText);
        }
        CharSequence title = this.bigTitle;
        if (title != null) {
            extras.putCharSequence("android.title.big", title);
        }
        String templateName = getTemplateName();
        if (templateName != null) {
            extras.putString("androidx.core.app.extra.COMPAT_TEMPLATE", templateName);
        }
    }
}
