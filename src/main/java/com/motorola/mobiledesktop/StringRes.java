package com.motorola.mobiledesktop;

import android.content.DialogInterface;
import android.view.View;

import com.motorola.readyfor.welcome.WelcomeFeatureActivity;

/**
 * The buttons of the welcome screen's permission dialog. Kind 0 (agree) records that the
 * permissions were accepted and shows the welcome content; kind 1 (decline) leaves onboarding.
 */
public final class StringRes implements DialogInterface.OnClickListener {
    public final int kind;
    public final WelcomeFeatureActivity activity;

    public StringRes(WelcomeFeatureActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                Utils.setFirstTimeRequestOtherPermission(this.activity, true);
                this.activity.mBinding.welcomeLl.setVisibility(View.VISIBLE);
                return;
            default:
                MotoDesktopLog.info("WelcomeFeatureActivity", "permission declined, finish");
                this.activity.finish();
                return;
        }
    }
}
