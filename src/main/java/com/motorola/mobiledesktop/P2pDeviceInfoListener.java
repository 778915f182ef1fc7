/*
 * Receives Wi-Fi P2P device info from the core service and drives the next step of the owning
 * P2pGroupManager. An UNAVAILABLE device is retried through a fresh peer request if retry is
 * allowed. Otherwise it is reported as a failure to the group-creation callback or logged for the
 * share service. An available device either feeds group creation, which first removes any standing
 * group, or is handed to the share service's single-thread executor. The allowGroupCreate flag
 * chooses between the group-creation and device-info paths at every branch.
 */
package com.motorola.mobiledesktop;

import android.net.wifi.p2p.WifiP2pDevice;

import com.motorola.cn.shareunion.ShareMainService;

import java.util.concurrent.Executors;

public final class P2pDeviceInfoListener extends com.motorola.mobiledesktop.core.wifidirect.IDeviceInfoListener.DeviceInfoListenerStub {
    /**
     * When true, results go to the owner's channelHolder, and when false they go to its
     * shareManager.
     */
    public final boolean allowGroupCreate;
    public final P2pGroupManager owner;
    /**
     * When false, an UNAVAILABLE device is not retried but reported or logged.
     */
    public final boolean retryAllowed;

    public P2pDeviceInfoListener(P2pGroupManager p2pGroupManager, boolean z, boolean z2) {
        this.owner = p2pGroupManager;
        this.retryAllowed = z;
        this.allowGroupCreate = z2;
    }

    @Override
    public final void onDeviceInfoAvailable(WifiP2pDevice wifiP2pDevice) {
        if (wifiP2pDevice != null) {
            TraceLog.info("nm3", "requestDeviceInfo, onDeviceInfoAvailable:" + wifiP2pDevice.toString());
            int status = wifiP2pDevice.status;
            // 4 is WifiP2pDevice.UNAVAILABLE
            if (status == 4) {
                TraceLog.info("nm3", "requestDeviceInfo, wifi device state is UNAVAILABLE");
                if (this.retryAllowed) {
                    // The retry listener keeps the same allowGroupCreate flag, so the second
                    // answer follows the same path as the first.
                    PeerListListener retryTask = new PeerListListener(this.owner, this.allowGroupCreate);
                    // The peer list is asked for again through the core service (as
                    // MotoDesktopCoreManager.wifiDirectRequestDeviceInfo asks for device info);
                    // its listener requests device info once more, then without retry.
                    MotoDesktopCoreManager coreManager = this.owner.wifiP2pChannel;
                    try {
                        // With the Wi-Fi Direct feature off, nothing is requested and no failure
                        // is reported, so neither callback hears back.
                        if (FeatureFlags.FEATURE_WIFI_DIRECT) {
                            if (coreManager.motoDesktopManager != null) {
                                coreManager.motoDesktopManager.wifiDirectRequestPeers(retryTask);
                            } else {
                                MotoDesktopLog.warn("MotoDesktopCoreManager", "wifiDirectRequestPeers MotoDesktopManager is null");
                            }
                        }
                    } catch (Exception localException) {
                        MotoDesktopLog.warn("MotoDesktopCoreManager", "wifiDirectRequestPeers failed: " + localException);
                        // Only the group-creation path reports a failed request, and only if its
                        // callback is set. The device-info path just logs the failure.
                        if (this.allowGroupCreate && this.owner.channelHolder != null) {
                            this.owner.channelHolder.onFailure("wifiDirectRequestPeers failed");
                        }
                    }
                } else {
                    TraceLog.info("nm3", "requestDeviceInfo, not allow to retry");
                    if (this.allowGroupCreate) {
                        ResultCallback4 createCallback = this.owner.channelHolder;
                        if (createCallback != null) {
                            createCallback.onFailure("WifiP2pDevice.status is UNAVAILABLE");
                        } else {
                            TraceLog.warn("nm3", "mCreateP2pGroupCallback is null.");
                        }
                    } else if (this.owner.shareManager != null) {
                        int state = ShareMainService.defaultFlags;
                        TraceLog.info("ShareMainService", "getWifiP2pDevice return null, not allow to retry");
                    } else {
                        TraceLog.warn("nm3", "mDeviceInfoCallback is null.");
                    }
                }
            } else if (this.allowGroupCreate) {
                ResultCallback4 createCallback = this.owner.channelHolder;
                if (createCallback != null) {
                    // The callback must be a BleConnectionRegistry whose service is a
                    // ShareMainService, or the casts throw. The device address is stored there
                    // before the group is set up.
                    String str = wifiP2pDevice.deviceAddress;
                    ((ShareMainService) ((BleConnectionRegistry) createCallback).service).address = str;
                }
                // Any standing group is removed first; GattCallbackSlot type 8 then creates the
                // group whether the removal succeeded or failed.
                this.owner.removeGroup(new GattCallbackSlot(this.owner, 8));
            } else {
                GattCallbackSlot deviceInfoCallback = this.owner.shareManager;
                if (deviceInfoCallback != null) {
                    ShareMainService service = (ShareMainService) deviceInfoCallback.data;
                    // The executor is created on first use and then reused. Because it has one
                    // thread, device info reports run one at a time in submission order.
                    if (service.executor == null) {
                        service.executor = Executors.newSingleThreadExecutor();
                    }
                    // TaskDispatcher type 19 carries the callback and the device to that executor.
                    service.executor.submit(new TaskDispatcher(deviceInfoCallback, wifiP2pDevice, 19));
                } else {
                    TraceLog.warn("nm3", "mDeviceInfoCallback, callback is null.");
                }
            }
        } else {
            // A null device ends here with a warning, and neither callback is told.
            TraceLog.warn("nm3", "requestDeviceInfo, WifiP2pDevice is NULL");
        }
    }
}
