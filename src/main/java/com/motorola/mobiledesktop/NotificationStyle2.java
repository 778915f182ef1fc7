package com.motorola.mobiledesktop;

import android.os.Bundle;

public abstract class NotificationStyle2 {
    public NotificationBuilder builder;
    public CharSequence bigTitle;
    public CharSequence summaryText;
    public boolean showSummary = false;

    public abstract void applyStyle(AppInfoBinding appInfoBinding);

    public abstract String getTemplateName();

    /**
     * The template name is always written; the big title and the summary keys are written only
     * when set, and other extras are left as they are.
     */
    public void populateBundle(Bundle extras) {
        if (this.showSummary) {
            extras.putCharSequence("android.summaryText", this.summaryText);
        }
        if (this.bigTitle != null) {
            extras.putCharSequence("android.title.big", this.bigTitle);
        }
        extras.putString("androidx.core.app.extra.COMPAT_TEMPLATE", getTemplateName());
    }
}
