/*
 * Extends BaseServiceHelper with three callbacks that share state. inviteConnect2 starts at most
 * one connection at a time and records it in pendingClient. handleFailure clears pendingClient for
 * the matching device and forwards flagged failures to MotoDiscoveryManager. handleWsAvailable
 * adds a DeviceBean for a client that is not yet in the discovery list. Devices are always
 * compared through DeviceHelper.isSameDevice rather than by string equality.
 */
package com.motorola.mobiledesktop;

import android.content.Context;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.desktop.pc.DeviceBean;
import com.motorola.mobiledesktop.manager.MotoDiscoveryManager;
import com.motorola.mobiledesktop.service.BaseServiceHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Quick-connect helper. It keeps at most one pending client mid-connect and records devices whose
 * socket became available into the MotoDiscoveryManager device list.
 */
public final class QuickConnectServiceHelper extends BaseServiceHelper {
    public static QuickConnectServiceHelper instance;
    /**
     * Volatile, so a value written by one callback thread is seen by the others. While it is
     * non-null, further invites are dropped.
     */
    public volatile RemoteClient pendingClient;

    public QuickConnectServiceHelper(Context context, int i10) {
        super(context, i10);
    }

    @Override
    public void handleFailure(RemoteClient remoteClient, int i10, String str) {
        LogFormatter.log(StringConcat.concat("handleFailure code:", i10, ", reason:", str, ", client:"), remoteClient, "QuickConnectServiceHelper");
        // Clears the slot only when the failing client is the same device; failures for other
        // devices leave it pending.
        if (this.pendingClient != null && DeviceHelper.getInstance().isSameDevice(remoteClient.getDeviceId(), this.pendingClient.getDeviceId())) {
            this.pendingClient = null;
        }
        if (remoteClient != null) {
            remoteClient.getSource();
        }
        // Only failure codes with this bit set are passed on to MotoDiscoveryManager. The policy task
        // runs on that policy's own handler, not on the caller's thread.
        if ((i10 & 0x8000000) != 0) {
            MotoDiscoveryManager bleServicePolicy = MotoDiscoveryManager.getInstance(this.context);
            String deviceId = remoteClient.getDeviceId();
            bleServicePolicy.executor.execute(new TaskRunnable4(bleServicePolicy, deviceId, 24));
        }
    }

    @Override
    public void handleWsAvailable(RemoteClient remoteClient) {
        MotoDesktopLog.debug("QuickConnectServiceHelper", "handleWsAvailable:" + remoteClient);
        String source = remoteClient.getSource();
        MotoDiscoveryManager bleServicePolicy = MotoDiscoveryManager.getInstance(this.context);
        List<DeviceBean> deviceList = bleServicePolicy.getDeviceList();
        // A device already in the list is left untouched, so repeated availability events for it
        // add only one entry.
        if (deviceList.size() > 0) {
            Iterator<DeviceBean> it = deviceList.iterator();
            while (it.hasNext()) {
                if (DeviceHelper.getInstance().isSameDevice(remoteClient.getDeviceId(), it.next().getDeviceId())) {
                    return;
                }
            }
        }
        // Service flags are looked up by the real device id, while the entry is stored under the
        // plain device id.
        DeviceBean deviceBean = new DeviceBean(remoteClient, RemoteVersionHelper.versionManager.getServiceFlags(remoteClient.getRealDeviceId()), source);
        bleServicePolicy.putQrcodeDevice(remoteClient.getDeviceId(), deviceBean);
    }

    @Override
    public void handleRemoteMsg(RemoteClient remoteClient, String str) {
    }

    @Override
    public void inviteConnect2(RemoteClient remoteClient) {
        // A null client, or any invite while another is pending, is dropped without logging. In
        // this class only a failure for the same device frees the slot.
        if (this.pendingClient == null && remoteClient != null) {
            LogFormatter.logInvite("inviteConnect:", remoteClient, "QuickConnectServiceHelper");
            this.pendingClient = remoteClient;
            // The service id is set before sending, so the outgoing data carries this helper's
            // service.
            this.pendingClient.setServiceId(this.serviceId);
            this.connectionManager.sendDataWithSource(this.pendingClient, "", false, false);
        }
    }

    @Override
    public void onSessionStart(String str) {
    }
}
