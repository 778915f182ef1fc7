/*
 * Runs one step of a remote desktop session for a RemoteClient on an RdpServiceHelper, chosen by
 * kind. Kind 0 grants the client permission, checks that its association is still valid and then
 * starts kind 2 on a new thread; kind 2 checks the account, the busy state, connected displays and
 * codec capacity, then claims the helper and sends the client an RdpData invitation. Kind 1
 * records the client as connected and asks the virtual phone state machine to start. The helper's
 * connectStatus, remoteClient and packageName carry state between these steps.
 */
package com.motorola.mobiledesktop;

import android.content.Context;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.core.bean.MotoDisplayMode;
import com.motorola.mobiledesktop.service.RdpServiceHelper;
import com.motorola.mobiledesktop.service.beans.RdpData;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;
import com.motorola.readyfor.common.dialog.ActionNoticeCommonDialogActivity;

import java.util.HashSet;

public final class RdpServiceTask implements Runnable {
    /**
     * 0, 1, or any other value for the invite step.
     */
    public final int kind;
    public final RdpServiceHelper helper;
    public final RemoteClient client;

    public RdpServiceTask(RdpServiceHelper rdpServiceHelper, RemoteClient remoteClient, int kind) {
        this.kind = kind;
        this.helper = rdpServiceHelper;
        this.client = remoteClient;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                RdpServiceHelper rdpServiceHelper = this.helper;
                rdpServiceHelper.getClass();
                // Permission is granted before the association check runs.
                VdmPermissionHelper.getInstance().vdmPermissionGrant(this.client, false);
                RemoteClient remoteClient = this.client;
                MotoDesktopLog.debug("RdpServiceHelper", "inviteConnect status:" + rdpServiceHelper.getStatusName() + ", client:" + remoteClient);
                // A null client skips this check and reaches the invite step, which then stops on
                // the null client.
                if (remoteClient != null && MotoDesktopCoreManager.getInstance(rdpServiceHelper.context).checkAssociationInvalid(remoteClient.getRealDeviceId())) {
                    MotoDesktopLog.debug("RdpServiceHelper", " inviteConnect not vdm permission,return ");
                    // The listeners learn that the invite failed: error 145 is the code the helper
                    // answers an invalid association with (RemoteTaskRunnable's handleRemoteMsg).
                    rdpServiceHelper.notifyFailure(remoteClient, 145, "association invalid");
                    return;
                }
                // A fresh plain Thread, so the invite does not run on the caller's thread.
                new Thread(new RdpServiceTask(rdpServiceHelper, remoteClient, 2)).start();
                return;
            case 1:
                RdpServiceHelper rdpServiceHelper2 = this.helper;
                RemoteClient remoteClient2 = this.client;
                MotoDesktopLog.debug("RdpServiceHelper", "startHostService - mLastSetupDeviceId:" + rdpServiceHelper2.packageName + ", client=" + remoteClient2);
                // A matching device is only logged; the start goes ahead either way.
                if (rdpServiceHelper2.packageName != null && remoteClient2 != null && DeviceHelper.getInstance().isSameDevice(rdpServiceHelper2.packageName, remoteClient2.getDeviceId())) {
                    MotoDesktopLog.debug("RdpServiceHelper", "startHostService - isSameClient:true");
                }
                rdpServiceHelper2.remoteClient = remoteClient2;
                // Arriving from status 2 marks the start as a restart: status 2 gives flag 1, any
                // other gives 0, and status becomes 3 in both cases.
                int restartFlag = rdpServiceHelper2.connectStatus == 2 ? 1 : 0;
                rdpServiceHelper2.connectStatus = 3;
                rdpServiceHelper2.updateStatus(1, remoteClient2.getDeviceId());
                rdpServiceHelper2.notifyStart(remoteClient2);
                // The device id is kept so the next start can compare against it.
                rdpServiceHelper2.packageName = remoteClient2.getDeviceId();
                VirtualPhoneManager virtualPhoneManager = rdpServiceHelper2.virtualPhoneManager;
                RdpSessionListener connectStatusTask = rdpServiceHelper2.connectStatusTask;
                if (connectStatusTask != null) {
                    // Registers the status task in a HashSet under that set's own lock, so adding
                    // it again on a later start keeps one entry.
                    synchronized ((HashSet) virtualPhoneManager.extra) {
                        ((HashSet) virtualPhoneManager.extra).add(connectStatusTask);
                    }
                } else {
                    virtualPhoneManager.getClass();
                }
                VirtualPhoneManager virtualPhoneManager2 = rdpServiceHelper2.virtualPhoneManager;
                RemoteClient remoteClient3 = rdpServiceHelper2.remoteClient;
                // The view is stored one-based (the invite step adds 1), so 1 is subtracted; a
                // stored 2 gives mode 1, which also checks in desktop data.
                int view = rdpServiceHelper2.remoteClient.getView() - 1;
                virtualPhoneManager2.getClass();
                if (remoteClient3 == null) {
                    MotoDesktopLog.warn("VirtualPhoneManager", "start with null remote client");
                    return;
                }
                MotoDesktopLog.info("VirtualPhoneManager", "start: " + view);
                // An unsupported mode falls back to the current UI mode; if that is unsupported
                // too the start stops, after status and listeners were already updated.
                if (!VirtualPhoneManager.isSupportedDisplayMode(view)) {
                    view = DisplayUtils4.getUIDisplayMode((Context) virtualPhoneManager2.source);
                }
                if (!VirtualPhoneManager.isSupportedDisplayMode(view)) {
                    MotoDesktopLog.warn("VirtualPhoneManager", "invalid display mode to start");
                    return;
                }
                if (view == 1) {
                    virtualPhoneManager2.checkinDataForDesktop("desktop");
                }
                ((VirtualPhoneStateMachine) virtualPhoneManager2.target).sendMessage(0, view, restartFlag, remoteClient3);
                return;
            default:
                RdpServiceHelper rdpServiceHelper3 = this.helper;
                RemoteClient remoteClient4 = this.client;
                if (remoteClient4 != null) {
                    rdpServiceHelper3.getClass();
                    // A client with a web socket whose cloud feature is not blocked ends here,
                    // with no failure sent.
                    if (remoteClient4.getRdpWebSocket() != null && !Utils.shouldBlockCloudFeature(rdpServiceHelper3.serviceId, remoteClient4.getRdpWebSocket().getNetworkType())) {
                        MotoDesktopLog.info("RdpServiceHelper", "inviteConnect() isCloudConnection, return");
                        return;
                    }
                }
                boolean isInOwnerAccount = UtilityHub.isInOwnerAccount(rdpServiceHelper3.context);
                MotoDesktopLog.info("RdpServiceHelper", "isSystem:" + isInOwnerAccount);
                // Each rejection from here on tells listeners through notifyFailure with its own
                // code, except the null client and codec cases.
                if (!isInOwnerAccount) {
                    rdpServiceHelper3.notifyFailure(remoteClient4, 1073741824, "Not support for multi user");
                    return;
                }
                if (remoteClient4 == null) {
                    MotoDesktopLog.warn("RdpServiceHelper", "inviteConnect with null remote client");
                    return;
                }
                // The check and claim of connectStatus happen under the helper's lock, so two
                // invites cannot both move it from 0 to 1.
                synchronized (rdpServiceHelper3) {
                    if (rdpServiceHelper3.connectStatus != 0) {
                        MotoDesktopLog.warnNoDetail("RdpServiceHelper", "rdp is in use");
                        rdpServiceHelper3.notifyFailure(remoteClient4, 268435456, rdpServiceHelper3.context.getString(R.string.pc_already_in_use));
                        return;
                    }
                    int displayState = rdpServiceHelper3.displayManager.connectType;
                    // Any nearby display connected, or a connect type of 2 or 3, blocks the
                    // invite.
                    if (NearbyDisplaysRepository.getInstance().isAnyDisplayConnected() || displayState == 3 || displayState == 2) {
                        rdpServiceHelper3.notifyFailure(remoteClient4, 1610612736, "");
                        return;
                    }
                    if (!CodecCapabilityManager.assessRdpCapability()) {
                        MotoDesktopLog.warnNoDetail("RdpServiceHelper", "Codec scarce capacity, cannot use rdp.");
                        ActionNoticeCommonDialogActivity.showBandwidthLimitedDialog();
                        // Only a dialog is shown here; connectStatus keeps its old value of 0.
                        return;
                    }
                    MotoDesktopLog.debug("RdpServiceHelper", "inviteConnect shouldOpenCamera: true");
                    rdpServiceHelper3.connectStatus = 1;
                }
                rdpServiceHelper3.updateStatus(1, remoteClient4.getDeviceId());
                rdpServiceHelper3.remoteClient = remoteClient4;
                RdpData rdpData;
                int viewMode;
                if (RdpServiceHelper.supportsRdp(rdpServiceHelper3.remoteClient)) {
                    Context context = rdpServiceHelper3.context;
                    String defaultValue = Utils.defaultStringValue;
                    // The last saved desktop resolution is preferred, then the remote display mode
                    // from settings; if both are missing the size is 0 by 0.
                    MotoDisplayMode parseDisplayMode = MotoSettingsUtils.parseDisplayMode(context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getString("last_desktop_resolution", null));
                    if (parseDisplayMode == null) {
                        parseDisplayMode = MotoSettingsUtils.getRemoteDisplayMode(rdpServiceHelper3.context.getContentResolver());
                    }
                    int width = parseDisplayMode != null ? parseDisplayMode.width : 0;
                    int height = parseDisplayMode != null ? parseDisplayMode.height : 0;
                    // Plus 1 makes the view one-based, which the start step undoes.
                    viewMode = VirtualPhoneManager.getInstance(rdpServiceHelper3.context).resolveDisplayMode(remoteClient4.getType(), remoteClient4.getScType()) + 1;
                    rdpData = new RdpData("1.0.0", 0, viewMode, new RdpData.ResolutionData(width, height));
                } else {
                    viewMode = VirtualPhoneManager.getInstance(rdpServiceHelper3.context).resolveDisplayMode(remoteClient4.getType(), remoteClient4.getScType()) + 1;
                    rdpData = new RdpData("1.0.0", 0, viewMode);
                }
                rdpServiceHelper3.remoteClient.setView(viewMode);
                rdpServiceHelper3.notifyStart(rdpServiceHelper3.remoteClient);
                remoteClient4.setServiceId(1);
                MotoDesktopLog.debug("RdpServiceHelper", "stopInviteTimer");
                // Removing before posting keeps one timer pending: each invite restarts the
                // 20-second countdown.
                rdpServiceHelper3.mainHandler.removeCallbacks(rdpServiceHelper3.screenModeTask);
                MotoDesktopLog.debug("RdpServiceHelper", "startInviteTimer");
                rdpServiceHelper3.mainHandler.postDelayed(rdpServiceHelper3.screenModeTask, 20000L);
                rdpServiceHelper3.connectionManager.sendDataWithSource(remoteClient4, rdpData, false, false);
                // Set after the invitation is handed to sendDataWithSource.
                rdpServiceHelper3.reconnectPending = true;
                return;
        }
    }
}
