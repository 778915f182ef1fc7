/*
 * Handles clicks for many screens through one listener class: the kind given at construction picks
 * a branch in onClick, and target is cast to the type that branch expects. Most branches forward
 * to a single method of the target, while others finish activities, pop navigation, store a
 * preference or cancel a screen-share reconnect. A kind paired with the wrong target type throws
 * ClassCastException only when clicked. Any kind without its own case, such as 1, 2, 12 to 14 or
 * 19, falls to the default branch, which treats target as a VR device list fragment.
 */
package com.motorola.mobiledesktop;


import android.content.Context;
import androidx.navigation.NavController;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.navigation.fragment.NavHostFragment;

import com.motorola.leanbacklauncher.ui.manage.contacts.PickerDialogActivity;
import com.motorola.mobiledesktop.dbg.ui.MetricsFragment;
import com.motorola.mobiledesktop.files.pc2phone.DragDropFileReceiveProgressActivity;
import com.motorola.mobiledesktop.files.pc2phone.FileReceiveProgressActivity;
import com.motorola.mobiledesktop.screenshare.ScreenShareActivity;
import com.motorola.readyfor.dashboard.DeviceNavFragment;
import com.motorola.readyfor.dashboard.DeviceSettingsFragment;
import com.motorola.readyfor.dashboard.DevicesListFragment;
import com.motorola.readyfor.dashboard.ui.TileRemoveForbiddenDialog;
import com.motorola.readyfor.files.FileReceivedActivity;
import com.motorola.readyfor.pairing.ui.AddDevicesActivity;
import com.motorola.readyfor.pairing.ui.ParingActivity;
import com.motorola.readyfor.qs.ui.QuickSettingEduFragment;
import com.motorola.readyfor.qs.ui.QuickSettingNoPairedFragment;
import com.motorola.readyfor.qs.ui.QuickSettingOfflineFragment;
import com.motorola.readyfor.qs.ui.QuickSettingOnlineFragment;
import com.motorola.readyfor.view.NoticeMountFailView;
import com.motorola.vr.ui.VRDeviceListFragment;

import java.util.Timer;
import java.util.logging.Logger;

public final class ViewClickDispatcher implements View.OnClickListener {
    public final int kind;

    public final Object target;

