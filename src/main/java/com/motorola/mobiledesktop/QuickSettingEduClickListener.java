/*
 * Click listener that forwards each click, together with the clicked view and the fragment it was
 * built with, to one of two static dispatch methods on QuickSettingEduFragment.
 */
package com.motorola.mobiledesktop;

import android.view.View;

import com.motorola.readyfor.qs.ui.QuickSettingEduFragment;

public final class QuickSettingEduClickListener implements View.OnClickListener {
    public final QuickSettingEduFragment fragment;
    public final int mode;

    public QuickSettingEduClickListener(QuickSettingEduFragment quickSettingEduFragment, int i) {
        this.mode = i;
        this.fragment = quickSettingEduFragment;
    }

    @Override
    public final void onClick(View view) {
        QuickSettingEduFragment quickSettingEduFragment = this.fragment;
        // Mode 0 routes to the title handler, and every other mode routes to the bottom button
        // handler, so one class serves both kinds of click.
        switch (this.mode) {
            case 0:
                QuickSettingEduFragment.dispatchTitleClick(quickSettingEduFragment, view);
                return;
            default:
                QuickSettingEduFragment.dispatchBottomButtonClick(quickSettingEduFragment, view);
                return;
        }
    }
}
