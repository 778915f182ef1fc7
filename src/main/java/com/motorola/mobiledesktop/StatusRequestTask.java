package com.motorola.mobiledesktop;

import com.motorola.iotdevicestatus.model.DeviceStatusRequest;
import com.motorola.readyforassist.connectivity.bean.GattRequest;

/**
 * IotStatusManager2 work for a peer whose GATT request failed (GattRequestCallback, kind 1):
 * the request (token, fingerprint, web-socket port, policies) is saved as this phone's IP policy
 * for that peer in the cloud status store, under local id + "_" + remote id (the key
 * IotStatusTask's deleteIpPolicy removes and the peer reads mirrored, as getIpPolicy does here).
 * The saveStatus result goes to CheckBoxItemBinding's callback: success notifies the peer
 * (DISCOVERY), failure goes to onClientError. Nothing is sent without a ready client or outside
 * an allowed region.
 */
public final class StatusRequestTask implements Runnable {
    /** The CheckBoxItemBinding role of the saveStatus result (manager, device id). */
    private static final int SAVE_STATUS_CALLBACK = 3;

    public final int kind;
    public final IotStatusManager2 manager;
    public final String remoteDeviceId;
    public final GattRequest request;

    public StatusRequestTask(IotStatusManager2 manager, String remoteDeviceId, GattRequest request, int kind) {
        this.manager = manager;
        this.remoteDeviceId = remoteDeviceId;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public final void run() {
        IotStatusManager2 manager = this.manager;
        MotoDesktopLog.debug("IotStatusManager", "saveIpPolicy remoteRealDeviceId:" + this.remoteDeviceId + ", kind:" + this.kind);
        if (!manager.checkAndUpdateClient() || manager.deviceStatusClient == null || !manager.isRegionAllowed) {
            return;
        }
        String key = StringUtils4.concat(Utils.getRealDeviceId(MobileDesktopApplication.instance), "_", this.remoteDeviceId);
        manager.deviceStatusClient.saveStatus(new DeviceStatusRequest(this.request, key),
                new CheckBoxItemBinding(manager, this.remoteDeviceId, SAVE_STATUS_CALLBACK));
    }
}
