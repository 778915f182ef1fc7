/*
 * Handles clicks for AccountActivity. The action number given at construction picks the behavior,
 * and each branch reads and changes the activity's fields directly. Action 0 leaves device remove
 * mode. Action 1 steps through a menu return, login, a one-time preference flag and device
 * handling. Any other action leaves the screen. Device work is handed to the activity's executor
 * rather than run inside the click.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.motorola.readyfor.account.AccountActivity;
import com.motorola.readyfor.lenovoid.UserDevice;
import com.motorola.readyfor.pairing.ui.AddDevicesActivity;

import java.util.ArrayList;

public final class AccountClickListener implements View.OnClickListener {
    public final int action;
    public final AccountActivity activity;

    public AccountClickListener(AccountActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                AccountActivity accountActivity = this.activity;
                // Hiding doneTv and clearing removeMode, then calling notifyDataSetChanged, makes
                // the device list redraw out of remove mode before updateUI refreshes the rest.
                accountActivity.binding.doneTv.setVisibility(View.GONE);
                accountActivity.deviceAdapter.removeMode = false;
                accountActivity.deviceAdapter.notifyDataSetChanged();
                accountActivity.updateUI();
                return;
            case 1:
                AccountActivity accountActivity2 = this.activity;
                int noneType = AccountActivity.NONE_TYPE;
                boolean isLogin = accountActivity2.loggedIn;
                String tag = Utils.TAG;
                // The preference is read here only for the log line; the branch below reads it
                // again.
                String str = "onclick isLogin:" + isLogin + ", mLaunchLoginPage:" + accountActivity2.fromMenu + ", mFirstLogin : " + accountActivity2.firstLogin + ", showedAccountDeviceAvailableEdu: " + MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("first_account_device_available_edu_showed", false);
                MotoDesktopLog.debug("AccountActivity", str);
                // The checks run in this order, so a pending menu return wins over login, and
                // login wins over the flag and device handling; every branch returns.
                if (accountActivity2.fromMenu) {
                    accountActivity2.fromMenu = false;
                    accountActivity2.finishLoginPage = false;
                    accountActivity2.updateMenuItems(accountActivity2.cloudDevices);
                    accountActivity2.updateUI();
                    return;
                } else if (!isLogin) {
                    // Setting fromMenu before login means the next click takes the first branch
                    // instead of starting login again.
                    accountActivity2.fromMenu = true;
                    accountActivity2.loginManager.login(accountActivity2);
                    return;
                } else if (!MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("first_account_device_available_edu_showed", false) && accountActivity2.cloudDevices != null && !accountActivity2.cloudDevices.isEmpty()) {
                    // Storing the flag as true keeps this branch from running again, so the next
                    // click reaches device handling.
                    CommonUtils2.putBooleanPreference(MobileDesktopApplication.instance, "mobile_desktop", 0, "first_account_device_available_edu_showed", true);
                    accountActivity2.updateUI();
                    return;
                } else {
                    ArrayList arrayList = accountActivity2.cloudDevices;
                    // With a null or empty cloud device list, the user is sent to
                    // AddDevicesActivity and this activity finishes.
                    if (arrayList == null || arrayList.isEmpty()) {
                        accountActivity2.startActivity(new Intent(accountActivity2, AddDevicesActivity.class));
                        accountActivity2.finish();
                    } else if (accountActivity2.selectedDevices.size() == 1) {
                        // Exactly one selected device goes to AccountSelectHandler; zero or
                        // several selected devices go to PairedDevicesCheck with the whole list.
                        UserDevice.Device device = (UserDevice.Device) accountActivity2.selectedDevices.get(0);
                        accountActivity2.executor.submit(new AccountSelectHandler(accountActivity2, device));
                    } else {
                        ArrayList devices = accountActivity2.selectedDevices;
                        accountActivity2.executor.submit(new PairedDevicesCheck(accountActivity2, devices));
                    }
                    // firstLogin is cleared in all three device cases, which changes where the
                    // default action navigates.
                    accountActivity2.firstLogin = false;
                    return;
                }
            default:
                AccountActivity accountActivity3 = this.activity;
                // After a first login, or when opened from home, leaving goes to
                // AddDevicesActivity; otherwise it acts as back. The activity finishes either way.
                if (accountActivity3.fromHome || accountActivity3.firstLogin) {
                    accountActivity3.startActivity(new Intent(accountActivity3, AddDevicesActivity.class));
                } else {
                    accountActivity3.onBackPressed();
                }
                accountActivity3.finish();
                return;
        }
    }
}
