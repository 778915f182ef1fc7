/*
 * Handles clicks for three FeedbackActivity buttons, chosen by an index fixed at construction:
 * closing the activity, opening feedback, or opening the app's store page.
 */
package com.motorola.mobiledesktop;

import android.view.View;

import com.motorola.readyfor.dashboard.ui.FeedbackActivity;

public final class FeedbackClickListener implements View.OnClickListener {
    public final FeedbackActivity activity;
    public final int index;

    public FeedbackClickListener(FeedbackActivity feedbackActivity, int i) {
        this.index = i;
        this.activity = feedbackActivity;
    }

    @Override
    public final void onClick(View view) {
        FeedbackActivity feedbackActivity = this.activity;
        switch (this.index) {
            case 0:
                feedbackActivity.finish();
                return;
            case 1:
                // getClass() throws NullPointerException before the try block if the activity is
                // null, so that failure is neither logged nor swallowed.
                feedbackActivity.getClass();
                try {
                    Utils.startFeedback(feedbackActivity);
                    return;
                } catch (Exception e) {
                    MotoDesktopLog.error("FeedbackActivity", "OPEN FEEDBACK exception", e);
                    return;
                }
            // Index 2 and any other value open the store listing for the activity's own package.
            default:
                feedbackActivity.getClass();
                try {
                    Utils.launchAppStore(feedbackActivity, feedbackActivity.getPackageName());
                    return;
                } catch (Exception e) {
                    MotoDesktopLog.error("FeedbackActivity", "OPEN Store exception", e);
                    return;
                }
        }
    }
}
