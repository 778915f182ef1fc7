/*
 * Receives a UKI info result from LenovoIdManager and hands it to one waiting screen. kind decides
 * how target is cast. Every branch except kind 4 logs the result, and every branch posts a task
 * carrying the info to the screen's UI thread (kind 1 only while logged in). The screen is
 * therefore updated on the thread that owns its views, whichever thread delivered the result.
 */
package com.motorola.mobiledesktop;

import com.motorola.readyfor.account.AccountActivity;
import com.motorola.readyfor.account.AccountSettingsActivity;
import com.motorola.readyfor.account.AccountSignedActivity;
import com.motorola.readyfor.lenovoid.LenovoIdManager;
import com.motorola.readyfor.lenovoid.UkiInfo;
import com.motorola.readyfor.pairing.ui.AddDevicesActivity;
import com.motorola.readyfor.settings.GlobalSettingsActivity;

/**
 * Forwards the UKI info result to the screen that requested it; kind selects the screen.
 */
public final class UkiInfoDispatcher implements LenovoIdManager.OnUkiInfoListener
{
    public final int kind;
    public final Object target;

    public UkiInfoDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onResult(UkiInfo ukiInfo) {
        Object target = this.target;
        switch (kind) {
            case 0: {
                final AccountActivity fz0 = (AccountActivity) target;
                // getClass dereferences target, so a null target throws NullPointerException here
                // rather than later.
                fz0.getClass();
                MotoDesktopLog.debug("AccountActivity", "updateAccountInfo ukiInfo:" + ukiInfo);
                // runOnUiThread runs the task immediately when called on the UI thread and
                // otherwise queues it.
                fz0.runOnUiThread(new ScanResultTask(fz0, ukiInfo, 4));
                return;
            }
            case 1: {
                final AccountSettingsActivity accountSettingsActivity = (AccountSettingsActivity) target;
                accountSettingsActivity.getClass();
                MotoDesktopLog.debug("AccountSettingsActivity", "getUkiInfo ukiInfo=" + ukiInfo);
                // The account settings screen drops the result if the user is no longer logged in
                // when it arrives.
                if (accountSettingsActivity.lenovoIdManager.isLoggedIn()) {
                    accountSettingsActivity.runOnUiThread(new ScanResultTask(accountSettingsActivity, ukiInfo, 7));
                }
                return;
            }
            case 2: {
                final AccountSignedActivity accountSignedActivity = (AccountSignedActivity) target;
                accountSignedActivity.getClass();
                MotoDesktopLog.debug("AccountSignedActivity", "onCreate ukiInfo:" + ukiInfo);
                accountSignedActivity.runOnUiThread(new ScanResultTask(accountSignedActivity, ukiInfo, 8));
                return;
            }
            case 3: {
                final AddDevicesActivity addDevicesActivity = (AddDevicesActivity) target;
                addDevicesActivity.getClass();
                MotoDesktopLog.debug("AddDevicesActivity", "getUkiInfo ukiInfo=" + ukiInfo);
                addDevicesActivity.runOnUiThread(new ScanResultTask(addDevicesActivity, ukiInfo, 11));
                return;
            }
            case 4: {
                final DrawerNavigationController drawerNavigationController = (DrawerNavigationController) target;
                // The controller is not an activity, so it posts through its activity field and
                // logs nothing.
                drawerNavigationController.activity.runOnUiThread(new BulkUpdateTask(drawerNavigationController, ukiInfo, 6));
                return;
            }
            default: {
                // Kind 5 and any other value are treated as GlobalSettingsActivity; a target of
                // another type throws ClassCastException.
                final GlobalSettingsActivity globalSettingsActivity = (GlobalSettingsActivity) target;
                globalSettingsActivity.getClass();
                MotoDesktopLog.debug("GlobalSettingsActivity", "getUkiInfo ukiInfo=" + ukiInfo);
                globalSettingsActivity.runOnUiThread(new BulkUpdateTask(globalSettingsActivity, ukiInfo, 23));
                return;
            }
        }
    }
}
