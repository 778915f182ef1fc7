package com.motorola.mobiledesktop;

import android.widget.ScrollView;
import android.widget.TextView;
import com.motorola.mobiledesktop.XiaoTianCards.CardTextView;

/**
 * Holds the views of ai_file_file_info_dialog; CommonFileInfoActivity.java looks each one up and passes it in.
 */
public final class AiFileFileInfoDialogBinding {
    public final TextView confirmView;
    public final TextView sizeView;
    public final ScrollView root;
    public final CardTextView locationView;
    public final CardTextView titleView;
    public final CardTextView updateTimeView;

    public AiFileFileInfoDialogBinding(TextView confirmView, TextView sizeView, ScrollView root, CardTextView locationView, CardTextView titleView, CardTextView updateTimeView) {
        this.confirmView = confirmView;
        this.sizeView = sizeView;
        this.root = root;
        this.locationView = locationView;
        this.titleView = titleView;
        this.updateTimeView = updateTimeView;
    }

    public ScrollView getRoot() {
        return this.root;
    }
}