    public ViewClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int amount;
        boolean flag = true;
        int value = 0;
        switch (kind) {
            case 0:
                ((Action) target).execute();
                return;
            case 3:
                ((BaseViewModel2) target).stopStream();
                return;
            case 4:
                ResolutionMenuAdapter resolutionMenuAdapter = (ResolutionMenuAdapter) target;
                // With no listener registered the click is ignored; with one, index 0 is always
                // reported, whatever was clicked.
                if (resolutionMenuAdapter.listener != null) {
                    Log.d("R4SS CustomAdapter", "****item :0 is clicked.");
                    resolutionMenuAdapter.listener.onResolutionClick(0);
                    return;
                }
                return;
            case 5:
                DeviceNavFragment deviceNavFragment = (DeviceNavFragment) target;
                // Clears the view model's handled flag, then pops the fragment's back stack
                // through the static popBackStack2; the getClass call only dereferences the
                // navigator, so a null instance throws NullPointerException before navigation.
                deviceNavFragment.mViewModel.handled = false;
                QuickSettingsNavigator navigator = QuickSettingsNavigator.getForceEduInstance();
                NavController navController = NavHostFragment.findNavController(deviceNavFragment);
                navigator.getClass();
                QuickSettingsNavigator.popBackStack2(navController);
                return;
            case 6:
                ((DeviceSettingsFragment) target).mBackPressedCallback.handleOnBackPressed();
                return;
            case 7:
                ((DevicesListFragment) target).mVm.setFlag(false);
                return;
            case 8:
                final DragDropFileReceiveProgressActivity dragDropFileReceiveProgressActivity = (DragDropFileReceiveProgressActivity) target;
                // On a locked device this branch only requests wake and unlock and returns,
                // leaving the activity open; unlocked, it opens the Download folder in the
                // documents UI and finishes.
                if (Utils.isDeviceLocked2(dragDropFileReceiveProgressActivity)) {
                    Utils.wakeUpAndUnlock2(dragDropFileReceiveProgressActivity);
                    return;
                }
                Utils.openDocumentUiDownloadFolder(dragDropFileReceiveProgressActivity);
                dragDropFileReceiveProgressActivity.finish();
                return;
            case 9:
                final FileReceiveProgressActivity fileReceiveProgressActivity = (FileReceiveProgressActivity) target;
                if (Utils.isDeviceLocked2(fileReceiveProgressActivity)) {
                    // Unlike the drag-drop screen, this one clears the pending device and sets
                    // pending open 2 (the folder) before waking and unlocking. An unlocked phone
                    // opens the Download folder at once and closes.
                    fileReceiveProgressActivity.device = null;
                    fileReceiveProgressActivity.pendingCount = 2;
                    Utils.wakeUpAndUnlock2(fileReceiveProgressActivity);
                    return;
                }
                Utils.openDocumentUiDownloadFolder(fileReceiveProgressActivity);
                fileReceiveProgressActivity.finish();
                return;
            case 10:
                final FileReceivedActivity fileReceivedActivity = (FileReceivedActivity) target;
                // The folder is opened before the popup event is logged, and the activity finishes
                // last.
                Utils.openDocumentUiDownloadFolder(fileReceivedActivity);
                int resultState = FileReceivedActivity.DEFAULT_FLAG;
                fileReceivedActivity.logPopupEvent("2");
                fileReceivedActivity.finish();
                return;
            case 11:
                ((MediaRoutePickerDialog) target).dismiss();
                return;
            case 15:
                MetricsFragment metricsFragment = (MetricsFragment) target;
                // Each click toggles the metrics timer: a running one is stopped, otherwise one is
                // started.
                if (metricsFragment.isTimerStarted()) {
                    metricsFragment.stopTimer();
                    return;
                } else {
                    metricsFragment.startTimer();
                    return;
                }
            case 16:
                NoticeMountFailView noticeMountFailView = (NoticeMountFailView) target;
                // The package is recorded as dismissed in memory and, through the preference
                // editor below, the current time is saved under a key built from the mount-error
                // prefix and the package name in the private mobile_desktop preferences; apply
                // writes asynchronously. updateTarget runs last, so it already sees the package in
                // the dismissed set.
                noticeMountFailView.dismissedPackages.add(noticeMountFailView.targetPackage);
                String packageName = noticeMountFailView.targetPackage;
                String defaultValue = Utils.defaultStringValue;
                SharedPreferences.Editor editor = MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit();
                editor.putLong(MiscUtils.concat2("preference_key_show_mount_error_", packageName), System.currentTimeMillis());
                editor.apply();
                noticeMountFailView.updateTarget();
                return;
            case 17:
                ((ParingActivity) target).finish();
                // The plain Handler is bound to the clicking thread's looper. 500 ms after finish
                // has been requested the dashboard opens (the "get started" step's runnable).
                new Handler().postDelayed(new DelayedStartRunnable((ParingActivity) target, 1), 500);
                return;
            case 18:
                ((PickerDialogActivity) target).finish();
                return;
            case 20:
                // Cases 20 to 22 pop the back stack the same way as case 5, for three
                // quick-settings fragments, but touch no view model.
                QuickSettingsNavigator eduNavigator = QuickSettingsNavigator.getForceEduInstance();
                NavController eduNavController = NavHostFragment.findNavController((QuickSettingEduFragment) target);
                eduNavigator.getClass();
                QuickSettingsNavigator.popBackStack2(eduNavController);
                return;
            case 21:
                QuickSettingsNavigator noPairedNavigator = QuickSettingsNavigator.getForceEduInstance();
                NavController noPairedNavController = NavHostFragment.findNavController((QuickSettingNoPairedFragment) target);
                noPairedNavigator.getClass();
                QuickSettingsNavigator.popBackStack2(noPairedNavController);
                return;
            case 22:
                QuickSettingsNavigator offlineNavigator = QuickSettingsNavigator.getForceEduInstance();
                NavController offlineNavController = NavHostFragment.findNavController((QuickSettingOfflineFragment) target);
                offlineNavigator.getClass();
                QuickSettingsNavigator.popBackStack2(offlineNavController);
                return;
            case 23:
                ((QuickSettingOnlineFragment) target).executeBack();
                return;
            case 24:
                ReconnectDialogController reconnectDialogController = (ReconnectDialogController) target;
                // The reconnect timer is cancelled and cleared first, so no further scheduled task
                // starts after the user cancels; a null timer is skipped.
                Timer timer = reconnectDialogController.timer;
                if (timer != null) {
                    timer.cancel();
                    reconnectDialogController.timer = null;
                }
                ScreenShareActivity screenShareActivity = reconnectDialogController.activity;
                if (screenShareActivity != null) {
                    Logger logger = LogHelper.logger;
                    LogHelper.debug(screenShareActivity.TAG, "====cancelReconnect---user clicking cancel button");
                    ScreenShareViewModel screenShareViewModel = screenShareActivity.screenShareViewModel;
                    ScreenShareConnection2 screenShareHelper = screenShareViewModel.connection;
                    // reconnectCancelled is set only when both the connection and its service
                    // helper exist, and that happens before the share is stopped and the
                    // disconnect reported; with no activity attached, only the timer is cancelled.
                    if (screenShareHelper != null) {
                        ScreenShareServiceHelper connectService = screenShareHelper.getScreenShareHelper();
                        if (connectService != null) {
                            connectService.reconnectCancelled = true;
                        }
                    }
                    ScreenShareActivity.stopScreenShare(screenShareActivity);
                    screenShareActivity.onDisconnect();
                    return;
                }
                return;
            case 25:
                ShareHubAdapter shareHubAdapter = (ShareHubAdapter) target;
                // popupWindow must be non-null here; after dismissing, the reference is dropped
                // and selectedIndex is reset to -1.
                shareHubAdapter.popupWindow.dismiss();
                shareHubAdapter.popupWindow = null;
                shareHubAdapter.selectedIndex = -1;
                return;
            case 26:
                ((TileRemoveForbiddenDialog) target).dismiss();
                return;
            case 27:
                ((Toolbar) target).collapseActionView();
                return;
            default:
                VRDeviceListFragment vRDeviceListFragment = (VRDeviceListFragment) target;
                // The fragment's context both builds the intent and starts AddDevicesActivity, so
                // the fragment must be attached, since getContext returns null otherwise.
                vRDeviceListFragment.getContext().startActivity(new Intent(vRDeviceListFragment.getContext(), AddDevicesActivity.class));
                return;
        }
    }
}
