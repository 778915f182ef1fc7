package com.motorola.mobiledesktop;

import android.view.View;

import com.motorola.readyfor.welcome.WelcomeFeatureActivity;

/**
 * Clicks on the welcome screen. Kind 0 (skip) leaves onboarding for the legal notice or the
 * dashboard. Kind 1 (the phone/tablet start buttons) leaves the intro: it marks the first launch
 * done, as the VR welcome's start does, and starts paging at the first page. Kind 2
 * (back) goes one page back, and from the first page back to the intro. Kind 3 (next) goes one
 * page on, and from the last page leaves onboarding. The page lives in the view model; its
 * observer moves the pager.
 */
public final class WelcomeClickHandler implements View.OnClickListener {
    public final int kind;
    public final WelcomeFeatureActivity activity;

    public WelcomeClickHandler(WelcomeFeatureActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        WelcomeFeatureActivity activity = this.activity;
        Integer value = activity.mViewModel.currentPage.getValue();
        int page = value == null ? -1 : value.intValue();
        switch (this.kind) {
            case 0:
                activity.gotoLegalOrDashboard();
                return;
            case 1:
                Utils.setFirstLaunchRf5(activity, false);
                activity.mViewModel.currentPage.setValue(0);
                return;
            case 2:
                activity.mViewModel.currentPage.setValue(page > 0 ? page - 1 : -1);
                return;
            default:
                if (page < activity.mImageList.size() - 1) {
                    activity.mViewModel.currentPage.setValue(page + 1);
                } else {
                    activity.gotoLegalOrDashboard();
                }
                return;
        }
    }
}
