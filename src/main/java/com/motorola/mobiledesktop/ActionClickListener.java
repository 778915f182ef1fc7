package com.motorola.mobiledesktop;

import android.content.Intent;
import android.view.View;

import com.motorola.readyfor.account.AccountSettingsActivity;
import com.motorola.readyfor.lenovoid.LenovoIdManager;
import com.motorola.readyfor.pairing.ui.AddDevicesActivity;

/**
 * Clicks on the add-devices screen's toolbar. Kind 0: the account avatar card opens the account
 * settings when signed in and starts the sign-in otherwise, as the menu drawer's account entry
 * does (MenuDrawerFragment.handleAccountClick); onResume then refreshes the avatar.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final AddDevicesActivity activity;

    public ActionClickListener(AddDevicesActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AddDevicesActivity addDevicesActivity = this.activity;
        switch (this.kind) {
            default:
                LenovoIdManager lenovoIdManager = LenovoIdManager.getInstance(addDevicesActivity.getApplicationContext());
                boolean loggedIn = lenovoIdManager.isLoggedIn();
                MotoDesktopLog.debug("AddDevicesActivity", "onClick avatar isLogin:" + loggedIn);
                if (loggedIn) {
                    addDevicesActivity.startActivity(new Intent(addDevicesActivity, AccountSettingsActivity.class));
                } else {
                    lenovoIdManager.login(addDevicesActivity);
                }
                return;
        }
    }
}
