/*
 * Each branch acts only on its own key and compares it in a null-safe way, so changes to other
 * keys, or a null key, are ignored. Kinds 1 and 2 fall into the default branch with the rest.
 */
package com.motorola.mobiledesktop;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.motorola.cn.shareunion.ShareMainService;

/**
 * One listener class serves several preference watchers. A kind of 0 handles the permission flag,
 * 3 the VR dashboard's do-not-disturb flag. Any other kind treats target as a ShareMainService.
 */
public final class PreferenceChangeListener implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    public final int kind;

    public final Object target;

    public PreferenceChangeListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        switch (this.kind) {
            case 0:
                if (((key != null)) && (key.equals("first_show_all_permission"))) {
                    var appInstance = MobileDesktopApplication.instance;
                    if (!Utils.isFirstShowAllPermission(appInstance)) {
                        // Posted to the main looper so the follow-up runs on the UI thread
                        // whatever thread delivered the change. It is posted only once the helper
                        // reports false for the flag.
                        new Handler(Looper.getMainLooper()).post(new DelayedRemoteTask(this, 1));
                    }
                }

                break;
            case 3: {
                // The VR dashboard (VrDashboardViewModel, "vr_smart_connect" preferences): a change
                // of the selected device's do-not-disturb flag is republished through flagLiveData.
                VrDashboardViewModel viewModel = (VrDashboardViewModel) this.target;
                PairedDeviceConnectStateModel device = viewModel.selectedDevice;
                // The key is per device: for a realDeviceId of 7 it is dnd_mode_7. With no
                // selected device nothing is published.
                if (device != null && key != null && key.equals("dnd_mode_" + device.realDeviceId)) {
                    // A missing key reads as false.
                    viewModel.flagLiveData.update(Boolean.valueOf(sharedPreferences.getBoolean(key, false)));
                }
                break;
            }
            default:
                if ("file_union_transfer_switch".equals(key)) {
                    var shareMainService = (ShareMainService) this.target;
                    var isWifiP2pGO = shareMainService.p2pManager.groupCreated;
                    // If the key is absent, BleUuidConstants.flagEnabled is used as the default
                    // value.
                    if (sharedPreferences.getBoolean(key, BleUuidConstants.flagEnabled)) {
                        TraceLog.debug("ShareMainService",
                                "getFileUnionTransferSwitch = true, isWifiP2pGO:" + isWifiP2pGO);
                    } else {
                        TraceLog.debug("ShareMainService",
                                "getFileUnionTransferSwitch = false, isWifiP2pGO:" + isWifiP2pGO);
                        // Turning the switch off while p2pManager.groupCreated is true sends
                        // message 768 to the service handler. Turning it on, or off without a
                        // group, only logs.
                        if (isWifiP2pGO) {
                            var message = shareMainService.handler.obtainMessage();
                            message.what = 768;
                            shareMainService.handler.sendMessage(message);
                        }
                    }
                }
                break;
        }
    }
}
