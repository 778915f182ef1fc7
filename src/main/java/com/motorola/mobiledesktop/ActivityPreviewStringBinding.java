package com.motorola.mobiledesktop;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views of activity_preview_string; PreviewStringActivity.java looks each one up and passes it in.
 */
public final class ActivityPreviewStringBinding {
    public final LinearLayout root;
    public final TextView contentTv;

    public ActivityPreviewStringBinding(LinearLayout root, TextView contentTv) {
        this.root = root;
        this.contentTv = contentTv;
    }

    public LinearLayout getRoot() {
        return this.root;
    }
}
