/*
 * ServiceListener whose callbacks branch on kind and act on the matching target. On network
 * availability and on failure it triggers a repository reload, refreshes the device list UI, or
 * re-checks link status for the current device. On failure it also closes the pairing activity.
 * Unpair events refresh only the device dialog, and onMessage does nothing for any kind.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.connectivity.KeepPairingActivity;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.desktop.output.DevicesDialogBaseActivity;

/**
 * One listener class serves four targets, and kind selects which: 0 is RemoteClientManager,
 * 1 is DevicesDialogBaseActivity, 2 is KeepPairingActivity, and any other value is
 * LinkState. The target must match kind, or the casts throw ClassCastException.
 */
public final class RemoteClientListener2 implements ServiceListener {
    public final Object target;
    /**
     * Fixed at construction; every callback switches on it to pick both the cast of target and the
     * action.
     */
    public final int kind;

    public RemoteClientListener2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    private final void ignoreDeviceStateMessage(RemoteClient client, String str) {}

    private final void ignoreDevicesDialogMessage(RemoteClient client, String str) {}

    private final void ignoreKeepPairingMessage(RemoteClient client, String str) {}

    private final void ignoreQuickSettingMessage(RemoteClient client, String str) {}

    private final void ignoreDeviceStateClient(RemoteClient client) {}

    private final void ignoreDevicesDialogClient(RemoteClient client) {}

    private final void ignoreKeepPairingClient(RemoteClient client) {}

    private final void ignoreQuickSettingClient(RemoteClient client) {}

    @Override
    public final void onNotifyUnPair(RemoteClient client) {
        // Only kind 1 reacts to unpairing; every other kind ignores it.
        switch (this.kind) {
            case 0:
                break;
            case 1:
                ((DevicesDialogBaseActivity) this.target).updateUiList();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onMessage(RemoteClient client, String str) {
        // The switch has no cases, so messages are ignored for every kind.
        switch (this.kind) {
        }
    }

    @Override
    public final void onWSAvailable(RemoteClient client) {
        switch (this.kind) {
            case 0:
                MotoDesktopLog.debug("DeviceStateListRepository", "onWSAvailable()");
                ((RemoteClientManager) this.target).scheduleLoad();
                break;
            case 1:
                ((DevicesDialogBaseActivity) this.target).updateUiList();
                break;
            case 2:
                // The pairing activity ignores availability and reacts only to failures.
                break;
            default:
                MotoDesktopLog.debug("QuickSettingRepository", "onWSAvailable()");
                LinkState quickSettingRepository = (LinkState) this.target;
                PairedDeviceConnectStateModel flowReference = quickSettingRepository.currentDevice;
                // Status is refreshed only when a current device is set and it is the same device
                // that raised the callback. The client is dereferenced here without a null check,
                // unlike in onFailure.
                if (flowReference != null && DeviceHelper.getInstance().isSameDevice(flowReference.deviceId, client.getDeviceId())) {
                    quickSettingRepository.updateStatus();
                    break;
                }
                break;
        }
    }

    @Override
    public final void onFailure(RemoteClient client, int i, String str) {
        switch (this.kind) {
            case 0:
                MotoDesktopLog.debug("DeviceStateListRepository", "onFailure()");
                ((RemoteClientManager) this.target).scheduleLoad();
                return;
            case 1:
                ((DevicesDialogBaseActivity) this.target).updateUiList();
                return;
            case 2:
                MotoDesktopLog.debug("KeepPairingActivity", "Network onFailure code:" + i + ", reason:" + str);
                KeepPairingActivity keepPairingActivity = (KeepPairingActivity) this.target;
                // The activity is marked as having no network before it is finished.
                keepPairingActivity.networkAvailable = false;
                keepPairingActivity.finish();
                return;
            default:
                MotoDesktopLog.debug("QuickSettingRepository", "onFailure()");
                LinkState quickSettingRepository = (LinkState) this.target;
                PairedDeviceConnectStateModel flowReference = quickSettingRepository.currentDevice;
                // A null client skips the refresh, as does a device mismatch.
                if (flowReference != null && client != null && DeviceHelper.getInstance().isSameDevice(flowReference.deviceId, client.getDeviceId())) {
                    quickSettingRepository.updateStatus();
                    return;
                }
                return;
        }
    }
}
