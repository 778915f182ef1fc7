package com.motorola.mobiledesktop;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views of activity_feedback; FeedbackActivity.java looks each one up and passes it in.
 */
public final class ActivityFeedbackBinding {
    public final LinearLayout root;
    public final LinearLayout buttonsLayout;
    public final ImageView closeIv;
    public final TextView feedbackBtn;
    public final TextView feedbackTutorialDescTv;
    public final ImageView feedbackTutorialIv;
    public final TextView rateBtn;

    public ActivityFeedbackBinding(LinearLayout root, LinearLayout buttonsLayout, ImageView closeIv, TextView feedbackBtn, TextView feedbackTutorialDescTv, ImageView feedbackTutorialIv, TextView rateBtn) {
        this.root = root;
        this.buttonsLayout = buttonsLayout;
        this.closeIv = closeIv;
        this.feedbackBtn = feedbackBtn;
        this.feedbackTutorialDescTv = feedbackTutorialDescTv;
        this.feedbackTutorialIv = feedbackTutorialIv;
        this.rateBtn = rateBtn;
    }

    public LinearLayout getRoot() {
        return this.root;
    }
}
