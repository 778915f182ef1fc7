package com.motorola.mobiledesktop;

import android.view.View;

import com.motorola.readyfor.legal.LitePrivacyActivity;

/**
 * LitePrivacyActivity's clicks. Cases 0 and 1 are the Fcnt rows, 2 and 3 the others: the help
 * row opens the help page about data collection (web type 4), the policy link the privacy policy
 * (6 is Fcnt's policy, 5 Motorola's full policy).
 */
public final class LitePrivacyClickListener implements View.OnClickListener {
    public final int mode;
    public final LitePrivacyActivity activity;

    public LitePrivacyClickListener(LitePrivacyActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
            case 2:
                this.activity.openWebPage(4);
                return;
            case 1:
                this.activity.openWebPage(6);
                return;
            default:
                this.activity.openWebPage(5);
        }
    }
}
