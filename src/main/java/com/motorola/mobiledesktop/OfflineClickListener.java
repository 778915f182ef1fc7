/*
 * Click listener that calls one of two static handlers on QuickSettingOfflineFragment with the
 * fragment and the clicked view: action 0 goes to the sync handler, any other value to the title
 * handler.
 */
package com.motorola.mobiledesktop;

import android.view.View;

import com.motorola.readyfor.qs.ui.QuickSettingOfflineFragment;

public final class OfflineClickListener implements View.OnClickListener {
    public final int action;
    public final QuickSettingOfflineFragment fragment;

    public OfflineClickListener(QuickSettingOfflineFragment quickSettingOfflineFragment, int i) {
        this.action = i;
        this.fragment = quickSettingOfflineFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                QuickSettingOfflineFragment.onSyncClick(this.fragment, view);
                break;
            // Any action other than 0, not only 1, reaches the title handler.
            default:
                QuickSettingOfflineFragment.onQsTitleClick(this.fragment, view);
                break;
        }
    }
}
