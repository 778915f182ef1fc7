/*
 * Process-wide singleton that links device UI state to three service helpers. It subscribes its
 * own listeners to AppStreamManager, HotspotServiceHelper and RdpServiceHelper and registers with
 * the default EventBus. It answers whether a device id is the current hotspot or RDP peer by
 * reading those helpers' state fields at call time, and it starts RDP connections. Entries in
 * listeners are driven by notifyListeners, which a remote capability event triggers with code 25.
 */
package com.motorola.mobiledesktop;

import com.motorola.bleservice.device.discovery.ReadyForDevice;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.service.DeviceStatusServiceHelper;
import com.motorola.readyforassist.service.HotspotServiceHelper;
import com.motorola.readyforassist.service.RdpServiceHelper;

import java.util.HashSet;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class DelegateType {
    public static DelegateType instance;
    /**
     * Entries are dispatched by their kind in notifyListeners; this plain HashSet must not be
     * changed while notifyListeners is iterating over it.
     */
    public final HashSet<RdpStateListener> listeners = new HashSet<>();
    public final AppStreamManager appStreamManager;
    public final HotspotServiceHelper hotspotHelper;
    public final RdpServiceHelper rdpHelper;

    /**
     * Each construction adds three helper listeners bound to this instance plus an EventBus
     * subscription, so it must run only once, through getInstance.
     */
    public DelegateType() {
        ActionListener hotspotStateListener = new ActionListener(this, 1);
        DelegateHolder callBackStateListener = new DelegateHolder(this);
        RdpServiceListener rdpStateListener = new RdpServiceListener(this);
        this.appStreamManager = AppStreamManager.getInstance(MobileDesktopApplication.instance);
        this.appStreamManager.stateListeners.add(hotspotStateListener);
        this.hotspotHelper = HotspotServiceHelper.getInstance(MobileDesktopApplication.instance);
        this.hotspotHelper.listeners.add(callBackStateListener);
        this.rdpHelper = RdpServiceHelper.getInstance(MobileDesktopApplication.instance);
        this.rdpHelper.listeners.add(rdpStateListener);
        EventBus.getDefault().register(this);
    }

    /**
     * Copies identity, type, name, capabilities, Bluetooth address, IP, source and OS into a new
     * DeviceBean keyed by getDeviceId, as-is and without null checks.
     */
    public static DeviceBean toDeviceBean(RemoteClient remoteClient) {
        DeviceBean deviceBean = new DeviceBean(remoteClient.getDeviceId());
        deviceBean.setRealDeviceId(remoteClient.getRealDeviceId());
        deviceBean.setDeviceType(remoteClient.getType());
        deviceBean.setDeviceName(remoteClient.getDeviceName());
        deviceBean.setCapabilities(remoteClient.getCap());
        deviceBean.setBluetoothAddress(remoteClient.getBleAddress());
        deviceBean.setHostIp(remoteClient.getIp());
        deviceBean.setSource(remoteClient.getSource());
        deviceBean.setDeviceOs(remoteClient.getOs());
        MotoDesktopLog.debug("RfaQSRepository", "getDeviceBean:" + deviceBean);
        return deviceBean;
    }

    /**
     * Creates the instance on first call. The method already holds the class lock, so the inner
     * block on the same lock only repeats the null test.
     */
    public static synchronized DelegateType getInstance() {
        if (instance == null) {
            synchronized (DelegateType.class) {
                if (instance == null) {
                    instance = new DelegateType();
                }
            }
        }
        return instance;
    }

    /**
     * A capability counts as available when the lookup gives -1 or has bit 0 set: cap 3 passes,
     * cap 6 (binary 110) fails, and -1 passes.
     */
    public static boolean isCapabilityAvailable(int type, String deviceName) {
        int cap = DeviceStatusServiceHelper.getCapValue(deviceName, type,
                DeviceStatusServiceHelper.getInstance(MobileDesktopApplication.instance).latestRemoteCaps);
        return cap == -1 || (cap & 1) != 0;
    }

    /**
     * Without overlay permission it only posts a notification asking for that permission and
     * attempts no connection; the caller isn't told which path ran.
     */
    public final void connectRdp(RemoteClient item) {
        if (!CommonUtils.checkAlertWindowPermission(MobileDesktopApplication.instance)) {
            MotoDesktopLog.warnNoDetail("RfaQSRepository", "connectRdp checkAlertWindowPermission");
            NotificationChannelHelper.showOverlayPermissionNotification(MobileDesktopApplication.instance);
        } else {
            DeviceBean deviceBean = toDeviceBean(item);
            this.rdpHelper.inviteConnect(deviceBean);
        }
    }

    public final boolean isHotspotConnected(String deviceId) {
        int state = this.hotspotHelper.connectState;
        MotoDesktopLog.debug("RfaQSRepository", "isHotspotConnected state:" + ToolHelper.toConnectStateOrThrow(state));
        return isHotspotDevice(deviceId) && state == 6;
    }

    /**
     * Counts as connecting when the device matches and the state is neither 6 nor 1, so any other
     * value, including an unexpected one, reads as connecting.
     */
    public final boolean isHotspotConnecting(String deviceId) {
        int state = this.hotspotHelper.connectState;
        MotoDesktopLog.debug("RfaQSRepository", "isHotspotConnecting state:" + ToolHelper.toConnectStateOrThrow(state));
        return isHotspotDevice(deviceId) && state != 6 && state != 1;
    }

    /**
     * Matches the connected device if there is one, otherwise the pending one, so a device still
     * being set up also counts.
     */
    public final boolean isHotspotDevice(String deviceId) {
        HotspotServiceHelper hotspotHelper = this.hotspotHelper;
        ReadyForDevice targetDevice = hotspotHelper.connectedDevice;
        if (targetDevice == null) {
            targetDevice = hotspotHelper.pendingDevice;
        }
        return targetDevice != null && DeviceHelper.getInstance().isSameDevice(deviceId, targetDevice.getDeviceId());
    }

    public final boolean isRdpDevice(String deviceName) {
        RdpServiceHelper rdpHelper = this.rdpHelper;
        return rdpHelper.currentDevice != null && DeviceHelper.getInstance().isSameDevice(rdpHelper.currentDevice.getDeviceId(), deviceName) && rdpHelper.connectState == 2;
    }

    /**
     * Unlike isRdpDevice, any state other than 1 is accepted, so a device that is still connecting
     * also matches.
     */
    public final boolean isRdpCurrentDevice(String deviceId) {
        RdpServiceHelper rdpHelper = this.rdpHelper;
        if (rdpHelper.connectState == 1) {
            return false;
        }
        ReadyForDevice targetDevice = rdpHelper.currentDevice;
        return targetDevice != null && DeviceHelper.getInstance().isSameDevice(deviceId, targetDevice.getDeviceId());
    }

    /**
     * Does nothing unless the form factor is 2. Kind-0 entries refresh their LinkState on every
     * event; other kinds reach RfaRdpViewModel only for event 5002. So the capability event's code
     * 25 refreshes LinkState targets and leaves view models untouched.
     */
    public final void notifyListeners(int event) {
        if (DeviceFeatures.getFormFactor(MobileDesktopApplication.instance) == 2) {
            for (RdpStateListener next : this.listeners) {
                if (next != null) {
                    switch (next.kind) {
                        case 0:
                            ((LinkState) next.target).updateStatus();
                            continue;
                        default:
                            if (event == 5002) {
                                MotoDesktopLog.debug("RfaRdpViewModel", "rdp state change");
                                ((RfaRdpViewModel) next.target).postConnectResult();
                            }
                            continue;
                    }
                }
            }
        }
    }

    /**
     * EventBus delivers RemoteCapChangedEvent here because the constructor registered this
     * instance.
     */
    @Subscribe
    public void onRfaRemoteDeviceStatusChangeEvent(RemoteCapChangedEvent event) {
        notifyListeners(25);
    }
}
