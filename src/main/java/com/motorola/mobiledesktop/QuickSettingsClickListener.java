/*
 * Click listener that routes a tap to one handler of a QuickSettingsListFragment, picked by the
 * mode given at construction, and passes the clicked view through. Modes 0 to 12 each map to their
 * own handler: sign-in, dismiss, tip, account, notifications or notice. Any other value, 13
 * included, calls onSmartActionsTipLearnMoreClick. Creating one listener per mode lets a single
 * class serve every button, so mode numbers must match the case order here, and renumbering cases
 * changes which button does what.
 */
package com.motorola.mobiledesktop;

import android.view.View;

import com.motorola.readyfor.qs.ui.QuickSettingsListFragment;

public final class QuickSettingsClickListener implements View.OnClickListener {
    public final int mode;
    public final QuickSettingsListFragment fragment;

    public QuickSettingsClickListener(QuickSettingsListFragment quickSettingsListFragment, int i) {
        this.mode = i;
        this.fragment = quickSettingsListFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        QuickSettingsListFragment quickSettingsListFragment = this.fragment;
        switch (i) {
            case 0:
                quickSettingsListFragment.onSmartActionsSignInClick(view);
                return;
            case 1:
                quickSettingsListFragment.onQiraNotSetupDismissClick(view);
                return;
            case 2:
                quickSettingsListFragment.onQiraNotSetupSmartActionsClick(view);
                return;
            case 3:
                quickSettingsListFragment.onQiraNotSignDismissClick(view);
                return;
            case 4:
                quickSettingsListFragment.onSignInTipClick(view);
                return;
            case 5:
                quickSettingsListFragment.onAccountMismatchDismissClick(view);
                return;
            case 6:
                quickSettingsListFragment.onAccountSettingsClick(view);
                return;
            case 7:
                quickSettingsListFragment.onQiraTipDismissClick(view);
                return;
            case 8:
                quickSettingsListFragment.onNotificationsClick(view);
                return;
            case 9:
                quickSettingsListFragment.onLiteTooltipsDismissClick(view);
                return;
            case 10:
                quickSettingsListFragment.onCloudConnectNoticeClick(view);
                return;
            case 11:
                quickSettingsListFragment.onSmartActionsTipDismissClick(view);
                return;
            case 12:
                quickSettingsListFragment.onQiraTipSmartActionsClick(view);
                return;
            // Catch-all case: an unexpected mode still reaches the learn-more handler rather than
            // doing nothing.
            default:
                quickSettingsListFragment.onSmartActionsTipLearnMoreClick(view);
                return;
        }
    }
}
