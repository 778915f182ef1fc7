/*
 * Handles change notifications for a ScreenShareView by updating its tab selection, action button
 * and stored device info. Kind 0 receives a ConnectResult and refetches the owner's deviceInfo
 * from RemoteClientManager. When the result belongs to that device, it maps the connection state
 * and display mode onto the mirror or virtual tab and the button label. Any other kind receives a
 * list of paired device states and stores the entry matching the owner's deviceId, then calls
 * refreshAutoStart. Both paths read and write fields on the shared owner.
 */
package com.motorola.mobiledesktop;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.motorola.readyfor.remotedesktop.ScreenShareView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Observer for a ScreenShareView. kind 0 handles a ConnectResult, and any other kind handles
 * a list of paired device states.
 */
public final class ScreenShareObserver implements ChangeListener {
    public final int kind;
    public final ScreenShareView owner;

    public ScreenShareObserver(ScreenShareView owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object t) {
        switch (this.kind) {
            case 0:
                ConnectResult result = (ConnectResult) t;
                ScreenShareView controller = this.owner;
                StringBuilder resultLog = new StringBuilder();
                resultLog.append("connectResult:");
                resultLog.append(result);
                MotoDesktopLog.debug("ScreenShareView", resultLog.toString());
                RemoteClientManager repository = RemoteClientManager.getInstance();
                Fragment fragment = controller.fragment;
                fragment.getContext();
                // deviceInfo is refetched on every result, so it becomes null when the repository
                // no longer knows the device, and any non-null result is then ignored below.
                controller.deviceInfo = repository.getDevice(controller.deviceId);
                // A null result skips the device check and falls through to the unconnected
                // branch.
                if (result != null) {
                    if (controller.deviceInfo != null) {
                        DeviceHelper matcher = DeviceHelper.getInstance();
                        fragment.getContext();
                        // Ignore results that belong to another device
                        if (!matcher.isSameDevice(result.deviceId, controller.deviceInfo.deviceId)) {
                            return;
                        }
                    } else
                        return;
                }

                // States 0 and 3 are handled like a null result: the unconnected branch re-enables
                // the button and shows the start label. State 2 is handled as connected, and any
                // other state as connecting.
                if (result != null && (result.connectState != 0 && result.connectState != 3)) {
                    if (result.connectState == 2) {
                        controller.binding.actionButton.setEnabled(true);
                        // Display mode 0 selects the mirror tab and 2 the virtual tab, each with a
                        // stop label. Any other mode falls back to the tab for the owner's own
                        // displayMode with a start label.
                        if (result.displayMode == 0) {
                            controller.selectMirrorTab();
                            controller.updateTabButton(R.string.screen_share_stop, R.drawable.rf6_dashboard_btn, R.color.rf6_primary);
                        } else {
                            if (result.displayMode == 2) {
                                controller.selectVirtualTab();
                                controller.updateTabButton(R.string.screen_share_stop, R.drawable.rf6_dashboard_btn, R.color.rf6_primary);
                            } else {
                                if (controller.displayMode == 2) {
                                    controller.selectVirtualTab();
                                } else {
                                    controller.selectMirrorTab();
                                }
                                controller.updateTabButton(R.string.screen_share_start, R.drawable.mode_rdp_feature_btn, R.color.rf6_on_primary);
                            }
                        }
                        DebugLog.logWithValue(new StringBuilder("connected:"), controller.displayMode, "ScreenShareView");
                    } else {
                        if (controller.displayMode == 2) {
                            controller.selectVirtualTab();
                        } else {
                            controller.selectMirrorTab();
                        }
                        // For display mode 1 the button's enabled state and label are left as they
                        // were while connecting.
                        if (result.displayMode != 1) {
                            controller.binding.actionButton.setEnabled(false);
                            controller.updateTabButton(R.string.rdp_connect_title, R.drawable.mode_rdp_feature_btn, R.color.rf6_primary);
                        }
                        DebugLog.logWithValue(new StringBuilder("connecting:"), controller.displayMode, "ScreenShareView");
                    }
                } else {
                    if (controller.displayMode == 2) {
                        controller.selectVirtualTab();
                    } else {
                        controller.selectMirrorTab();
                    }
                    controller.binding.actionButton.setEnabled(true);
                    DebugLog.logWithValue(new StringBuilder("unconnect:"), controller.displayMode, "ScreenShareView");
                    controller.updateTabButton(R.string.screen_share_start, R.drawable.mode_rdp_feature_btn, R.color.mode_rdp_feature_btn_text);
                    return;
                }
                break;
            default:
                List<PairedDeviceConnectStateModel> pairList = (List) t;
                ScreenShareView owner = this.owner;
                // Without a device id no entry can match, so the list is ignored.
                if (TextUtils.isEmpty(owner.deviceId)) {
                    return;
                }
                // The loop walks a copy of the list, so it is unaffected if the passed list is
                // modified while it runs.
                Iterator devices = (new ArrayList(pairList)).iterator();

                while (devices.hasNext()) {
                    PairedDeviceConnectStateModel pairedDevice = (PairedDeviceConnectStateModel) devices.next();
                    DeviceHelper matcher = DeviceHelper.getInstance();
                    owner.fragment.getContext();
                    // Objects.equals skips the refresh when the matching entry equals the stored
                    // info. If several entries match, each differing one is stored in turn and the
                    // last one wins.
                    if (matcher.isSameDevice(owner.deviceId, pairedDevice.realDeviceId) && !Objects.equals(owner.deviceInfo, pairedDevice)) {
                        owner.deviceInfo = pairedDevice;
                        owner.refreshAutoStart();
                    }
                }
        }
    }
}
