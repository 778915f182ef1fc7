/*
 * Forwards FexListener enable, select and unselect callbacks to one of five targets picked by
 * kind. Kind 0 is a DeviceSettingsFragment, 1 a DeviceStatusServiceHelper, 2 an NtfServiceHelper,
 * 3 an NtfWidgetRemoteHandler, and any other kind a ShareHubSettingsActivity. Each callback logs
 * its arguments and then acts only for certain type values. The target is cast on every call, so
 * kind and target must match when the object is built.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.service.DeviceStatusServiceHelper;
import com.motorola.readyfor.dashboard.DeviceSettingsFragment;
import com.motorola.readyfor.settings.ShareHubSettingsActivity;

public final class InstantSharingListenerAdapter implements FexListener {
    public final int kind;
    public final Object target;

    public InstantSharingListenerAdapter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // com.motorola.mobiledesktop.FexListener
    public final void onEnabled(int i, boolean z) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                DebugLog.logConcat("InstantSharingListener onEnabled type:", i, ", enable:", z, "DeviceSettingsFragment");
                DeviceSettingsFragment deviceSettingsFragment = (DeviceSettingsFragment) obj;
                // Type 2 syncs device status directly on the calling thread. Type 1 posts a
                // runnable to the fragment's activity UI thread, and requireActivity throws if the
                // fragment is not attached. Other types only log.
                if (i == 2) {
                    deviceSettingsFragment.syncDeviceStatus();
                    return;
                } else {
                    if (i == 1) {
                        deviceSettingsFragment.requireActivity().runOnUiThread(new DispatchRunnable4(this, 28));
                        return;
                    }
                    return;
                }
            case 1:
                DebugLog.logConcat("InstantSharingListener onEnabled type:", i, ", enable:", z, "DeviceStatusServiceHelper");
                ((DeviceStatusServiceHelper) obj).scheduleStatusUpdate(true);
                return;
            case 2:
                DebugLog.logConcat("onEnabled type:", i, ", enable:", z, "NtfServiceHelper");
                // Only type 1 stores the enabled flag on the target; other types only log. Kind 3
                // applies the same rule to the widget handler.
                if (i == 1) {
                    ((NtfServiceHelper) obj).residentMemoryEnabled = z;
                    return;
                }
                return;
            case 3:
                DebugLog.logConcat("onEnabled type:", i, ", enable:", z, "NtfWidgetServiceHelper");
                if (i == 1) {
                    ((NtfWidgetRemoteHandler) obj).enabled = z;
                    return;
                }
                return;
            default:
                DebugLog.logConcat("InstantSharingListener onEnabled type:", i, ", enable:", z, "ShareHubSettingsActivity");
                // Only type 2 posts a refresh. The ShareHubRefreshTask code differs by callback: 1
                // here, 2 for unselect and 0 for select.
                if (i == 2) {
                    ((ShareHubSettingsActivity) obj).runOnUiThread(new ShareHubRefreshTask(this, 1));
                    return;
                }
                return;
        }
    }

    @Override // com.motorola.mobiledesktop.FexListener
    public final void onUnselected(int i, String str) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                MotoDesktopLog.debug("DeviceSettingsFragment", "InstantSharingListener onUnselect type:" + i + ", realDeviceId:" + str);
                // Kinds 0 and the default act only for type 2. Kind 1 schedules an update for any
                // type, and kinds 2 and 3 only log.
                if (i == 2) {
                    ((DeviceSettingsFragment) obj).syncDeviceStatus();
                    return;
                }
                return;
            case 1:
                MotoDesktopLog.debug("DeviceStatusServiceHelper", "InstantSharingListener onUnselect type:" + i + ", realDeviceId:" + str);
                ((DeviceStatusServiceHelper) obj).scheduleStatusUpdate(true);
                return;
            case 2:
                LogUtil.logValue(i, "onUnPaired type:", "NtfServiceHelper");
                return;
            case 3:
                LogUtil.logValue(i, "onUnPaired type:", "NtfWidgetServiceHelper");
                return;
            default:
                MotoDesktopLog.debug("ShareHubSettingsActivity", "InstantSharingListener onUnselect type:" + i + ", realDeviceId:" + str);
                if (i == 2) {
                    ((ShareHubSettingsActivity) obj).runOnUiThread(new ShareHubRefreshTask(this, 2));
                    return;
                }
                return;
        }
    }

    @Override // com.motorola.mobiledesktop.FexListener
    public final void onSelected(int i, String str) {
        Object obj = this.target;
        // The select path follows the same pattern as unselect: status sync or refresh only for
        // type 2, and an unconditional status update for kind 1.
        switch (this.kind) {
            case 0:
                MotoDesktopLog.debug("DeviceSettingsFragment", "InstantSharingListener onSelect type:" + i + ", realDeviceId:" + str);
                if (i == 2) {
                    ((DeviceSettingsFragment) obj).syncDeviceStatus();
                    return;
                }
                return;
            case 1:
                MotoDesktopLog.debug("DeviceStatusServiceHelper", "InstantSharingListener onSelect type:" + i + ", realDeviceId:" + str);
                ((DeviceStatusServiceHelper) obj).scheduleStatusUpdate(true);
                return;
            case 2:
                MotoDesktopLog.debug("NtfServiceHelper", "onPaired type:" + i + ", realDeviceId:" + str);
                return;
            case 3:
                MotoDesktopLog.debug("NtfWidgetServiceHelper", "onPaired type:" + i + ", realDeviceId:" + str);
                return;
            default:
                MotoDesktopLog.debug("ShareHubSettingsActivity", "InstantSharingListener onUnselect type:" + i + ", realDeviceId:" + str);
                if (i == 2) {
                    ((ShareHubSettingsActivity) obj).runOnUiThread(new ShareHubRefreshTask(this, 0));
                    return;
                }
                return;
        }
    }
}
